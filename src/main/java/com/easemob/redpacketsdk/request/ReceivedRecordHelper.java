/*
 * Turns the server's JSON reply for received red packets into a map for the callback.
 * parseResponse logs the reply and checks its code. On success it fills a summary RedPacketInfo
 * under "head", a PageInfo under "page" and a list of per-item RedPacketInfo under "list", then
 * passes that map to onSuccess. Every failure path, including any exception thrown while reading
 * fields, ends in an onError call with a code and message pair instead.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.utils.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收到的红包记录帮助类
 */
public class ReceivedRecordHelper extends JsonCallback<Map<String, Object>> {

	public ReceivedRecordHelper(Context context) {
		super(context);
	}

	/**
	 * Each branch below ends in a call to onSuccess or onError.
	 */
	@Override
	protected void parseResponse(JSONObject response) {
        if (null != response) {
            JSONObject jb = response;
            // jb is non-null here and typed JSONObject, so the instanceof test holds and the reply
            // is printed through the instrumentation toString.
            Logger2.debug("ReceivedRecordHelper", !(jb instanceof JSONObject) ? jb.toString() : NBSJSONObjectInstrumentation.toString(jb));
            try {
                // length() counts top-level keys, so an empty object {} is reported as an error
                // with an empty code and an empty message.
                if (response.length() > 0) {
                    // getString throws when a key is missing, so a reply without "code" or
                    // "message" lands in the catch block even when its code would mean success.
                    String responseCode = response.getString("code");
                    String message = response.getString("message");
                    // The result holders are created up front so both success branches below fill
                    // the same map layout.
                    PageInfo page = new PageInfo();
                    RedPacketInfo redPacketInfo = new RedPacketInfo();
                    List<RedPacketInfo> list = new ArrayList<RedPacketInfo>();
                    Map<String, Object> result = new HashMap<String, Object>();
                    // Only the code string "0000" leads to success; any other code is passed back
                    // with the server's message.
                    if (responseCode.equals("0000")) {
                        if (!response.isNull("data")) {
                            JSONObject data = response.getJSONObject("data");
                            if (data.length() > 0) {
                                //page info object
                                page.offset = data.getInt("Offset");
                                page.length = data.getInt("Length");
                                page.total = data.getInt("RedpacketCount");
                                //head info object
                                redPacketInfo.totalMoney = data.getString("TotalAmount");
                                // The same RedpacketCount feeds both page.total and the head's
                                // totalCount.
                                redPacketInfo.totalCount = data.getInt("RedpacketCount");
                                redPacketInfo.bestCount = data.getInt("MaxRedpacketCount");
                                // itemType 0 marks the summary entry, while each list entry gets
                                // itemType 1, so consumers can tell the head apart from the rows.
                                redPacketInfo.itemType = 0;

                                // A missing or null "List" is not an error: the call still
                                // succeeds with an empty list.
                                if (!data.isNull("List")) {
                                    JSONArray listItems = data.getJSONArray("List");
                                    if (listItems.length() > 0) {
                                        JSONObject itemObj = null;
                                        RedPacketInfo tempRedpacketInfo = null;
                                        for (int i = 0; i < listItems.length(); i++) {
                                            // The cast throws if an element is not an object, and
                                            // the catch below then reports onError, so no partial
                                            // list is delivered.
                                            itemObj = (JSONObject) listItems.get(i);
                                            tempRedpacketInfo = new RedPacketInfo();
                                            tempRedpacketInfo.fromAvatarUrl = itemObj.getString("Avatar");
                                            // The avatar is stored in fromAvatarUrl and the
                                            // nickname in toNickName.
                                            tempRedpacketInfo.toNickName = itemObj.getString("Nickname");
                                            tempRedpacketInfo.redPacketAmount = itemObj.getString("Money");
                                            tempRedpacketInfo.date = itemObj.getString("DateTime");
                                            // ProductName is kept as moneyMessage and Type as
                                            // groupMoneyType.
                                            tempRedpacketInfo.moneyMessage = itemObj.getString("ProductName");

                                            tempRedpacketInfo.groupMoneyType = itemObj.getString("Type");
                                            tempRedpacketInfo.itemType = 1;
                                            list.add(tempRedpacketInfo);
                                        }
                                    }
                                }
                                result.put("head", redPacketInfo);
                                result.put("page", page);
                                result.put("list", list);
                                onSuccess(result);
                            } else {
                                // An empty data object is treated as a record with no packets: the
                                // head reports "0.00" and zero counts, the page is all zeros, and
                                // the list stays empty.
                                redPacketInfo.totalMoney = "0.00";
                                redPacketInfo.totalCount = 0;
                                redPacketInfo.bestCount = 0;
                                redPacketInfo.itemType = 0;
                                //page info
                                page.offset = 0;
                                page.length = 0;
                                page.total = 0;
                                result.put("head", redPacketInfo);
                                result.put("page", page);
                                result.put("list", list);
                                onSuccess(result);
                            }
                        } else {
                            // A success code with null or absent data is still reported as an
                            // error, keeping the response code.
                            onError(responseCode, "data is null");
                        }
                    } else {
                        onError(responseCode, message);
                    }
                } else {
                    onError("", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Every exception, including missing JSON keys and bad casts, is reported with the
                // exception's message.
                onError("Response error msg: ", e.getMessage());
            }
        } else {
            onError("Response error msg: ", "response is null!");
        }
	}
}
