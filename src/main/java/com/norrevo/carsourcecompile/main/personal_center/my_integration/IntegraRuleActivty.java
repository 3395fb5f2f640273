/*
 * Shows the points-earning rules as a web page. findView builds the layout and sets up the
 * WebView, and initData asks the server for the page address. The success callback then loads that
 * address into the same WebView. The lifecycle overrides report post-create, post-resume, start
 * and stop events to a tracing agent, then hand on to the superclass.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分获取规则
 */
@NBSInstrumented
public class IntegraRuleActivty extends BaseActivity implements TraceFieldInterface {

    /**
     * Assigned in findView and read later inside the network callback, so findView has to have run
     * before the response arrives.
     */
    private WebView mRuleWebview;

	@Override
	public void findView() {
		setTitleViewText("积分获取规则");
		setContentView(R.layout.scrore_rule_layout);
		mRuleWebview=(WebView)findViewById(R.ViewIds.rule_webview);
		initWebView(mRuleWebview);
	   }

	private void initWebView(WebView mWebView) {
	// Wide viewport with overview mode opens the page zoomed out to its full width, and the
	// built-in zoom controls let the user zoom back in.
	mWebView.getSettings().setBuiltInZoomControls(true);   
     mWebView.getSettings().setJavaScriptEnabled(true);			
     mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
     mWebView.getSettings().setSupportZoom(true);
     mWebView.getSettings().setUseWideViewPort(true);
     mWebView.getSettings().setLoadWithOverviewMode(true);
     mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);      //提高渲染的优先级
     // A plain WebViewClient makes links load inside this WebView instead of being passed to an
     // outside browser.
     mWebView.setWebViewClient(new WebViewClient());
			
	}

	@Override
	public void setEvent() {
		
	}

	@Override
	public void initData() {
		requestScoreRule();
	}

	private void requestScoreRule() {
		// The rules page address is not built into the app but fetched from the server, and the
		// listener receives the response body as a raw string.
		NetWorking.getInstance(this).get(Urls.getUrl("/user/v1/integral_rule_url"), new CarSourceCompileListener(this) {

			@Override
			public void success(String result) {
				try {
					JSONObject object=NBSJSONObjectInstrumentation.init(result);
					// optString does not throw for a missing key, so only a body that is not valid
					// JSON reaches the catch below.
					String url=object.optString("url");
					mRuleWebview.loadUrl(url);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// The tracing call comes before super, so the event is recorded at the start of the
		// callback; the other three overrides follow the same order.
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
