package com.easemob.redpacketui.ui.activity;

import android.view.View;

/**
 * The title bar's back button on the change screens; it acts as the back key.
 */
class ChangeBackListener implements View.OnClickListener {
    final RPChangeActivity activity;

    ChangeBackListener(RPChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Going through onBackPressed keeps this button and the back key doing the same thing.
        activity.onBackPressed();
    }
}
