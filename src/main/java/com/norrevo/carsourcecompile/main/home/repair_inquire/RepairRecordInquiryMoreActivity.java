/*
 * Shows a web page that asks for extra vehicle details and returns them to
 * RepairRecordInquiryActivity. initData maps the param extra to a show value and loads the page
 * into the WebView configured in findView. When the page navigates to a URL containing the cyhz:
 * marker, the rest of the URL is read as JSON. The plate and engine values are then sent in a
 * local broadcast on REPAIR_RCORD_INQUIRY, and this activity finishes so the query page can resend
 * its request.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URLDecoder;

import org.json.JSONObject;

@NBSInstrumented
public class RepairRecordInquiryMoreActivity extends BaseActivity implements TraceFieldInterface {
    private WebView mWebView;
    private int param;
    private String show;
    /**
     * Hold the values parsed from the last intercepted URL. They are read only inside the URL
     * handler.
     */
    private String license_plate = "";
    private String engine = "";

    @Override
    public void findView() {
        setTitleViewText("更多信息");
        setContentView(R.layout.repair_inquiry_more_layout);
        mWebView = (WebView) findViewById(R.id.web_view);
        initWebView(mWebView);
    }

    private void initWebView(WebView mWebView) {
        // JavaScript is enabled for the page. Wide viewport with overview mode fits the page to
        // the screen width, and the zoom settings let the user scale it.
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //拦截 cyhz: 开头的链接，解析出车牌号和发动机号后广播给查询页并关闭本页
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("url", url);
                try {
                    if (url.contains("cyhz:")) {
                        url = url.replace("cyhz:", "");
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(url);
                        license_plate = jsonObject.optString("carNumTag");
                        license_plate = URLDecoder.decode(license_plate);
                        engine = jsonObject.optString("engineTag");
                        String action = RepairRecordInquiryActivity.REPAIR_RCORD_INQUIRY;
                        Intent intent = new Intent(action);
                        intent.putExtra("license_plate", license_plate);
                        intent.putExtra("engine", engine);
                        LocalBroadcastManager.getInstance(RepairRecordInquiryMoreActivity.this).sendBroadcast(intent);
                        // Returning true after the broadcast and finish keeps the WebView from
                        // loading the marker URL itself.
                        RepairRecordInquiryMoreActivity.this.finish();
                        return true;
                    }
                } catch (Exception e) {
                    // Any parse failure is only printed. The URL then falls through to the default
                    // handling, and this page stays open.
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);

            }
        });
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        // A missing extra defaults to 0. Traced: 8 gives show 1, 9 gives show 2, and any other
        // value, including 0, gives show 3.
        param = getIntent().getIntExtra("param", 0);
        if (param == 8) {
            show = "1";
        } else if (param == 9) {
            show = "2";
        } else {
            show = "3";
        }
        // show is the only query parameter passed to the page.
        mWebView.loadUrl("http://h5.example:8089/h5/maintenance_record/supplement.html?show=" + show);
    }


    /**
     * These lifecycle overrides only report events by class name to the tracing agent before
     * delegating to the superclass.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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
