/*
 * Extracts a packet ID from a reply. With code "0000" and a non-null data object, data.ID goes to
 * onSuccess. Other codes, a null data value or an empty reply go to onFailure.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.utils.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketIdHelper extends JsonCallback<String> {
    public PacketIdHelper(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (response != null) {
            Logger2.log("PacketIDHelper", NBSJSONObjectInstrumentation.toString(response));
            try {
                if (response.length() > 0) {
                    String flag = response.getString("code");
                    String msg = response.getString("message");
                    if (flag.equals("0000")) {
                        if (!response.isNull("data")) {
                            // data must be a JSON object with an ID key. Otherwise getJSONObject
                            // or getString throws JSONException, which is handled below.
                            String id = response.getJSONObject("data").getString("ID");
                            onSuccess(id);
                        } else {
                            onFailure(flag, "data is null");
                        }
                    } else {
                        onFailure(flag, msg);
                    }
                } else {
                    // An empty reply object is reported with an empty code and a fixed message.
                    onFailure("", "response length is 0");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onFailure("exception error :", "json parse error!");
            }
        } else {
            onFailure("Response error msg: ", "response is null!");
        }
    }
}
