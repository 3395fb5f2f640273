/*
 * Click listener that closes the given CyhzShowBigImageActivity. The finish call runs after the
 * VdsAgent click report and between the enter and exit tracing calls of NBSEventTraceEngine.
 */
package com.hyphenate.easeui.cyhz;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CloseClickListener implements View.OnClickListener {
    final CyhzShowBigImageActivity activity;

    CloseClickListener(CyhzShowBigImageActivity activity) {
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
