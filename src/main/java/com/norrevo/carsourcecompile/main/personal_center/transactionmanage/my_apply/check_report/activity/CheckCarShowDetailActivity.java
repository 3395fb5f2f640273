/*
 * Shows a web page whose address arrives in the "url" extra, and turns special links clicked in
 * that page into app actions. initWebView installs a WebViewClient that intercepts navigations. A
 * link starting with "cyhz" carries a JSON payload that either closes the screen or opens
 * PayMainActivity with the order's amount, id and title. A link starting with "tel" opens the
 * dialer. initData loads the page and registers a local receiver that closes the screen when the
 * payment-success action arrives; onDestroy unregisters it and clears the WebView cache.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PayMainActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model.ClearWebViewCache;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页展示详情，支持支付与拨号
 * */
@NBSInstrumented
public class CheckCarShowDetailActivity extends BaseActivity implements TraceFieldInterface {
	private WebView mRuleWebview;
	/**
	 * Set from the "url" extra in initData; it is null if the extra is absent, and it is passed to
	 * loadUrl as is.
	 */
	private String mUrl;
	/**
	 * Stored so that onDestroy can unregister the same receiver that initData registered on it.
	 */
	private LocalBroadcastManager mLocalBroadcastManager;

	@Override
	public void findView() {
		setContentView(R.layout.scrore_rule_layout);
		mRuleWebview = (WebView) findViewById(R.id.rule_webview);
		// initData calls loadUrl on mRuleWebview, so findView has to run before it.
		initWebView(mRuleWebview);
	}

	// 初始化WebView
	private void initWebView(WebView mWebView) {
		// The cache mode is set again further down to LOAD_NO_CACHE, and that later call is the
		// one in effect.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
		mWebView.getSettings().setDomStorageEnabled(true);//设置适应Html5 的一些方法
		mWebView.getSettings().setDatabaseEnabled(true);
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
		Log.i("sj", "cacheDirPath="+cacheDirPath);
		mWebView.getSettings().setDatabasePath(cacheDirPath);
		mWebView.getSettings().setAppCachePath(cacheDirPath);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮 
		mWebView.getSettings().setDisplayZoomControls(false); // 隐藏缩放控件 
		mWebView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本 
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON); // 启用插件 
		mWebView.getSettings().setSupportZoom(true); // 支持缩放 	
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setCacheMode( 
				WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存 
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Returning true from shouldOverrideUrlLoading keeps the WebView from loading the clicked
		// address.
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("sj", "---url---"+url);
				try {
					if (url.contains("cyhz") && url.startsWith("cyhz")) {
						// replace strips every "cyhz:" in the string, not only the prefix. For
						// example, cyhz:{"money":"20","orderId":"A1","title":"Fee"} leaves a JSON
						// object that opens payment for 20; text that is not a JSON object throws
						// and is caught below.
						url = url.replace("cyhz:", "");
						JSONObject jsonObject = NBSJSONObjectInstrumentation.init(url);
						String systemaction = jsonObject.optString("systemaction");
						// A finish action closes the screen and ignores any payment fields in the
						// same payload.
						if(systemaction!=null&&systemaction.equals("finish")){
							Log.e("sj", "---"+systemaction);
							finish();
							return true;
						}
						//去支付的
						String title = jsonObject.optString("title");
						String money = jsonObject.optString("money");
						String order_id = jsonObject.optString("orderId");
						Log.e("sj-", "---"+money);
						// An empty or missing money field starts nothing, but the link is still
						// consumed because true is returned below.
						if (money != null && !money.equals("")) {
							Intent intent = new Intent(CheckCarShowDetailActivity.this, PayMainActivity.class);
							intent.putExtra("payMoey", money);
							intent.putExtra("orderNo", order_id);
							// Only the title is URL-decoded; money and orderId are passed on
							// unchanged, and denomination_type is always "1".
							intent.putExtra("title", URLDecoder.decode(title));
							intent.putExtra("denomination_type", "1");
							startActivity(intent);
						}
						return true;
					}else if (url.contains("tel") && url.startsWith("tel")) {
						Uri uri = Uri.parse(url);
						// ACTION_DIAL fills in the number in the dialer without placing the call.
						Intent it = new Intent(Intent.ACTION_DIAL, uri);
						startActivity(it);
						return true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Other links, and cyhz payloads that fail to parse, fall through to the default
				// WebViewClient handling.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}

	@Override
	public void setEvent() {

	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mUrl = intent.getStringExtra("url");
			// With no intent, nothing is loaded, but the receiver below is still registered.
			mRuleWebview.loadUrl(mUrl);
		}
		// 注册支付成功广播
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.zhihuangtongerqi.PAY_SUCCEED");
		mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
		
	}

	/**
	 * Any broadcast that matches the payment-success filter closes this screen; the intent's
	 * contents are not read.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	
	@Override
	protected void onDestroy() {
		// Cleanup runs after super.onDestroy: unregister the receiver first, then clear the stored
		// web cache.
		super.onDestroy();
		// 取消注册支付广播
		mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
		//清除web页面缓存
		ClearWebViewCache.clearWebViewCache(this);
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle override reports the event to the tracing engine before delegating to the
		// superclass.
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
