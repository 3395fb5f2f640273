package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.cyhz.ContactMainHelper;
import com.hyphenate.easeui.cyhz.FilterPhoneNumberUtil;
import com.hyphenate.easeui.cyhz.LinkMovementClickMethod;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;

/**
 * Row of a text message: the text with its emoji drawn and its phone numbers clickable (a tap
 * goes to ContactMainHelper's callback); a long press on the text goes to ContactMainHelper's
 * text long-click listener.
 */
public class EaseChatRowText extends EaseChatRow {

    protected TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        contentView = new TextView(context);
        contentView.setTextSize(16);
        contentView.setTextColor(Color.BLACK);
        addView(contentView);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        String text = EaseCommonUtils.getMessageDigest(message, context);
        // Phone numbers are marked first, then emoji are drawn on the result.
        Spannable span = EaseSmileUtils.getSmiledText(context, FilterPhoneNumberUtil.handString(context, text));
        contentView.setText(span, TextView.BufferType.SPANNABLE);
        // The movement method makes the marked phone-number spans react to taps.
        contentView.setMovementMethod(LinkMovementClickMethod.getInstance());
        // The long press is consumed even when ContactMainHelper has no listener set.
        contentView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ContactMainHelper.getInstance().getmLongClickListener() != null) {
                    ContactMainHelper.getInstance().getmLongClickListener().onLongClickText(message);
                }
                return true;
            }
        });
        handleTextMessage();
    }

    /**
     * A sent message shows its sending state and is followed until sent; a received one-to-one
     * message is acknowledged as read, once.
     */
    protected void handleTextMessage() {
        // Sent messages are followed until their result arrives. Only one-to-one received messages
        // are acknowledged, never group ones, and none already marked acked.
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            showSendStatus();
        } else if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
            // A failed acknowledgement is only printed, so the row is still drawn.
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }
}
