/*
 * Interprets the server reply to a card removal request. A "0000" code calls onSuccess with an
 * empty string, and any other code returns the server's code and message through onError. An
 * empty, null or unreadable reply is reported through onError with fixed text.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.utils.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class RemoveCardHelper extends JsonCallback<String> {

	public RemoveCardHelper(Context context) {
		super(context);
	}
	@Override
	protected void parseResponse(JSONObject response) {
		if(null != response) {
			JSONObject jb = response;
			Logger2.debug("removeCardHelper", !(jb instanceof JSONObject) ? jb.toString() : NBSJSONObjectInstrumentation.toString(jb));
			try {
				// length() counts top-level keys, so an empty object {} fails here.
				if (response.length() > 0) {
					String responseCode = response.getString("code");
					String message = response.getString("message");
					// No data field is read; the code alone decides success.
					if (responseCode.equals("0000")) {
							onSuccess("");
					} else {
						onError(responseCode, message);
					}
				} else {
					onError("Response error msg: ", "response length is zero");
				}
			} catch (Exception e) {
				e.printStackTrace();
				onError("Response error msg: ", e.getMessage());
			}
		} else {
			onError("Response error msg: ", "response is null!");
		}
		
	}
}
