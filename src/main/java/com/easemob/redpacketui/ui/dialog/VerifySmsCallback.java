package com.easemob.redpacketui.ui.dialog;

import com.easemob.redpacketsdk.RPCallback;

/**
 * Result of checking the device SMS code: success closes the dialog and tells its target, an
 * error clears the code and shows the message.
 */
class VerifySmsCallback implements RPCallback {
    final SmsCodeDialog dialog;

    VerifySmsCallback(SmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        // Success closes the dialog through the dialog itself, which also informs its target.
        dialog.notifyVerified();
    }

    @Override
    public void onError(String code, String message) {
        // Code and message go to the dialog unchanged. The dialog decides what to clear and show.
        dialog.onError(code, message);
    }
}
