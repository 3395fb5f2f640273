/*
 * Click handler that calls showAreaCity on the ShowCarActivity it was built with, passing that
 * activity's button, between the click-tracking enter and exit calls. The activity reference is
 * fixed at construction.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.acarciew;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ShowCarAreaClickListener implements View.OnClickListener {
    final ShowCarActivity activity;

    ShowCarAreaClickListener(ShowCarActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.showAreaCity(activity.button);
        NBSEventTraceEngine.onClickEventExit();
    }
}
