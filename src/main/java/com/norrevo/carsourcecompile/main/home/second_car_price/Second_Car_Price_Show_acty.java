/*
 * Shows the used-car price page for one car in a WebView. initData reads the title, car_id and
 * series_id extras from the launching Intent and shows the title. It then requests a URL from the
 * old_price_search endpoint. On success the JSON field old_price_searc_url is loaded into the
 * WebView, and on a network error a toast is shown. The lifecycle overrides report each event to
 * the NetworkBench monitor before calling the superclass.
 */
package com.norrevo.carsourcecompile.main.home.second_car_price;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import java.util.HashMap;

@NBSInstrumented
public class Second_Car_Price_Show_acty extends BaseActivity implements TraceFieldInterface{

	private WebView mWeb_view;
	private TextView mCar_model_tv;

	@Override
	public void findView() {

		this.setTitleViewText("二手车行情");
		this.setContentView(R.layout.second_car_show_acty_layout);
		this.mCar_model_tv = this.findFontTextView(R.ViewIds.mCar_model_tv);
		this.mWeb_view = (WebView)this.findViewById(R.ViewIds.web_view);
		// JavaScript, zoom, a wide viewport and overview mode let the returned page run its
		// scripts and fit the screen width.
		this.mWeb_view.getSettings().setBuiltInZoomControls(true);
		this.mWeb_view.getSettings().setJavaScriptEnabled(true);
		this.mWeb_view.getSettings().setPluginState(WebSettings.PluginState.ON);
		this.mWeb_view.getSettings().setSupportZoom(true);
		this.mWeb_view.getSettings().setUseWideViewPort(true);
		this.mWeb_view.getSettings().setLoadWithOverviewMode(true);
		this.mWeb_view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	}

	@Override
	public void setEvent() {

	}

	@Override
	public void initData() {
		 Intent i = this.getIntent();
		 // initData uses both views set in findView, so findView must run first. Missing extras
		 // arrive as null and are put into the request parameters as they are.
		 if(i != null){
			 this.mCar_model_tv.setText(i.getStringExtra("title"));
			 this.getH5url(i.getStringExtra("car_id"), i.getStringExtra("series_id"));
		 }
	}
	
	private void getH5url(String car_id, String series_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("series_id", series_id);
		params.put("car_id", car_id);
		String url = Urls.getUrl("/tools/v1/old_price_search", params);
		NetWorking.getInstance(this).get(url, new CarSourceCompileListener(this) {
			@Override
			public void success(String result) {
				// The base listener handles the result before it is parsed here.
				super.success(result);
				try {
					// A body that is not JSON or lacks the key throws JSONException, which is
					// caught and printed, so the WebView stays empty with no message.
					JSONObject json = NBSJSONObjectInstrumentation.init(result);
					String result_url = json.getString("old_price_searc_url");
					Second_Car_Price_Show_acty.this.mWeb_view.loadUrl(result_url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(NetroidError error) {
				// Only network errors reach this toast; a bad response body is handled silently in
				// success.
				super.onError(error);
				Toast toast = Toast.makeText(Second_Car_Price_Show_acty.this, "数据获取失败", Toast.LENGTH_SHORT);
				VdsAgent.showToast(toast);
			}
		});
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
