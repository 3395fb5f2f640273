/*
 * Extracts the ID string from the data object of a send reply and passes it to onSuccess when the
 * code is "0000". Otherwise it reports through onError with either the server's code and message
 * or fixed text.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.utils.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPacketHelper extends JsonCallback<String> {

	public SendPacketHelper(Context context) {
		super(context);
	}

	@Override
	protected void parseResponse(JSONObject response) {
		if(null != response) {
			JSONObject jb = response;
			Logger2.debug("SendPacketHelper", !(jb instanceof JSONObject) ? jb.toString() : NBSJSONObjectInstrumentation.toString(jb));
			try {
				if (response.length() > 0) {
					String responseCode = response.getString("code");
					String message = response.getString("message");
					if (responseCode.equals("0000")) {
						if (!response.isNull("data")) {
							JSONObject data = response.getJSONObject("data");
							// getString throws JSONException if data lacks "ID", and the catch
							// below reports that as a parse error.
							onSuccess(data.getString("ID"));
						} else {
							// Unlike the non-success path, null data is reported with an empty
							// code rather than the response code.
							onError("", "data is null");
						}
					} else {
						onError(responseCode, message);
					}
				} else {
					onError("", "data length is 0");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				onError("exception error :", "json parse error!");
			}
		} else {
			onError("Response error msg: ", "response is null!");
		}
		
	}
}
