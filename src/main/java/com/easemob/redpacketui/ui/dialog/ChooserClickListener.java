/*
 * Routes taps on the photo-choice popup back to the identity-verification fragment. The camera
 * item calls openCamera and the album item calls openAlbum. Every tap then closes the fragment's
 * photoPopup.
 */
package com.easemob.redpacketui.ui.dialog;

import android.view.View;

import com.easemob.redpacketui.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

// pop的点击事件监听
class ChooserClickListener implements View.OnClickListener {

    final VerifyIdentityFragment verifyFragment;

    ChooserClickListener(VerifyIdentityFragment verifyFragment) {
        this.verifyFragment = verifyFragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_choose_camera) {
            verifyFragment.openCamera();
        }

        if (id == R.id.tv_choose_album) {
            verifyFragment.openAlbum();
        }

        // Runs after both checks, so the popup closes even when the tapped view matches neither
        // id. photoPopup is already set, because showPhotoPopup creates it before the popup can
        // show.
        verifyFragment.photoPopup.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
