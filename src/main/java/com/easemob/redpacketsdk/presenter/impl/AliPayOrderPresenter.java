package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.AliPayOrderCallback;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.request.base.RPRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Gets an Alipay order for an amount ("/pay/alipay/order"): the signed order string handed to
 * Alipay and the trade number that pays for the packet once Alipay reports success.
 */
public class AliPayOrderPresenter {
    private final Context context;
    private final AliPayOrderCallback callback;

    public AliPayOrderPresenter(Context context, AliPayOrderCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The amount is sent exactly as given, with no format check here.
     */
    public void getAliPayOrderInfo(String amount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("amount", amount);
        JsonCallback<JSONObject> request = new JsonCallback<JSONObject>(context) {
            @Override
            protected void parseResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // Only code "0000" with a data object counts as success. Any other reply goes to
                // onFailure with the server's code and message, including "0000" without data.
                if ("0000".equals(response.optString("code")) && data != null) {
                    onSuccess(data);
                } else {
                    onFailure(response.optString("code"), response.optString("message"));
                }
            }
        };
        request.setCallback(new RPValueCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Missing keys arrive as empty strings, because optString defaults to "".
                callback.toAliPay(data.optString("OrderInfo"), data.optString("TradeNo"));
            }

            @Override
            public void onError(String code, String message) {
                callback.onOrderError(code, message);
            }
        });
        RPRequest.post("/pay/alipay/order", params, request);
    }
}
