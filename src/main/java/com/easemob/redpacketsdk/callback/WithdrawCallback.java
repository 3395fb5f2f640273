package com.easemob.redpacketsdk.callback;

/**
 * Result of a withdrawal from the change balance to the bound card.
 */
public interface WithdrawCallback {
    /**
     * Called after a successful withdrawal, so the page can close and reload.
     */
    void dismissAndRefresh();

    /** code "3003": wrong pay password. */
    void onError(String code, String message);
}
