package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.WithdrawCallback;
import com.easemob.redpacketsdk.request.PacketIdHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketsdk.utils.SHA256Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Withdraws from the change balance to the bound card with the pay password ("/withdraw"); the
 * reply carries the ID of the withdrawal.
 */
public class WithdrawPresenter {
    private final Context context;
    private final WithdrawCallback callback;

    public WithdrawPresenter(Context context, WithdrawCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void withdraw(String cardId, String amount, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("card_id", cardId == null ? "" : cardId);
        params.put("amount", amount);
        params.put("pay_pwd", RPPreferenceManager.getInstance().getSHA256() ? SHA256Util.SHA256(password) : password);
        PacketIdHelper helper = new PacketIdHelper(context);
        helper.setCallback(new RPValueCallback<String>() {
            @Override
            public void onSuccess(String withdrawId) {
                callback.dismissAndRefresh();
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
        RPRequest.post("/withdraw", params, helper);
    }
}
