/*
 * Shows a message sent by the "admin" account as a single text row: it inflates the admin item
 * layout, looks up the content TextView and puts the message's text body in it. An update asks the
 * adapter to redraw, and a bubble click does nothing.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class CustomAdminChatRow extends EaseChatRow
{
    private TextView mTex;

    public CustomAdminChatRow(Context context, EMMessage message, int position, BaseAdapter adapter)
    {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView()
    {
        LayoutInflater layoutInflater = inflater;
        layoutInflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.chat_admin_receiver_item : R.layout.chat_admin_receiver_item, this);
    }

    @Override
    protected void onFindViewById()
    {
        mTex = (TextView) findViewById(R.id.admin_content);
    }

    @Override
    protected void onUpdateView()
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView()
    {
        // Needs a text body: the provider sends every message from "admin" here without checking
        // its type, and any other body type makes this cast throw ClassCastException.
        EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
        mTex.setText(messageBody.getMessage());
    }

    @Override
    protected void onBubbleClick()
    {
    }
}
