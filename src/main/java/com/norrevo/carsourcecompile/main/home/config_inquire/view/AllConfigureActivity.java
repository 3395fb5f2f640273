/*
 * Hosts AllConfigureFragment in a single container and hands it the bundle the caller sent under
 * the "bundle" extra. Its lifecycle hooks report to the monitoring agent before running the base
 * behaviour.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AllConfigureActivity extends BaseActivity implements TraceFieldInterface {

    private Fragment mFragment;

    @Override
    public void findView() {
        setTitleViewText("全部配置");
        setContentView(R.layout.aty_fragment_container_layout);
        FragmentManager fm = getSupportFragmentManager();

        // After a configuration change the fragment manager restores the fragment on its own;
        // looking it up first keeps a second copy from being stacked in the same container.
        mFragment = fm.findFragmentById(R.ViewIds.container_ll);
        if (mFragment == null) {
            // With no "bundle" extra this passes null, so the fragment gets no arguments and its
            // ids stay null.
            mFragment = AllConfigureFragment.newInstance(getIntent().getBundleExtra("bundle"));
            fm.beginTransaction().add(R.ViewIds.container_ll ,mFragment).commit();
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
        // Each hook notifies the agent first, then calls super, so the reported event comes before
        // the framework work.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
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
