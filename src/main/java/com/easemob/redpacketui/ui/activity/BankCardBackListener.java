package com.easemob.redpacketui.ui.activity;

import android.view.View;

/**
 * The title bar's back button on the bind-card screen; it acts as the back key.
 */
class BankCardBackListener implements View.OnClickListener {
    final RPBankCardActivity activity;

    BankCardBackListener(RPBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Going through onBackPressed keeps this button and the back key doing the same thing.
        activity.onBackPressed();
    }
}
