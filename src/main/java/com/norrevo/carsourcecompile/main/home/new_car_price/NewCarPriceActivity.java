/*
 * Entry screen for new car prices: tapping the model selector opens a brand picker, and choosing a
 * model launches NewCarPriceShowActivity for it. The click is not handled inline; it is posted to
 * mHandler as a message carrying the tapped view, and handleMessage builds the BrandPop once from
 * the brand list and shows it anchored to that view. initData is empty, so nothing is loaded until
 * the first tap.
 */
package com.norrevo.carsourcecompile.main.home.new_car_price;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 新车价格
 */
@NBSInstrumented
public class NewCarPriceActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
	private FrameLayout mChoose_car_model_fl; // 选择车型的控件

	private TextView mCar_model_tv; // 选择车型

	private BrandPop mBrandPop; // 选择品牌view

	@Override
	public void findView() {
		setTitleViewText("新车价格");
		setContentView(R.layout.aty_new_car_price_layout);
		mChoose_car_model_fl = (FrameLayout) findViewById(R.id.mChoose_car_model_fl);
		mCar_model_tv = (TextView) findViewById(R.id.mCar_model_tv);
	}

	@Override
	public void setEvent() {
		// The selector frame is the only view wired to onClick.
		mChoose_car_model_fl.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()){
			case R.id.mChoose_car_model_fl:
				// The tapped view travels in obj so handleMessage can anchor the popup to it; what
				// is set to 0 but handleMessage never reads it.
				Message message = Message.obtain();
				message.obj = v;
				message.what = 0;
				mHandler.sendMessage(message);
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Built lazily on the first tap and reused afterwards, so getBrandList is called only
			// once per activity.
			if (mBrandPop==null){
				mBrandPop = new BrandPop(NewCarPriceActivity.this, CarBrandDataBaseHelper.getBrandList(NewCarPriceActivity.this), new BrandPop.BrandSeriesModelIdCallBack() {
					@Override
					public void getBrandSeriesModelId(String brandId, String seriesId, String modelId, String carFullName) {
						// The chosen full name stays in the selector text; model_id is trimmed and
						// title carries the full name, the two extras
						// NewCarPriceShowActivity.initData reads.
						mCar_model_tv.setText(carFullName);
						Intent intent = new Intent(NewCarPriceActivity.this, NewCarPriceShowActivity.class);
						intent.putExtra("model_id", modelId.trim());
						intent.putExtra("title", carFullName);
						startActivity(intent);
					}
				});
			}
			BrandPop brandPop = mBrandPop;
			View view = (View) msg.obj;
			// Whether BrandPop is a PopupWindow decides the route: a PopupWindow is shown through
			// VdsAgent.showAtLocation, otherwise its own showAtLocation is called; both use
			// gravity 119 with zero offsets.
			if(!(brandPop instanceof PopupWindow))
				brandPop.showAtLocation(view, 119, 0, 0);
			else
				VdsAgent.showAtLocation((PopupWindow) brandPop, view, 119, 0, 0);
		};
	};

	@Override
	public void onPostCreate(Bundle bundle) {
		// Lifecycle overrides report the class name to the monitoring engine before calling super.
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
