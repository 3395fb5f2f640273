/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMCallBack, which no registry serves.
 */
package com.hyphenate;

/**
 * Outcome of an asynchronous chat operation (login, message send, file download).
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
