/*
 * Searches friend car listings by keyword and shows them in a pull-to-refresh list, opening a
 * detail screen when a row is tapped. Pressing search, or the keyboard's search key, only stores
 * the keyword, closes the keyboard and hands the list to SimulationGestureUtil. Requests go out
 * only from the pull callbacks: pull-down starts a fresh search, and pull-up pages using a cursor
 * taken from the last loaded item. The mParams map, mKeyContent and isPullDown are shared by every
 * request, and the success handler reads isPullDown to pick its message.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.main.home.car_res.model.TransformEntityUtil;
import com.norrevo.carsourcecompile.main.home.friend_car_res.adapter.FriendCarResAdapter;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResModel;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResNetModel;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendNetListModel;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class FriendCarResSearchActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener,TraceFieldInterface {
	
	private ImageView mBackImg;
	private ImageView mSearchImg;
	private FontEditView mSearchContent;
	private PullToRefreshListView mRefreshView;
	private SingleTypeAdapter mAdapter;
	/**
	 * Keyword captured when search is pressed; every later pull-down or pull-up request reuses it,
	 * so paging continues the last search even if the box text has since changed.
	 */
	private String mKeyContent = "";
	/**
	 * Set by whichever pull callback issued the current request; the success handler reads it to
	 * choose between the "not found" and "no more data" messages.
	 */
	private boolean isPullDown = false;
	private ImageView mClearImg;
	
	//我要查车请求参数
	private HashMap<String, Object> mParams;
	
	@Override
	public void findView() {
		setContentView(R.layout.car_re_search_layout);
		
		mBackImg = (ImageView)findImageView(R.id.back_btn);
		mSearchImg = (ImageView)findImageView(R.id.search_btn);
		mSearchContent = (FontEditView)findFontEdit(R.id.search_content);
		mRefreshView = (PullToRefreshListView)findViewById(R.id.car_res_list);
		mClearImg = (ImageView)findImageView(R.id.clear_content);
	}

	@Override
	public void setEvent() {
		mBackImg.setOnClickListener(this);
		mSearchImg.setOnClickListener(this);
		mRefreshView.setOnRefreshListener(this);
		mRefreshView.setOnItemClickListener(this);
		// BOTH enables pull-down for a fresh search and pull-up for the next page.
		mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		
		mClearImg.setOnClickListener(this);
		
		//搜索框内容监听事件
		mSearchContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The clear button is shown only while the box holds at least one character.
				String temp = s.toString();
				if(temp.length()>0){
					mClearImg.setVisibility(View.VISIBLE);
				}else{
					mClearImg.setVisibility(View.GONE);
				}
			}
		});
	    //软键盘搜索键触发搜索
	    mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Only the search action is consumed; any other action returns false so its
				// default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Routes through onClick's search branch, so the keyboard key and the button
					// share the same empty-keyword check.
					mSearchImg.performClick();
					handled = true;
				}
				return handled;
			}
	    });
	}

	@Override
	public void initData() {
		mParams = new HashMap<String, Object>();
		initParams();
		mAdapter = new FriendCarResAdapter(this, R.layout.friend_car_res_item);
		mRefreshView.setAdapter(mAdapter);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
			
		case R.id.search_btn:
			mKeyContent = mSearchContent.getText().toString();
			// An empty keyword is ignored; the trace exit is called before the early return so
			// every enter has a matching exit.
			if(TextUtils.isEmpty(mKeyContent)){
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			FriendCarResSearchActivity.closeKeyBoard(v);
			// Scrolls the list back to its first row before the list is handed to
			// SimulationGestureUtil.
			mRefreshView.getRefreshableView().setSelection(0);
			SimulationGestureUtil.simulationGesture(mRefreshView, this);
			
			break;
			
		case R.id.clear_content:
			// Setting empty text fires afterTextChanged, which hides the clear button again.
			mSearchContent.setText("");
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Items are cleared before the request, so a fresh search that returns nothing leaves the
		// list empty.
		mAdapter.getItems().clear();
		mAdapter.notifyDataSetChanged();
		// Blank cursor values ask for results from the start rather than after a previous page.
		mParams.put("trhd", "");
		mParams.put("ex_ids", "");
		isPullDown = true;
		requestFriendCar(mKeyContent);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		List<FriendCarResModel> list = mAdapter.getItems();
		// With no items there is no last row to page from, so the indicator is stopped and no
		// request is sent.
		if(list.size()<1){
			mRefreshView.onRefreshComplete();
			return;
		}
		// The cursor is the last item's trhd plus the ex_ids of every loaded item that shares that
		// trhd.
		FriendCarResNetModel netmodel = list.get(list.size()-1).getBindModel();
		String trhd = netmodel.getTrhd();
		String ex_ids = getEx_ids(list);
		mParams.put("trhd", trhd);
		mParams.put("ex_ids", ex_ids);
		isPullDown = false;
		requestFriendCar(mKeyContent);
	}
	
	/**
	 * Every filter key is sent empty; in this class only key_word, trhd and ex_ids are ever
	 * overwritten, so the other keys go out empty on every request.
	 */
	private void initParams() {
		mParams.put("city_geo_codes", "");			 //用”，”分割的市级编号
		mParams.put("province_geo_code", "");        //省级编号
		mParams.put("brand_ids", "");                //品牌编号，”，”分割
		mParams.put("series_ids", "");               //车系编号，”，”分割
		mParams.put("min_licence_year", "");         //车龄下限
		mParams.put("max_licence_year", "");         //车龄上限
		mParams.put("gearbox", "");                  //变速箱，”，”分割
		mParams.put("min_displacement", "");         //排量下限
		mParams.put("max_displacement", "");         //排量上限
		mParams.put("min_model_year", "");           //款型下限
		mParams.put("max_model_year", "");           //款型上限
		mParams.put("color", "");                      //颜色
		mParams.put("min_emission_standard", "");         //排放标准下限
	    mParams.put("key_word", "");                      //搜索关键字
	    mParams.put("trhd", "");                      //时间上限 
	    mParams.put("ex_ids", "");                      //相同时间的编号，”，”分割
		mParams.put("with_total_size", "");                   //总数统计
	}
	
	private void requestFriendCar(String searchName){
		try {
			// If encoding throws, the unencoded keyword is sent instead.
			searchName = URLEncoder.encode(searchName, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mParams.put("key_word", searchName);
		NetWorking.getInstance(FriendCarResSearchActivity.this).get(
			Urls.getUrl("/car/v1/friend/list", mParams), 
			new CarSourceCompileListener<FriendNetListModel>(FriendCarResSearchActivity.this) {
				@Override
				public void success(FriendNetListModel netListModel) {
					// The indicator is stopped first, whatever the result holds.
					mRefreshView.onRefreshComplete();
					// An empty result leaves the adapter items as they are.
					if(netListModel.getCars()==null || netListModel.getCars().size()<1){
						// The message depends on which pull issued the request, e.g. an empty
						// pull-down reads as "nothing found".
						if(isPullDown){
							showToast("非常抱歉，没有找到您想要的车");
						}else{
							showToast("没有更多数据，您喝杯水再试试吧！");
						}
						return;
					}
					mAdapter.setItems(TransformEntityUtil.transformFriendEntity(netListModel.getCars()));
				}

				@Override
				public void failure(String err_no) {
					// Failure, and error by delegation, only stop the indicator; the list is left
					// unchanged.
					mRefreshView.onRefreshComplete();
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
	 * Builds the comma-joined ex_ids of all items whose trhd equals the last item's, e.g. trhd
	 * values A, B, B with ex_ids 1, 2, 3 give "2,3"; an empty or null list gives "".
	 */
	private String getEx_ids(List<FriendCarResModel> list){
		StringBuffer sb = new StringBuffer();
		if(list == null || list.size() <=0){
			return sb.toString();
		}
		FriendCarResNetModel lastNet = list.get(list.size()-1).getBindModel();
		String lastTrhd = lastNet.getTrhd();
		for (int i=0; i<list.size(); i++) {
			FriendCarResNetModel netmodel = list.get(i).getBindModel();
			String trhd = netmodel.getTrhd();
			if(lastTrhd.equals(trhd)){
				sb.append(netmodel.getEx_ids()+",");
			}
		}
		if(sb.length() > 0){
			// Drops the trailing comma left by the loop; skipped when nothing was appended.
			sb.delete(sb.length()-1, sb.length());
		}
		return sb.toString();
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The row position is shifted down by one before indexing the adapter, so row 1 maps to
		// item 0.
		FriendCarResModel model = (FriendCarResModel)mAdapter.getItem(position-1);
		Intent intent = new Intent(this,FriendCarDetailActivity.class);
		String car_id = ((FriendCarResNetModel)model.getBindModel()).getCar_id();
		intent.putExtra("car_id", car_id);
		
		// Type 3 is sent with every car opened from this screen.
		intent.putExtra("car_type", 3);
		startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}
	
	//关闭软键盘
	public static boolean closeKeyBoard(View view) {
		// Hides the soft keyboard attached to the view's window and returns the manager's result.
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * These lifecycle overrides report each event to the tracing agent before calling the base
	 * implementation.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
