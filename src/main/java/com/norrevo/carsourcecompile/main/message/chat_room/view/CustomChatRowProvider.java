/*
 * Tells the EaseUI chat list which custom row type and row view to use for each message. Both
 * methods run the same checks in the same order: sender "admin" first, then, for text messages
 * only, share_key, a non-empty "at" attribute, is_money_msg and is_open_money_msg. Because of
 * this, type 0 from getCustomChatRowType goes with null from getCustomChatRow, and each non-zero
 * type goes with one row class. The two methods must change together, or a row type and its view
 * will not match.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.easemob.redpacketui.widget.ChatRowRedPacket;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class CustomChatRowProvider implements EaseCustomChatRowProvider
{
    /**
     * Type ids run from 1 to 10, one pair per kind: the receive variant and the send variant.
     */
    public static final int MESSAGE_TYPE_CUSTOM_RECEIVER = 1;

    public static final int MESSAGE_TYPE_CUSTOM_SEND = 2;

    public static final int MESSAGE_TYPE_CUSTOM_RECEIVER_AT = 3;

    public static final int MESSAGE_TYPE_CUSTOM_SEND_AT = 4;

    public static final int MESSAGE_TYPE_CUSTOM_RECEIVER_SYSTEM = 5;

    public static final int MESSAGE_TYPE_CUSTOM_SEND_SYSTEM = 6;

    private static final int MESSAGE_TYPE_RECV_RED_PACKET = 7;

    private static final int MESSAGE_TYPE_SEND_RED_PACKET = 8;

    private static final int MESSAGE_TYPE_SEND_RED_PACKET_ACK = 9;

    private static final int MESSAGE_TYPE_RECV_RED_PACKET_ACK = 10;

    private Context mContext;

    public CustomChatRowProvider(Context context)
    {
        mContext = context;
    }

    @Override
    public int getCustomChatRowTypeCount()
    {
        // Matches the ten ids 1 to 10 declared above; a new type means changing this count as
        // well.
        return 10;
    }

    @Override
    public int getCustomChatRowType(EMMessage message)
    {
        // Stays 0 when nothing matches: any non-text message not from "admin", or a text message
        // without share, mention or money markers.
        int type = 0;
        String fromId = message.getFrom();

        // The admin check comes before the type check, so any message from "admin", text or not,
        // gets type 5 or 6.
        if (TextUtils.equals("admin", fromId))
        {
            type = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_CUSTOM_RECEIVER_SYSTEM :
                    MESSAGE_TYPE_CUSTOM_SEND_SYSTEM;
        }
        else if (message.getType() == EMMessage.Type.TXT)
        {
            // For example, with no int attribute and the string "111", share_key becomes 111 and
            // the message gets type 1 or 2. An absent key or "0" falls through to the next checks.
            int share_key = message.getIntAttribute(CustomChatRow.SHARE_KEY, 0);

            if (share_key == 0)
            {
                String share_keyStr = message.getStringAttribute(CustomChatRow.SHARE_KEY, "0");
                share_key = Integer.parseInt(share_keyStr);
            }

            if (share_key != 0)
            {
                type = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_CUSTOM_RECEIVER :
                        MESSAGE_TYPE_CUSTOM_SEND;
            }
            else if (!TextUtils.isEmpty(message.getStringAttribute("at", "")))
            {
                type = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_CUSTOM_RECEIVER_AT :
                        MESSAGE_TYPE_CUSTOM_SEND_AT;
            }
            else if (message.getBooleanAttribute("is_money_msg", false))
            {
                type = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_RED_PACKET :
                        MESSAGE_TYPE_SEND_RED_PACKET;
            }
            else if (message.getBooleanAttribute("is_open_money_msg", false))
            {
                type = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_RED_PACKET_ACK :
                        MESSAGE_TYPE_SEND_RED_PACKET_ACK;
            }
        }
        return type;
    }

    @Override
    public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter)
    {
        String fromId = message.getFrom();

        if (TextUtils.equals("admin", fromId))
        {
            // Types 5 and 6 both map to the same admin row class.
            return new CustomAdminChatRow(mContext, message, position, adapter);
        }

        if (message.getType() == EMMessage.Type.TXT)
        {
            int share_key = message.getIntAttribute(CustomChatRow.SHARE_KEY, 0);

            if (share_key == 0)
            {
                String share_keyStr = message.getStringAttribute(CustomChatRow.SHARE_KEY, "0");
                share_key = Integer.parseInt(share_keyStr);
            }

            if (share_key != 0)
            {
                return new CustomChatRow(mContext, message, position, adapter);
            }
            else if (!TextUtils.isEmpty(message.getStringAttribute("at", "")))
            {
                // Types 3 and 4 are both handled by CustomTextChatRow, and types 1 and 2 above by
                // CustomChatRow; direction is handled inside each row.
                return new CustomTextChatRow(mContext, message, position, adapter);
            }
            else if (message.getBooleanAttribute("is_money_msg", false))
            {
                return new ChatRowRedPacket(mContext, message, position, adapter);
            }
            else if (message.getBooleanAttribute("is_open_money_msg", false))
            {
                return new RedPackageChatRow(mContext, message, position, adapter);
            }
        }
        // Null here goes with type 0 from getCustomChatRowType.
        return null;
    }
}
