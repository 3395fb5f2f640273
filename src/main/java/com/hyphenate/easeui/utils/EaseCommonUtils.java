package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * Small helpers of the chat UI: a one-line digest of a message, the conversation type of a chat
 * type, and dp to px.
 */
public class EaseCommonUtils {

    /**
     * One line that stands for the message in lists and notifications: the text of a text message
     * (emoji keys left in), "[图片]" for an image, "[动态表情]" for a big expression without text,
     * and "" for other kinds.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message.getType() == EMMessage.Type.TXT) {
            String text = ((EMTextMessageBody) message.getBody()).getMessage();
            // Only a big expression with no text gets the placeholder; one that carries text shows
            // that text like any text message.
            if (message.getBooleanAttribute("em_is_big_expression", false) && TextUtils.isEmpty(text)) {
                return "[动态表情]";
            }
            // A null body text becomes "", so a text message never yields null.
            return text == null ? "" : text;
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            return "[图片]";
        }
        return "";
    }

    /**
     * Chat type 2 is a group chat; any other value is a one-to-one chat.
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        return chatType == 2 ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.Chat;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 is 27.5, which becomes 28 rather than 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
