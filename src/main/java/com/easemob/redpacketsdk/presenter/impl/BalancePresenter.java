package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.BalanceCallback;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.request.base.RPRequest;

import org.json.JSONObject;

/**
 * Loads the change balance and the identity check state ("/balance").
 */
public class BalancePresenter {
    private final Context context;
    private final BalanceCallback callback;

    public BalancePresenter(Context context, BalanceCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void getBalance() {
        JsonCallback<JSONObject> request = new JsonCallback<JSONObject>(context) {
            @Override
            protected void parseResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // Only code "0000" with a data object counts as success. Anything else goes to
                // onFailure with the server's code and message.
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
                // A missing Balance shows as "0.00". A missing IsVerify or CertificationState
                // reads as 0, and a missing RealName reads as an empty string.
                callback.showBalance(data.optString("Balance", "0.00"));
                callback.showCertificationState(data.optInt("IsVerify"), data.optInt("CertificationState"),
                        data.optString("RealName"));
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
        RPRequest.get("/balance", null, request);
    }
}
