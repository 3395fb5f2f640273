/*
 * Click handler that captures a photo and switches the buttons into the review state.
 * RetakeClickListener reverses each of these visibility changes.
 */
package com.norrevo.carsourcecompile.common.view.photos.camera;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

//拍照扭的点击事件
class TakePictureClickListener implements OnClickListener{
    final CustomCameraActivity activity;
    TakePictureClickListener(CustomCameraActivity activity) {
        this.activity = activity;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // No shutter or raw callback is given, so only the JPEG data reaches
        // activity.pictureCallback, after this method has returned.
        activity.camera.takePicture(null, null, activity.pictureCallback);
        activity.btn_camera_capture.setVisibility(View.INVISIBLE);
        
        activity.btn_camera_ok.setVisibility(View.VISIBLE);
        activity.btn_camera_cancel.setVisibility(View.VISIBLE);
        
        // GONE, unlike INVISIBLE, also frees the button's space in the layout.
        activity.btn_cancel_camera.setVisibility(View.GONE);
        NBSEventTraceEngine.onClickEventExit();
    }
 
}
