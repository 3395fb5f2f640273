package com.easemob.redpacketsdk.callback;

/**
 * Result of loading the red packet settings of the user.
 */
public interface SettingCallback {
    void onSuccess(boolean payPwdSet, boolean smsNoPwdSet);

    /**
     * Called in place of onSuccess when the settings cannot be loaded.
     */
    void onError(String code, String message);
}
