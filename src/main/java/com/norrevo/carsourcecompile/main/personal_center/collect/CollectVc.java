/*
 * Builds the Favorites screen as a simple list whose entries come from getWrappers. findView sets
 * the title text before delegating to the base class. getWrappers returns two label and
 * click-listener pairs: followed micro-shops open My_bid_Acty and saved vehicles open
 * My_collection_Activity. Each click is reported to the GrowingIO and NetworkBench agents around
 * the startActivity call. The lifecycle overrides forward post-create, post-resume, start and stop
 * events to the NetworkBench monitor.
 */
package com.norrevo.carsourcecompile.main.personal_center.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrevo.carsourcecompile.main.personal_center.PersonCenterSimpleListAc;
import com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.My_collection_Activity;
import com.norrevo.carsourcecompile.main.personal_center.collect.my_follow.My_bid_Acty;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class CollectVc extends PersonCenterSimpleListAc implements TraceFieldInterface {


    @Override
    public void findView() {
        setTitleViewText("收藏");
        super.findView();
    }

    @Override
    public List<ModelWrapper> getWrappers() {
        // Arrays.asList returns a fixed-size list, so entries cannot be added or removed through
        // it. The entries stay in the order written: shops first, then vehicles.
        return Arrays.asList(new ModelWrapper("关注的微店", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The enter and exit calls bracket startActivity. If it throws, the exit call is
                // not reached.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                startActivity(new Intent(CollectVc.this, My_bid_Acty.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        }), new ModelWrapper("收藏的车辆", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                startActivity(new Intent(CollectVc.this, My_collection_Activity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        }));
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each hook reports to the NetworkBench agent with the class name before calling super.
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
