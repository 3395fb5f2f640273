package com.easemob.redpacketui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.redpacketui.R;

/**
 * Title bar of the red packet screens: a back button on the left, a title with an optional
 * subtitle in the middle and an optional image button on the right.
 */
public class RPTitleBar extends RelativeLayout {
    private final FrameLayout leftLayout;
    private final ImageView leftImage;
    private final FrameLayout rightImageLayout;
    private final TextView titleView;
    private final TextView subTitleView;

    public RPTitleBar(Context context) {
        this(context, null);
    }

    public RPTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // 48dp matches the height of the side buttons and the centre block.
        setMinimumHeight(dp(48));

        leftLayout = new FrameLayout(context);
        // The whole 48dp frame is the touch target, not only the 24dp arrow inside it.
        leftLayout.setClickable(true);
        leftImage = new ImageView(context);
        leftImage.setImageResource(R.drawable.rp_back_arrow_black);
        leftLayout.addView(leftImage, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        LayoutParams leftParams = new LayoutParams(dp(48), dp(48));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftLayout, leftParams);

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        center.addView(titleView);
        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // #80000000 is black at half opacity.
        subTitleView.setTextColor(Color.parseColor("#80000000"));
        subTitleView.setSingleLine(true);
        center.addView(subTitleView);
        // The centre block is as wide as its text and centred on the whole bar, so it does not
        // shift when a side button is shown or hidden.
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        centerParams.addRule(CENTER_IN_PARENT);
        addView(center, centerParams);

        rightImageLayout = new FrameLayout(context);
        rightImageLayout.setClickable(true);
        ImageView rightImage = new ImageView(context);
        // The right button always shows the platform's add icon; no setter changes it.
        rightImage.setImageResource(android.R.drawable.ic_menu_add);
        rightImageLayout.addView(rightImage, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        LayoutParams rightParams = new LayoutParams(dp(48), dp(48));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightImageLayout, rightParams);
        // The right button and the subtitle start hidden; setRightImageLayoutVisibility and
        // setSubTitle show them.
        rightImageLayout.setVisibility(GONE);
        subTitleView.setVisibility(GONE);
    }

    /**
     * For example, dp(48) at density 2.0 gives 96 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /** Sets and shows the subtitle. */
    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(VISIBLE);
    }

    public void setSubTitleColor(int color) {
        subTitleView.setTextColor(color);
    }

    /**
     * A later setSubTitle makes the subtitle visible again, whatever was set here.
     */
    public void setSubTitleVisibility(int visibility) {
        subTitleView.setVisibility(visibility);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightImageLayoutVisibility(int visibility) {
        rightImageLayout.setVisibility(visibility);
    }

    public void setRightImageLayoutClickListener(View.OnClickListener listener) {
        rightImageLayout.setOnClickListener(listener);
    }
}
