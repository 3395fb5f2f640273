/*
 * Click handler that refreshes the change wallet: it shows the progress indicator of the owning
 * fragment's activity, then asks a new BalancePresenter to fetch the balance, with the fragment
 * itself receiving the result.
 */
package com.easemob.redpacketui.ui.dialog;

import android.view.View;

import com.easemob.redpacketsdk.presenter.impl.BalancePresenter;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BalanceClickListener implements View.OnClickListener {
    /**
     * Supplies both the context for the presenter and the result listener, and its activity must
     * be an RPChangeActivity or the cast fails.
     */
    final ChangeFragment owner;

    BalanceClickListener(ChangeFragment fragment) {
        this.owner = fragment;
    }

    /**
     * 刷新零钱包，重新拉取用户零钱包数据
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ((RPChangeActivity) owner.getActivity()).showProgress();
        // A new presenter is built per click, so repeated taps start separate requests.
        new BalancePresenter(owner.hostContext, owner).getBalance();
        NBSEventTraceEngine.onClickEventExit();
    }
}
