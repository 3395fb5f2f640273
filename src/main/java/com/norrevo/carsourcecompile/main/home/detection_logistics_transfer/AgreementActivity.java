/*
 * Shows a web page inside the app: findView reads a title and a URL from the launching intent,
 * sets the title, inflates the layout, loads the URL into the WebView and attaches a chrome
 * client. That client shares the activity's progress dialog, showing it while a page loads and
 * hiding it once loading reaches 100. The lifecycle overrides only report the class name to the
 * monitoring agent before handing on to the base class.
 */
package com.norrevo.carsourcecompile.main.home.detection_logistics_transfer;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AgreementActivity extends BaseActivity implements TraceFieldInterface {
    private WebView mAgreement_wv;
    private String title = "";
    private String url = "";
    private NetWorkProgressDialog netWorkProgressDialog;

    @Override
    public void findView() {
        // getStringExtra returns null when the extra is absent, so a caller that omits title or
        // url replaces the empty defaults with null.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setTitleViewText(title);
        setContentView(R.layout.aty_logistics_agreement_layout);
        // Created before the chrome client is attached, so the client's null check already passes
        // when progress arrives.
        netWorkProgressDialog = new NetWorkProgressDialog(this);
        mAgreement_wv = (WebView) findViewById(R.id.mAgreement_wv);
        mAgreement_wv.loadUrl(url);
        MyWebChromeClient client = new MyWebChromeClient();
        if (!(mAgreement_wv instanceof WebView)) {
            mAgreement_wv.setWebChromeClient(client);
        } else {
            VdsAgent.setWebChromeClient((WebView) mAgreement_wv, client);
        }
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {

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

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (netWorkProgressDialog == null) return;
            if (newProgress==100) {
                netWorkProgressDialog.dismiss();
            } else {
                netWorkProgressDialog.show();
            }
        }
    }
}
