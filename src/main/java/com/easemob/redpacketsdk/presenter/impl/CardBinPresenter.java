package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.request.CardBinHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up the bank and card number length of a card number ("/card/bin").
 */
public class CardBinPresenter {
    private final Context context;
    private final RPValueCallback<BankInfo> callback;

    public CardBinPresenter(Context context, RPValueCallback<BankInfo> callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The caller's callback receives the helper's BankInfo or error directly. Nothing is adapted
     * here.
     */
    public void getCardBin(String cardNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("card_no", cardNo);
        CardBinHelper helper = new CardBinHelper(context);
        helper.setCallback(callback);
        RPRequest.get("/card/bin", params, helper);
    }
}
