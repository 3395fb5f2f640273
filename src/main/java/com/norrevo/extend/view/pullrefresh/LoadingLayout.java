package com.norrevo.extend.view.pullrefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 下拉/上拉时显示的一行文字（头部和尾部共用）：按当前状态显示拉动、释放或正在刷新的文字，
 * 有最后刷新时间时显示在第二行。
 */
class LoadingLayout extends TextView implements ILoadingLayout {

    private static final int STATE_PULL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_REFRESHING = 2;

    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mLastUpdatedLabel;
    /**
     * The state is kept so each label setter can redraw the current state with the new text.
     */
    private int mState = STATE_PULL;

    /**
     * @param fromStart true for the header (pull down), false for the footer (pull up)
     */
    LoadingLayout(Context context, boolean fromStart) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(0xff666666);
        mPullLabel = fromStart ? "下拉刷新" : "上拉加载更多";
        mReleaseLabel = fromStart ? "松开立即刷新" : "松开立即加载";
        mRefreshingLabel = fromStart ? "正在刷新..." : "正在加载...";
        show(STATE_PULL);
    }

    void pullToRefresh() {
        show(STATE_PULL);
    }

    void releaseToRefresh() {
        show(STATE_RELEASE);
    }

    void refreshing() {
        show(STATE_REFRESHING);
    }

    private void show(int state) {
        mState = state;
        // Any state other than release or refreshing shows the pull label.
        CharSequence label = state == STATE_RELEASE ? mReleaseLabel
                : state == STATE_REFRESHING ? mRefreshingLabel : mPullLabel;
        // A null or empty last-updated label gives a single line.
        if (TextUtils.isEmpty(mLastUpdatedLabel)) {
            setText(label);
        } else {
            setText(label + "\n" + mLastUpdatedLabel);
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        // The text is redrawn at once, so the change shows even in the middle of a pull.
        show(mState);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        show(mState);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        show(mState);
    }

    @Override
    public void setTextTypeface(Typeface typeface) {
        setTypeface(typeface);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedLabel = label;
        show(mState);
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        // The drawable sits left of the text at its intrinsic size. Null removes it.
        setCompoundDrawablesWithIntrinsicBounds(imageDrawable, null, null, null);
    }
}
