/*
 * Builds the settings screen, which shows a customer-service phone number fetched from the server,
 * the app version, links to help and feedback, and a logout button. All wiring happens in
 * findView, while setEvent and initData are left empty. Tapping the version text rapidly opens
 * SwitchEnvironmentActivity, with mCount and mLastTime tracking the taps. Logout tears the session
 * down in a fixed order, sending the stored credentials to the server before the shared
 * preferences are cleared, then writing back the isGuide flag and opening LoginActivity.
 */
package com.norrevo.carsourcecompile.main.personal_center.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.service.AutoService;
import com.norrevo.carsourcecompile.main.login.LoginActivity;
import com.norrevo.carsourcecompile.main.personal_center.setting.customer_service_center.CustomServiceActivity;
import com.norrevo.carsourcecompile.main.personal_center.setting.feedback.FeedBackActivity;
import com.norrevo.net.network.NetWorking;
import com.norrevo.support.util.SupportAppUtil;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SettingAc extends BaseActivity implements TraceFieldInterface {
    /**
     * Number of quick follow-up taps needed after the first tap before the environment switcher
     * opens.
     */
    private final int CLICK_COUNT = 3;

    /**
     * Counts consecutive taps that each land within one second of the previous tap.
     */
    private int mCount;
    /**
     * Time of the previous version tap in milliseconds; it starts at 0, so the first tap always
     * resets the count.
     */
    private long mLastTime;

    @Override
    public void findView() {
        setTitleViewText("设置");
        setContentView(R.layout.personcenter_setting_layout);
        // The request is asynchronous, so the phone view has no click listener from this code
        // until a successful response arrives.
        NetWorking.getInstance(this).get(Urls.getUrl("/feature/v1/contact_us", null), new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {

                try {
                    // The response must be a JSON object with a string "phone"; if parsing fails,
                    // the exception is printed and the view is left unchanged.
                    JSONObject obj = NBSJSONObjectInstrumentation.init(result);
                    final String phoneNumber = obj.getString("phone");
                    ((TextView)findViewById(R.ViewIds.customerservicephone)).setText(phoneNumber);
                    findViewById(R.ViewIds.customerservicephone).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this,v);
                            NBSEventTraceEngine.onClickEventEnter(v,this);
                            // ACTION_CALL places the call directly rather than opening the dialer,
                            // and Android requires the CALL_PHONE permission for it.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
                            startActivity(intent);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


       ((TextView)findViewById(R.ViewIds.version)).setText("V_" + SupportAppUtil.getVersionName(this));

        findViewById(R.ViewIds.version).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                NBSEventTraceEngine.onClickEventEnter(v,this);
                // Example: four taps at 0, 400, 800 and 1200 ms give counts 0, 1, 2 and 3, so the
                // fourth tap opens the switcher. A gap of 1000 ms or more sets the count back to
                // 0.
                long time = System.currentTimeMillis();
                if (time - mLastTime < 1000) {
                    mCount++;
                } else {
                    mCount = 0;
                }
                // Each tap becomes the reference for the next, so the one-second window is
                // measured between successive taps, not from the first tap.
                mLastTime = time;
                if (mCount == CLICK_COUNT) {
                    // Resetting means another four quick taps are needed to open the switcher
                    // again.
                    mCount = 0;
                    startActivity(new Intent(SettingAc.this, SwitchEnvironmentActivity.class));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        findViewById(R.ViewIds.usinghelp).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                NBSEventTraceEngine.onClickEventEnter(v,this);
                startActivity(new Intent( SettingAc.this, CustomServiceActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        findViewById(R.ViewIds.feedback).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                NBSEventTraceEngine.onClickEventEnter(v,this);
                startActivity(new Intent(SettingAc.this, FeedBackActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        findViewById(R.ViewIds.loginout).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                NBSEventTraceEngine.onClickEventEnter(v,this);
                // Order matters here: requestLoginOut reads user_id and auth_code from preferences
                // while it builds its parameters, so it must run before the clear below, or the
                // server would receive empty strings.
                stopService(new Intent(SettingAc.this, AutoService.class));
                requestLoginOut();
                EMClient.getInstance().logout(true);
                // An empty alias with null tags is passed to JPush for this device.
                JPushInterface.setAliasAndTags(SettingAc.this, "", null);
                // commit writes synchronously, so the wipe is complete before the lines that
                // follow.
                CarSourceApplication.getApplication().getShare().edit().clear().commit();
                Platform weixinfd = ShareSDK.getPlatform(Wechat.NAME);
                //移除授权
                weixinfd.removeAccount(true);
                startActivity(new Intent(SettingAc.this, LoginActivity.class));
                {
                    // Written after the clear so this flag survives the wipe; writing it earlier
                    // would erase it.
                    SharedPreferences.Editor editor = CarSourceApplication.getApplication().getShare().edit();
                    editor.putInt("isGuide", 1);
                    editor.commit();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Left empty because all listeners are attached in findView.
     */
    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Sends the logout notice to BASE_URL plus the logout path with the current user_id and
     * auth_code; missing keys are sent as empty strings.
     */
    private void requestLoginOut() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        paramsMap.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        NetWorking.getInstance(SettingAc.this).post(Urls.BASE_URL + "/user/v1/logout",
                paramsMap, new CarSourceCompileListener(SettingAc.this) {
                    @Override
                    public void success(String result) {

                        // Only the base listener's handling runs, and nothing on this screen
                        // depends on the response.
                        super.success(result);

                    }

                    @Override
                    public boolean isDialogShow() {
                        // Returning false means no loading dialog is shown for this request.
                        return false;
                    }
                });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // NBS lifecycle hooks run before the superclass call in this and the following three
        // overrides.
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
