package com.norrevo.extend.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 包住ListView（及其子类）的下拉刷新公共部分：列表自带一行头部（位置0）和一行尾部，
 * 刷新时在列表里显示“正在刷新/正在加载”，结束后收起；按列表首尾是否可见判断能否拉动。
 */
abstract class PullToRefreshListBase<T extends ListView> extends PullToRefreshBase<T> {

    private LoadingLayout mListHeader;
    private LoadingLayout mListFooter;

    PullToRefreshListBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added before any adapter, so the list always wraps its adapter with these rows and
        // item positions start at 1.
        mListHeader = newLoadingLayout(context, true);
        mListFooter = newLoadingLayout(context, false);
        getRefreshableView().addHeaderView(wrapRow(mListHeader), null, false);
        getRefreshableView().addFooterView(wrapRow(mListFooter), null, false);
    }

    private FrameLayout wrapRow(LoadingLayout row) {
        FrameLayout frame = new FrameLayout(getContext());
        row.setVisibility(View.GONE);
        frame.addView(row, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getLoadingHeight()));
        return frame;
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        if (list.getFirstVisiblePosition() <= 1) {
            View first = list.getChildAt(0);
            return first != null && first.getTop() >= list.getPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        int lastIndex = adapter.getCount() - 1;
        int lastVisible = list.getLastVisiblePosition();
        if (lastVisible >= lastIndex - 1) {
            View last = list.getChildAt(lastVisible - list.getFirstVisiblePosition());
            return last != null && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        return false;
    }

    @Override
    protected void onRefreshing(boolean fromStart) {
        T list = getRefreshableView();
        LoadingLayout row = fromStart ? mListHeader : mListFooter;
        row.refreshing();
        row.setVisibility(View.VISIBLE);
        list.setSelection(fromStart ? 0 : list.getCount() - 1);
    }

    @Override
    protected void onReset() {
        if (mListHeader != null) {
            mListHeader.setVisibility(View.GONE);
            mListFooter.setVisibility(View.GONE);
        }
    }

    /**
     * 列表的setEmptyView：空数据时显示的View放进列表所在的FrameLayout，再交给列表本身
     */
    void attachEmptyView(View emptyView) {
        if (emptyView != null) {
            FrameLayout wrapper = getRefreshableViewWrapper();
            ViewParent parent = emptyView.getParent();
            if (parent != wrapper) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(emptyView);
                }
                wrapper.addView(emptyView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
        ((EmptyViewMethodAccessor) getRefreshableView()).setEmptyViewInternal(emptyView);
    }
}
