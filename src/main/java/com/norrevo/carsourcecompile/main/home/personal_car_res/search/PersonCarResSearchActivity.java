/*
 * Lets the user search personal-seller car listings by keyword and page through the results with
 * pull-to-refresh. Pressing the search button or the keyboard's search action stores the typed
 * keyword, hides the keyboard and starts a simulated pull; the pull-down callback then clears the
 * list, resets the trhd and ex_ids paging values and calls requestPersonCar. Pull-up takes trhd
 * from the last item and builds ex_ids from every item sharing it, so the next request continues
 * after the current results. All requests share one parameter map, and responses are converted by
 * TransformEntityUtil before reaching the adapter.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.search;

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
import com.norrevo.carsourcecompile.main.home.personal_car_res.adapter.PersonCarResAdapter;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.PersonCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.NetListModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarNetModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarResModel;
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
public class PersonCarResSearchActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, TraceFieldInterface {
	private ImageView mBackImg;
	private ImageView mSearchImg;
	private FontEditView mSearchContent;

	private PullToRefreshListView mRefreshView;
	private SingleTypeAdapter mAdapter;

	/**
	 * One shared query map: initParams seeds every key with "", the refresh callbacks overwrite
	 * trhd and ex_ids, requestPersonCar sets key_word, and Urls.getUrl turns the whole map into
	 * the request URL.
	 */
	private HashMap<String, Object> mParams;
	/**
	 * Set only when a non-empty search is submitted and reused by both pull directions, so a pull
	 * made before any search sends an empty keyword.
	 */
	private String mKeyContent = "";
	private ImageView mClearImg;
	/**
	 * Records which pull started the current request so success() can choose the not-found message
	 * after a pull-down or the no-more-data message after a pull-up.
	 */
	private boolean isPullDown = false;

	@Override
	public void findView() {
		// Must run before setEvent and initData, which dereference the views found here.
		setContentView(R.layout.car_re_search_layout);
		mBackImg = findImageView(R.ViewIds.back_btn);
		mSearchImg = findImageView(R.ViewIds.search_btn);
		mSearchContent = findFontEdit(R.ViewIds.search_content);

		mRefreshView = (PullToRefreshListView) findViewById(R.ViewIds.car_res_list);
		//清除编辑框内容
		mClearImg = findImageView(R.ViewIds.clear_content);
	}

	@Override
	public void setEvent() {
		mBackImg.setOnClickListener(this);
		mSearchImg.setOnClickListener(this);
		mRefreshView.setOnRefreshListener(this);
		mRefreshView.setOnItemClickListener(this);
		// BOTH enables the pull-down and pull-up callbacks, which drive new searches and paging
		// respectively.
		mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		mClearImg.setOnClickListener(this);
		mSearchContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				if (temp.length() > 0) {
					mClearImg.setVisibility(View.VISIBLE);
				} else {
					mClearImg.setVisibility(View.GONE);
				}
			}
		});
		mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Routes the keyboard's search action through the button's click handler so
					// the same empty-keyword check and refresh path apply.
					mSearchImg.performClick();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void initData() {
		// The map has to exist before initParams writes into it.
		mParams = new HashMap<>();
		initParams();
		mAdapter = new PersonCarResAdapter(this, R.layout.person_car_res_item);
		mRefreshView.setAdapter(mAdapter);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// These tracking calls are paired with onClickEventExit after the switch; every case ends
		// in break, so every click reaches that exit call.
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.ViewIds.back_btn:
				finish();
				break;
			case R.ViewIds.clear_content:
				mSearchContent.setText("");
				break;
			case R.ViewIds.search_btn:
				mKeyContent = mSearchContent.getText().toString();
				// An empty box leaves the keyword unchanged and starts nothing: no keyboard hiding
				// and no request.
				if (TextUtils.isEmpty(mKeyContent)) {
					break;
				}
				closeKeyBoard(v);
				// The click itself sends no request; results arrive only when a pull-down refresh
				// callback runs and calls requestPersonCar.
				mRefreshView.getRefreshableView().setSelection(0);
				//模拟拉动列表刷新动画
				SimulationGestureUtil.simulationGesture(mRefreshView, this);
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Clearing the adapter and blanking trhd and ex_ids makes a pull-down start the search
		// from its first page instead of continuing from old results.
		mAdapter.getItems().clear();
		mAdapter.notifyDataSetChanged();

		mParams.put("trhd", "");
		mParams.put("ex_ids", "");
		isPullDown = true;
		requestPersonCar(mKeyContent);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		List<PersonCarResModel> mDataList = mAdapter.getItems();
		// With an empty list there is no cursor, so nothing is requested and the refresh indicator
		// is reset at once.
		if (mDataList.size() >= 1) {
			// The last loaded item's trhd serves as the cursor the next page continues from.
			PersonCarNetModel model = (PersonCarNetModel) mDataList.get(mDataList.size() - 1).getBindModel();

			//进行参数拼接
			String trhd = model.getTrhd();
			String ex_ids = getEx_ids(mDataList);
			mParams.put("trhd", trhd);
			mParams.put("ex_ids", ex_ids);
			isPullDown = false;
			requestPersonCar(mKeyContent);
		} else {
			mRefreshView.onRefreshComplete();
		}
	}

	private void initParams() {
		mParams.put("city_geo_codes", "");
		mParams.put("province_geo_code", "");
		mParams.put("brand_ids", "");
		mParams.put("series_ids", "");
		mParams.put("min_licence_year", "");
		mParams.put("max_licence_year", "");
		mParams.put("gearbox", "");
		mParams.put("min_displacement", "");
		mParams.put("max_displacement", "");
		mParams.put("min_model_year", "");
		mParams.put("max_model_year", "");
		mParams.put("color", "");
		mParams.put("min_emission_standard", "");
		mParams.put("key_word", "");
		mParams.put("trhd", "");
		mParams.put("ex_ids", "");
		mParams.put("with_total_size", "");
	}

	/**
	 * 根据 keyword 请求个人车源数据
	 */
	private void requestPersonCar(String keyword) {
		try {
			// Encoded before it enters the map, so a space becomes "+" (for example "a b" is sent
			// as "a+b"); if encoding throws, the raw keyword is used.
			keyword = URLEncoder.encode(keyword, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mParams.put("key_word", keyword);
		// All three outcomes end the refresh indicator: success directly, and error by delegating
		// to failure.
		NetWorking.getInstance(this).get(Urls.getUrl("/car/v1/personal/list", mParams), new CarSourceCompileListener<NetListModel>(PersonCarResSearchActivity.this) {
			@Override
			public void success(NetListModel netListModel) {
				mRefreshView.onRefreshComplete();
				List<PersonCarNetModel> mListResult = netListModel.getCars();
				// An empty page still reaches setItems below; the message only tells the user why
				// nothing was added.
				if(mListResult.size()<1){
					if (isPullDown) {
						showToast("非常抱歉，没有找到您想要的车");
					} else {
						showToast("没有更多数据，您喝杯水再试试吧！");
					}

				}
				mAdapter.setItems(TransformEntityUtil.transformPersonEntity(netListModel.getCars()));
			}

			@Override
			public void failure(String err_no) {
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
	 * Joins, with commas and in list order, the ex_ids of every item whose trhd equals the last
	 * item's. With items trhd A, B, B and ex_ids x, y, z the result is "y,z"; a null or empty list
	 * returns "".
	 */
	private String getEx_ids(List<PersonCarResModel> mDataList) {
		StringBuffer sb = new StringBuffer();
		if (mDataList != null && mDataList.size() > 0) {
			PersonCarNetModel lastObj = (PersonCarNetModel) mDataList
					.get(mDataList.size() - 1).getBindModel();
			String lastTrhd = lastObj.getTrhd();
			for (int index = 0; index < mDataList.size(); index++) {
				PersonCarNetModel model = (PersonCarNetModel) mDataList
						.get(index).getBindModel();
				String currentTrhd = model.getTrhd();
				// 如果这个对象的trhd与List中，最后一个对象的trhd相同，则会送给服务器，否则就不需要将ex_id放到参数里面。
				if (lastTrhd.equals(currentTrhd)) {
					sb.append(model.getEx_ids() + ",");
				}
			}
			if (sb.length() > 0) {
				// Removes the comma appended after the final matching item.
				sb.delete(sb.length() - 1, sb.length());
			}
		}
		return sb.toString();
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// position is shifted down by one before indexing the adapter, so list position 1 maps to
		// the first adapter item.
		PersonCarResModel model = (PersonCarResModel) mAdapter.getItem(position - 1);
		Intent intent = new Intent(this, PersonCarDetailActivity.class);
		String car_id = ((PersonCarNetModel) model.getBindModel()).getCar_id();
		intent.putExtra("car_id", car_id);
		// Besides the listing's id, the detail screen always receives a fixed car_type of 3 from
		// this screen.
		intent.putExtra("car_type", 3);
		startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * 关闭键盘
	 */
	public static boolean closeKeyBoard(View view) {
		// Hides the keyboard for the window that the given view belongs to; the boolean result is
		// ignored by the search click.
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
		return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle override reports to the NBS monitoring classes first and then calls the
		// superclass method.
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
