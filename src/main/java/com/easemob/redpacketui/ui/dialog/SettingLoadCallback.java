package com.easemob.redpacketui.ui.dialog;

import com.easemob.redpacketsdk.callback.SettingCallback;
import com.easemob.redpacketsdk.utils.Logger2;

/**
 * Reloads the settings after the pay password was set; the presenter stores them, so only the
 * outcome is logged.
 */
class SettingLoadCallback implements SettingCallback {
    final SetPayPasswordFragment fragment;

    SettingLoadCallback(SetPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(boolean payPwdSet, boolean smsNoPwdSet) {
        // Both outcomes only log; the screen does not change.
        Logger2.debug("SettingLoadCallback", "pay password set: " + payPwdSet);
    }

    @Override
    public void onError(String code, String message) {
        Logger2.debug("SettingLoadCallback", "settings not loaded: " + code + " " + message);
    }
}
