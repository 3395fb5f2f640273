package com.easemob.redpacketui.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the next-step button as the card holder's name is typed.
 */
class RealNameTextWatcher implements TextWatcher {
    final BindBankCardFragment fragment;

    RealNameTextWatcher(BindBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every change, deletions too, rechecks the button.
        fragment.updateNextButtonState();
    }
}
