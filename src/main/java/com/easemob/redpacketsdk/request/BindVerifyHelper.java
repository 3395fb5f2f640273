/*
 * Turns a server reply into one outcome for the inherited callback. A reply whose "code" is "0000"
 * and whose "data" object is non-empty passes its "Captcha" text to onSuccess. Every other shape
 * ends in onFailure.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.utils.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class BindVerifyHelper extends JsonCallback<String> {
    public BindVerifyHelper(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(JSONObject response) {
        // A null reply is reported straight away with its own message and is never parsed.
        if (response != null) {
            Logger2.log("BindVerifyHelper", NBSJSONObjectInstrumentation.toString(response));
            try {
                if (response.length() > 0) {
                    String flag = response.getString("code");
                    String msg = response.getString("message");
                    // Only the exact text "0000" counts as success. Any other code is passed to
                    // onFailure together with the server's "message".
                    if (flag.equals("0000")) {
                        if (!response.isNull("data")) {
                            JSONObject object = response.getJSONObject("data");
                            if (object.length() > 0) {
                                onSuccess(object.getString("Captcha"));
                            } else {
                                onFailure(flag, "data length is zero");
                            }
                        } else {
                            onFailure(flag, "data is null");
                        }
                    } else {
                        onFailure(flag, msg);
                    }
                } else {
                    onFailure("Response error msg: ", "response length is zero");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception's message may be null, and it is passed on unchanged.
                onFailure("Response error msg: ", e.getMessage());
            }
        } else {
            onFailure("Response error msg: ", "response is null!");
        }
    }
}
