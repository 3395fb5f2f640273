/*
 * Parses a red packet detail reply into a map with three entries. "head" holds a RedPacketInfo
 * summary with status, sender, greeting, type and statistics. "page" holds a PageInfo with the
 * recipients page's offset and length. "list" holds one RedPacketInfo per recipient. On success
 * all three keys are always present, even when the reply has no Info or no RecipientsGroup, and
 * the objects then keep their default field values. Head and recipient entries are marked with
 * itemType 0 and 1. Any exception is reported as a failure with empty code and message.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class PacketDetailHelper extends JsonCallback<HashMap<String, Object>> {
    public PacketDetailHelper(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(JSONObject response) {
        if (response != null) {
            Logger2.log("PacketDetailHelper", NBSJSONObjectInstrumentation.toString(response));
            try {
                if (response.length() > 0) {
                    String flag = response.getString("code");
                    String msg = response.getString("message");

                    // These objects are created before the code check, so the success path always
                    // puts non-null values into the map.
                    RedPacketInfo packetHeadInfo = new RedPacketInfo();
                    PageInfo pageInfo = new PageInfo();
                    ArrayList<RedPacketInfo> packetItemList = new ArrayList<>();
                    HashMap<String, Object> map = new HashMap<>();

                    if (flag.equals("0000")) {
                        // A "0000" reply whose data is null is reported with the success code and
                        // the server's message.
                        if (!response.isNull("data")) {
                            JSONObject data = response.getJSONObject("data");
                            // Status is read before Info. A reply without "Status" throws and
                            // is reported as a failure.
                            packetHeadInfo.status = data.getInt("Status");
                            if (!data.isNull("Info")) {
                                JSONObject info = data.getJSONObject("Info");
                                packetHeadInfo.redPacketId = info.getString("ID");
                                packetHeadInfo.redPacketGreeting = info.getString("Message");
                                packetHeadInfo.fromUserId = info.getString("SenderDuid");
                                packetHeadInfo.toUserId = info.getString("ReceiverDuid");
                                packetHeadInfo.fromNickName = info.getString("SenderNickname");
                                packetHeadInfo.fromAvatarUrl = info.getString("SenderAvatar");
                                packetHeadInfo.groupMoneyType = info.getString("Type");
                                // Without Statistics, the counts and amount fields keep their
                                // defaults, while the rest of the head is still filled from Info.
                                if (!info.isNull("Statistics")) {
                                    JSONObject statistics = info.getJSONObject("Statistics");
                                    packetHeadInfo.takenCount = statistics.getInt("Taken");
                                    packetHeadInfo.totalCount = statistics.getInt("Total");
                                    packetHeadInfo.redPacketAmount = statistics.getString("Amount");
                                    packetHeadInfo.takenMoney = statistics.getString("TakenAmount");
                                    packetHeadInfo.myAmount = statistics.getString("MyAmount");
                                    packetHeadInfo.timeLength = statistics.getString("TimeLength");
                                }
                                // itemType is set to 0 only when Info is present. Otherwise the
                                // head keeps its default itemType.
                                packetHeadInfo.itemType = 0;
                            }

                            if (!data.isNull("RecipientsGroup")) {
                                JSONObject recipients = data.getJSONObject("RecipientsGroup");
                                // Offset and Length are read with getInt, which also accepts
                                // numeric text such as "20". Both are required once
                                // RecipientsGroup exists.
                                pageInfo.offset=recipients.getInt("Offset");
                                pageInfo.length=recipients.getInt("Length");
                                // When "RecipientsGroup" is present, "List" is required. A missing
                                // list throws, and a failure is reported.
                                JSONArray jsonArray = recipients.getJSONArray("List");
                                // The length check only skips the loop. An empty List still yields
                                // an empty "list" entry and a success.
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // The cast throws ClassCastException for an element that
                                        // is not an object. The broad catch turns that into a
                                        // failure with empty strings.
                                        JSONObject jsonObject = (JSONObject) (jsonArray.get(i));
                                        RedPacketInfo packetItemInfo = new RedPacketInfo();
                                        packetItemInfo.toUserId = jsonObject.getString("UserId");
                                        packetItemInfo.toNickName = jsonObject.getString("Nickname");
                                        packetItemInfo.redPacketAmount = jsonObject.getString("Money");
                                        packetItemInfo.date = jsonObject.getString("DateTime");
                                        packetItemInfo.toAvatarUrl = jsonObject.getString("Avatar");
                                        // getBoolean also accepts the text "true" or "false",
                                        // ignoring case. Any other value throws.
                                        packetItemInfo.isBest = jsonObject.getBoolean("IsMaxAmount");
                                        // Each recipient copies the packet type from the head, so
                                        // it carries the head's default when Info was absent.
                                        packetItemInfo.groupMoneyType = packetHeadInfo.groupMoneyType;
                                        packetItemInfo.itemType = 1;
                                        packetItemList.add(packetItemInfo);
                                    }
                                }
                            }
                            // Callers look up the results by these three keys, so renaming one
                            // breaks every reader of the map.
                            map.put("head", packetHeadInfo);
                            map.put("page",pageInfo);
                            map.put("list", packetItemList);
                            onSuccess(map);
                        } else {
                            onFailure(flag, msg);
                        }
                    } else {
                        onFailure(flag, msg);
                    }
                } else {
                    onFailure("", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure("", "");
            }
        } else {
            onFailure("Response error msg: ", "response is null!");
        }

    }
}
