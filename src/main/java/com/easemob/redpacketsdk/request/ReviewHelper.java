/*
 * Checks a server reply in which success needs both the code "0000" and a non-null data field,
 * whose content is never read. onSuccess receives an empty string, and each other case goes to
 * onError with the response code or fixed text.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.utils.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class ReviewHelper extends JsonCallback<String> {

	public ReviewHelper(Context context) {
		super(context);
	}

	@Override
	protected void parseResponse(JSONObject response) {
		if(null != response) {
			JSONObject jb = response;
			Logger2.debug("ReviewHelper", !(jb instanceof JSONObject) ? jb.toString() : NBSJSONObjectInstrumentation.toString(jb));
			try {
				if (response.length() > 0) {
					String responseCode = response.getString("code");
					String message = response.getString("message");
					if (responseCode.equals("0000")) {
						// data must be present and non-null, but none of its fields are used.
						if (!response.isNull("data")) {
							onSuccess("");
						} else {
							onError(responseCode, "data is null");
						}
					} else {
						onError( responseCode, message);
					}
				} else {
					// An empty reply is reported with an empty code and a fixed message.
					onError("", "response length is zero");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Missing "code" or "message" keys throw and are reported with the exception's
				// message.
				onError("Response error msg: ", e.getMessage());
			}
		} else {
			onError("Response error msg: ", "response is null!");
		}
		
	}
}
