package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.request.SendSmsHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.HashMap;

/**
 * Has the server send a new SMS code to the user's phone to verify this device ("/sms/send").
 * Success gives a map with "billRef" and "phoneNo" (the phone's last digits).
 */
public class SendSmsPresenter {
    private final Context context;
    private final RPValueCallback<HashMap<String, String>> callback;

    public SendSmsPresenter(Context context, RPValueCallback<HashMap<String, String>> callback) {
        this.context = context;
        this.callback = callback;
    }

    public void sendSms() {
        SendSmsHelper helper = new SendSmsHelper(context);
        helper.setCallback(callback);
        RPRequest.post("/sms/send", new HashMap<String, String>(), helper);
    }
}
