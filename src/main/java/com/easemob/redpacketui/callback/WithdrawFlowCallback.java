package com.easemob.redpacketui.callback;

/**
 * Told by the withdraw and recharge screens that the change balance changed.
 */
public interface WithdrawFlowCallback {
    /**
     * Asks the screen to load the balance again; no amount is passed.
     */
    void fetchBalance();
}
