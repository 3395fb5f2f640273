/*
 * Shows one article in a WebView and lets the user share it. findView reads the url, pic, desc,
 * title and share_url extras that TopLineFragment.clickItem puts on the intent. It binds the title
 * bar's right-hand "分享" text to SharedUtil.showShare with the last four of those extras,
 * configures the WebView, and then loads url. The lifecycle overrides notify the imported tracing
 * engine before each one calls the superclass.
 */
package com.norrevo.carsourcecompile.main.message.quan_zi_top_line;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopLineDetailActivity extends BaseActivity implements TraceFieldInterface {
	private WebView mWebView;

	@Override
	public void findView() {
		setTitleViewText("文章详情");
		setRightText("分享");
		setContentView(R.layout.top_line_detail);

		mWebView = (WebView) findViewById(R.id.web_view);
		String url = getIntent().getStringExtra("url");

		// These are declared final so the anonymous click listener below can capture them.
		// getStringExtra returns null for any extra that was not put on the intent.
		final String imagePath = getIntent().getStringExtra("pic");
		final String desc = getIntent().getStringExtra("desc");
		final String title = getIntent().getStringExtra("title");
		final String share_url = getIntent().getStringExtra("share_url");
		setOnRightClickListener(new TitleView.OnClickRightListener() {

			@Override
			public void onClickRight() {
				// Sharing uses share_url, not the url shown in the WebView, and passes desc, title
				// and the image path with it.
				SharedUtil.showShare(TopLineDetailActivity.this, desc, title, imagePath, share_url);
			}

			@Override
			public void onClickRightImageView() {

			}
		});
		// The settings must be applied before loadUrl so that JavaScript, zoom and the in-app
		// WebViewClient already apply to the first page loaded.
		initWebView(mWebView);
		mWebView.loadUrl(url);
	}

	@Override
	public void setEvent() {

	}

	@Override
	public void initData() {

	}

	private void initWebView(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		// Built-in zoom controls together with setSupportZoom let the user zoom the page.
		webView.getSettings().setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);// 可用JS
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);// 可使用插件
		webSettings.setSupportZoom(true); // 设置支持缩放
		webSettings.setUseWideViewPort(true);// 自适应屏幕大小
		webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕大小
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
		// 链接在WebView内打开，不跳浏览器
		webView.setWebViewClient(new WebViewClient());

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
