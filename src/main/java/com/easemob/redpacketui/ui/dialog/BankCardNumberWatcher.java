package com.easemob.redpacketui.ui.dialog;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.easemob.redpacketui.callback.CardNumberWatcher;

/**
 * Shows the card number in groups of four ("6222 0202 0011 2233"), looks the bank up once the
 * first six digits are in, and updates the next-step button.
 */
class BankCardNumberWatcher extends CardNumberWatcher {
    private static final int BIN_LENGTH = 6;
    final BindBankCardFragment fragment;
    final EditText editText;
    private boolean formatting;
    private String lookedUpBin = "";

    BankCardNumberWatcher(BindBankCardFragment fragment, EditText editText) {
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
        // Spaces are stripped and put back every four digits, e.g. "62220202" gives "6222 0202".
        String digits = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            editText.setText(grouped.toString());
            // The cursor always goes to the end, even after an edit in the middle.
            editText.setSelection(editText.getText().length());
            formatting = false;
        }
        if (digits.length() >= BIN_LENGTH) {
            String bin = digits.substring(0, BIN_LENGTH);
            // A lookup runs only when the first six digits change, but the full digits are sent.
            if (!bin.equals(lookedUpBin)) {
                lookedUpBin = bin;
                fragment.requestCardBin(digits);
            }
        } else {
            // Below six digits the bank and length are reset, so reaching six again looks up anew.
            lookedUpBin = "";
            hasCardLength = false;
            cardLength = 0;
            fragment.bankNameView.setText("");
            fragment.layoutAdditionalMsg.setVisibility(View.GONE);
        }
        // This also runs after a reformat, since the re-entered call returns early.
        fragment.updateNextButtonState();
    }
}
