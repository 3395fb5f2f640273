package com.easemob.redpacketui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * Chat row of the note that a red packet was taken ("is_open_money_msg"): a small grey line of
 * text without avatar, in mTvMessage.
 */
public class ChatRowRedPacketAck extends EaseChatRow {
    /**
     * Built in onInflatView; onSetUpView fills its text from the message's direction and
     * attributes.
     */
    protected TextView mTvMessage;

    public ChatRowRedPacketAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        mTvMessage = new TextView(context);
        mTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // White text, drawn on the grey 0xFFCECECE bubble set in onFindViewById.
        mTvMessage.setTextColor(Color.WHITE);
        addView(mTvMessage);
    }

    @Override
    protected void onFindViewById() {
        // The note belongs to neither side of the chat, so no avatar is shown.
        userAvatarView.setVisibility(View.GONE);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        background.setColor(0xFFCECECE);
        bubbleLayout.setBackgroundDrawable(background);
    }

    @Override
    protected void onUpdateView() {
        // A change of this row redraws the whole list through the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * "你领取了X的红包" on the taker's side, "X领取了你的红包" on the sender's side.
     */
    @Override
    protected void onSetUpView() {
        if (message.direct() == EMMessage.Direct.SEND) {
            // When "money_sender" is missing, the name is left out of the sentence.
            mTvMessage.setText("你领取了" + message.getStringAttribute("money_sender", "") + "的红包");
        } else {
            // Without "money_receiver" the sender's chat id stands in for the name.
            mTvMessage.setText(message.getStringAttribute("money_receiver", message.getFrom()) + "领取了你的红包");
        }
    }

    /**
     * Tapping the note does nothing.
     */
    @Override
    protected void onBubbleClick() {
    }
}
