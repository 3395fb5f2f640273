/*
 * Parses the payment options reply into a PayInfo. It holds the balance, whether a pay password is
 * set, and three quota blocks (no-password, JdQuota and single-day), each with total, remain and
 * message. It also holds the supported pay model flags and the bound bank cards as PayTypeInfo
 * entries. Success is decided by a non-null data object with at least one key, and "code" is read
 * only to build failure reports. Any exception, including a missing key or a non-numeric amount,
 * becomes one generic failure.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.utils.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayInfoHelper extends JsonCallback<PayInfo> {
    public PayInfoHelper(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (response != null) {
            Logger2.log("PayInfoHelper", NBSJSONObjectInstrumentation.toString(response));
            try {
                // "code" is never compared with "0000" here, so a non-null data object is taken as
                // success.
                if (!response.isNull("data")) {
                    PayInfo info = new PayInfo();
                    ArrayList<PayTypeInfo> dataList = new ArrayList<>();

                    JSONObject data = response.getJSONObject("data");
                    if (data.length() > 0) {
                        // Each amount is read as text and parsed, so "12.50" becomes 12.5.
                        // Non-numeric text throws NumberFormatException, which the broad catch
                        // handles.
                        info.balance = Double.valueOf(data.getString("Balance"));
                        info.hasPwd = data.getBoolean("HasPayPwd");

                        // Each quota object and PayModels is required. getJSONObject throws if one
                        // is missing or null, and no partial PayInfo is delivered.
                        JSONObject webPayInfo = data.getJSONObject("NoPwdQuota");
                        info.total = Double.valueOf(webPayInfo.getString("Total"));
                        info.remain = Double.valueOf(webPayInfo.getString("Remain"));
                        info.message = webPayInfo.getString("Message");

                        JSONObject jdPayInfo = data.getJSONObject("JdQuota");
                        info.jdTotal = Double.valueOf(jdPayInfo.getString("Total"));
                        info.jdRemain = Double.valueOf(jdPayInfo.getString("Remain"));
                        info.jdMessage = jdPayInfo.getString("Message");

                        JSONObject singleInfo = data.getJSONObject("SingleDayQuota");
                        info.singleTotal = Double.valueOf(singleInfo.getString("Total"));
                        info.singleRemain = Double.valueOf(singleInfo.getString("Remain"));
                        info.singleMessage = singleInfo.getString("Message");

                        JSONObject modelsInfo = data.getJSONObject("PayModels");
                        info.isJdPaySupported = modelsInfo.getBoolean("JdPay");
                        info.isAliPaySupported = modelsInfo.getBoolean("AliPay");
                        info.isWxPaySupported = modelsInfo.getBoolean("WxPay");

                        // BankCards must be present as an array. An empty array is allowed and
                        // means no bound card.
                        JSONArray jsonArray = data.getJSONArray("BankCards");
                        if (jsonArray.length() > 0) {
                            // isBindCard is true exactly when the array has at least one element.
                            // For example, two cards give isBindCard true and a list of two
                            // entries.
                            info.isBindCard = true;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) (jsonArray.get(i));
                                PayTypeInfo dataInfo = new PayTypeInfo();
                                dataInfo.payType=1;
                                dataInfo.bankName = jsonObject.getString("BankName");
                                dataInfo.cardSuffix = jsonObject.getString("CardSuffix");
                                dataInfo.phoneNo = jsonObject.getString("Telephone");
                                dataInfo.bankCardId = jsonObject.getString("CardId");
                                dataInfo.singleLimit = Double.valueOf(jsonObject.getString("JdQuotaSingleItem"));
                                dataInfo.singleDayLimit = Double.valueOf(jsonObject.getString("JdQuotaBalance"));
                                dataList.add(dataInfo);
                            }
                        } else {
                            info.isBindCard = false;
                        }
                        // The list is assigned in both branches, so on success bankInfoList is
                        // never null and is empty when no card is bound.
                        info.bankInfoList = dataList;
                        onSuccess(info);
                    } else {
                        onFailure(response.getString("code"), "data length is 0");
                    }
                } else {
                    // When data is null, code and message are read here. If either is missing,
                    // getString throws and the catch reports the generic failure instead.
                    onFailure(response.getString("code"), response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception's message is dropped, and the caller receives only fixed text.
                onFailure("exception ", "exception error");
            }
        } else {
            onFailure("Response error msg: ", "response is null!");
        }

    }
}
