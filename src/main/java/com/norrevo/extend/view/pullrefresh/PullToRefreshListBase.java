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
 * 包住ListView（及其子类）的下拉刷新公共部分：按列表首尾是否完整可见判断能否拉动。
 * 列表的位置0是一行不显示内容的头部，适配器的第0项在位置1（调用方按position - 1取数据）。
 */
abstract class PullToRefreshListBase<T extends ListView> extends PullToRefreshBase<T> {

    PullToRefreshListBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added before any adapter, so the list always wraps its adapter and item positions start
        // at 1.
        getRefreshableView().addHeaderView(new View(context), null, false);
    }

    /**
     * Pulling from the top is allowed when the list has nothing to show, or when its start is
     * fully in view.
     */
    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // Position 0 is the blank header and position 1 the first item. With either one first
        // visible, the top is reached once that row starts at or below the top padding.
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
        // getAdapter() returns the header-wrapping adapter, so its count includes the header row
        // and count - 1 is the last position.
        if (list.getLastVisiblePosition() >= adapter.getCount() - 1) {
            View last = list.getChildAt(list.getChildCount() - 1);
            // The last row must end at or above the bottom padding. A row cut off by the edge
            // still needs scrolling.
            return last != null && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        return false;
    }

    /**
     * 列表的setEmptyView：空数据时显示的View放进列表所在的FrameLayout，再交给列表本身
     */
    void attachEmptyView(View emptyView) {
        // A null view skips the move but is still handed to the list.
        if (emptyView != null) {
            FrameLayout wrapper = getRefreshableViewWrapper();
            ViewParent parent = emptyView.getParent();
            // The view is taken out of any other parent first because addView rejects a view that
            // already has one. A view already in the wrapper is left where it is.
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
