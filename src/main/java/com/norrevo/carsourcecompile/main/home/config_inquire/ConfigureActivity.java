/*
 * Shows a car model's configuration as two tabbed fragments, the full configuration and the
 * differences, swapped inside one container by a radio group. findView binds the views, setEvent
 * gets the FragmentManager, recovers any fragments it already holds by tag and registers the
 * listeners, and initData reads the launch bundle and clicks the first tab to show the initial
 * fragment. Each tab change opens one transaction in a shared field, hides both fragments, adds or
 * shows the chosen one and commits. The lifecycle overrides report start, stop, post-create and
 * post-resume events to the NBS monitoring agent before calling the superclass.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.main.home.config_inquire.view.AllConfigureFragment;
import com.norrevo.carsourcecompile.main.home.config_inquire.view.ConfigureDifferenceFragment;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 车型配置页
 */
@NBSInstrumented
public class ConfigureActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    private RadioGroup mTab_group;
    /**
     * Taken from the launching intent's "bundle" extra in initData and handed to whichever
     * fragment gets created; stays null when there is no such extra.
     */
    private Bundle bundle;
    private ConfigureDifferenceFragment mConfigureDifferenceFragment;
    private AllConfigureFragment mAllConfigureFragment;
    private FragmentManager fm;
    /**
     * Shared by the tab listener and hideAllFragment: the listener begins it, hideAllFragment adds
     * hide operations to it, and the listener commits it, so hideAllFragment must only run after
     * beginTransaction.
     */
    private FragmentTransaction transaction;
    private RadioButton mAll_config_rb, mConfig_diff_rb;
    private ImageView mBack_btn;

    @Override
    public void findView() {
        setContentView(R.layout.aty_configure_layout);
        mTab_group = (RadioGroup) findViewById(ViewIds.mTab_group);
        mAll_config_rb = (RadioButton) findViewById(ViewIds.mAll_config_rb);
        mConfig_diff_rb = (RadioButton) findViewById(ViewIds.mConfig_diff_rb);
        mBack_btn = (ImageView) findViewById(ViewIds.back_btn);
    }

    @Override
    public void setEvent() {
        fm = getSupportFragmentManager();
        // Looking fragments up by their class-name tag picks up instances the FragmentManager
        // already holds, for example after the activity is recreated, so they are shown or hidden
        // instead of being added into the container a second time.
        mAllConfigureFragment = (AllConfigureFragment) fm.findFragmentByTag(AllConfigureFragment.class.getName());
        mConfigureDifferenceFragment = (ConfigureDifferenceFragment) fm.findFragmentByTag(ConfigureDifferenceFragment.class.getName());
        mBack_btn.setOnClickListener(this);
        mTab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                transaction = fm.beginTransaction();
                // Hiding both first leaves only the fragment chosen below visible; a fragment that
                // is still null is skipped.
                hideAllFragment();
                switch (checkedId) {
                    case ViewIds.mAll_config_rb:
                        // Created lazily on first selection and then kept; later selections only
                        // show the existing instance, so its state survives tab switches.
                        if (mAllConfigureFragment == null) {
                            mAllConfigureFragment = AllConfigureFragment.newInstance(bundle);
                            transaction.add(ViewIds.container_fl, mAllConfigureFragment, AllConfigureFragment.class.getName());
                        } else
                            transaction.show(mAllConfigureFragment);
                        break;
                    case ViewIds.mConfig_diff_rb:
                        if (mConfigureDifferenceFragment == null) {
                            mConfigureDifferenceFragment = ConfigureDifferenceFragment.newInstance(bundle);
                            transaction.add(ViewIds.container_fl, mConfigureDifferenceFragment, ConfigureDifferenceFragment.class.getName());
                        } else
                            transaction.show(mConfigureDifferenceFragment);
                        break;
                }
                // One commit covers the hides and the add or show, so the tab switch is applied as
                // a single transaction.
                transaction.commit();
            }
        });
    }

    private void hideAllFragment() {
        if (mAllConfigureFragment != null)
            transaction.hide(mAllConfigureFragment);
        if (mConfigureDifferenceFragment != null)
            transaction.hide(mConfigureDifferenceFragment);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            bundle = getIntent().getBundleExtra("bundle");
        }
        // Checking the first tab through a click fires the checked-change listener, which builds
        // the initial fragment; this needs findView's views and setEvent's listener to be in place
        // before initData runs.
        mAll_config_rb.performClick();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case ViewIds.back_btn:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each monitoring hook in these lifecycle methods is reported before the superclass call.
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
