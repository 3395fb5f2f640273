package com.norrevo.extend.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 相册几个页面在代码里搭界面时共用的标题栏和尺寸换算
 */
final class AlbumUi {

    static final int BAR_COLOR = 0xff1081e0;

    private AlbumUi() {
    }

    static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 标题栏上左右两边的文字按钮
     */
    static TextView barButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        int padding = dp(context, 12);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    /**
     * 左按钮 + 居中标题 + 右按钮（可为null）的标题栏
     */
    static LinearLayout titleBar(Context context, TextView left, String title, TextView right) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(BAR_COLOR);
        bar.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        int buttonWidth = dp(context, 80);
        bar.addView(left, new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (right != null) {
            bar.addView(right, new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // keeps the title centred
            bar.addView(new TextView(context), new LinearLayout.LayoutParams(buttonWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return bar;
    }
}
