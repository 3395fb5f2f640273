/*
 * Shows a traffic-violation lookup page inside a WebView. findView sets the layout and configures
 * the WebView; initData calls getH5url, which sends the stored user_id and auth_code to the
 * server, reads a page address from the JSON reply and loads it. A failed request shows a short
 * toast, while a bad reply is only logged. The lifecycle overrides report each activity event to
 * the monitoring agent before calling the superclass.
 */
package com.norrevo.carsourcecompile.main.home.peccancy_inquire;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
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

import java.util.HashMap;

/**
 * 违章查询界面
 */
@NBSInstrumented
public class Illegal_query_Activity extends BaseActivity implements TraceFieldInterface {

	/**
	 * Assigned in findView; the success callback uses it, so findView must run before the reply
	 * arrives.
	 */
	private WebView mWebView;
	
	/**
	 * Builds the query from saved preferences and fetches the page address asynchronously; the
	 * result is handled only in the listener below.
	 */
	private void getH5url(){

		HashMap<String, Object> map = new HashMap<>();
		// Missing preference values become empty strings, so the request is still sent, just
		// without a usable user id or code.
		map.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id",""));
		map.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code",""));
		String baseUrl = Urls.getUrl("/tools/v1/illegal_search", map);
		CarSourceCompileListener listener = new CarSourceCompileListener(this) {
			@Override
			public void success(String result) {
				super.success(result);
				try {

					// The key must match the server's JSON field exactly; if it is absent or the
					// reply is not JSON, the exception is caught and the WebView stays blank.
					String url = NBSJSONObjectInstrumentation.init(result).getString("illegal_searc_url");
					mWebView.loadUrl(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				// The toast text reads "data fetch failed" and is shown through the agent's
				// wrapper.
				Toast toast = Toast.makeText(Illegal_query_Activity.this, "数据获取失败", Toast.LENGTH_SHORT);
				VdsAgent.showToast(toast);
			}
		};

		// Returns at once; success or onError runs later with the reply.
		NetWorking.getInstance(this).get(
				baseUrl,
				listener);
	}
	
	@Override
	public void setEvent() {

	}

	@Override
	public void initData() {

		getH5url();
	}

	@Override
	public void findView() {
		setTitleViewText("违章查询");
		// The layout must be set before findViewById, or the lookup returns null and the settings
		// calls below fail.
		setContentView(R.layout.illegal_query_acty);
		
		mWebView = (WebView)findViewById(R.id.web_view);
		
		// 设置是否支持内置缩放
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 支持插件
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

		// 设置是否支持缩放
		mWebView.getSettings().setSupportZoom(true);

		// 设置是否使用一个宽阔的虚拟窗口
		mWebView.getSettings().setUseWideViewPort(true);
		// Together with the wide viewport, this opens the page zoomed out to fit the screen width.
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		WebChromeClient client = new WebChromeClient();
		// Installs a plain WebChromeClient through the agent's wrapper rather than calling
		// setWebChromeClient directly.
		VdsAgent.setWebChromeClient(mWebView, client);

	}
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// The event is recorded before the superclass handles the callback.
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		// Reports the start to the state monitor, keyed by this class's name.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		// Reports the stop under the same class name so it pairs with the start event.
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

}
