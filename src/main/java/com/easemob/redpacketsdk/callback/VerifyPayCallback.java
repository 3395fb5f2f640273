package com.easemob.redpacketsdk.callback;

/**
 * Result of confirming a bank card payment with its SMS code.
 */
public interface VerifyPayCallback {
    void verifyPaySuccess(String tradeNo);

    /**
     * Called in place of verifyPaySuccess when the payment is not confirmed.
     */
    void verifyPayError(String code, String message);
}
