package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.CaptchaVerifyCallback;
import com.easemob.redpacketsdk.request.BindVerifyHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Finishes binding a card with the SMS code ("/card/bind/verify").
 */
public class BindCardVerifyPresenter {
    private final Context context;
    private final CaptchaVerifyCallback callback;

    public BindCardVerifyPresenter(Context context, CaptchaVerifyCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * bankInfo must carry the billRef returned by the bind request and the SMS code sent for it.
     */
    public void bindCardVerify(BankInfo bankInfo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bill_ref", bankInfo.billRef);
        params.put("sms_code", bankInfo.smsCode);
        BindVerifyHelper helper = new BindVerifyHelper(context);
        helper.setCallback(new RPValueCallback<String>() {
            @Override
            public void onSuccess(String captcha) {
                // The string the helper returns is handed on to the pay password step.
                callback.toSetPayPwd(captcha);
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
        RPRequest.post("/card/bind/verify", params, helper);
    }
}
