package com.easemob.redpacketui.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.easemob.redpacketsdk.bean.BankInfo;

/**
 * Filters the branch list to the branches whose name contains the typed text; empty text shows
 * them all again.
 */
class BankSearchTextWatcher implements TextWatcher {
    final BankCityListDialog dialog;

    BankSearchTextWatcher(BankCityListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (text.length() == 0) {
            // Empty text restores the full list.
            dialog.adapter.setBankList(dialog.originalList);
            return;
        }
        // Such text leaves the list as it is.
        if (dialog.isGenericBankName(text)) {
            return;
        }
        // The same list is reused and refilled on every change.
        dialog.filteredList.clear();
        for (BankInfo info : dialog.originalList) {
            // Branches without a name never match. The match is case-sensitive.
            if (info.branchName != null && info.branchName.contains(text)) {
                dialog.filteredList.add(info);
            }
        }
        dialog.adapter.setBankList(dialog.filteredList);
    }
}
