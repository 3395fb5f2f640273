/*
 * Click handler that loads more records for a RecordListFragment. It shows the loading view of the
 * host activity, which must be an RPRecordActivity, then asks the fragment's presenter for data
 * using the fragment's current offset and page size.
 */
package com.easemob.redpacketui.ui.dialog;

import android.view.View;

import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RecordLoadClickListener implements View.OnClickListener {
    final RecordListFragment fragment;

    RecordLoadClickListener(RecordListFragment fragment) {
        this.fragment = fragment;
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
