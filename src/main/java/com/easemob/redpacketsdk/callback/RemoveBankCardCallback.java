package com.easemob.redpacketsdk.callback;

/**
 * Result of removing a bound card.
 */
public interface RemoveBankCardCallback {
    /**
     * The card is gone; refresh the card list.
     */
    void removeBankCard();

    void removeBankCardError(String code, String message);
}
