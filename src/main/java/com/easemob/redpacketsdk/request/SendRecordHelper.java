/*
 * Parses the server's JSON reply for sent red packets into a map of "head", "page" and "list"
 * entries for onSuccess, or reports onError on failure. It follows the same flow as the
 * received-record parsing. The head carries only the total amount and count, and each row records
 * how many of its packets were taken out of its total rather than avatar or nickname.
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
 * 发出的红包记录帮助类
 */
public class SendRecordHelper extends JsonCallback<Map<String, Object>> {

	public SendRecordHelper(Context context) {
		super(context);
	}

	@Override
	protected void parseResponse(JSONObject response) {
		if(null != response) {
			JSONObject jb = response;
			Logger2.debug("SendRecordHelper", !(jb instanceof JSONObject) ? jb.toString() : NBSJSONObjectInstrumentation.toString(jb));
			try {
				// An empty reply object is reported with an empty code and an empty message.
				if (response.length() > 0) {
					String responseCode = response.getString("code");
					String message = response.getString("message");
					PageInfo page = new PageInfo();
					RedPacketInfo redPacketInfo = new RedPacketInfo();
					List<RedPacketInfo> list = new ArrayList<RedPacketInfo>();
					Map<String, Object> result = new HashMap<String, Object>();
					// Only "0000" counts as success, yet "message" must still exist because it is
					// read first.
					if (responseCode.equals("0000")) {
						if (!response.isNull("data")) {
							JSONObject data = response.getJSONObject("data");
							if (data.length() > 0) {
								//page info
								page.offset = data.getInt("Offset");
								page.length = data.getInt("Length");
								page.total = data.getInt("RedpacketCount");
								//head info
								redPacketInfo.totalMoney = data.getString("TotalAmount");
								redPacketInfo.totalCount = data.getInt("RedpacketCount");
								// The head gets itemType 0 and rows get itemType 1; bestCount is
								// not set for sent records.
								redPacketInfo.itemType = 0;
								// An absent or null "List" still succeeds, with an empty list.
								if (!data.isNull("List")) {
									JSONArray listItems = data.getJSONArray("List");
									if (listItems.length() > 0) {
										RedPacketInfo tempRedpacketInfo = null;
										JSONObject itemObj = null;
										for (int i = 0; i < listItems.length(); i++) {
											// A non-object element throws in the cast, and the
											// whole reply then goes to onError.
											itemObj = (JSONObject) listItems.get(i);
											tempRedpacketInfo = new RedPacketInfo();
											//item info
											tempRedpacketInfo.groupMoneyType = itemObj.getString("Type");

											tempRedpacketInfo.redPacketAmount = itemObj.getString("Money");
											tempRedpacketInfo.date = itemObj.getString("DateTime");
											tempRedpacketInfo.totalCount = itemObj.getInt("TotalCount");
											// TotalCount and TakenCount together let a row show,
											// for example, 2 of 5 packets taken.
											tempRedpacketInfo.takenCount = itemObj.getInt("TakenCount");
											tempRedpacketInfo.moneyMessage = itemObj.getString("ProductName");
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
								// Empty data means no sent packets: zero totals, a zeroed page and
								// an empty list.
								redPacketInfo.totalMoney = "0.00";
								redPacketInfo.totalCount = 0;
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
							// A success code with null or absent data is reported as an error
							// carrying that code.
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
				// Any exception, including missing keys, is reported with the exception's message.
				onError("Response error msg: ", e.getMessage());
			}
		} else {
			onError("Response error msg: ", "response is null!");
		}
	}
}
