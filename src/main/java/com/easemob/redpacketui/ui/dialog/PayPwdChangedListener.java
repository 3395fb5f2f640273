package com.easemob.redpacketui.ui.dialog;

import com.easemob.redpacketsdk.presenter.impl.WithdrawPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;

/**
 * Withdraws with the pay password once all six digits are in; typing again after a wrong
 * password brings back the normal hint.
 */
class PayPwdChangedListener implements GridPasswordView.a {
    final PayPwdDialog dialog;

    PayPwdChangedListener(PayPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(String password) {
        // This runs once per wrong password and brings back the normal text and color.
        if (dialog.wrongPassword && password.length() > 0) {
            dialog.wrongPassword = false;
            dialog.errorText.setText(dialog.getString(R.string.input_pay_pwd));
            dialog.errorText.setTextColor(dialog.getResources().getColor(R.color.text_grey));
        }
    }

    @Override
    public void b(String password) {
        // The dialog receives the withdrawal result.
        dialog.showLoading();
        new WithdrawPresenter(dialog.context, dialog).withdraw(dialog.cardID, dialog.withdrawMoney, password);
    }
}
