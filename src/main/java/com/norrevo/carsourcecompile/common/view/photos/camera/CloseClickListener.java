/*
 * Click handler that closes the camera screen. It finishes the owning CustomCameraActivity, and
 * the call is wrapped between the two click-tracing hooks.
 */
package com.norrevo.carsourcecompile.common.view.photos.camera;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

//关闭按钮的点击事件
class CloseClickListener implements OnClickListener{
    final CustomCameraActivity activity;
    CloseClickListener(CustomCameraActivity activity) {
        this.activity = activity;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // No result is set before finishing in this method.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
 
}
