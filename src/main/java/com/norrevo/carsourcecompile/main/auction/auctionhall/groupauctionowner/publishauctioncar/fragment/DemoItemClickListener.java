/*
 * Forwards an item click from an AdapterView to the DemoFragment given at construction by calling
 * its addFragment with null. The GrowingIO and NetworkBench hooks run first, and the trace exit
 * runs after that call.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DemoItemClickListener implements AdapterView.OnItemClickListener {
    final DemoFragment fragment;

    DemoItemClickListener(DemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        VdsAgent.onItemClick(this,parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        fragment.addFragment(null);
        NBSEventTraceEngine.onItemClickExit();
    }

}
