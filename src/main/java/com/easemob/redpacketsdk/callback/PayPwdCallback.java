package com.easemob.redpacketsdk.callback;

/**
 * Result of setting the pay password.
 */
public interface PayPwdCallback {
    /**
     * The pay password is set; move on to the next screen.
     */
    void toChangActivity();

    void onError(String code, String message);
}
