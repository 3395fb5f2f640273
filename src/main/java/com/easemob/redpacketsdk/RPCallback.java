package com.easemob.redpacketsdk;

/**
 * Result of a red packet SDK call that returns no value.
 */
public interface RPCallback {
    /**
     * Called only after the whole call has finished without error.
     */
    void onSuccess();

    /**
     * code is text, e.g. "-1" when the SDK rejects the call before any request.
     */
    void onError(String code, String message);
}
