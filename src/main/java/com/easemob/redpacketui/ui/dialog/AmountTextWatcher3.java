package com.easemob.redpacketui.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the withdraw amount to two decimals and clears a leading ".".
 */
class AmountTextWatcher3 implements TextWatcher {
    final WithdrawFragment fragment;

    AmountTextWatcher3(WithdrawFragment fragment) {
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
        String text = s.toString();
        int dot = text.indexOf(".");
        // A leading ".", e.g. ".5", clears the whole field.
        if (dot == 0) {
            s.clear();
        } else if (dot > 0 && text.length() - dot - 1 > 2) {
            s.delete(dot + 3, dot + 4);
        }
    }
}
