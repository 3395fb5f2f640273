/*
 * Lets the user pick an official inspection agency in a web page and hands the choice back to the
 * app. initData builds the page address from a fixed base plus a query string. The query holds the
 * user id and auth code from shared preferences and the car, transfer, model and city values from
 * the intent. The WebViewClient handles clicks on links containing "cyhz:" by parsing the rest as
 * JSON. It then either closes the screen or sends the chosen agency's title, price and id as a
 * local broadcast before closing. tel links open the dialer, and other links load normally.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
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

/*
 * 选择官方检测机构所在地
 * */
@NBSInstrumented
public class CheckGovActivity extends BaseActivity implements TraceFieldInterface {
	
	private WebView mRuleWebview;
	/**
	 * Base page address; initData appends the query string and loads the result.
	 */
	private String url = "http://h5.carsource.example:8089/h5/car_detection/organ.html";
	/**
	 * These four fields are read from intent extras in initData and are used only to build the
	 * query string.
	 */
	private String mBindId;
	private String car_Id;
	private String transmit_id;
	private String location;
	
	@Override
	public void findView() {
		setContentView(R.layout.scrore_rule_layout);
		mRuleWebview = (WebView) findViewById(R.id.rule_webview);
		initWebView(mRuleWebview);
	}

	// 初始化WebView
	private void initWebView(WebView mWebView) {
		// No later call switches the cache off here, so LOAD_DEFAULT stays in effect.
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
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("sj", "---url---"+url);
				try {
					// Unlike the "tel" check, this matches "cyhz:" anywhere in the URL, not just
					// at the start.
					if (url.contains("cyhz:")) {
						url = url.replace("cyhz:", "");
						JSONObject jsonObject = NBSJSONObjectInstrumentation.init(url);
						String systemaction = jsonObject.optString("systemaction");
						// Both branches close the screen, and the link is always consumed by
						// returning true.
						if(systemaction!=null&&systemaction.equals("finish")){
							Log.e("sj", "---"+systemaction);
							finish();
						}else {
							String title = jsonObject.optString("title");
							String id = jsonObject.optString("pId");
							// detec, serviceDesc and companyDesc are only logged; the broadcast
							// carries just title, price and id.
							String detec = jsonObject.optString("detec");
							String price = jsonObject.optString("price");
							String serviceDesc = jsonObject.optString("serviceDesc");
							String companyDesc = jsonObject.optString("companyDesc");
							// The action is CheckCarDetailActivity's constant, so any receiver
							// registered for it gets the decoded title together with the price and
							// id.
							String action = CheckCarDetailActivity.REPAIR_RCORD_INQUIRY;
							Intent intent2 = new Intent(action);
							intent2.putExtra("title", URLDecoder.decode(title));
							intent2.putExtra("price", price);
							intent2.putExtra("id", id);
							Log.e("sj", "--title---"+title+"---"+detec+"--"+price+"---"+serviceDesc+"--"+companyDesc);
							LocalBroadcastManager.getInstance(CheckGovActivity.this).sendBroadcast(intent2);
							// finish is called after sendBroadcast, so the selection is sent
							// before this screen goes away.
							finish();
						}
						return true;
					}else if (url.contains("tel") && url.startsWith("tel")) {
						Uri uri = Uri.parse(url);
						Intent it = new Intent(Intent.ACTION_DIAL, uri);
						startActivity(it);
						return true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Other links, and cyhz payloads that are not valid JSON, get the default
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
		// Both values default to "" when missing from shared preferences, giving an empty
		// parameter such as "user_id=&".
		String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
		if (intent != null) {
			mBindId = intent.getStringExtra("mBrandId");
			car_Id = intent.getStringExtra("car_id");
			transmit_id = intent.getStringExtra("trans_id");
			location = intent.getStringExtra("location");
			// Values are concatenated as they are, and a missing extra becomes the text "null".
			// For example, car_id "5" with no location extra gives "...&car_id=5&...&city=null".
			String urlWeb = url+"?user_id="+user_id+"&auth_code="+auth_code+"&car_id="+car_Id+"&transmit_id="+transmit_id+"&model_id="+mBindId+"&city="+location;
			mRuleWebview.loadUrl(urlWeb);
		}
	}
	
	@Override
	protected void onDestroy() {
		// This screen registers no receiver, so only the web cache is cleared here.
		super.onDestroy();
		//清除web页面缓存
		ClearWebViewCache.clearWebViewCache(this);
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle override reports the event to the tracing engine before calling the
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
