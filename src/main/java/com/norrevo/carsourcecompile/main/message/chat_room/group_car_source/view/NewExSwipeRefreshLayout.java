/*
 * Replaces the footer that ExSwipeRefreshLayout inflates with a message-specific layout. It fills
 * the same inherited footer, progress bar and text fields, plus an extra view whose visibility
 * callers control.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.ExSwipeRefreshLayout;
import com.example.zhihuangtongerqi.R;

/**
 * 消息的加载更多布局
 */
public class NewExSwipeRefreshLayout  extends ExSwipeRefreshLayout {
    public NewExSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewExSwipeRefreshLayout(Context context) {
        super(context, null);
    }

    @Override
    protected void findview(Context context) {

        // A temporary ListView parent with attachToRoot false lets the footer get list layout
        // parameters without being attached.
        mListViewFooter = LayoutInflater.from(context).inflate(
                R.layout.new_ex_swipe_refresh_footer_layout,
                new ListView(context), false);

        mProgressBar = (ProgressBar) mListViewFooter
                .findViewById(R.ViewIds.pull_to_refresh_load_progress);
        textView = (TextView) mListViewFooter
                .findViewById(R.ViewIds.pull_to_refresh_loadmore_text);
        view = mListViewFooter.findViewById(R.ViewIds.view_view);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. The view is set only in findview, so calls must come
     * after it has run.
     */
    public void setViews(int visiable) {
        view.setVisibility(visiable);
    }


}
