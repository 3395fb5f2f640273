/*
 * Click handler that calls showPopCar on the ShowCarActivity it was built with, passing that
 * activity's button, between the click-tracking enter and exit calls. The activity reference is
 * set once and kept for the listener's lifetime.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.acarciew;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ShowCarPopClickListener implements View.OnClickListener {
    final ShowCarActivity activity;

    ShowCarPopClickListener(ShowCarActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.showPopCar(activity.button);
        NBSEventTraceEngine.onClickEventExit();
    }

}
