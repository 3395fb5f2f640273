/*
 * Retry handler for ChangeFragment's token error view. It shows the host RPChangeActivity's
 * progress and initialises the red-packet token again with the fragment's stored tokenData,
 * passing the outcome to a BalanceRefreshCallback built on this listener. It reaches the fragment
 * only through the InitTokenCallback that created it.
 */
package com.easemob.redpacketui.ui.dialog;

import android.view.View;

import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RetryInitTokenClickListener implements View.OnClickListener {
    final InitTokenCallback initCallback;

    RetryInitTokenClickListener(InitTokenCallback callback) {
        this.initCallback = callback;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ((RPChangeActivity) initCallback.changeFragment.getActivity()).showProgress();
        RedPacket.getInstance()
                .initRPToken(initCallback.changeFragment.tokenData,
                        new BalanceRefreshCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
