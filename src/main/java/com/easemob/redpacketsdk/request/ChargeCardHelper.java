/*
 * Builds the list of bank cards offered for a top-up. Each element of data.BankCards becomes a
 * PayTypeInfo with payType 1, the card details and two limits parsed as Double. The list goes to
 * onSuccess only when the code is "0000" and both data and BankCards are present. Here a null
 * BankCards value is a failure, not a null success. JSON and number parse errors are reported as
 * one "json parse error" failure.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.utils.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargeCardHelper extends JsonCallback<ArrayList<PayTypeInfo>> {
    public ChargeCardHelper(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (response != null) {
            Logger2.log("ChargeCardHelper", NBSJSONObjectInstrumentation.toString(response));
            try {
                if (response.length() > 0) {
                    String flag = response.getString("code");
                    String msg = response.getString("message");
                    if (flag.equals("0000")) {
                        if (!response.isNull("data")) {
                            ArrayList<PayTypeInfo> dataList = new ArrayList<>();

                            JSONObject data = response.getJSONObject("data");
                            if (!data.isNull("BankCards")) {
                                JSONArray jsonArray = data.getJSONArray("BankCards");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // The cast throws ClassCastException if an element is not an
                                    // object. Only JSONException and NumberFormatException are caught, so that would escape
                                    // this method.
                                    JSONObject jsonObject = (JSONObject) (jsonArray.get(i));
                                    PayTypeInfo info = new PayTypeInfo();
                                    // Every entry built here gets payType 1, and no other type is
                                    // produced by this helper.
                                    info.payType = 1;
                                    info.bankName = jsonObject.getString("BankName");
                                    info.cardSuffix = jsonObject.getString("CardSuffix");
                                    info.phoneNo = jsonObject.getString("Telephone");
                                    info.bankCardId = jsonObject.getString("CardId");
                                    // Double.valueOf throws NumberFormatException for non-numeric
                                    // limit text. That is caught below and reported as a parse failure.
                                    info.singleLimit = Double.valueOf(jsonObject.getString("JdQuotaSingleItem"));
                                    // getString returns the text of a JSON number too, so both
                                    // "2000.50" and 2000.5 give 2000.5 after Double.valueOf.
                                    info.singleDayLimit = Double.valueOf(jsonObject.getString("JdQuotaBalance"));
                                    dataList.add(info);
                                }
                                // An empty BankCards array still succeeds, with an empty list.
                                onSuccess(dataList);
                            } else {
                                // A missing or null BankCards value is reported with the success
                                // code "0000" as its failure code.
                                onFailure(flag, "cards is null!");
                            }
                        } else {
                            onFailure(flag, "data is null!");
                        }
                    } else {
                        onFailure(flag, msg);
                    }
                } else {
                    // An empty reply object is reported with empty code and empty message.
                    onFailure("", "");
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
                onFailure("Response error msg: ", "json parse error");
            }
        } else {
            onFailure("Response error msg: ", "response is null!");
        }

    }
}
