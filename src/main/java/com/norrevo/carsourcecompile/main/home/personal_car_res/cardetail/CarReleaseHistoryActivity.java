/*
 * Shows a car's release history as a list and opens an entry's web address when the entry is
 * tapped. findView builds the list and its adapter, then init reads the car id from the launching
 * intent and sends a GET request. A successful response replaces the shared list field and
 * refreshes the adapter. Tapping an entry of type "1" first posts a view report for the same car
 * id, then starts a web view on that entry's address. The lifecycle overrides report each event to
 * the tracing agent before delegating to the superclass.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.personal_car_res.adapter.CarReleaseHistoryAdapter;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.CarReleaseHistoryEntity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.HistoryListEntity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.TransformHistoryEntity;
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
public class CarReleaseHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener , TraceFieldInterface{

	/**
	 * Rows backing the adapter. Each successful load replaces the whole list, so onItemClick
	 * indexes the same list the adapter shows.
	 */
	private List<CarReleaseHistoryEntity> list;
	private ListView listView;
	private CarReleaseHistoryAdapter adapter;
	
	/**
	 * Car id taken from the intent. It stays "" until init runs, and becomes null if the intent
	 * has no "car_id" extra.
	 */
	private String mCarId = "";
	@Override
	public void findView() {
		setTitleViewText("报价历史");
		setContentView(R.layout.carhistory);
		listView = (ListView) findViewById(com.easemob.redpacketui.R.id.list);
		listView.setOnItemClickListener(this);
		
		// The adapter must exist before init runs, because init hands it the list.
		adapter = new CarReleaseHistoryAdapter(this);
		listView.setAdapter(adapter);
		
		init();
	}

	@Override
	public void setEvent() {
		
	}

	@Override
	public void initData() {
		
	}

	/**
	 * The request runs asynchronously, so the adapter first gets an empty list and the rows arrive
	 * later in success.
	 */
	public void init() {
		list = new ArrayList<CarReleaseHistoryEntity>();
		Intent i = this.getIntent();
		if(i!=null){
			mCarId = i.getStringExtra("car_id");
			requestData(mCarId);
		}
		adapter.setData(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The position is looked up in the list field, which holds the list last given to the
		// adapter.
		CarReleaseHistoryEntity entity = list.get(position);
		// Only entries of type "1" react to a tap; any other entry does nothing beyond tracing.
		if(entity.getType().equals("1")){ // 网址
			viewSourcePage(mCarId);
			Intent intent = new Intent(this, MyWebViewActivity.class);
			intent.putExtra("url", entity.getWebsiteAddress());
			startActivity(intent);
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * 加载数据
	 */
	private void requestData(String car_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("car_id", car_id);
		// Urls.getUrl builds the GET address from the path and the params map, which here holds
		// only car_id.
		NetWorking.getInstance(this).get(Urls.getUrl("/car/v1/history", params ),
				new CarSourceCompileListener<HistoryListEntity>(this) {
					@Override
					public void success(HistoryListEntity result) {
						// The list is replaced rather than appended to, so loading again never
						// duplicates rows.
						list = TransformHistoryEntity.transformEntity(result.getHistory());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
				});
	}
	
	/**
	 * 查看网址接口
	 */
	private void viewSourcePage(String car_id) {
		// Missing preferences fall back to empty strings, and those are still sent.
		String userId  = CarSourceApplication.getApplication().getShare().getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/car/v1/view_source_page", params,
				new CarSourceCompileListener(this) {
					@Override
					public boolean isDialogShow(){
						return false;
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
