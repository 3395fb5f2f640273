package com.easemob.redpacketui.ui.dialog;

import android.view.View;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;

/**
 * Shows the bank found for the typed card number and the card number length it expects.
 */
class CardBinResultCallback implements RPValueCallback<BankInfo> {
    final BindBankCardFragment fragment;

    CardBinResultCallback(BindBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BankInfo info) {
        // The answer can come after the view was destroyed; then nothing is touched.
        if (fragment.getView() == null) {
            return;
        }
        fragment.bankNameView.setText(info.bankName);
        fragment.layoutAdditionalMsg.setVisibility(View.VISIBLE);
        // A length of 0 or less counts as unknown.
        fragment.cardNumberWatcher.hasCardLength = info.cardNoLength > 0;
        fragment.cardNumberWatcher.cardLength = info.cardNoLength;
        fragment.updateNextButtonState();
    }

    @Override
    public void onError(String code, String message) {
        if (fragment.getView() == null) {
            return;
        }
        // The length is reset so the button is not checked against an earlier bank's length.
        fragment.bankNameView.setText("");
        fragment.cardNumberWatcher.hasCardLength = false;
        fragment.cardNumberWatcher.cardLength = 0;
        fragment.updateNextButtonState();
        fragment.showToast(message);
    }
}
