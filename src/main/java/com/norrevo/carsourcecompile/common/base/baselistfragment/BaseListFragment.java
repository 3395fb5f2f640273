/*
 * Provides a generic pull-to-refresh list screen whose rows are BaseModel subclasses fetched from
 * a paged HTTP endpoint. postView builds the root layout and must run before findView, which wires
 * the listeners, resolves the model class from the subclass's generic argument and attaches the
 * adapter. A pull-down clears the adapter and requests the first page. A pull-up requests the next
 * page, using cursor values taken from the items already shown. Responses are parsed into
 * modelClass and passed to insertData, which places each row at the position insertToIndex
 * returns, while CustomAdapter keeps a mirror list so paging code can read the current items as
 * List<T>.
 */
package com.norrevo.carsourcecompile.common.base.baselistfragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @作用： 通用的下拉刷新BaseListFragment
 * @注意点：
 * 如何使用：泛型表示item的数据类型，须继承BaseModel
 * getKey 解析返回结果的变量名
 * getUrl 获取接口名
 * getLayoutId 一个布局的ID
 * getParams 接口需要的参数
 * setValueToView 设置item的值给View
 */
public abstract class BaseListFragment<T extends BaseModel> extends BaseFragment
			implements PullToRefreshBase.OnRefreshListener2{

	private CustomAdapter mAdapter;
	private PullToRefreshListView listView;
	private FrameLayout mNoDataView;
	/**
	 * True while the next request is a first-page load; onPullDownToRefresh sets it,
	 * onPullUpToRefresh clears it, and putTurnPageParams reads it to choose between empty and
	 * cursor paging values.
	 */
	private boolean isFirst = true;
	/**
	 * Runtime class used to parse JSON rows; it is assigned in findView, so it is null before that
	 * runs.
	 */
	Class<T> modelClass;
	protected boolean isScrollListView; /**插入数据后是否滚动列表**/
	/**
	 * Top offset in pixels passed to smoothScrollToPositionFromTop; it stays 0 unless setOffSet is
	 * called.
	 */
	private int mOffset;

	@Override
	public void findView(){
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// The clicked position is one more than the adapter index, so position 1 maps to
				// adapter item 0.
				clickItem(mAdapter.getItem(position - 1));
				NBSEventTraceEngine.onItemClickExit();

			}
		});
		listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returns false, so the long press is not reported as consumed.
				onLongClickItem(mAdapter.getItem(position - 1));
				return false;
			}
		});

		// Reads T from the subclass's direct generic superclass; for example, TestForListFragment
		// extends BaseListFragment<PersonCarNetModel> and so yields PersonCarNetModel. If the
		// superclass is not parameterized, or the argument is not a plain class, the cast throws
		// and BaseModel is used instead.
		try {
		    modelClass =  (Class<T>)((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		} catch (Exception e) {
			modelClass = (Class<T>) BaseModel.class;
		}
		Log.e("sj", "class Name:" + modelClass.getName());
		mAdapter = new CustomAdapter(getActivity(), getLayoutId());
		listView.setAdapter(mAdapter);
		// No request is sent here directly; data arrives only through the refresh callbacks.
		refreshListView();
	}

	/**
	 * 列表数据需要刷新
	 */
	public void refreshListView(){
		listView.setVisibility(View.VISIBLE);
		mNoDataView.setVisibility(View.GONE);
		// After jumping to the top, the list is handed to SimulationGestureUtil 50 ms later, when
		// the posted runnable runs on the view's message queue.
		listView.getRefreshableView().setSelection(0);
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				SimulationGestureUtil.simulationGesture(listView,getActivity());
			}
		}, 50);
	}

	/**
	 * 设置 LIST 的手势
	 */
	public void setMode(PullToRefreshBase.Mode mode){
		listView.setMode(mode);
	}

	/**
	 * 通知 LIST 改变
	 */
	public void notifyDataChange(){
		if(mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	/**
	 * 点击列表项回调
	 */
	protected void clickItem(T model){
	}
	protected void onLongClickItem(T model){
	}

	/**
	 * 没有数据时处理
	 */
	protected void noData(FrameLayout frag){
		// The frag argument is not used; both fields are toggled directly, and refreshListView
		// reverses the change.
		listView.setVisibility(View.GONE);
		mNoDataView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 删除一项
	 */
	protected void deleteItem(T model){
		// Removes the item from the ArrayAdapter; the adapter's remove override also drops it from
		// the mirror list.
		mAdapter.remove(model);
	}

	/**
	 * 服务器返回数据
	 */
	protected void serverData(String json){
	}

	@Override
	public void init() {
	}

	@Override
	public void setEvent() {
	}

	@Override
	public Object postView() {
		FrameLayout rootLayout = new FrameLayout(getActivity());
		/**无数据的View**/
		mNoDataView = new FrameLayout(getActivity());
		// The no-data view is added first and the list second, both match_parent (-1), so the list
		// covers it while visible.
		rootLayout.addView(mNoDataView,new FrameLayout.LayoutParams(-1,-1));
		listView = new PullToRefreshListView(getActivity());
		listView.getRefreshableView().setDivider(null);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		rootLayout.addView(listView, new FrameLayout.LayoutParams(-1,-1));
		return rootLayout;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
		// Clearing before the request leaves the list empty until the response arrives, and
		// isFirst makes putTurnPageParams send empty cursor values.
		isFirst = true;
		mAdapter.clear();
		requestDataForPullDown(putTurnPageParams());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
		isFirst = false;
		requestDataForPullUp(putTurnPageParams());
	}

	/*
	 * 拼装翻页参数
	 */
	protected HashMap<String, Object> putTurnPageParams() {
		// The paging keys are written into the returned map, so getParams must return a mutable
		// map.
		HashMap<String, Object> params = getParams();
		if (isFirst) {
			params.put("trhd", "");
			params.put("thrd", "");
			params.put("ex_ids", "");
		} else {
			List<T> data = mAdapter.getItems();
			int numItems = data.size();
			if (numItems > 0) {
				// The last shown item supplies the cursor: getTrhd falls back to thrd, and the
				// same value goes into both the trhd and thrd keys. If no rows are shown, these
				// keys keep whatever getParams put there.
				String is_read = data.get(numItems - 1).getTrhd();
				String lastItemEx_ids = getEx_ids(data);
				params.put("trhd", is_read);
				params.put("thrd", is_read);
				params.put("ex_ids", lastItemEx_ids);
			}
		}
		return params;
	}

	/**
	 * 插入数据
	 */
	public void insertData(List<T> data) {
		int newDataNum = data.size(); /**接口返回本次新数据的个数**/
		// s0 and s1 measure growth. With default appending, 20 existing rows plus 10 new ones give
		// s1 = 30 and a scroll to position 30 - 20 - 1 = 9.
		int s0 = mAdapter.getItems().size();
		for (int index = 0; index < newDataNum; index++) {
			// The size is read again on each pass, so each insertion sees the rows already
			// inserted; by default insertToIndex returns that size, which appends rows in response
			// order.
			int insertIndex = insertToIndex(data.get(index), index,
					newDataNum, mAdapter.getItems().size());
			mAdapter.insert(data.get(index), insertIndex);
		}
		mAdapter.notifyDataSetChanged();
		if(isScrollListView){
			int s1 = mAdapter.getItems().size();
			scrollListView(s1 - s0 -1);
		}
	}

	/**
	 * 插入到对应的位置
	 * 
	 * @param entity
	 *            数据实体
	 * @param index
	 *            在下拉列表产生的数据中在接口获得数据中的索引 从0开始
	 * @param datasNum 接口返回的数据个数
	 * @param listNum 列表中原有的个数
	 * @return 列表的位置
	 */
	protected int insertToIndex(T entity, int index, int datasNum, int listNum) {
		// The default appends at the end; an override must return a value from 0 to listNum, the
		// range ArrayAdapter.insert accepts.
		return listNum;
	}

	/**
	 * 设置需要滚动的距离
	 */
	public void setOffSet(int offset){
		mOffset = offset;
	}
	
	/**
	 * 滚动列表
	 */
	protected void scrollListView(int i){
		listView.getRefreshableView().smoothScrollToPositionFromTop(i, mOffset, 0);
	}

	/**
	 * 下拉刷新请求数据
	 */
	private void requestDataForPullDown(final HashMap<String, Object> params) {
		String url = getUrl();
		// Urls.getUrl combines the endpoint from getUrl with the filter and paging parameters.
		url = Urls.getUrl(url, params);

		NetWorking netWorking = NetWorking.getInstance(getActivity());
		netWorking.get(url, new CarSourceCompileListener<T>(getActivity()) {

			@Override
			public void success(String json) {
				// The refresh indicator is stopped before parsing, so it ends even if parsing
				// throws JSONException.
				listView.onRefreshComplete();
				// Subclasses receive the raw body before parsing; only pull-down responses reach
				// serverData.
				serverData(json);
				try {
					List<T> datas;
					/**解析**/
					if(!TextUtils.isEmpty(getKey())){
						// With a key, the body is an object whose array under getKey is turned
						// back into text, which ParseJsonUtil then parses into modelClass.
						// getJSONArray throws JSONException if the key is absent or does not hold
						// an array, and that exception is caught below.
						JSONObject object = NBSJSONObjectInstrumentation.init(json);
						String jsoarray = null;
						Object object1 =  object.getJSONArray(getKey());
						if(object1 instanceof JSONArray)
						{
							jsoarray =  NBSJSONArrayInstrumentation.toString((JSONArray) object1);
						}else
						{
							jsoarray = object1.toString();
						}
						Log.e("sj", "jsoarray---->" +  jsoarray);
						Log.e("sj", "class name:" + modelClass.getName());
						datas = ParseJsonUtil.parseResultJsonArray(jsoarray, modelClass);
					}else{
						//后台直接返回数组
						datas = ParseJsonUtil.parseResultJsonArray(json, modelClass);
					}
					// Only a non-null, empty first page shows the no-data view; a non-empty page
					// leaves the list visible.
					if(datas != null){
						if(datas.size() < 1){
							noData(mNoDataView);
						}
					}
					
					insertData(datas);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(String err_no) {
				listView.onRefreshComplete();
			}

			@Override
			public void error(String message) {
				// Errors are handled like failures: the indicator stops and the rows are left
				// unchanged.
				failure(message);
			}

			@Override
			public boolean isDialogShow() {
				return false;
			}
		});

	}
	/**
	 * 上拉加载请求数据
	 */
	private void requestDataForPullUp(final HashMap<String, Object> params) {
		String url = getUrl();
		url = Urls.getUrl(url, params);

		NetWorking netWorking = NetWorking.getInstance(getActivity());
		netWorking.get(url, new CarSourceCompileListener<T>(getActivity()) {

			@Override
			public void success(String json) {
				listView.onRefreshComplete();
				try {
					List<T> datas;
					/**解析**/
					if(!TextUtils.isEmpty(getKey())){
						JSONObject object = NBSJSONObjectInstrumentation.init(json);
						String jsoarray = null;
						Object object1 =  object.getJSONArray(getKey());
						if(object1 instanceof JSONArray)
						{
							jsoarray =  NBSJSONArrayInstrumentation.toString((JSONArray) object1);
						}else
						{
							jsoarray = object1.toString();
						}
						Log.e("sj", "jsoarray---->" +  jsoarray);
						Log.e("sj", "class name:" + modelClass.getName());
						datas = ParseJsonUtil.parseResultJsonArray(jsoarray, modelClass);
					}else{
						//后台直接返回数组
						datas = ParseJsonUtil.parseResultJsonArray(json, modelClass);
					}
					// Pull-up calls neither noData nor serverData, so an empty next page leaves
					// the existing rows visible.
					insertData(datas);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(String err_no) {
				listView.onRefreshComplete();
			}

			@Override
			public void error(String message) {
				failure(message);
			}

			@Override
			public boolean isDialogShow() {
				return false;
			}
		});
	}
	
	/**
	 * Mirrors the ArrayAdapter contents in list. Only addAll, insert, clear and remove update
	 * both, so rows must be changed through these four methods for getItems to match the displayed
	 * rows.
	 */
	class CustomAdapter extends ArrayAdapter<T>{

		public List<T> list = new ArrayList<T>();
		public int mRes;
		public CustomAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
			mRes = textViewResourceId;
		}
		
		@Override
		public void addAll(Collection<? extends T> collection) {
			super.addAll(collection);
			list.addAll(collection);
		}
		
		@Override
		public void insert(T object, int index) {
			super.insert(object, index);
			list.add(index, object);
		}
		
		@Override
		public void clear() {
			super.clear();
			list.clear();
		}
		
		@Override
		public void remove(T object) {
			super.remove(object);
			list.remove(object);
		}
		
		public List<T> getItems(){
			return list;
		}
		
		@Override
		public View getView(int position, View contentView, ViewGroup arg2) {
			if(contentView == null){
				// Inflates without attaching to the parent. A row view supplied by the list is
				// reused, so setValueToView must set every field it shows.
				contentView = LayoutInflater.from(getActivity()).inflate(mRes, arg2, false);
			}
			T model = getItem(position);
			setValueToView(contentView,model);
			return contentView;
		}
		
	}
	
	public abstract String getUrl();
	public abstract HashMap<String, Object> getParams();
	public abstract int getLayoutId();
	/**
	 * 解析返回结果中列表的变量名
	 * @return 
	 */
	public abstract String getKey();
	
	public abstract void setValueToView(View contentView,T model);
	
	/**获取拼装 ex_ids**/
	private String getEx_ids(List<T> data) {
		// Joins, comma separated, the ex_ids of every item whose trhd equals the last item's.
		// Items with trhd a, b, b and ex_ids 1, 2, 3 give "2,3"; a null or empty list gives an
		// empty string.
		StringBuffer sb = new StringBuffer();
		if (data != null && data.size() > 0) {
			{
				T last = data.get(data.size() - 1);
				String lastTrhd = last.getTrhd();
				for (int index = 0; index < data.size(); index++) {
					T trhd = data.get(index);
					String currentTrhd = trhd.getTrhd();
					if (TextUtils.equals(lastTrhd, currentTrhd)) {
						sb.append(trhd.getEx_ids() + ",");
					}
				}
				if (sb.length() > 0) {
					// Drops the trailing comma added after the last match.
					sb.delete(sb.length() - 1, sb.length());
				}
			}
		}
		return sb.toString();
	}
}
