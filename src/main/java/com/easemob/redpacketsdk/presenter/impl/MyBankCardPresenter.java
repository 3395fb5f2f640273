package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.CardListCallback;
import com.easemob.redpacketsdk.request.CardListHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.ArrayList;

/**
 * Loads the user's bound cards ("/card/list").
 */
public class MyBankCardPresenter {
    private final Context context;
    private final CardListCallback callback;

    public MyBankCardPresenter(Context context, CardListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void getCardList() {
        CardListHelper helper = new CardListHelper(context);
        helper.setCallback(new RPValueCallback<ArrayList<BankInfo>>() {
            @Override
            public void onSuccess(ArrayList<BankInfo> cards) {
                // The list is passed on as the helper built it, with no filtering or sorting here.
                callback.showBankCardList(cards);
            }

            @Override
            public void onError(String code, String message) {
                callback.onCardListError(code, message);
            }
        });
        RPRequest.get("/card/list", null, helper);
    }
}
