package com.easemob.redpacketsdk.callback;

/**
 * Result of checking the SMS code of a card being bound.
 */
public interface CaptchaVerifyCallback {
    /** The card is bound; captcha authorises setting the pay password. */
    void toSetPayPwd(String captcha);

    /**
     * Called instead of toSetPayPwd; no captcha is given then.
     */
    void onError(String code, String message);
}
