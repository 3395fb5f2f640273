/*
 * Lets the user pick a car model for a used-car price lookup. A tap on the choose-model frame is
 * posted as a Message to a Handler. On first use the Handler builds a BrandPop from the brand list
 * in the local brand database, and then it shows the popup. When a model is chosen, the label is
 * updated and Second_Car_Price_Show_acty starts with the series id, the full name as title and an
 * empty car_id. The lifecycle overrides report to the NetworkBench monitor.
 */
package com.norrevo.carsourcecompile.main.home.second_car_price;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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

@NBSInstrumented
public class Second_Car_Price_acty extends BaseActivity implements View.OnClickListener,TraceFieldInterface{

	private FrameLayout mChoose_car_model_fl;
	private TextView mCar_model_tv;
	private BrandPop mBrandPop;

	@Override
	public void findView() {
		
		this.setTitleViewText("二手车行情");
		this.setContentView(R.layout.second_car_acty_layout);
		this.mChoose_car_model_fl = (FrameLayout)this.findViewById(R.ViewIds.mChoose_car_model_fl);
		this.mCar_model_tv = this.findFontTextView(R.ViewIds.mCar_model_tv);
	}


	@Override
	public void setEvent() {
		this.mChoose_car_model_fl.setOnClickListener(this);
	}

	@Override
	public void initData() {
		
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		NBSEventTraceEngine.onClickEventEnter(view, this);
		Message message = Message.obtain();
		// The tapped view travels in obj because handleMessage uses it as the popup's anchor. what
		// is set to 0 but never checked.
		message.obj = view;
		message.what = 0;
		this.mHandler.sendMessage(message);
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Created with no Looper, so it handles messages on the thread that builds the activity, the
	 * main thread, where the popup must be shown.
	 */
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			
			// The popup is built once and reused, so the brand list is read from the database only
			// on the first tap.
			if(Second_Car_Price_acty.this.mBrandPop == null){
				
				Second_Car_Price_acty.this.mBrandPop = new BrandPop(Second_Car_Price_acty.this, CarBrandDataBaseHelper.getBrandList(Second_Car_Price_acty.this), new BrandPop.BrandSeriesIdCallBack() {
					
					@Override
					public void getBrandSeriesId(String brandId, String seriesId, String carFullName) {
						Second_Car_Price_acty.this.mCar_model_tv.setText(carFullName);
						
						Intent i = new Intent(Second_Car_Price_acty.this, Second_Car_Price_Show_acty.class);
						// Whitespace is trimmed from the series id, and car_id is always sent as
						// an empty string.
						i.putExtra("series_id", seriesId.trim());
						i.putExtra("title", carFullName);
						i.putExtra("car_id", "");
						Second_Car_Price_acty.this.startActivity(i);
					}
				});
			}
			
			VdsAgent.showAtLocation((PopupWindow) Second_Car_Price_acty.this.mBrandPop, (View)msg.obj, Gravity.FILL, 0, 0);
		}
	};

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
