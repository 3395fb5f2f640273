package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.BankInfo;

import java.util.ArrayList;

/**
 * The user's bound cards.
 */
public interface CardListCallback {
    /** cardList is null or empty when no card is bound. */
    void showBankCardList(ArrayList<BankInfo> cardList);

    /**
     * A failed load, unlike an empty list, which still arrives through showBankCardList.
     */
    void onCardListError(String code, String message);
}
