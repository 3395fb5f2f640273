/*
 * Click handler that takes the camera screen from the review state back to the capture state,
 * undoing the button changes made by TakePictureClickListener.
 */
package com.norrevo.carsourcecompile.common.view.photos.camera;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

//重拍按钮的点击事件
class RetakeClickListener implements OnClickListener{
    final CustomCameraActivity activity;
    RetakeClickListener(CustomCameraActivity activity) {
        this.activity = activity;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Android's camera stops its preview after takePicture, so the preview has to be restarted
        // before a new shot can be framed.
        activity.camera.startPreview();
        activity.btn_camera_capture.setVisibility(View.VISIBLE);
        
        activity.btn_camera_ok.setVisibility(View.INVISIBLE);
        activity.btn_camera_cancel.setVisibility(View.INVISIBLE);
        
        // Sets back to VISIBLE the button that taking a picture set to GONE.
        activity.btn_cancel_camera.setVisibility(View.VISIBLE);
        NBSEventTraceEngine.onClickEventExit();
    }
 
}
