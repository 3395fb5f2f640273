/*
 * Connects the password grid to PayDialogFragment by reading and writing the dialog's
 * package-private fields. a puts the normal title back after the dialog has flagged an error. b
 * submits the finished input, then hides the keyboard and shows loading; the result returns to the
 * dialog's callbacks.
 */
package com.easemob.redpacketui.ui.dialog;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketsdk.utils.SHA256Util;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;

class PayPasswordListener implements GridPasswordView.a {
    final PayDialogFragment owner;

    PayPasswordListener(PayDialogFragment p) {
        this.owner = p;
    }

    @Override
    public void a(String s) {
        // Acts only after an error: errorCode 3003 restores the password prompt, 1005 restores the
        // SMS prompt, and the title colour is reset in either case.
        if (owner.pwdError) {
            if (owner.errorCode.equals("3003")) {
                owner.pwdTitleView.setText(owner.getResources().getString(R.string.input_pay_pwd));
            }
            if (owner.errorCode.equals("1005")) {
                owner.pwdTitleView.setText(String.format(owner.getResources().getString(R.string.input_sms_code), owner.payInfo.phoneNo));
            }
            owner.pwdTitleView.setTextColor(owner.context.getResources().getColor(R.color.text_grey));
        }
    }

    @Override
    public void b(String password) {
        // payType 1 sends the input as the SMS code. Every other payType takes the password path,
        // which hashes with SHA256Util only when the preference asks for it.
        if (owner.payInfo.payType == 1) {
            owner.payInfo.smsCode = password;
            owner.verifyPresenter.verifyPay(owner.payInfo, owner.amount);
        } else {
            //查看SHA256加密后的密码，不加密则将明文传入
            if (RPPreferenceManager.getInstance().getSHA256()) {
                owner.redPacketInfo.payPwd = SHA256Util.SHA256(password);
            } else {
                owner.redPacketInfo.payPwd = password;
            }
            owner.sendPresenter.sendRedPacket(owner.redPacketInfo);
        }
        owner.hideKeyboard(owner.passwordView);
        owner.showLoading();
    }
}
