package com.easemob.redpacketui.ui.dialog;

import android.view.View;

import com.easemob.redpacketui.ui.activity.RPChangeActivity;

/**
 * Loads the change balance again from the error page.
 */
class RetryBalanceClickListener implements View.OnClickListener {
    final ChangeFragment fragment;

    RetryBalanceClickListener(ChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The spinner shows only while attached; the balance is fetched either way.
        if (fragment.getActivity() != null) {
            ((RPChangeActivity) fragment.getActivity()).showProgress();
        }
        fragment.fetchBalance();
    }
}
