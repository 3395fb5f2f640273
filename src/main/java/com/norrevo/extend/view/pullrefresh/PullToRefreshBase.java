package com.norrevo.extend.view.pullrefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新/上拉加载的基类：包住一个可滚动的View（getRefreshableView），在它已滚到顶部时往下拉、
 * 或已滚到底部时往上拉，拉过头部高度后松手即进入刷新状态并回调监听器，调用onRefreshComplete结束。
 * 头部和尾部各是一行文字，平时藏在可见区域之外，拉动时随之露出，刷新期间保持露出。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 允许的拉动方向
     */
    public static enum Mode {
        /** 不允许拉动 */
        DISABLED,
        /** 只允许在顶部下拉（刷新） */
        PULL_FROM_START,
        /** 只允许在底部上拉（加载下一页） */
        PULL_FROM_END,
        /** 两个方向都允许 */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 单一回调：任一方向的刷新都回调onRefresh
     */
    public static interface OnRefreshListener<V extends View> {
        public void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 分方向的回调：下拉回调onPullDownToRefresh，上拉回调onPullUpToRefresh
     */
    public static interface OnRefreshListener2<V extends View> {
        public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 拉动距离与显示位移的比例 */
    private static final float FRICTION = 2.0f;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private final T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final List<LoadingLayout> mLoadingLayouts = new ArrayList<LoadingLayout>();
    private final ILoadingLayout mLoadingLayoutProxy = new LoadingLayoutProxy();

    private Mode mMode = Mode.PULL_FROM_START;
    private int mState = STATE_RESET;
    /** true: the current pull or refresh started at the top; false: at the bottom */
    private boolean mPullFromStart = true;
    private boolean mIsBeingDragged;
    private float mInitialY;
    private float mLastY;
    private final int mTouchSlop;
    private final int mLoadingHeight;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The 50 dp height is both the size of the header and footer and the pull needed before
        // release starts a refresh.
        mLoadingHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());

        // The header sits above the visible area and the footer below it (negative margins), so
        // only the refreshable view shows until a pull scrolls this layout.
        mHeaderLayout = newLoadingLayout(context, true);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, mLoadingHeight);
        // A negative top margin equal to the header height puts the header just above the visible
        // area.
        headerParams.topMargin = -mLoadingHeight;
        addView(mHeaderLayout, headerParams);

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the wrapper all the space. The negative margins of the
        // header and footer cancel out their heights.
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1.0f));

        mFooterLayout = newLoadingLayout(context, false);
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, mLoadingHeight);
        footerParams.bottomMargin = -mLoadingHeight;
        addView(mFooterLayout, footerParams);
    }

    /**
     * 创建被包住的可滚动View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可滚动View是否已在顶部（可以开始下拉）
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 可滚动View是否已在底部（可以开始上拉）
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * 新建一行加载文字，并登记到getLoadingLayoutProxy里
     */
    private LoadingLayout newLoadingLayout(Context context, boolean fromStart) {
        LoadingLayout layout = new LoadingLayout(context, fromStart);
        // Registering the layout here lets the label proxy and resetState reach it.
        mLoadingLayouts.add(layout);
        return layout;
    }

    /**
     * 包住可滚动View的FrameLayout（用于放空数据时显示的View）
     */
    FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        // A null mode is ignored. A change during a refresh leaves the refresh running until
        // onRefreshComplete resets it.
        if (mode != null && mode != mMode) {
            mMode = mode;
            if (mState != STATE_REFRESHING) {
                resetState();
            }
        }
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Only one listener kind is active. Setting one clears the other.
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * 头部和尾部所有加载文字的统一设置入口
     */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return mLoadingLayoutProxy;
    }

    /**
     * 以代码方式开始一次刷新（与在顶部下拉松手相同，只允许上拉时按上拉处理），并回调监听器。
     * 已在刷新中时不做任何事。
     */
    public final void setRefreshing() {
        if (mState != STATE_REFRESHING) {
            // PULL_FROM_START, BOTH and even DISABLED refresh from the top. Only PULL_FROM_END
            // refreshes from the bottom.
            startRefreshing(mMode != Mode.PULL_FROM_END);
        }
    }

    /**
     * 刷新（加载）结束：收起头部/尾部，恢复拉动时的文字
     */
    public final void onRefreshComplete() {
        resetState();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled or refreshing, every touch goes to the child unchanged.
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            mIsBeingDragged = false;
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once dragging, every later move is taken from the child, and the child receives a
        // cancel.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The down event is never intercepted, so the child can still handle taps.
                mInitialY = mLastY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartOfDrag(event.getY());
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event (e.g. the list has no rows there).
                if ((mMode.permitsPullFromStart() && isReadyForPullStart())
                        || (mMode.permitsPullFromEnd() && isReadyForPullEnd())) {
                    mInitialY = mLastY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartOfDrag(event.getY());
                } else {
                    mLastY = event.getY();
                    pullEvent();
                }
                return mIsBeingDragged;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    // On cancel, the last position is not applied.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        mLastY = event.getY();
                        pullEvent();
                    }
                    mIsBeingDragged = false;
                    // Only a release past the threshold, ended by a real up, starts a refresh. A
                    // cancel or a short pull springs back.
                    if (mState == STATE_RELEASE_TO_REFRESH
                            && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing(mPullFromStart);
                    } else {
                        resetState();
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * 移动超过touchSlop且方向上的一端已到达时，开始拖动（这一次移动已计入拉动距离）
     */
    private void checkStartOfDrag(float y) {
        // The move is measured from the anchor in mLastY. Moves inside the slop leave the anchor
        // in place, so small moves add up.
        float diff = y - mLastY;
        if (Math.abs(diff) <= mTouchSlop) {
            return;
        }
        if (diff > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            // mInitialY stays at the anchor, so the first pullEvent counts the slop too. For
            // example, anchor 100 and y 130 give distance 30 and offset 15.
            mLastY = y;
            mIsBeingDragged = true;
            mPullFromStart = true;
        } else if (diff < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mLastY = y;
            mIsBeingDragged = true;
            mPullFromStart = false;
        }
        if (mIsBeingDragged) {
            pullEvent();
        } else {
            // A move past the slop in a direction that cannot pull moves the anchor here, and a
            // later drag is measured from this point.
            mInitialY = mLastY = y;
        }
    }

    /**
     * 按拉动距离移动整个布局，露出头部或尾部，并切换“拉动/释放”文字
     */
    private void pullEvent() {
        // The distance is clamped at 0, so moving back past the start never reveals the other end.
        float distance = mPullFromStart ? Math.max(mLastY - mInitialY, 0)
                : Math.max(mInitialY - mLastY, 0);
        int offset = Math.round(distance / FRICTION);
        // The offset is capped at half the height but never below the loading height. For example,
        // a height of 800 gives 400. Before layout the height is 0 and there is no cap.
        int max = getHeight() > 0 ? Math.max(getHeight() / 2, mLoadingHeight) : Integer.MAX_VALUE;
        offset = Math.min(offset, max);
        // A negative scroll moves the content down to reveal the header. A positive one reveals
        // the footer.
        scrollTo(0, mPullFromStart ? -offset : offset);

        LoadingLayout layout = mPullFromStart ? mHeaderLayout : mFooterLayout;
        // Labels change only when the state changes, not on every move.
        if (offset >= mLoadingHeight) {
            if (mState != STATE_RELEASE_TO_REFRESH) {
                mState = STATE_RELEASE_TO_REFRESH;
                layout.releaseToRefresh();
            }
        } else if (mState != STATE_PULL_TO_REFRESH) {
            mState = STATE_PULL_TO_REFRESH;
            layout.pullToRefresh();
        }
    }

    private void startRefreshing(boolean fromStart) {
        mState = STATE_REFRESHING;
        mPullFromStart = fromStart;
        // Both the header and the footer show refreshing text, though only one of them is in view.
        mHeaderLayout.refreshing();
        mFooterLayout.refreshing();
        // The header (or footer) stays in view while refreshing; the content can still scroll.
        scrollTo(0, fromStart ? -mLoadingHeight : mLoadingHeight);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void resetState() {
        mState = STATE_RESET;
        mIsBeingDragged = false;
        // The layout snaps back with no animation.
        scrollTo(0, 0);
        for (LoadingLayout layout : mLoadingLayouts) {
            layout.pullToRefresh();
        }
    }

    /**
     * 把设置同时转给头部和尾部的加载文字
     */
    private class LoadingLayoutProxy implements ILoadingLayout {

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            for (LoadingLayout layout : mLoadingLayouts) {
                layout.setPullLabel(pullLabel);
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            for (LoadingLayout layout : mLoadingLayouts) {
                layout.setRefreshingLabel(refreshingLabel);
            }
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            for (LoadingLayout layout : mLoadingLayouts) {
                layout.setReleaseLabel(releaseLabel);
            }
        }

        @Override
        public void setTextTypeface(Typeface typeface) {
            for (LoadingLayout layout : mLoadingLayouts) {
                layout.setTextTypeface(typeface);
            }
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            for (LoadingLayout layout : mLoadingLayouts) {
                layout.setLastUpdatedLabel(label);
            }
        }

        @Override
        public void setLoadingDrawable(Drawable imageDrawable) {
            for (LoadingLayout layout : mLoadingLayouts) {
                layout.setLoadingDrawable(imageDrawable);
            }
        }
    }
}
