/*
 * Shows the cars returned by my_sell_car_list in a pull-to-refresh list and lets the user pick one
 * to edit and publish. initData creates the empty list and adapter, and the refresh callbacks fill
 * that list. Pulling down clears it and reloads from the start. Pulling up asks for the next page,
 * passing the last item's trhd and the ex_ids of every loaded item with that trhd. When
 * mCanSelectTotalCount is 1, a tap opens CarPublishEdit for that car and closes this screen. With
 * a larger count, taps toggle cars in mSelectedMap up to that limit.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.car_publish_edit.CarPublishEdit;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_car.adapter.MyCarAdapter;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Detil_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Entity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title: FcMyCarActivity
 * </p>
 * <p>
 * Description: 我发车的Activity
 * </p>
 */
@NBSInstrumented
public class FcMyCarActivity extends BaseActivity implements TitleView.OnClickRightListener,
		PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, TraceFieldInterface {
	/**
	 * Selection limit. A value of 1 makes a tap go straight to editing; larger values switch
	 * onItemClick into multi-select mode.
	 */
	protected int mCanSelectTotalCount = 1;
	private int mAlreadySelectedIndex;
	private MyCarAdapter mMyCarAdapter;
	/**
	 * 当前车源列表
	 */
	protected List<MyShopSell_Car_net_Detil_Entity> mMyCarList;
	private PullToRefreshListView mMy_car_plv;
	/**
	 * Keyed by the adjusted list index of each selected car. Its size is what gets checked against
	 * mCanSelectTotalCount.
	 */
	protected Map<Integer, MyShopSell_Car_net_Detil_Entity> mSelectedMap = new HashMap<Integer, MyShopSell_Car_net_Detil_Entity>();

	private List<MyShopSell_Car_net_Detil_Entity> list = new ArrayList<MyShopSell_Car_net_Detil_Entity>();

	@Override
	public void findView() {
		setTitleViewText("我发的车");
		setLeftText("取消");
		setRightText("");
		setOnRightClickListener(null);
		setContentView(R.layout.aty_my_car_layout);
		mMy_car_plv = (PullToRefreshListView) findViewById(R.id.mMy_car_plv);
		// BOTH enables the pull-down (reload) and pull-up (next page) callbacks below.
		mMy_car_plv.setMode(PullToRefreshBase.Mode.BOTH);

	}

	@Override
	public void setEvent() {
		mMy_car_plv.setOnRefreshListener(this);
		mMy_car_plv.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		mMyCarList = new ArrayList<MyShopSell_Car_net_Detil_Entity>();
		mMyCarAdapter = new MyCarAdapter(this, mMyCarList);
		mMy_car_plv.setAdapter(mMyCarAdapter);
		// Called after setAdapter, so the list already has its adapter and its empty backing list.
		SimulationGestureUtil.simulationGesture(mMy_car_plv, FcMyCarActivity.this);
	}

	@Override
	public void onClickRight() {

	}

	@Override
	public void onClickRightImageView() {

	}

	// 发送车辆
	private void sendMyCar(String car_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("car_id", car_id);
		params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
		params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
		NetWorking.getInstance(FcMyCarActivity.this).post(Urls.BASE_URL + "/moments/v1/po_published_car",
			params, new CarSourceCompileListener<String>(FcMyCarActivity.this) {

				@Override
				public void success(String result) {
					Intent in = new Intent("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
					LocalBroadcastManager.getInstance(FcMyCarActivity.this).sendBroadcast(in);
					finish();
				}
			});
	}

	/**
	 * Fetches one page of cars. Empty trhd and ex_ids request the first page; otherwise both come
	 * from onPullUpToRefresh. Success only appends to mMyCarList, so a reload must clear the list
	 * first.
	 */
	private void RequestMy_sell_car_list(String trhd, String ex_ids) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("key_word", "");
		params.put("trhd", trhd);
		params.put("ex_ids", ex_ids);
		NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_sell_car_list", params),
			new CarSourceCompileListener<MyShopSell_Car_net_Entity>(this) {

				@Override
				public boolean isDialogShow() {
					return false;
				}

				@Override
				public void success(MyShopSell_Car_net_Entity result) {
					// Every outcome (success, error, failure) calls onRefreshComplete; otherwise
					// the pull indicator would stay visible.
					mMy_car_plv.onRefreshComplete();
					// An empty page leaves the list unchanged and only shows a toast.
					if (result.getCars().size() > 0) {
						mMyCarList.addAll(result.getCars());
						mMyCarAdapter.notifyDataSetChanged();
					} else {
						showToast("没有更多数据，您喝杯水再试试吧！");
					}
				}

				@Override
				public void onError(NetroidError error) {
					super.onError(error);
					mMy_car_plv.onRefreshComplete();
					Toast toast = Toast.makeText(FcMyCarActivity.this, "数据获取失败", Toast.LENGTH_SHORT);
					VdsAgent.showToast(toast);
				}

				@Override
				public void failure(String err_no) {
					mMy_car_plv.onRefreshComplete();
				}

			});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The list is cleared before the request because success appends to whatever is already
		// there.
		mMyCarList.clear();
		mMyCarAdapter.notifyDataSetChanged();
		RequestMy_sell_car_list("", "");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		String ex_ids, trhd;
		// With nothing loaded yet, pulling up sends the same empty parameters as a fresh reload.
		if (mMyCarList.size() == 0) {
			ex_ids = "";
			trhd = "";
			RequestMy_sell_car_list(trhd, ex_ids);
		} else {
			// The last item's trhd marks where the next page starts. getEx_ids gathers the ex_ids
			// of every loaded item that has that same trhd.
			trhd = mMyCarList.get(mMyCarList.size() - 1).getTrhd();
			ex_ids = getEx_ids(mMyCarList);
			RequestMy_sell_car_list(trhd, ex_ids);
		}
	}

	/**
	 * 功能：获取ex_ids，把相同trhd的车的ex_ids拼接在一起返回
	 */
	private String getEx_ids(List<MyShopSell_Car_net_Detil_Entity> list) {
		// Example: trhd values [a, b, b] with ex_ids [1, 2, 3] give a last trhd of b and a result
		// of "2,3". A null or empty list gives "".
		StringBuffer sb = new StringBuffer();
		if (list != null && list.size() > 0) {
			MyShopSell_Car_net_Detil_Entity model = list.get(list.size() - 1);
			String ids = model.getTrhd();
			for (int i = 0; i < list.size(); i++) {
				MyShopSell_Car_net_Detil_Entity model1 = list.get(i);
				String ids1 = model1.getTrhd();
				if (ids.equals(ids1)) {
					sb.append(model1.getEx_ids() + ",");
				}
			}
			// Removes the comma appended after the final matching id.
			if (sb.length() > 0) {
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
		// Shifts the clicked position down by one, because the list view reports positions one
		// higher than the index in mMyCarList. Both mMyCarList and mSelectedMap then use this
		// adjusted index.
		position--;
		final MyShopSell_Car_net_Detil_Entity mSelectedCarDetil = mMyCarList.get(position);
		// Single-select: passes car_id and car_type to the editor, then finishes this screen so it
		// is not left in the back stack.
		if (mCanSelectTotalCount == 1) { // 只可选中一个，直接进入编辑
			Intent intent = new Intent(this, CarPublishEdit.class);
			intent.putExtra("car_id", mSelectedCarDetil.getCar_id());
			intent.putExtra("car_type", mSelectedCarDetil.getCar_type());
			startActivity(intent);
			finish();
		} else {
			// Multi-select: tapping a selected car unselects it. Otherwise the car is added only
			// while fewer than mCanSelectTotalCount are chosen; past the limit a toast names the
			// maximum. The isSelectedToSend flag is set to "1" on adding and "0" on removing.
			if (mSelectedMap.containsKey(position)) {
				mSelectedCarDetil.setIsSelectedToSend("0");
				mSelectedMap.remove(position);
			} else {
				if (mSelectedMap.size() < mCanSelectTotalCount) {
					mSelectedCarDetil.setIsSelectedToSend("1");
					mSelectedMap.put(position, mSelectedCarDetil);
				} else {
					showToast("最多只可以选" + mCanSelectTotalCount + "项");
				}
			}
		}
		// Runs in every branch, so rows are redrawn after a change to isSelectedToSend.
		mMyCarAdapter.notifyDataSetChanged();
		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Lifecycle hooks report to the tracing agent before calling the superclass.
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
