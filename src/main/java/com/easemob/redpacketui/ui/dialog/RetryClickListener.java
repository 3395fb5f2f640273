/*
 * Retry button for the record list's network error view: it shows the host activity's loading view
 * and repeats the first-page request (code 20) at the fragment's current `offset` and `pageSize`.
 * The cast fails with a `ClassCastException` if the host is not an `RPRecordActivity`.
 */
package com.easemob.redpacketui.ui.dialog;

import android.view.View;

import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RetryClickListener implements View.OnClickListener {
    final RecordListFragment2 fragment;

    RetryClickListener(RecordListFragment2 instance) {
        fragment = instance;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ((RPRecordActivity) fragment.getActivity()).showLoadingView();
        fragment.presenter.loadListData(20, fragment.offset, fragment.pageSize);
        NBSEventTraceEngine.onClickEventExit();
    }
}
