package com.easemob.redpacketsdk.request.base;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import org.json.JSONObject;

/**
 * Receives the JSON reply of one red packet server request on the main thread and turns it into
 * a value. Subclasses parse the reply in onResponse or parseResponse and report onSuccess or
 * onFailure/onError, which reach the RPValueCallback set with setCallback. The reply envelope is
 * {"code": "0000" on success, "message": text, "data": ...}.
 */
public class JsonCallback<T> {
    protected final Context context;
    private RPValueCallback<T> callback;

    public JsonCallback(Context context) {
        this.context = context;
        RPPreferenceManager.attach(context);
    }

    public JsonCallback<T> setCallback(RPValueCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Called with the parsed reply body; hands it to parseResponse unless overridden.
     */
    protected void onResponse(JSONObject response) {
        parseResponse(response);
    }

    /**
     * Parses the reply body; the default reports the envelope's code, success for "0000".
     */
    protected void parseResponse(JSONObject response) {
        if (response == null) {
            onFailure("Response error msg: ", "response is null!");
            return;
        }
        String code = response.optString("code");
        if ("0000".equals(code)) {
            onSuccess(null);
        } else {
            onFailure(code, response.optString("message"));
        }
    }

    protected void onSuccess(T value) {
        if (callback != null) {
            callback.onSuccess(value);
        }
    }

    protected void onFailure(String code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    protected void onError(String code, String message) {
        onFailure(code, message);
    }
}
