package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.PayPwdCallback;
import com.easemob.redpacketsdk.callback.SettingCallback;
import com.easemob.redpacketsdk.request.SetPayPwdHelper;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.request.base.RPRequest;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketsdk.utils.SHA256Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the user's red packet settings ("/settings") into RPPreferenceManager, and sets the pay
 * password ("/pwd/set").
 */
public class SettingPresenter {
    private final Context context;
    private SettingCallback settingCallback;
    private PayPwdCallback payPwdCallback;

    public SettingPresenter(Context context, SettingCallback callback) {
        this.context = context;
        this.settingCallback = callback;
    }

    public SettingPresenter(Context context, PayPwdCallback callback) {
        this.context = context;
        this.payPwdCallback = callback;
    }

    /**
     * Stores the limits, greetings, owner name and images the server sends, then reports whether a
     * pay password is set and whether small payments need no password.
     */
    public void initSetting() {
        JsonCallback<JSONObject> request = new JsonCallback<JSONObject>(context) {
            @Override
            protected void parseResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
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
                RPPreferenceManager prefs = RPPreferenceManager.getInstance();
                if (data.has("MaxAmount")) prefs.setLimit(data.optString("MaxAmount"));
                if (data.has("MinAmount")) prefs.setMinLimit(data.optString("MinAmount"));
                if (data.has("MaxCount")) prefs.setMaxPacketCount(data.optInt("MaxCount"));
                if (data.has("JdMaxCharge")) prefs.setJDMaxChargeMoney(data.optString("JdMaxCharge"));
                if (data.has("MaxWithdraw")) prefs.setMaxWithdrawMoney(data.optString("MaxWithdraw"));
                if (data.has("MinWithdraw")) prefs.setMinWithdrawMoney(data.optString("MinWithdraw"));
                if (data.has("OwnerName")) prefs.setOwnerName(data.optString("OwnerName"));
                if (data.has("OpenBgUrl")) prefs.setOpenUrl(data.optString("OpenBgUrl"));
                if (data.has("DetailBgUrl")) prefs.setBgUrl(data.optString("DetailBgUrl"));
                if (data.has("UseSHA256")) prefs.setSHA256(data.optBoolean("UseSHA256"));
                JSONArray greetings = data.optJSONArray("Greetings");
                if (greetings != null) {
                    String[] texts = new String[greetings.length()];
                    for (int i = 0; i < texts.length; i++) {
                        texts[i] = greetings.optString(i);
                    }
                    prefs.setGreetings(texts);
                }
                if (settingCallback != null) {
                    settingCallback.onSuccess(data.optBoolean("HasPayPwd"), data.optBoolean("SmsNoPwd"));
                }
            }

            @Override
            public void onError(String code, String message) {
                if (settingCallback != null) {
                    settingCallback.onError(code, message);
                }
            }
        });
        RPRequest.get("/settings", null, request);
    }

    /**
     * Sets the pay password; captcha is the authorisation the card binding returned.
     */
    public void setPayPwd(String captcha, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("captcha", captcha);
        params.put("pwd", RPPreferenceManager.getInstance().getSHA256() ? SHA256Util.SHA256(password) : password);
        SetPayPwdHelper helper = new SetPayPwdHelper(context);
        helper.setCallback(new RPValueCallback<String>() {
            @Override
            public void onSuccess(String value) {
                if (payPwdCallback != null) {
                    payPwdCallback.toChangActivity();
                }
            }

            @Override
            public void onError(String code, String message) {
                if (payPwdCallback != null) {
                    payPwdCallback.onError(code, message);
                }
            }
        });
        RPRequest.post("/pwd/set", params, helper);
    }
}
