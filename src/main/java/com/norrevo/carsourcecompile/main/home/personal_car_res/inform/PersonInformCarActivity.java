/*
 * Lets the user report a car listing by choosing a reason from a grid. initData shows the
 * description passed in the intent. It pairs each label in mContents with the code at the same
 * index in mReasonType and hands these items to the grid's adapter. A tap looks up that item's
 * code and posts it along with the stored user id, auth code and car id. On success a toast is
 * shown and the screen closes. The lifecycle overrides report to the tracing agent before
 * delegating.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.inform;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.view.ExGridView;
import com.norrevo.carsourcecompile.main.home.personal_car_res.adapter.InformCarAdapter;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.InformCarModel;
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

@NBSInstrumented
public class PersonInformCarActivity extends BaseActivity implements AdapterView.OnItemClickListener , TraceFieldInterface{

	private FontTextView mCarDesTex;
	
	/**
	 * Labels shown in the grid. Order matters, because each label is paired by index with
	 * mReasonType.
	 */
	private String[] mContents = { "信息有误", "虚假信息", "非个人车源", "此车已售", "无法过户", "索要定金", "联系不上" };
	/**
	 * Codes sent as reason_type. This array needs at least as many entries as mContents, or
	 * initData throws ArrayIndexOutOfBoundsException. For example, position 2 pairs "非个人车源" with
	 * "4".
	 */
	private String[] mReasonType = { "1", "2", "4", "8", "16", "32", "64" };
	private String mCarId;
	
	private ExGridView mGri;
	private InformCarAdapter mAdapter;
	@Override
	public void findView() {
		setTitleViewText("我要举报");
		setContentView(R.layout.inform_car_layout);
		mCarDesTex = findFontTextView(R.id.car_des);
		mGri = (ExGridView) findViewById(R.id.inform_car_content);
	}

	@Override
	public void setEvent() {
		// findView must already have assigned mGri, or this call throws NullPointerException.
		mGri.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		mCarId = intent.getStringExtra("car_id");
		String carDes = intent.getStringExtra("car_des");
		mCarDesTex.setText(carDes);
		
		// The item list is rebuilt from the two arrays each time initData runs.
		List<InformCarModel> items = new ArrayList();
		for(int i = 0; i < mContents.length; i++ ){
			InformCarModel item = new InformCarModel();
			item.setInformContent(mContents[i]);
			item.setReason_type(mReasonType[i]);
			items.add(item);
		}
		mAdapter = new InformCarAdapter(this, R.layout.inform_car_item_layout);
		mAdapter.setItems(items);
		mGri.setAdapter(mAdapter);
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The code is read from the adapter's item rather than the array, so it follows whatever
		// items the adapter holds; tapping the third cell sends "4".
		String reasonType = mAdapter.getItem(position).getReason_type();
		requestInformCar(mCarId, reasonType);
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * Each tap sends a new request. The screen closes only on success, so every tap before then
	 * posts its own report.
	 */
	private void requestInformCar(String car_id, String reasonType) {
		HashMap<String, String> params = new HashMap<String, String>();
		String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");

		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);
		params.put("reason_type", reasonType);
		// remark is always sent empty, so only the reason code describes the report.
		params.put("remark", "");
		
		Log.e("sj", "requestInformCar");
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/action/v1/inform_car", params, new CarSourceCompileListener(this) {
			
			@Override
			public void success(String result) {
				showToast("成功举报");
				Log.e("sj", "requestInformCar  success");
				// Only this success callback closes the screen; on any other outcome the grid
				// stays open for another tap.
				finish();
			}
		});
	}
	public void onPostCreate(Bundle paramBundle)
	{
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(paramBundle);
	}

	public void onPostResume()
	{
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	public void onStart()
	{
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	public void onStop()
	{
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
