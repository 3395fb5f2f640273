package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.RemoveBankCardCallback;
import com.easemob.redpacketsdk.request.RemoveCardHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Removes a bound card ("/card/remove").
 */
public class RemoveBankCardPresenter {
    private final Context context;
    private final RemoveBankCardCallback callback;

    public RemoveBankCardPresenter(Context context, RemoveBankCardCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void RemoveBankCard(String cardId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("card_id", cardId);
        RemoveCardHelper helper = new RemoveCardHelper(context);
        helper.setCallback(new RPValueCallback<String>() {
            @Override
            public void onSuccess(String value) {
                callback.removeBankCard();
            }

            @Override
            public void onError(String code, String message) {
                callback.removeBankCardError(code, message);
            }
        });
        RPRequest.post("/card/remove", params, helper);
    }
}
