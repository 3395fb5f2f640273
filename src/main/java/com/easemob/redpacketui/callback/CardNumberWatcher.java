package com.easemob.redpacketui.callback;

import android.text.TextWatcher;

/**
 * Watches the card number field; once the card-bin lookup knows the card's number length,
 * hasCardLength is set and cardLength holds it.
 */
public abstract class CardNumberWatcher implements TextWatcher {
    /**
     * Stays false until the lookup is done; cardLength means nothing before that.
     */
    public boolean hasCardLength;
    public int cardLength;
}
