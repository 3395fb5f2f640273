/*
 * Handles taps on the add-card button in BankCardListFragment. It reports the tap to the analytics
 * tracing hooks, asks the owning fragment to open the add-card screen, and then closes the trace.
 */
package com.easemob.redpacketui.ui.dialog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AddCardClickListener implements View.OnClickListener {
    final BankCardListFragment fragment;

    AddCardClickListener(BankCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        fragment.openAddCard();
        NBSEventTraceEngine.onClickEventExit();
    }
}
