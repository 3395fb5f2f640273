package com.easemob.redpacketui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.redpacketui.R;

/**
 * Bottom popup asking where an identity card photo comes from: "拍照" (R.id.tv_choose_camera),
 * "从相册选择" (R.id.tv_choose_album) or "取消" (R.id.btn_cancel). Every row goes to the given
 * click listener.
 */
public class PhotoChoosePopup extends PopupWindow {

    /**
     * None of the rows dismiss the popup; the listener must call dismiss() itself.
     */
    public PhotoChoosePopup(Context context, View.OnClickListener listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#F0F0F0"));
        // The shared listener tells the choices apart by view.getId(), so these ids must stay
        // distinct.
        content.addView(row(context, R.id.tv_choose_camera, "拍照", listener));
        content.addView(divider(context));
        content.addView(row(context, R.id.tv_choose_album, "从相册选择", listener));
        TextView cancel = row(context, R.id.btn_cancel, "取消", listener);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
        // Cancel is set off by a 6dp gap that shows the #F0F0F0 background, not by a divider line.
        cancelParams.topMargin = dp(context, 6);
        content.addView(cancel, cancelParams);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable has to be set for outside touches and the back key to dismiss the
        // popup; transparent keeps the rows' own colours.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView row(Context context, int id, String text, View.OnClickListener listener) {
        TextView row = new TextView(context);
        row.setId(id);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.BLACK);
        row.setBackgroundColor(Color.WHITE);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
        row.setOnClickListener(listener);
        return row;
    }

    private static View divider(Context context) {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // The height is 1 raw pixel, not 1dp, so the line stays a hairline on every density.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    /**
     * The result is truncated to whole pixels; for example, 50dp at density 3.0 gives 150 px.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
