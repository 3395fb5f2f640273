/*
 * Retry handler for BankCardListFragment's error view. It shows the host RPChangeActivity's
 * progress and sends a new card-list request with the fragment as the callback. The result arrives
 * at showBankCardList or onCardListError, and both of these hide that progress again.
 */
package com.easemob.redpacketui.ui.dialog;

import android.view.View;

import com.easemob.redpacketsdk.presenter.impl.MyBankCardPresenter;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RetryCardListClickListener implements View.OnClickListener {
    final BankCardListFragment fragment;

    RetryCardListClickListener(BankCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ((RPChangeActivity) fragment.getActivity()).showProgress();
        MyBankCardPresenter cardListPresenter = new MyBankCardPresenter(fragment.context, fragment);
        cardListPresenter.getCardList();
        NBSEventTraceEngine.onClickEventExit();
    }
}
