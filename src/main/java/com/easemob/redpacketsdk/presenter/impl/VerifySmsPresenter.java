package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPCallback;
import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks the SMS code that verifies this device ("/sms/verify").
 */
public class VerifySmsPresenter {
    private final Context context;
    private final RPCallback callback;

    public VerifySmsPresenter(Context context, RPCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void verifySmsCode(String code, String billRef) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        params.put("bill_ref", billRef);
        JsonCallback<Object> request = new JsonCallback<Object>(context);
        request.setCallback(new RPValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                callback.onSuccess();
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
        RPRequest.post("/sms/verify", params, request);
    }
}
