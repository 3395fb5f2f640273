package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.callback.VerifyPayCallback;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.request.base.RPRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirms a bank card payment with the SMS code ("/pay/card/verify"); success gives the trade
 * number that pays for the packet or recharge.
 */
public class VerifyPayPresenter {
    private final Context context;
    private final VerifyPayCallback callback;

    public VerifyPayPresenter(Context context, VerifyPayCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void verifyPay(PayInfo payInfo, String amount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bill_ref", payInfo.billRef == null ? "" : payInfo.billRef);
        params.put("sms_code", payInfo.smsCode == null ? "" : payInfo.smsCode);
        params.put("card_id", payInfo.bankCardId == null ? "" : payInfo.bankCardId);
        params.put("amount", amount);
        JsonCallback<String> request = new JsonCallback<String>(context) {
            @Override
            protected void parseResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if ("0000".equals(response.optString("code")) && data != null && data.has("TradeNo")) {
                    onSuccess(data.optString("TradeNo"));
                } else {
                    onFailure(response.optString("code"), response.optString("message"));
                }
            }
        };
        request.setCallback(new RPValueCallback<String>() {
            @Override
            public void onSuccess(String tradeNo) {
                callback.verifyPaySuccess(tradeNo);
            }

            @Override
            public void onError(String code, String message) {
                callback.verifyPayError(code, message);
            }
        });
        RPRequest.post("/pay/card/verify", params, request);
    }
}
