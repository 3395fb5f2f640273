/*
 * Shows a car's maintenance history: a header filled with the car's description from one request,
 * and below it a paged list of repair records from a second request. findView builds the header
 * and list, reads the car id from the launching intent, then fires both requests. Pull gestures on
 * the list trigger further paged requests through requestRecordList, and their results go into the
 * shared adapter. mPageNo is the page state shared between the pull callbacks and those requests.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.maintenancerecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.CarModel;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.google.gson.Gson;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 包详情里面的维修记录
 *
 */
@NBSInstrumented
public class MaintenanceRecordActivity extends BaseActivity implements TraceFieldInterface {
	/**
	 * Header text views, assigned by headerView; findView runs headerView before requestCarDesc,
	 * so these views exist when its response fills them.
	 */
	private FontTextView carDescTex, licenceYearTex, natureTex, gongliTex, placeTex, belongPlaceTex;
	private PullToRefreshListView mListView;
	private MaintentceRecordAdapter mAdapter;
	/**
	 * Page number sent as page_num: it starts at 1, is reset to 1 on pull-down and goes up by one
	 * on pull-up, so two pull-ups after the first load request page 3.
	 */
	private int mPageNo = 1;
	/**
	 * Car id taken from the intent extra car_id and reused for every request, including later
	 * pulls.
	 */
	private String mCarId;
	
	@Override
	public void findView() {
		setTitleViewText("维修记录明细");
		setContentView(R.layout.repair_detail_layout);

		mListView = (PullToRefreshListView) findViewById(R.id.repair_detail_list);
		// The header is added before setAdapter, the order ListView requires on older platform
		// versions.
		mListView.getRefreshableView().addHeaderView(headerView());
		// BOTH enables pull-down and pull-up, which are routed to the two callbacks of the
		// OnRefreshListener2 below.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new MaintentceRecordAdapter(this, R.layout.repair_detail_item);
		mListView.setAdapter(mAdapter);
		mCarId = this.getIntent().getStringExtra("car_id");
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts from page 1 and empties the adapter first, so no old rows
				// stay on screen while the new page loads.
				mPageNo = 1;
				mAdapter.getItems().clear();
				mAdapter.notifyDataSetChanged();
				requestRecordList(mCarId, mPageNo);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the next page with the same car id.
				mPageNo++;
				requestRecordList(mCarId, mPageNo);
			}
		});
		// The description and the first page of records are requested separately, and either
		// response may arrive first.
		requestCarDesc(mCarId);
		requestRecordList(mCarId, mPageNo);
	}

	@Override
	public void setEvent() {

	}

	@Override
	public void initData() {
	}

	private View headerView() {
		// Inflating against a throwaway ListView parent with attachToRoot false gives the root
		// layout params fit for a list header without attaching it anywhere.
		View headerView = LayoutInflater.from(this).inflate(R.layout.repair_detail_header, new ListView(this), false);
		carDescTex = (FontTextView) headerView.findViewById(R.id.car_desc);
		licenceYearTex = (FontTextView) headerView.findViewById(R.id.licence_year);
		natureTex = (FontTextView) headerView.findViewById(R.id.nature);
		gongliTex = (FontTextView) headerView.findViewById(R.id.mileage);
		placeTex = (FontTextView) headerView.findViewById(R.id.place);
		belongPlaceTex = (FontTextView) headerView.findViewById(R.id.belong_place);
		return headerView;
	}

	private void requestCarDesc(String car_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("car_id", car_id);
		NetWorking.getInstance(this).get(Urls.getUrl("/pAuction/v1/maintenance_info", params), new CarSourceCompileListener(this) {
			@Override
			public void success(String result) {
				// The description response also ends the list's refresh state.
				mListView.onRefreshComplete();
				try {
					// carInfo holds a JSON string that ParseJsonUtil maps onto CarModel with Gson;
					// a missing key throws JSONException, which is only printed, and the header
					// texts then stay unset.
					String carInfo = NBSJSONObjectInstrumentation.init(result).getString("carInfo");
					CarModel car = ParseJsonUtil.parseResultJson(carInfo, CarModel.class, new Gson());
					carDescTex.setText(car.getModel());
					// Only the licence date gets a label prefix; the other fields are shown as
					// returned.
					licenceYearTex.setText("上牌时间：" + car.getLicense_date());
					natureTex.setText(car.getOperational_nature());
					gongliTex.setText(car.getMileage());
					placeTex.setText(car.getCar_city());
					belongPlaceTex.setText(car.getLicense_plate_city());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public boolean isDialogShow() {
				return false;
			}
		});
	}

	private void requestRecordList(String carid, int pageno) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("car_id", carid);
		params.put("page_num", pageno);
		// The listener is typed to RecordListModel, so success receives the parsed object instead
		// of raw text.
		NetWorking.getInstance(this).get(Urls.getUrl("/pAuction/v1/maintenance_list", params), new CarSourceCompileListener<RecordListModel>(this) {
			@Override
			public void success(RecordListModel result) {
				mListView.onRefreshComplete();
				List<RecordModel> items = result.getCarList();
				// A null list leaves the adapter untouched, and the refresh indicator has already
				// been ended either way.
				if (items != null) {
					mAdapter.setItems(items);
				}
			}

			@Override
			public void failure(String err_no) {
				mListView.onRefreshComplete();
			}

			@Override
			public void error(String message) {
				// Errors take the failure path, so every outcome ends the refresh state.
				failure(message);
			}

			@Override
			public boolean isDialogShow() {
				return false;
			}
		});
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle hook reports its event to the NBS agent by class name before calling the
		// base activity.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(bundle);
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
