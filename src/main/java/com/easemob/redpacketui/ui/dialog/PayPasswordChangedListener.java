package com.easemob.redpacketui.ui.dialog;

import android.view.View;

import com.easemob.redpacketsdk.presenter.impl.SettingPresenter;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;

/**
 * The two entries of a new pay password: the first is kept and the grid asks again; a matching
 * second entry sets the password, a different one starts over with an error hint.
 */
class PayPasswordChangedListener implements GridPasswordView.a {
    final SetPayPasswordFragment fragment;

    PayPasswordChangedListener(SetPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String password) {
        // Hides the error hint once the grid holds a digit again.
        if (password.length() > 0 && fragment.errorHintView.getVisibility() == View.VISIBLE) {
            fragment.errorHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void b(String password) {
        // The first entry is only kept; nothing is sent yet.
        if (fragment.firstStep) {
            fragment.firstStep = false;
            fragment.password = password;
            fragment.hintView.setText("请再次输入支付密码");
            // back now returns to the first entry
            ((RPBankCardActivity) fragment.getActivity()).setStep(2);
            // The grid is emptied for the second entry.
            fragment.passwordView.clearPassword();
        } else if (password.equals(fragment.password)) {
            fragment.showLoading();
            // Without bankInfo an empty code is sent.
            String captcha = fragment.bankInfo == null ? "" : fragment.bankInfo.smsCode;
            // The result goes back to the fragment, which hides the spinner.
            new SettingPresenter(fragment.context, fragment).setPayPwd(captcha, password);
        } else {
            // This returns to the first entry, so both must be typed again.
            fragment.back();
            fragment.errorHintView.setText("两次输入的密码不一致，请重新设置");
            fragment.errorHintView.setVisibility(View.VISIBLE);
        }
    }
}
