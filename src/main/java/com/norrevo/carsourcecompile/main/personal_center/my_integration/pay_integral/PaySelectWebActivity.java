/*
 * Shows the recharge tier picker as a web page and turns a link beginning with "cyhz" into a
 * launch of PayMainActivity. initData registers the same pay-succeed receiver that closes the
 * screen, then loads the page with the user id and auth code as query parameters. The web view
 * client reads the link's JSON for tier type, amount, points and gift, and hands the type and
 * amount to the payment screen. onDestroy unregisters the receiver and clears the web view cache.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class PaySelectWebActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Bound in findView; initData loads into it, so findView has to run first.
     */
    private WebView mWebview;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * 本地广播监听
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void findView() {
        setTitleViewText("积分充值");
        setContentView(R.layout.scrore_rule_layout);
        mWebview = (WebView) findViewById(R.id.rule_webview);
        initWebView(mWebview);
    }

    @SuppressWarnings("deprecation")
    private void initWebView(WebView mWebView) {

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        // The database and app cache share one webcache folder under the app's internal files
        // directory.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
        Log.i("sj", "cacheDirPath=" + cacheDirPath);
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        // 设置是否开启缓存
        mWebView.getSettings().setAppCacheEnabled(true);

        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setSupportZoom(true);

        // The wide viewport together with overview mode scales the page to the screen width.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // 设置是否缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("sj", "---url---" + url);

                try {

                    // Only links starting with "cyhz" are intercepted. replace strips every
                    // "cyhz:", so "cyhz:{"denomination_type":"2"}" becomes the JSON text
                    // {"denomination_type":"2"}.
                    if (url.contains("cyhz") && url.startsWith("cyhz")) {

                        url = url.replace("cyhz:", "");
                        // Malformed JSON throws JSONException, which is caught below, and the URL
                        // then gets the default handling.
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(url);

                        // optString returns an empty string for a missing key, so a link missing a
                        // field still launches with empty extras.
                        String pay_type = jsonObject.optString("denomination_type");
                        String pay_money = jsonObject.optString("denomination");
                        String get_jifen = jsonObject.optString("integral");
                        String more_jifen = jsonObject.optString("gift");
                        Intent intent = new Intent(PaySelectWebActivity.this,
                                PayMainActivity.class);
                        intent.putExtra("orderNo", "");
                        intent.putExtra("denomination_type", "denomination_type");
                        intent.putExtra("pay_type", pay_type);
                        intent.putExtra("payMoey", pay_money);
                        intent.putExtra("title", "二手车圈子积分充值");
                        startActivity(intent);
                        // Returning true marks the link as handled, so the web view does not
                        // navigate to it.
                        return true;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // Other URLs, and links that failed to parse, use WebView's default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
    }

    @Override
    public void setEvent() {
    }

    @Override
    public void initData() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.zhihuangtongerqi.PAY_SUCCEED");
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver,
                intentFilter);
        // Credentials default to empty strings and are concatenated into the query string as-is.
        SharedPreferences sp = CarSourceApplication.getApplication().getShare();
        String userId = sp.getString("user_id", "");
        String authCode = sp.getString("auth_code", "");
        String url = "http://pay.example:8089/h5/integral_pay/select.html?user_id=" + userId + "&auth_code=" + authCode;
        mWebview.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // After unregistering the receiver, this also clears the web view cache through
        // ClearWebViewCache.
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        ClearWebViewCache.clearWebViewCache( this );
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle overrides report to the tracing agent before calling super.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
