package com.easemob.redpacketsdk.callback;

/**
 * The checked identity of the user, masked by the server.
 */
public interface IDCardInfoCallback {
    /**
     * Shows the number as the server masked it, not the full id.
     */
    void showIDCardNo(String idCardNo);

    void showRealName(String realName);

    void onError(String code, String message);
}
