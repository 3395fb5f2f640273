package com.easemob.redpacketsdk.callback;

/**
 * Result of loading the change balance and the identity check state.
 */
public interface BalanceCallback {
    /**
     * balance arrives as text; parse it before doing any arithmetic.
     */
    void showBalance(String balance);

    /**
     * @param isVerify           1 when identity checks are switched on for this user
     * @param certificationState 0 none, 1 passed, 2 failed, 3 under review
     */
    void showCertificationState(int isVerify, int certificationState, String realName);

    /**
     * Loading failed, so neither show method is called.
     */
    void onError(String code, String message);
}
