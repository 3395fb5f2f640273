/*
 * Adds load-more on upward drag to a SwipeRefreshLayout whose first child is a ListView. Layout
 * finds that ListView, takes its scroll listener slot and appends a hidden footer. On touch
 * release a load starts when the list is fully at its end, no load is running and the finger moved
 * up past the touch slop. The caller must call setLoading(false) when the load finishes, or no
 * further load can start.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;

/**
 * 具有上拉加载更多功能的包含ListView的自定义SwipeRefreshLayout
 */
public class ExSwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
	private ListView mListView;
	private OnPullUpToRefreshListener mOnPullUpToRefreshListener;
	private OnScrollStateChangedListener mOnScrollStateChangedListener;
	protected View mListViewFooter;
	private boolean isLoading = false;
	/**
	 * Checked in loadData; while false, releases at the bottom never start a load.
	 */
	public boolean isCanPullUp = true;
	/**
	 * 按下时的Y坐标
	 */
	private int mYDown;
	/**
	 * 最后移动时的Y坐标
	 */
	private int mLastY;
	/**
	 * Minimum upward travel in pixels for a release to count as a pull-up, scaled to the screen
	 * density.
	 */
	private int mTouchSlop;
	protected ProgressBar mProgressBar;
	protected TextView textView;
	protected View view;

	public ExSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public ExSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		findview(context);
	}

	protected void findview(Context context) {
		// A throwaway ListView is passed as parent only so the footer's root gets list layout
		// params; attachToRoot is false, so it is not added there.
		mListViewFooter = LayoutInflater.from(context).inflate(R.layout.ex_swipe_refresh_footer_layout,
				new ListView(context), false);
		mProgressBar = (ProgressBar) mListViewFooter.findViewById(R.ViewIds.pull_to_refresh_load_progress);
		textView = (TextView) mListViewFooter.findViewById(R.ViewIds.pull_to_refresh_loadmore_text);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Repeats on each layout until a ListView is found, so a list attached later is still
		// picked up.
		if (mListView == null) {
			// 获取ListView对象
			getListView();
		}
	}

	/**
	 * 获取ListView对象
	 */
	private void getListView() {
		int childs = getChildCount();
		if (childs > 0) {
			View childView = getChildAt(0);
			// Only child 0 is checked; any other child type leaves mListView null and load-more
			// never fires.
			if (childView instanceof ListView) {
				mListView = (ListView) childView;
				// 设置滚动监听器给ListView
				mListView.setOnScrollListener(this);
				// 添加加载更多的footer，默认隐藏
				mListView.addFooterView(mListViewFooter);
				mListViewFooter.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mYDown = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only move events update mLastY, so on release it holds the last moved position, not
			// the up position.
			mLastY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// 在释放的时候判断是否是上拉操作并且达到临界点
			if (canLoad()) {
				loadData();
			}
			break;
		}
		// Always passed on, so pull-down refresh and list scrolling still receive the event.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断是否可以加载数据 可以加载数据的条件：<br/>
	 * 1.到达Listview底部了<br/>
	 * 2.不处于正在加载数据的状态<br/>
	 * 3.是上拉操作<br/>
	 *
	 * @return
	 */
	private boolean canLoad() {
		return isBottom() && !isLoading && isPullUp();
	}

	/**
	 * 判断是否到了最底部
	 */
	private boolean isBottom() {
if (mListView != null && mListView.getAdapter() != null) {
			// 最后一个item的位置
			int lastItemPosition = mListView.getCount() - 1;
			// 最后一个可见的item（带footerview的）
			int lastVisiblePosition = mListView.getLastVisiblePosition();
			// getCount includes the footer, so lastItemPosition is the footer; e.g. 20 rows give
			// count 21, and a lastVisiblePosition of 19 or 20 qualifies.
			if (lastVisiblePosition >= lastItemPosition - 1) {
				// 最后一个可见的item在子View中的下标
				int visiblePosition = lastVisiblePosition - mListView.getFirstVisiblePosition();
				// 该item完整显示在ListView内时才算到底
				View lastVisibleChild = mListView.getChildAt(visiblePosition);
				if (lastVisibleChild != null && lastVisibleChild.getBottom() <= mListView.getHeight()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 上拉操作，Y变化值大于mTouchSlop
	 * 
	 * @return
	 */
	private boolean isPullUp() {
		Log.e("ws","按下的位置："+"mTouchSlop:--"+mTouchSlop+"--" + "mYDown-" + mYDown + "--" +
		          "mLastY-" + mLastY);
		// e.g. down at 800, last move at 760 and slop 24 give 40 > 24, a pull-up; a downward drag
		// gives a negative difference and fails.
		return (mYDown - mLastY) > mTouchSlop;
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		if (mOnPullUpToRefreshListener != null&&isCanPullUp) {
			// Set before the callback so a release during the load is refused by canLoad.
			setLoading(true);
			mOnPullUpToRefreshListener.onPullUpToRefresh();
		}
	}

	/**
	 * 是否正在加载数据
	 *
	 * @return
	 */
	public boolean isLoading() {
		return isLoading;
	}

	/**
	 * 设置是否正在加载数据
	 * 
	 * @param isLoading
	 */
	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
		if (isLoading) {
			mListViewFooter.setVisibility(View.VISIBLE);
		} else {
			mListViewFooter.setVisibility(View.GONE);
			mYDown = 0;
			mLastY = 0;
		}
	}

	/**
	 * 设置上拉数据加载监听器
	 * 
	 * @param onPullUpToRefreshListener
	 */
	public void setOnPullUpToRefreshListener(OnPullUpToRefreshListener onPullUpToRefreshListener) {
		this.mOnPullUpToRefreshListener = onPullUpToRefreshListener;
	}

	/**
	 * 设置滑动状态监听器
	 *
	 * @param onScrollStateChangedListener
	 */
	public void setOnScrollStateChangedListener(OnScrollStateChangedListener onScrollStateChangedListener) {
		this.mOnScrollStateChangedListener = onScrollStateChangedListener;
	}

	/**
	 * The ListView's only scroll listener is this class, so state changes reach other code through
	 * the listener set here.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollStateChangedListener != null) {
			mOnScrollStateChangedListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 上拉数据加载监听器
	 */
	public interface OnPullUpToRefreshListener {
		void onPullUpToRefresh();
	}

	public interface OnScrollStateChangedListener {
		void onScrollStateChanged(AbsListView view, int scrollState);
	}
}
