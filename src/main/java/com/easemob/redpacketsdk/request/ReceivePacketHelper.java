/*
 * Handles the reply to receiving a packet. With code "0000" and a non-null data object, the
 * data.ID text goes to onSuccess. Other codes, a null data value, an empty reply or any exception
 * go to onFailure.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.utils.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class ReceivePacketHelper extends JsonCallback<String> {
    public ReceivePacketHelper(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (response != null) {
            Logger2.log("ReceivePacketHelper", NBSJSONObjectInstrumentation.toString(response));
            try {
                if (response.length() > 0) {
                    String flag = response.getString("code");
                    String msg = response.getString("message");
                    if (flag.equals("0000")) {
                        if (!response.isNull("data")) {
                            // The ID key is required. If it is absent, getString throws and the
                            // failure carries the exception's message.
                            String text = response.getJSONObject("data").getString("ID");
                            onSuccess(text);
                        } else {
                            onFailure(flag, "data is null");
                        }
                    } else {
                        onFailure(flag, msg);
                    }
                } else {
                    // An empty reply object is reported with empty code and empty message.
                    onFailure("", "");
                }
            } catch (Exception e) {
                // Catching Exception also covers data holding a value that is not an object,
                // because getJSONObject throws for that.
                e.printStackTrace();
                onFailure("Response error msg: ", e.getMessage());
            }
        } else {
            onFailure("Response error msg: ", "response is null!");
        }

    }
}
