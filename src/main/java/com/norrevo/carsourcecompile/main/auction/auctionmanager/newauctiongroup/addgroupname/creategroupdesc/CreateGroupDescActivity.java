package com.norrevo.carsourcecompile.main.auction.auctionmanager.newauctiongroup.addgroupname.creategroupdesc;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrevo.carsourcecompile.common.base.BaseActivity;

/**
 * 竞拍群说明: shows the H5 page that explains auction groups (creating one, members, publishing
 * cars and bidding) in a WebView. Screens that show another H5 page in the same frame extend it:
 * initTitleView sets the title, setWebClient the page's WebViewClient, and initData loads the
 * page into mWebview.
 */
public class CreateGroupDescActivity extends BaseActivity {

    private static final String GROUP_DESC_URL = "http://h5.carsource.example:8089/carsourceH5/auction/group_desc.html";

    protected WebView mWebview;

    @Override
    public void findView() {
        initTitleView();
        mWebview = new WebView(this);
        setContentView(mWebview);
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebClient(mWebview);
    }

    /** Sets the title bar; called before the content is set. */
    protected void initTitleView() {
        setTitleViewText("竞拍群说明");
    }

    /** Gives the WebView its client; by default links open inside it. */
    protected void setWebClient(WebView mWebView) {
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void setEvent() {
    }

    @Override
    public void initData() {
        mWebview.loadUrl(GROUP_DESC_URL);
    }

}
