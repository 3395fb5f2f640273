/*
 * Reads a server reply into a BankInfo holding a real name and an ID card number. The reply must
 * carry code "0000" and a non-empty data object. Every other case, including missing keys that
 * throw inside the try, goes to onError with the response code or fixed text.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.utils.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class ReviewInfoHelper extends JsonCallback<BankInfo> {

	public ReviewInfoHelper(Context context) {
		super(context);
	}

	@Override
	protected void parseResponse(JSONObject response) {
		if(null != response) {
			JSONObject jb = response;
			Logger2.debug("ReviewInfoHelper", !(jb instanceof JSONObject) ? jb.toString() : NBSJSONObjectInstrumentation.toString(jb));
			try {
				if (response.length() > 0) {
					String responseCode = response.getString("code");
					String message = response.getString("message");
					if (responseCode.equals("0000")) {
						if (!response.isNull("data")) {
							JSONObject data = response.getJSONObject("data");
							// An empty data object is an error here, unlike the record helpers,
							// which treat it as zero records.
							if (data.length() > 0) {
								BankInfo bankInfo = new BankInfo();
								bankInfo.realName = data.getString("RealName");
								// The IDCard value is stored in the IDNo field.
								bankInfo.IDNo = data.getString("IDCard");
								onSuccess(bankInfo);
							} else {
								onError(responseCode, "data length is zero");
							}
						} else {
							onError(responseCode, "data is null");
						}
					} else {
						onError(responseCode, message);
					}
				} else {
					onError("", "response length is zero");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A data object lacking RealName or IDCard throws in getString and ends up here.
				onError("Response error msg: ", e.getMessage());
			}
		} else {
			onError("Response error msg: ", "response is null!");
		}
	}
}
