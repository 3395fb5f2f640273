/*
 * Click handler that shows a progress dialog and then saves the captured image on a new background
 * thread, so the file write does not block the UI thread.
 */
package com.norrevo.carsourcecompile.common.view.photos.camera;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SavePictureClickListener implements OnClickListener{
    final CustomCameraActivity activity;
    SavePictureClickListener(CustomCameraActivity activity) {
        this.activity = activity;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The dialog is stored in the activity's field, where code outside this listener can reach
        // it.
        activity.progressDialog = new ProgressDialog(activity);
        ProgressDialog progressDialog = activity.progressDialog;
        // A freshly created ProgressDialog always passes this instanceof check, so it is shown
        // through VdsAgent.showDialog.
        if (!(progressDialog instanceof ProgressDialog)) {
            progressDialog.show();
        } else {
            VdsAgent.showDialog((ProgressDialog) progressDialog);
        }
        // The dialog is shown before the thread starts, so it is already on screen while
        // saveImageToFile runs.
        new Thread(new SavePictureRunnable(this)).start();
        NBSEventTraceEngine.onClickEventExit();
    }
 
}
