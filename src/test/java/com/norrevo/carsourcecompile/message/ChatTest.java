package com.norrevo.carsourcecompile.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;

import org.junit.Test;

import java.util.List;

/** The chat: what is sent and received, emoji, pictures, the message menu, @ and car cards. */
public class ChatTest extends ChatTestCase {

    private static List<EMMessage> messages(String chatId) {
        return EMClient.getInstance().chatManager().getConversation(chatId).getAllMessages();
    }

    private static String body(EMMessage m) {
        return ((EMTextMessageBody) m.getBody()).getMessage();
    }

    private static EMMessage last(String chatId) {
        return EMClient.getInstance().chatManager().getConversation(chatId).getLastMessage();
    }

    @Test
    public void sendTextEmojiAndBigExpressionAndSeeAnIncomingMessage() {
        HomeActivity home = openHome("13800000001");
        deliver(text("1002", null, "周末看车吗", System.currentTimeMillis() - 60000));
        waitFor("the conversation", () -> messages("1002").size() == 1 && rows(listOf(home)).size() > 3);
        ChatActivity chat = openChat(home, 3);
        EaseChatMessageList list = messageList(chat);
        assertTrue(allText(list).contains("周末看车吗"));
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("1002").getUnreadMsgCount());

        EaseChatInputMenu input = inputMenu(chat);
        input.getEditText().setText("下午到");
        tap(withText(input, "发送"));
        EMMessage sent = last("1002");
        assertEquals("下午到", body(sent));
        assertEquals(EMMessage.Direct.SEND, sent.direct());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        assertEquals("", input.getEditText().getText().toString());
        assertTrue(allText(list).contains("下午到"));

        tap(withText(input, "表情"));
        EaseEmojiconMenu emoji = find(input, EaseEmojiconMenu.class);
        assertEquals(View.VISIBLE, emoji.getVisibility());
        GridView faces = find(emoji, GridView.class);
        tap(faces.getAdapter().getView(1, null, faces));
        assertEquals("[:D]", input.getEditText().getText().toString());
        tap(withText(input, "发送"));
        assertEquals("[:D]", body(last("1002")));
        // the second tab holds the big expressions, each sent at once as a message of its own
        LinearLayout tabs = (LinearLayout) emoji.getChildAt(1);
        tap(tabs.getChildAt(1));
        tap(faces.getAdapter().getView(0, null, faces));
        EMMessage big = last("1002");
        assertEquals("[动态表情1]", body(big));
        assertTrue(big.getBooleanAttribute("em_is_big_expression", false));
        assertEquals(4, messages("1002").size());

        deliver(text("1002", null, "几点", System.currentTimeMillis()));
        waitFor("the incoming message", () -> allText(list).contains("几点"));
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("1002").getUnreadMsgCount());
    }
}
