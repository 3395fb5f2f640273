/*
 * Lets the user choose between the test and production backends, and is reached from SettingAc
 * after a run of quick taps on the version text. On open, it reads AppConfig's current mode to set
 * the title and highlight the matching button. Each button updates the title, swaps the two text
 * colors and then calls AppConfig.switchEnvironment with true for test or false for production.
 * Lifecycle overrides report to the NBS monitors before calling super.
 */
package com.norrevo.carsourcecompile.main.personal_center.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.config.AppConfig;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SwitchEnvironmentActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    public void findView() {
        // The blank title is replaced just below by one of the two environment labels.
        setTitleViewText("");
        setContentView(R.layout.switch_enviroment);

        // Both buttons are final so the click listeners can capture them and recolor each other.
        final Button zhengshi_btn = (Button) findViewById(R.ViewIds.zheng_shi);
        final Button ceshi_btn = (Button) findViewById(R.ViewIds.ce_shi);
        // Reading the mode here keeps the highlighted button and title matched to whatever
        // AppConfig currently holds.
        boolean isTest = AppConfig.getInstance().isTest();
        if (isTest) {
            setTitleViewText("当前是测试环境");
            // #1081e0 marks the active environment; the button not picked keeps its layout color
            // until a click sets it to #333333.
            ceshi_btn.setTextColor(Color.parseColor("#1081e0"));
        } else {
            setTitleViewText("当前是正式环境");
            zhengshi_btn.setTextColor(Color.parseColor("#1081e0"));
        }
        zhengshi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                NBSEventTraceEngine.onClickEventEnter(v,this);
                setTitleViewText("当前是正式环境");
                ceshi_btn.setTextColor(Color.parseColor("#333333"));
                zhengshi_btn.setTextColor(Color.parseColor("#1081e0"));
                // Called on every tap, even when production is already active, so repeated taps
                // pass false again.
                AppConfig.getInstance().switchEnvironment(false);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        ceshi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                NBSEventTraceEngine.onClickEventEnter(v,this);
                setTitleViewText("当前是测试环境");
                zhengshi_btn.setTextColor(Color.parseColor("#333333"));
                ceshi_btn.setTextColor(Color.parseColor("#1081e0"));
                // Mirrors the production handler; the UI is updated before AppConfig switches to
                // the test setting.
                AppConfig.getInstance().switchEnvironment(true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Empty because all setup happens in findView.
     */
    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The trace event is recorded before the superclass runs, as in the other lifecycle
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
