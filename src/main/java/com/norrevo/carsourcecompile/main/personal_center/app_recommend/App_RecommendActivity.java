/*
 * Shows an app-recommendation page in a WebView and lets the user share the app. initData reads
 * the stored user name, then getH5url fetches the page address from /feature/v1/share_app and
 * loads it into the WebView that findView created. Tapping the title's right image calls
 * getFenXiangurl, which stores a second address from /feature/v1/share_app_url in the url field
 * and then calls shareApp. shareApp opens the share dialog, and pressing a platform button there
 * calls requestShare to report /feature/v1/share_app_succeed. The lifecycle overrides forward
 * events to the NetworkBench monitor.
 */
package com.norrevo.carsourcecompile.main.personal_center.app_recommend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.PlatformListFakeActivity;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 　　 * @description:应用推荐的界面
 */
@NBSInstrumented
public class App_RecommendActivity extends BaseActivity implements TitleView.OnClickRightListener, TraceFieldInterface {

    /**
     * Created in findView and used by getH5url's success callback, so findView must have run
     * before that response arrives.
     */
    private WebView mWeb_view;
    /**
     * Share link written by getFenXiangurl's success handler. shareApp does nothing while it is
     * still empty, for example before the first tap or after a failed request.
     */
    private String url = "";
    /**
     * Built in initData, then replaced in shareApp with the text the share dialog actually
     * receives.
     */
    private String mShare_content;
    /**
     * Read from preferences in initData. It is an empty string when no user_name is stored, so the
     * name simply drops out of the share text.
     */
    private String mUserName;

    @Override
    public void findView() {
        setTitleViewText("应用推荐");
        setRightImageView(R.drawable.fenxiang2);
        setContentView(R.layout.app_recommend_acty);
        mWeb_view = findViewById(R.id.web_view);
        initWebView(mWeb_view);
    }

    /**
     * JavaScript and plugins are on and zoom is allowed. Wide viewport plus overview mode make the
     * page start scaled to the screen width.
     */
    private void initWebView(WebView mWebView) {
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimeType,
                                        long contentLength) {
                // The WebView does not download anything itself. The file URL goes to whichever
                // app handles ACTION_VIEW for it, and the user agent, content disposition, MIME
                // type and length are not used.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setEvent() {

        setOnRightClickListener(this);
    }

    @Override
    public void initData() {
        // The preference read defaults to an empty string, so a missing name does not throw.
        mUserName = CarSourceApplication.getApplication().getShare().getString("user_name", "");
        mShare_content = "您的朋友" + mUserName + "推荐您使用二手车圈子，中国最大的二手车人脉关系圈。";
        getH5url();
    }

    @Override
    public void onClickRight() {

    }

    /**
     * 获取跳转的H5url
     */
    private void getH5url() {
        HashMap<String, Object> params = new HashMap<>();
        // Both credentials fall back to empty strings when absent, and the request is still sent.
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        NetWorking.getInstance(this).get(Urls.getUrl("/feature/v1/share_app", params), new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                super.success(result);
                JSONObject obj = null;
                try {
                    // If the body is not JSON or has no string "url", an exception is thrown here.
                    // It is only printed, and the WebView stays blank.
                    obj = NBSJSONObjectInstrumentation.init(result);
                    // This local variable shadows the url field, so the page address is not kept
                    // for sharing.
                    String url = obj.getString("url");
                    mWeb_view.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetroidError error) {
                // After the base listener's own error handling, a short failure toast is shown.
                super.onError(error);
                Toast toast = Toast.makeText(App_RecommendActivity.this, "数据获取失败", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }
        });
    }

    /**
     * 获取分享的H5url
     */
    private void getFenXiangurl() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        NetWorking.getInstance(this).get(Urls.getUrl("/feature/v1/share_app_url", params), new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                super.success(result);
                JSONObject obj = null;
                try {
                    obj = NBSJSONObjectInstrumentation.init(result);
                    // Writes the field that shareApp reads, so it must be set before the call on
                    // the next line.
                    url = obj.getString("url");
                    shareApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                Toast toast = Toast.makeText(App_RecommendActivity.this, "数据获取失败", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }
        });
    }

    @Override
    public void onClickRightImageView() {
        // The share link is fetched again on every tap rather than reused from the field.
        getFenXiangurl();
    }

    private void shareApp() {
        // With an empty link, the share dialog is skipped without any message.
        if (!TextUtils.isEmpty(url)) {
            //指定路径的一张本地图片
            final File file = new File(CarSourceApplication.APPLICATION_PATH, "logo.png");
            // The logo is written once from the launcher icon and reused on later shares. If
            // writing fails, the exception is only printed and the path is still passed to the
            // dialog.
            if (!file.exists()) {
                final Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), com.norrevo.extend.R.mipmap.ic_launcher);
                try {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            mShare_content = "您的朋友" + mUserName + "推荐中国最好的二手车工具大全";
            String mShare_title = "查维修、查保险、查违章、查车主、查行情…还不赶紧下载一个！";
            SharedUtil.showShareNativePicWithCallBack(App_RecommendActivity.this,
                    mShare_title, mShare_content, file.getPath(), url,
                    new PlatformListFakeActivity.OnShareButtonClickListener() {

                        @Override
                        public void onClick(View v, List<Object> checkPlatforms) {
                            Log.e("share", "onClick...");
                            // The report is sent as soon as a platform button is clicked, not
                            // after the share itself has finished.
                            requestShare();
                        }
                    });
        }
    }

    /**
     * 分享成功发送
     */
    private void requestShare() {
        // No parameters are attached, and the empty success handler ignores whatever the server
        // returns.
        NetWorking.getInstance(this).get(Urls.getUrl("/feature/v1/share_app_succeed", null), new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook notifies the NetworkBench agent first and then calls super.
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
        // Start and stop are reported to NBSApplicationStateMonitor under this activity's class
        // name.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
