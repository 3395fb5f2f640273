package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The chat screen's title bar: the chat's name, centred.
 */
public class EaseTitleBar extends RelativeLayout {
    private final TextView titleView;

    public EaseTitleBar(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        // One line only, so a long chat name does not wrap into a second line.
        titleView.setSingleLine(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(titleView, params);
    }

    /**
     * A null title shows as empty, as TextView.setText treats null.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
