/*
 * Parses the reply to a verification-code request into a map with "billRef" and "phoneNo" for
 * onSuccess. The data object is checked before the code, so the order of those checks decides
 * which message an error carries. Every exception is collapsed into one fixed error pair.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.utils.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取验证码帮助类
 */
public class SendSmsHelper extends JsonCallback<HashMap<String, String>> {

	public SendSmsHelper(Context context) {
		super(context);
	}

	@Override
	protected void parseResponse(JSONObject response) {
		if (null != response) {
			JSONObject jb = response;
			Logger2.debug("SendSmsHelper", !(jb instanceof JSONObject) ? jb.toString() : NBSJSONObjectInstrumentation.toString(jb));
			try {
				// There is no empty-reply check here; a reply lacking "code" or "message" throws
				// and reaches the catch.
				String code = response.getString("code");
				String message = response.getString("message");
				// Because data is checked first, an error reply without data returns the server's
				// code and message, while an error reply with an empty data object returns "data
				// length is 0".
				if (response.isNull("data")) {
					onError(code, message);
				} else {
					JSONObject data = response.getJSONObject("data");
					if (data.length() > 0) {
						if (code.equals("0000")) {
							HashMap<String, String> result = new HashMap<String, String>();
							String billRef = data.getString("BillRef");
							String telSuffix = data.getString("TelSuffix");
							result.put("billRef", billRef);
							// The "phoneNo" entry holds the TelSuffix value as given, not a full
							// number.
							result.put("phoneNo", telSuffix);
							onSuccess(result);
						} else {
							onError(code, message);
						}
					} else {
						onError(code, "data length is 0");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The exception message is dropped, and callers get the same fixed pair for every
				// failure here.
				onError("exception error", "exception error");
			}
		} else {
			onError("Response error msg: ", "response is null!");
		}
	}
}
