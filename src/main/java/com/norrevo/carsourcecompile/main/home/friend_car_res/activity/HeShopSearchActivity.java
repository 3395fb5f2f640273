/*
 * Runs a keyword search over other shops' cars and shows the results in a pull-to-refresh list.
 * Tapping the search icon sends no request itself: it hides the keyboard, scrolls to the top and
 * simulates a gesture on the list. Pulling down clears the list and asks for the first page with
 * empty paging values. Pulling up sends paging values taken from the cars already loaded. Both
 * paths append the server's cars to mHeCarList, the same list the adapter reads, and isPullDown
 * picks the message shown when nothing comes back. Tapping a row opens the detail screen for that
 * car.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.home.friend_car_res.adapter.HeShopListAdapter;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.HeCar;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.HeShopListEntity;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 他人车源搜索功能
 *
 */
@NBSInstrumented

public class HeShopSearchActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, TraceFieldInterface {

	private ImageView mBack_iv;
	private EditText mInput_et;
	private ImageView mClear_iv;
	private ImageView mSearch_iv;
	private PullToRefreshListView mHe_shop_search_plv; // 刷新上拉下载ListView
	private HeShopListAdapter mAdapter;
	private List<HeCar> mHeCarList;
	/**
	 * Phone number read from the "mobile" extra and sent as the "phone" parameter of every
	 * request; it stays null if the extra is absent.
	 */
	private String mMoblie;
	/**
	 * Holds the URL-encoded keyword after a request has been built, not the raw text.
	 */
	private String mKey_word;
	/**
	 * Set by each refresh callback before the request and read later in success, so it reflects
	 * the most recently started refresh.
	 */
	private boolean isPullDown = false;
	@Override
	public void findView() {
		setContentView(R.layout.aty_he_shop_search_layout);
		mBack_iv = findImageView(R.ViewIds.mBack_iv);
		mInput_et = findFontEdit(R.ViewIds.mInput_et);
		mClear_iv = findImageView(R.ViewIds.mClear_iv);
		mSearch_iv = findImageView(R.ViewIds.mSearch_iv);
		mHe_shop_search_plv =  (PullToRefreshListView) findViewById(R.ViewIds.mHe_shop_search_plv);
	}
	@Override
	public void setEvent() {
		mBack_iv.setOnClickListener(this);
		mClear_iv.setOnClickListener(this);
		mSearch_iv.setOnClickListener(this);
		// BOTH enables pulling from either end: a pull down calls onPullDownToRefresh and a pull
		// up calls onPullUpToRefresh.
		mHe_shop_search_plv.setMode(PullToRefreshBase.Mode.BOTH);
		mHe_shop_search_plv.setOnRefreshListener(this);
		mHe_shop_search_plv.setOnItemClickListener(this);
		
		
		// 根据输入内容显示或隐藏清除按钮
		mInput_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				// The clear icon is visible only while there is text, including text set by the
				// clear icon itself, which hides it again.
				if(temp.length() > 0) {					
					mClear_iv.setVisibility(View.VISIBLE);
				} else {
					mClear_iv.setVisibility(View.GONE);
				}
			}
		});
		
	}
	@Override
	public void initData() {
		// The if guards only the next statement; the list and adapter below are created either
		// way.
		if(getIntent()!=null)
		mMoblie = getIntent().getStringExtra("mobile");
		mHeCarList = new ArrayList<HeCar>();
		// The adapter keeps this same list instance, so the list must not be reassigned; it is
		// only cleared and appended to, then notifyDataSetChanged is called.
		mAdapter = new HeShopListAdapter(HeShopSearchActivity.this, mHeCarList);
		mHe_shop_search_plv.setAdapter(mAdapter);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.ViewIds.mBack_iv: // 返回
			onBackPressed();
			break;
		case R.ViewIds.mClear_iv: // 清除
			mInput_et.setText("");
			break;
		case R.ViewIds.mSearch_iv: //搜索 
			// The view passed is the search icon; its window token is enough to hide the keyboard
			// for the whole window.
			closeKeyBoard(v);
			mHe_shop_search_plv.getRefreshableView().setSelection(0);
			SimulationGestureUtil.simulationGesture(mHe_shop_search_plv, HeShopSearchActivity.this);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The pull-to-refresh list puts its header row at position 0, so the first car is at 1.
		String car_id = mHeCarList.get(position - 1).getCar_id();
		Intent intent = new Intent(HeShopSearchActivity.this,FriendCarDetailActivity.class);
		intent.putExtra("car_id", car_id);
		startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Clearing first is what makes a new search replace the old results, since success only
		// appends.
		mHeCarList.clear();
		mAdapter.notifyDataSetChanged();
		isPullDown = true;
		// Empty ex_ids and trhd request the first page.
		searchHeCarList("", "");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		String ex_ids = "";
		String trhd = "";
		// With an empty list the pull-up sends empty values, which is the same request as a fresh
		// search.
		if(mHeCarList.size()>0){

			HeCar heCar = mHeCarList.get(mHeCarList.size()-1);
			ex_ids= getEx_ids(mHeCarList);
			trhd = heCar.getTrhd();
		}
		isPullDown = false;
		searchHeCarList(ex_ids, trhd);
	}
	/**
	 * 搜索他人店铺车源
	 */
	private void searchHeCarList(String ex_ids, final String trhd) {
		// The keyword is read from the field on every request, so a pull-up uses whatever text is
		// there now.
		mKey_word = mInput_et.getText().toString();
		// With an empty keyword no request is made and the pull indicator is released at once.
		if(TextUtils.isEmpty(mKey_word)){
			showToast("请输入搜索内容");
			mHe_shop_search_plv.onRefreshComplete();
		}else{
			try {
				// UTF-8 is always supported, so the catch does not run in practice; if it did, the
				// raw text would be sent.
				mKey_word = URLEncoder.encode(mKey_word, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HashMap<String, Object> parmas = new HashMap<String, Object>();
			parmas.put("phone", mMoblie);
			parmas.put("key_word", mKey_word);
			parmas.put("ex_ids", ex_ids);
			parmas.put("trhd", trhd);
			// GET request to /shop/v1/other_car_list carrying phone, key_word, ex_ids and trhd.
			NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/other_car_list", parmas), new CarSourceCompileListener<HeShopListEntity>(this) {
				@Override
				public void success(HeShopListEntity result) {
					// An empty page still reaches addAll and onRefreshComplete; only the toast
					// differs, depending on whether a new search or a further page was asked for.
					if (result.getCars().size() < 1) {
						if(isPullDown){
							showToast("非常抱歉，没有找到您想要的车");	
						}else{
							showToast("没有更多数据，您喝杯水再试试吧！");
						}
					}
					mHeCarList.addAll(result.getCars());
					mAdapter.notifyDataSetChanged();
					mHe_shop_search_plv.onRefreshComplete();
				}

				@Override
				public void failure(String err_no) {
					// On failure the list keeps its contents and no message is shown; only the
					// pull indicator is released.
					mHe_shop_search_plv.onRefreshComplete();
				}

				@Override
				public void error(String message) {
					// Errors take the same path as failures, with the message passed where an
					// error number is expected.
					failure(message);
				}

				@Override
				public boolean isDialogShow() {
					return false;
				}
			});
		}
	}
	/**
	 * 获取与最后一辆车同一页(trhd相同)的车辆的 ex_ids，以逗号分隔
	 */
	private String getEx_ids(List<HeCar> heCarList) {

		// Joins the ex_ids of every car whose trhd equals the last car's trhd. Example: trhd
		// values p1, p1, p2, p2 with ex_ids a, b, c, d give "c,d".
		StringBuffer sb = new StringBuffer();
		if(heCarList!= null && heCarList.size()>0){

			HeCar heCar = heCarList.get(heCarList.size()-1);
			String trhd_original = heCar.getTrhd();

			for (int i = 0; i < heCarList.size(); i++) {

				HeCar heCar2 = heCarList.get(i);
				String trhd = heCar2.getTrhd();
				if(trhd_original.equals(trhd)){
					sb.append(heCar2.getEx_ids()+",");
				}
			}
			// Drops the trailing comma left by the loop.
			if(sb.length()>0){
				sb.delete(sb.length()-1, sb.length());
			}
		}
		return sb.toString();
	}
	/**
	 * 关闭输入法软键盘 
	 * @param mEditText
	 */
	public static boolean closeKeyBoard(View mEditText) {
		// Returns hideSoftInputFromWindow's result. It works from any view attached to the window,
		// not only an EditText.
		InputMethodManager imm = (InputMethodManager) mEditText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}
	/**
	 * Each lifecycle override reports the event to the NBS monitoring agent before calling the
	 * superclass.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}
	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}
	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
