package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback.CardInfoCallBack;
import com.easemob.redpacketsdk.request.CardInfoHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;

/**
 * Loads the card a withdrawal goes to ("/card/info") and decides whether the user can withdraw
 * or must bind a card first.
 */
public class CardInfoPresenter {
    private final Context context;
    private final CardInfoCallBack callback;

    public CardInfoPresenter(Context context, CardInfoCallBack callback) {
        this.context = context;
        this.callback = callback;
    }

    public void getUserCardInfo() {
        CardInfoHelper helper = new CardInfoHelper(context);
        helper.setCallback(new RPValueCallback<WithdrawInfo>() {
            @Override
            public void onSuccess(WithdrawInfo info) {
                // No bound card leads to binding with mode 1. A bound card without a pay password
                // (empty, "0" or "false") leads to mode 0. Only with both a card and a password
                // can the user withdraw.
                if (info.isBindCard == 0) {
                    callback.toBindBankCard(1);
                } else if (TextUtils.isEmpty(info.payPwd) || "0".equals(info.payPwd) || "false".equals(info.payPwd)) {
                    callback.toBindBankCard(0);
                } else {
                    callback.toWithdrawMoney(info);
                }
            }

            @Override
            public void onError(String code, String message) {
                callback.onInfoError(code, message);
            }
        });
        RPRequest.get("/card/info", null, helper);
    }
}
