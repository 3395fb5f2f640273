/*
 * Sets the text of a red-packet acknowledgement row in the chat list. The text view is tagged with
 * the message id, and the name to show is chosen by message direction and chat type. Sent group
 * messages use the recorded sender id, sent single-chat messages use the recipient, and received
 * messages use the sender. A fixed string is set only when a sent group message's recorded sender
 * is the current user. Every other case goes to the asynchronous loader, with mode 1 for sent and
 * 2 for received.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.content.Context;
import android.widget.BaseAdapter;

import com.norrevo.carsourcecompile.main.message.ForRedPackUserInfoLoader;
import com.easemob.redpacketui.widget.ChatRowRedPacketAck;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

public class RedPackageChatRow extends ChatRowRedPacketAck {

    public RedPackageChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    /**
     * 设置控件内容
     */
    @Override
    protected void onSetUpView() {
        // The current user id is used only in the sent-group branch, to decide between the fixed
        // string and a name lookup.
        String from = EMClient.getInstance().getCurrentUser();
        message.getStringAttribute("money_sender", "");
        message.getStringAttribute("money_receiver", "");

        mTvMessage.setTag(message.getMsgId());

        //如果是发送红包
        if (message.direct() == EMMessage.Direct.SEND) {
            //如果发送红包在群聊中
            if (message.getChatType().equals(EMMessage.ChatType.GroupChat)) {
                //获取红包发送者id
                String sender = message.getStringAttribute("money_sender_id", "");
                //如果发送者为当前用户
                if (sender.equals(from)) {
                    mTvMessage.setText(R.string.msg_take_red_packet);
                } else {
                    ForRedPackUserInfoLoader.getInstance().load(context, sender, message, mTvMessage, 1);
                }
            } else {
                //普通聊天中
                String receiver = message.getTo();
                //显示其他人
                ForRedPackUserInfoLoader.getInstance().load(context, receiver, message, mTvMessage, 1);
            }
        } else {
            //收到红包
            String sender = message.getFrom();
            ForRedPackUserInfoLoader.getInstance().load(context, sender, message, mTvMessage, 2);
        }
    }
}
