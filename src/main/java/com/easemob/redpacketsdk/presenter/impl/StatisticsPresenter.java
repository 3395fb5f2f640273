package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPCallback;
import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server that the send-packet screen was opened ("/statistics").
 */
public class StatisticsPresenter {
    private final Context context;
    private final RPCallback callback;

    public StatisticsPresenter(Context context, RPCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void sendStatistics() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("event", "open_send_page");
        params.put("platform", "android");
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
        RPRequest.post("/statistics", params, request);
    }
}
