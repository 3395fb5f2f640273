package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.BankInfo;

/**
 * Result of asking the server to charge a bank card: it sends an SMS code to the card's phone
 * and returns the card with the bill reference of that code.
 */
public interface ApplyPayCallback {
    /**
     * bankInfo carries the billRef to send back with the SMS code the user enters.
     */
    void applyPaySuccess(BankInfo bankInfo);

    void applyPayError(String code, String message);
}
