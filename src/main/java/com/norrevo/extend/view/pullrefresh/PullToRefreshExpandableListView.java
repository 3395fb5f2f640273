package com.norrevo.extend.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 可下拉刷新、上拉加载的ExpandableListView（通讯录等分组列表使用）。
 */
public class PullToRefreshExpandableListView extends PullToRefreshListBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // The list routes setEmptyView through attachEmptyView, so the empty view goes into the
        // wrapper frame before the list itself gets it.
        return new InternalExpandableListView(context);
    }

    /**
     * Lets the base class reach the list's own setEmptyView after it has moved the empty view.
     */
    private class InternalExpandableListView extends ExpandableListView
            implements EmptyViewMethodAccessor {

        InternalExpandableListView(Context context) {
            super(context);
        }

        @Override
        public void setEmptyView(View emptyView) {
            attachEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
