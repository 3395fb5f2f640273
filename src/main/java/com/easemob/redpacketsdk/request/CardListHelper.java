/*
 * Reads the list of bound cards into BankInfo objects, one per element of data.Cards in array
 * order, and passes the list to onSuccess. A success code with a null or absent Cards value passes
 * null rather than an empty list, so callers must handle both. Failures carry the server's code
 * and message, or fixed text for an empty or unparsable reply.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.utils.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardListHelper extends JsonCallback<ArrayList<BankInfo>> {
    public CardListHelper(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (response != null) {
            Logger2.log("CardListHelper", NBSJSONObjectInstrumentation.toString(response));
            try {
                if (response.length() > 0) {
                    String flag = response.getString("code");
                    String msg = response.getString("message");
                    if (flag.equals("0000")) {
                        if (!response.isNull("data")) {
                            // An empty Cards array yields an empty list, which is distinct from
                            // the null passed when Cards is absent.
                            ArrayList<BankInfo> dataList = new ArrayList<>();

                            JSONObject data = response.getJSONObject("data");
                            if (!data.isNull("Cards")) {
                                JSONArray jsonArray = data.getJSONArray("Cards");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // getJSONObject throws JSONException for an element that is
                                    // not an object. The catch turns that into a parse-error
                                    // failure.
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    BankInfo info = new BankInfo();
                                    info.bankCardId = jsonObject.getString("CardId");
                                    info.cardSuffix = jsonObject.getString("Suffix");
                                    info.bankName = jsonObject.getString("BankName");
                                    // The quota values are kept as the text the server sent, and
                                    // no number parsing happens here.
                                    info.quotaSingleDay = jsonObject.getString("QuotaSingleDay");
                                    info.quotaSingleItem = jsonObject.getString("QuotaSingleItem");
                                    info.color = jsonObject.getString("Color");
                                    dataList.add(info);
                                }
                                onSuccess(dataList);
                            } else {
                                // A null or absent Cards value counts as success with a null
                                // payload.
                                onSuccess(null);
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
            } catch (JSONException e) {
                e.printStackTrace();
                onFailure("Response error msg: ", "json parse error");
            }
        } else {
            onFailure("Response error msg: ", "response is null!");
        }

    }
}
