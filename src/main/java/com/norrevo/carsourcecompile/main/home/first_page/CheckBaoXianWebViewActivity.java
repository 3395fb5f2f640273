/*
 * Shows an insurance record lookup page whose address is not fixed in the app: initData asks the
 * server for it, and the reply's url field is loaded into a WebView configured in findView. The
 * WebView gets zoom, JavaScript, plugins, a wide viewport and its own WebViewClient before any URL
 * arrives. The lifecycle overrides only notify the monitoring agent before calling the base class.
 */
package com.norrevo.carsourcecompile.main.home.first_page;

import android.os.Bundle;
import android.util.Log;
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

@NBSInstrumented
public class CheckBaoXianWebViewActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Set in findView; the request callback loads into it, so the view must exist before the reply
     * is handled.
     */
    protected WebView mWebView;

    @Override
    public void findView() {
        setTitleViewText("保险记录查询");
        setContentView(R.layout.mywebview);
        mWebView = (WebView) findViewById(R.id.webview);
        //设置缩放控制、JavaScript、插件、WebViewClient
        initWebView();
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        requestUrl();
    }

    private void requestUrl() {
        // A GET with no query parameters; the reply must be a JSON object with a string field
        // named url.
        NetWorking.getInstance(this).get(Urls.getUrl("/insurance/v1/url", null), new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(result);
                    String request_url = object.getString("url");
                    Log.e("sj", "url:" + request_url);
                    mWebView.loadUrl(request_url);
                } catch (JSONException e) {
                    // If the reply is not JSON or lacks url, the exception is only printed and the
                    // WebView stays empty.
                    e.printStackTrace();
                }

            }
        });
    }

    //设置缩放控制、JavaScript、插件、WebViewClient
    private void initWebView() {
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setSupportZoom(true);
        // Wide viewport with overview mode lets the page use its own viewport width and start
        // zoomed out to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A plain WebViewClient makes links and redirects load inside this WebView instead of
        // handing them to an external browser.
        mWebView.setWebViewClient(new WebViewClient());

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
