/*
 * Reads the withdrawal card reply into a WithdrawInfo. With code "0000" and a non-null "data", an
 * empty data object means no bound card (isBindCard 0). A filled data object copies the card,
 * bank, branch and pay password fields and sets isBindCard to 1. Both cases go to onSuccess. Other
 * codes, a null data value or any thrown exception end in onFailure.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.utils.Logger2;

import org.json.JSONObject;

public class CardInfoHelper extends JsonCallback<WithdrawInfo> {
    public CardInfoHelper(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (response != null) {
            // the body carries card number and pay password, so only the result code is logged
            Logger2.log("CardInfoHelper", "code: " + response.optString("code"));
            try {
                if (response.length() > 0) {
                    String flag = response.getString("code");
                    String msg = response.getString("message");
                    if (flag.equals("0000")) {
                        if (!response.isNull("data")) {
                            JSONObject object = response.getJSONObject("data");
                            // The WithdrawInfo is created before the emptiness check, so both
                            // success branches deliver an object rather than null.
                            WithdrawInfo info = new WithdrawInfo();
                            if (object.length() > 0) {
                                info.isBindCard = 1;
                                // Every key from CardId to BankBranchCode must be present. A
                                // missing one throws, skips onSuccess and lands in the catch.
                                info.bankCardId = object.getString("CardId");
                                info.payPwd = object.getString("PayPwd");
                                info.cardNo = object.getString("CardNo");
                                info.bankNo = object.getString("BankNo");
                                info.bankName = object.getString("BankName");
                                info.province = object.getString("Province");
                                info.city = object.getString("City");
                                info.branchName = object.getString("BankBranchName");
                                info.branchCode = object.getString("BankBranchCode");
                                // getString turns a JSON null into the text "null", which is not
                                // empty, so isNull is checked as well. For example,
                                // "BankBranchCode": null or "" gives isCompleteCard false, and a
                                // non-empty code such as "0123" gives true.
                                if (TextUtils.isEmpty(info.branchCode) || object.isNull("BankBranchCode")) {
                                    info.isCompleteCard=false;
                                } else {
                                    info.isCompleteCard=true;
                                }
                                onSuccess(info);
                            } else {
                                // An empty data object is still a success. The caller gets
                                // isBindCard 0 with the card fields unset, so it must check
                                // isBindCard before reading them.
                                info.isBindCard = 0;
                                onSuccess(info);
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
