package com.easemob.redpacketsdk.callback;

/**
 * Result of asking the server to bind a card: an SMS code went to the card's phone.
 */
public interface BindCardCallback {
    /** First request: go on to the SMS code step. */
    void toPhoneCaptcha(String billRef);

    /** Resend request: restart the resend countdown. */
    void startCountdown(String billRef);

    /**
     * Either step, the first request or a resend, can end here.
     */
    void onError(String code, String message);
}
