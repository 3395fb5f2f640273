package com.easemob.redpacketui.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows the phone number as "138 1234 5678" and updates the next-step button.
 */
class PhoneNumberWatcher implements TextWatcher {
    final BindBankCardFragment fragment;
    final EditText editText;
    private boolean formatting;

    PhoneNumberWatcher(BindBankCardFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This skips the afterTextChanged that setText below causes.
        if (formatting) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before the 4th and 8th digits, e.g. "13812345678" gives "138 1234 5678".
            if (i == 3 || i == 7) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            editText.setText(grouped.toString());
            // The cursor always goes to the end.
            editText.setSelection(editText.getText().length());
            formatting = false;
        }
        fragment.updateNextButtonState();
    }
}
