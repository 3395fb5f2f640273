/*
 * Checks a card completion reply only by its code. "0000" gives onSuccess with an empty string,
 * and any other code gives onFailure with the server's code and message. The data field is never
 * read.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.utils.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class CompleteCardHelper extends JsonCallback<String> {
    public CompleteCardHelper(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (response != null) {
            Logger2.log("CompleteCardHelper", NBSJSONObjectInstrumentation.toString(response));
            try {
                if (response.length() > 0) {
                    String flag = response.getString("code");
                    String msg = response.getString("message");
                    if (flag.equals("0000")) {
                        // The payload is always an empty string, so callers learn only that the
                        // request succeeded.
                        onSuccess("");
                    } else {
                        onFailure(flag, msg);
                    }
                } else {
                    // An empty reply object is reported as its own failure before any key is read.
                    onFailure("Response error msg: ", "response length is zero");
                }
            } catch (Exception e) {
                // An exception is logged and reported as a failure.
                e.printStackTrace();
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null on.
                onFailure("Response error msg: ", String.valueOf(e.getMessage()));
            }
        } else {
            onFailure("Response error msg: ", "response is null!");
        }
    }
}
