package com.easemob.redpacketsdk;

/**
 * Result of a red packet SDK call that returns a value.
 */
public interface RPValueCallback<T> {
    /**
     * value is the call's result, e.g. the token string from "/token".
     */
    void onSuccess(T value);

    /**
     * Called instead of onSuccess, with the failing code and message.
     */
    void onError(String code, String message);
}
