/*
 * Shows the software license and user agreement as a web page. findView sets the title, inflates
 * the layout and configures the WebView, and initData then loads the agreement page into it.
 * setEvent has nothing to wire.
 */
package com.norrevo.carsourcecompile.main.login;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 登录页的协议页
 */
@NBSInstrumented public class LoginAgreementActivity extends BaseActivity implements TraceFieldInterface {
    private WebView mWebView;

    @Override
    public void findView() {
        setTitleViewText("软件许可与用户协议");
        setContentView(R.layout.login_argreent_layout);
        mWebView = (WebView) findViewById(R.id.mWebView);
        //设置Webview的一些基本属性
        initWebView(mWebView);
    }
    /**
     * Turns on built-in zoom controls, JavaScript, plugins and wide-viewport overview mode, so the
     * page first shows zoomed out to fit the screen width.
     */
    private void initWebView(WebView mWebView) {
        mWebView.getSettings().setBuiltInZoomControls(true);//支持缩放
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With a WebViewClient set, links clicked in the page load inside this WebView instead of
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        // Relies on mWebView having been assigned in findView.
        mWebView.loadUrl("http://agreement.example:8089/h5/user_agreement/agreement.html");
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
        // Reports the stop to the NBS state monitor before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
