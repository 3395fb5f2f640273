package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;

/**
 * Row of a big expression message ("em_is_big_expression"): the picture of the emojicon that the
 * EaseUI emojicon provider gives for its "em_expression_id"; the message text when there is none.
 */
public class EaseChatRowBigExpression extends EaseChatRowText {

    private ImageView imageView;

    public EaseChatRowBigExpression(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // The text view is kept so the row can fall back to the message text when no emojicon is
        // found.
        super.onInflatView();
        imageView = new ImageView(context);
        // This is 100 dp in pixels; for example, density 2.0 gives a 200 px square.
        int size = (int) (100 * context.getResources().getDisplayMetrics().density);
        addView(imageView, new LayoutParams(size, size));
    }

    @Override
    protected void onSetUpView() {
        EaseEmojicon emojicon = null;
        EaseUI.EaseEmojiconInfoProvider provider = EaseUI.getInstance().getEmojiconInfoProvider();
        if (provider != null) {
            emojicon = provider.getEmojiconInfo(message.getStringAttribute("em_expression_id", null));
        }
        if (emojicon == null) {
            imageView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            super.onSetUpView();
            return;
        }
        // Both visibilities are set on each bind, because the row may have shown the fallback text
        // before.
        contentView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // A big icon of 0 falls back to the small icon.
        imageView.setImageResource(emojicon.getBigIcon() != 0 ? emojicon.getBigIcon() : emojicon.getIcon());
        // This skips the text but still shows the send status and sends the read acknowledgement.
        handleTextMessage();
    }
}
