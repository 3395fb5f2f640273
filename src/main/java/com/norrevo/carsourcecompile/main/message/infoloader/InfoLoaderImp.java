/*
 * Base for loading display data for a list row view keyed by an id string, first from a local
 * source and then from the network on a miss. load queues a task on a six-thread pool; the task
 * records the id the view is now bound to, reads local data, and posts to the main thread. There
 * the data is shown only if the view is still bound to that id. A local miss starts a network load
 * whose result is posted the same way. A flag set during touch scrolling makes misses skip the
 * network, and when scrolling settles the adapter is refreshed so rows bind again.
 */
package com.norrevo.carsourcecompile.main.message.infoloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.hyphenate.easeui.cyhz.DiskCache_Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class InfoLoaderImp<T> implements InfoLoader<View>,
		AbsListView.OnScrollListener {
	public interface DataCallBack<T> {
		public void callBack(T data);
	}

	/**
	 * Latest id requested for each view; a recycled view asked for a new id overwrites its entry,
	 * making earlier results for it stale.
	 */
	private Map<View, String> viewMaps = new ConcurrentHashMap<View, String>();
	private Map<String, View> idMaps = new ConcurrentHashMap<String, View>();
	private List<String> netings = new ArrayList<String>();
	/**
	 * True only while the user drags the list; lookups that miss locally during that time skip the
	 * network.
	 */
	private boolean noScroll;// 是否在滚动
	public Context mContext;
	public DiskCache_Helper mSaveHelp;
	protected ExecutorService mFixedThreadPool;

	private Handler mHandler;

	public InfoLoaderImp(Context context) {
		mContext = context;
		mSaveHelp = DiskCache_Helper.getInstance(context);
		mFixedThreadPool = Executors.newFixedThreadPool(6);
		mHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Fling and idle both clear the flag and refresh the adapter, so rows bound while dragging
		// bind again and can now reach the network.
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 松手后的滚动
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 停止滚动
			noScroll = false;
			ListAdapter adapter = view.getAdapter();
			// This cast requires the list's adapter to be a HeaderViewListAdapter wrapping a
			// BaseAdapter, as for a list with headers or footers.
			BaseAdapter baseAdapter2 = (BaseAdapter) ((HeaderViewListAdapter) adapter)
					.getWrappedAdapter();
			baseAdapter2.notifyDataSetChanged();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 正在滚动
		default:
			noScroll = true;
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * 异步加载数据
	 */
	@Override
	public void load(View view, String iden) {
		// Each call queues a new task, so several tasks for one view may run at once; only the one
		// whose id is still mapped to the view gets shown.
		mFixedThreadPool.execute(new LoadTask(view, iden, viewMaps));
	}

	/**
	 * 通过本地
	 *
	 * @param iden
	 */
	private void callBack1(final String iden) {
		getSourceData(iden, new DataCallBack<T>() {
			@Override
			public void callBack(T data) {
				// Each result from getSourceData, possibly null first and then the network value,
				// is passed on to be shown.
				callBack2(iden, data);
			}
		});
	}

	public void callBack2(final String iden, final T data) {
		// The view is looked up on the calling thread before posting; showData itself then runs on
		// the main thread.
		final View bind = idMaps.get(iden);

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Log.e("load...stop", iden);
				showData(bind, data);
			}
		});
	}

	private class LoadTask implements Runnable {
		private T remoteData;
		private View view;
		private String tag;
		/**
		 * Each task owns a main-thread handler, so both its local and network results reach
		 * showData on the UI thread.
		 */
		private Handler mHandler = new Handler(Looper.getMainLooper()) {
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				String tag1 = maps.get(view);
				Log.e("tag...ident", view.toString() + " " + tag1);
				// 判断是否需要展示
				if (tag1.equals(tag)) {
					showData(view, remoteData);
					if (remoteData != null)
						Log.e("tag...remove", view.toString() + " " + tag);
				}
			};
		};
		private Map<View, String> maps;

		public LoadTask(View view, String tag, Map<View, String> maps) {
			super();
			this.view = view;
			this.tag = tag;
			this.maps = maps;
		}

		@Override
		public void run() {
			// Recording the binding first marks this task as the view's latest before any slow
			// load starts.
			maps.put(view, tag);
			Log.e("tag...add", view.toString() + " " + tag);
			// 加载本地 记录之
			remoteData = loadNativeData(tag);
			// 展示数据
			mHandler.sendEmptyMessage(1);
			// 加载网络
			if (remoteData == null && !noScroll) {
				// The local result was already posted even when null, clearing the row. The
				// network callback then replaces remoteData and posts again, so the row shows the
				// empty state first and then the fetched data.
				loadNetData(tag, new DataCallBack<T>() {

					@Override
					public void callBack(T data) {
						remoteData = data;
						mHandler.sendEmptyMessage(1);
					}
				});
			}
		}

	}

	/**
	 * 顺序加载数据(异步)
	 * 
	 * @param tag
	 */
	public void getSourceData(String tag, DataCallBack<T> callBack1) {
		// The local read runs synchronously on the caller's thread.
		T t = loadNativeData(tag);
		getSourceDataIf(t, tag, callBack1);
	}

	/**
	 * 判空
	 * 
	 * @param t
	 * @param tag
	 * @param callBack1
	 */
	private void getSourceDataIf(T t, final String tag,
			final DataCallBack<T> callBack1) {
		if (t == null) {
			// On a local miss the callback first receives null. When the list is not being
			// dragged, it is called again later with the network result, so callers must handle
			// two calls.
			callBack1.callBack(t);
			if (!noScroll) {
				loadNetData(tag, new DataCallBack<T>() {

					@Override
					public void callBack(T data) {
						callBack1.callBack(data);
						netings.remove(tag);
					}
				});
			}else {
				netings.remove(tag);
			}
		} else {
			callBack1.callBack(t);
			netings.remove(tag);
		}
	}

	/**
	 * 从本地数据加载（异步）
	 * 
	 * @param tag
	 * @return
	 */
	public abstract T loadNativeData(String tag);

	/**
	 * 从本地数据加载（异步）
	 * 
	 * @param tag
	 */
	public abstract void loadNativeData(String tag, DataCallBack<T> nativeBack);

	/**
	 * 从网络加载（异步）
	 * 
	 * @param tag
	 */
	public abstract void loadNetData(String tag, DataCallBack<T> netBack);

	/**
	 * 展示数据
	 * 
	 * @param b
	 */
	public abstract void showData(View view, T b);

}
