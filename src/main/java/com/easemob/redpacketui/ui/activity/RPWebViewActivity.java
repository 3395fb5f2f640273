package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.easemob.redpacketsdk.request.base.RPRequest;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.base.BaseActivity;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.ui.base.RPBaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Web pages of the red packet service, picked by the "webview_from" extra: 1003 common
 * questions, 1006 change details, 1008 user agreement, 1009 payment agreement. The pages get the
 * user's token in the "x-auth-token" header.
 */
public class RPWebViewActivity extends RPBaseActivity {
    /**
     * Keeps everything before "/api/" in BASE_URL and appends "/web". BASE_URL must contain
     * "/api/", or indexOf gives -1 and substring throws while the class loads.
     */
    private static final String WEB_BASE = RPRequest.BASE_URL.substring(0, RPRequest.BASE_URL.indexOf("/api/")) + "/web";
    private int from;
    private WebView webView;

    @Override
    protected void readIntent(Bundle extras) {
        // A missing extra, or any code not matched below, opens the common questions page.
        from = getIntent().getIntExtra("webview_from", 1003);
    }

    @Override
    protected void onNetStatusChanged(NetStatusUtil.NetStatusCallback status) {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String title;
        String path;
        if (from == 1006) {
            title = "零钱明细";
            path = "/change_details";
        } else if (from == 1008) {
            title = "用户协议";
            path = "/user_agreement";
        } else if (from == 1009) {
            title = "支付协议";
            path = "/payment_agreement";
        } else {
            title = "常见问题";
            path = "/faq";
        }
        ScreenViews screen = new ScreenViews(this, title);
        webView = new WebView(this);
        // Setting a WebViewClient keeps followed links loading in this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        screen.content.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        screen.show(this);
        Map<String, String> headers = new HashMap<String, String>();
        // These headers go with this first request only. Pages reached by links inside the view
        // are requested without the token.
        headers.put("x-auth-token", RPPreferenceManager.getInstance().getToken());
        webView.loadUrl(WEB_BASE + path, headers);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web history. The activity closes only when there is no page left to
        // return to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the WebView before the activity goes away.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected View getTargetLayout() {
        return null;
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected boolean isTranslucentStatus() {
        return false;
    }

    @Override
    protected BaseActivity.BackKeyCallback getBackKeyCallback() {
        return null;
    }
}
