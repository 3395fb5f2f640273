/*
 * Reads a card lookup reply into a BankInfo that holds the bank name and the expected card number
 * length. The BankInfo goes to onSuccess only when "code" is "0000" and "data" is a non-empty
 * object. Every other shape, and any thrown parse error, goes to onFailure.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.utils.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class CardBinHelper extends JsonCallback<BankInfo> {
    public CardBinHelper(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (response != null) {
            Logger2.log("CardBinHelper", NBSJSONObjectInstrumentation.toString(response));
            try {
                if (response.length() > 0) {
                    String flag = response.getString("code");
                    String msg = response.getString("message");
                    if (flag.equals("0000")) {
                        if (!response.isNull("data")) {
                            JSONObject object = response.getJSONObject("data");
                            if (object.length() > 0) {
                                // Only bankName and cardNoLength are filled here, so the other
                                // BankInfo fields keep whatever the constructor sets.
                                BankInfo bankInfo = new BankInfo();
                                bankInfo.bankName = object.getString("BankName");
                                // getInt also accepts numeric text, so "CardNoLen": "19" and
                                // "CardNoLen": 19 both give 19. Non-numeric text throws and ends
                                // in the catch below.
                                bankInfo.cardNoLength = object.getInt("CardNoLen");
                                onSuccess(bankInfo);
                            } else {
                                // An empty data object with a success code is still a failure, and
                                // it carries "0000" as its code.
                                onFailure(flag, "data length is 0");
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
                onFailure("Response error msg: ", e.getMessage());
            }
        } else {
            onFailure("Response error msg: ", "response is null!");
        }
    }
}
