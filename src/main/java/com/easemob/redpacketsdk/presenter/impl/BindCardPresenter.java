package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.BindCardCallback;
import com.easemob.redpacketsdk.request.SendSmsHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts binding a bank card ("/card/bind"): the server sends an SMS code to the card's phone and
 * returns the bill reference of that code.
 */
public class BindCardPresenter {
    /** Request code of the first bind request; others are resends. */
    private static final int REQUEST_BIND = 1001;
    private final Context context;
    private final int requestCode;
    private final BindCardCallback callback;

    public BindCardPresenter(Context context, int requestCode, BindCardCallback callback) {
        this.context = context;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    public void bindBankCard(BankInfo bankInfo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("card_no", bankInfo.cardNo);
        params.put("real_name", bankInfo.realName);
        params.put("id_card", bankInfo.IDNo);
        params.put("phone", bankInfo.phoneNo);
        // The bank name may not be known yet, so it is sent as an empty string rather than null.
        params.put("bank_name", bankInfo.bankName == null ? "" : bankInfo.bankName);
        SendSmsHelper helper = new SendSmsHelper(context);
        helper.setCallback(new RPValueCallback<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> result) {
                // The first request moves on to entering the SMS code. A resend stays on that step
                // and only restarts the countdown. In both cases the billRef is the one from the
                // newest SMS.
                if (requestCode == REQUEST_BIND) {
                    callback.toPhoneCaptcha(result.get("billRef"));
                } else {
                    callback.startCountdown(result.get("billRef"));
                }
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
        RPRequest.post("/card/bind", params, helper);
    }
}
