/*
 * Shows the user's paged inspection orders in an activity and reloads them after a local
 * payment-success broadcast. Pages build up in mApplyEntityList, which refills the adapter after
 * each non-empty response. A failed fetch rolls back the page counter that pull-up advanced.
 * initData registers the broadcast receiver, and onDestroy unregisters it. Neither the initial
 * load nor the reload after a broadcast calls getApplyList directly: both go through
 * SimulationGestureUtil acting on the list.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model.ApplyListModel;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model.ApplyModel;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model.ApplyNetModelUtils;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的申请
 */
@NBSInstrumented
public class My_Apply_Activity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2, TraceFieldInterface {

	private New_My_Apply_Adapter mAdapter;
	/**
	 * Rows from every page loaded since the last pull-down. It is the source the adapter is
	 * refilled from.
	 */
	private List<ApplyModel> mApplyEntityList;
	private LocalBroadcastManager mLocalBroadcastManager;

	private PullToRefreshListView mApplyList;
	/**
	 * The requested page counter. The pull handlers, the failure rollback and the broadcast
	 * receiver all share it.
	 */
	private int page_no = 1;

	@Override
	public void findView() {
		this.setTitleViewText("我的申请");
		// The content view must be set before findViewById, or the list lookup finds nothing.
		this.setContentView(R.layout.myapply_acty);
		mApplyList = (PullToRefreshListView) findViewById(ViewIds.myapply_list);
		mApplyList.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void setEvent() {
		mApplyList.setOnRefreshListener(this);
	}

	@Override
	public void initData() {
		mApplyEntityList = new ArrayList<ApplyModel>();
		mAdapter = new New_My_Apply_Adapter(this, R.layout.my_apply_model_item);
		mApplyList.setAdapter(mAdapter);
		// Registration here is paired with unregisterReceiver in onDestroy.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.zhihuangtongerqi.PAY_SUCCEED");
		mLocalBroadcastManager.registerReceiver(mBroadcastReceiver,
				intentFilter);
		SimulationGestureUtil.simulationGesture(mApplyList, this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The old rows are cleared and the view notified before the request, so they disappear at
		// once instead of after the response.
		mApplyEntityList.clear();
		mAdapter.getItems().clear();
		mAdapter.notifyDataSetChanged();
		page_no = 1;
		getApplyList(page_no);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The page advances before the fetch; it is rolled back if the fetch fails, not if the page
		// comes back empty.
		page_no++;
		getApplyList(page_no);
	}

	private void getApplyList(int page_no) {
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		// page_no is the only query parameter sent.
		parmas.put("page_no", page_no);
		NetWorking.getInstance(My_Apply_Activity.this).get(
				Urls.getUrl("/check/v1/order_list", parmas),
				new CarSourceCompileListener<ApplyListModel>(
						My_Apply_Activity.this) {

					@Override
					public void success(ApplyListModel entity) {
						// A null or empty orders list leaves both the list and the adapter
						// unchanged. The page counter also stays advanced.
						if (entity.getOrders() != null
								&& entity.getOrders().size() > 0) {
							mApplyEntityList.addAll(ApplyNetModelUtils
									.transferModel(entity.getOrders()));
							mAdapter.getItems().clear(); // setItems appends: show the accumulated list once
							mAdapter.setItems(mApplyEntityList);
							mAdapter.notifyDataSetChanged();
						}
						// The refresh indicator is closed on success and on failure alike.
						mApplyList.onRefreshComplete();

					}

					@Override
					public void failure(String err_no) {
						mApplyList.onRefreshComplete();
						// Here page_no is the captured parameter, the page that was requested,
						// while the decrement changes the field. For example, a failed request for
						// page 3 moves the field from 3 to 2. A failed page-1 request changes
						// nothing, so the counter never drops below 1.
						if (page_no > 1) {
							My_Apply_Activity.this.page_no--;
						}
					}

					@Override
					public void error(String message) {
						// Errors use the same path as failures, so the indicator closes and the
						// page rolls back.
						failure(message);
					}

					@Override
					public boolean isDialogShow() {
						return false;
					}
				});
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The counter goes back to page 1 before the simulated gesture triggers the reload.
			page_no = 1;
			SimulationGestureUtil
					.simulationGesture(mApplyList, My_Apply_Activity.this);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the registration in initData, so the receiver is not kept
		// once the activity is gone.
		mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void onPostCreate(Bundle bundle) {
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
