/*
 * Hosts DeppositRecod_Fragment under the title 保证金使用记录. findView sets the layout first and then
 * adds the fragment into auction_from_me_container, because that container exists only after
 * setContentView. setEvent and initData do nothing. The lifecycle overrides report post-create,
 * post-resume, start and stop to the NBS agent, each before calling super.
 */
package com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecord;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 保证金使用记录
 */
@NBSInstrumented
public class Deppositrecord_MoneyRecodActivty extends BaseActivity implements TraceFieldInterface {

    @Override
    public void findView() {
        setTitleViewText("保证金使用记录");
        setContentView(R.layout.acy_auctionfrome_layout);
        FragmentManager fm = getSupportFragmentManager();
        // A new fragment instance is created on every findView call and placed into the container
        // from the layout set just above.
        addContent(fm, new DeppositRecod_Fragment(), R.id.auction_from_me_container);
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
}
