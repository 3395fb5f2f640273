package com.easemob.redpacketsdk;

import android.text.TextUtils;

import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.callback.SettingCallback;
import com.easemob.redpacketsdk.presenter.impl.SettingPresenter;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.request.base.RPRequest;
import com.easemob.redpacketsdk.utils.Logger2;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the red packet SDK. initRPToken signs the chat user in to the red packet server,
 * keeps the token for later requests and loads the user's red packet settings.
 */
public class RedPacket {
    /**
     * Created on first getInstance; the class holds no other state.
     */
    private static RedPacket instance;

    private RedPacket() {
    }

    /**
     * synchronized so two threads calling it first cannot create two instances.
     */
    public static synchronized RedPacket getInstance() {
        if (instance == null) {
            instance = new RedPacket();
        }
        return instance;
    }

    /**
     * Asks the server for a token for tokenData's user ("/token"), then loads the settings. The
     * callback hears success once the token is stored, whatever the settings request answers.
     */
    public void initRPToken(final TokenData tokenData, final RPCallback callback) {
        // Checked before any request; "-1" marks this local check. The callback must not be null.
        if (tokenData == null || TextUtils.isEmpty(tokenData.appUserId)) {
            callback.onError("-1", "token data is empty");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", tokenData.appUserId);
        // A missing nickname or avatar is sent as an empty string, so every key is always present.
        params.put("nickname", tokenData.appUserNickname == null ? "" : tokenData.appUserNickname);
        params.put("avatar", tokenData.appUserAvatar == null ? "" : tokenData.appUserAvatar);
        JsonCallback<String> tokenCallback = new JsonCallback<String>(RPPreferenceManager.getContext()) {
            @Override
            protected void parseResponse(JSONObject response) {
                Logger2.debug("RedPacket", "token reply code " + response.optString("code"));
                JSONObject data = response.optJSONObject("data");
                // Success needs code "0000", a data object and a non-empty "Token". Anything else
                // goes to onFailure, where a missing code or message arrives as "".
                if ("0000".equals(response.optString("code")) && data != null && !TextUtils.isEmpty(data.optString("Token"))) {
                    onSuccess(data.optString("Token"));
                } else {
                    onFailure(response.optString("code"), response.optString("message"));
                }
            }
        };
        tokenCallback.setCallback(new RPValueCallback<String>() {
            @Override
            public void onSuccess(String token) {
                // Token and user id are stored first; the settings request is made only after
                // that.
                RPPreferenceManager.getInstance().setToken(token);
                RPPreferenceManager.getInstance().setUserId(tokenData.appUserId);
                new SettingPresenter(RPPreferenceManager.getContext(), new SettingCallback() {
                    @Override
                    public void onSuccess(boolean payPwdSet, boolean smsNoPwdSet) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(String code, String message) {
                        // A failed settings load still counts as success, because the token is
                        // already stored.
                        callback.onSuccess();
                    }
                }).initSetting();
            }

            @Override
            public void onError(String code, String message) {
                // Only a token failure reaches the caller's onError.
                callback.onError(code, message);
            }
        });
        RPRequest.post("/token", params, tokenCallback);
    }
}
