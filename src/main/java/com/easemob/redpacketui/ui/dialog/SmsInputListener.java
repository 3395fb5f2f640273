/*
 * Input listener that sends a fully entered SMS code to the dialog for checking, then gives the
 * dialog's code grid to resetInput.
 */
package com.easemob.redpacketui.ui.dialog;

import com.easemob.redpacketui.gridpasswordview.GridPasswordView;

/**
 * 短信验证码输入监听
 */
class SmsInputListener implements GridPasswordView.PasswordListener {
    final SmsCodeDialog dialog;

    SmsInputListener(SmsCodeDialog d) {
        this.dialog = d;
    }

    @Override
    public void onInputChanged(String psw) {

    }

    /**
     * 输入完成时校验短信验证码
     * @param psw 输入的验证码
     */
    @Override
    public void onInputComplete(String psw) {
        // The code is already held in psw, so the check starts before the grid is reset.
        dialog.verifyCode(psw);
        dialog.resetInput(dialog.codeInput);
    }
}
