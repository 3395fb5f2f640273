package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.PacketDetailCallback;
import com.easemob.redpacketsdk.request.PacketDetailHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Loads the details of a red packet ("/packet/detail"): for a single chat packet the packet and
 * its receiver, for a group packet one page of its receivers.
 */
public class PacketDetailPresenter {
    private final Context context;
    private final PacketDetailCallback callback;

    public PacketDetailPresenter(Context context, PacketDetailCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * @param info   the packet: redPacketId, chatType (1 single, 2 group) and moneyMsgDirect
     * @param offset first receiver row wanted
     * @param length number of receiver rows wanted
     */
    public void getMoneyDetail(final RedPacketInfo info, int offset, int length) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", info.redPacketId);
        // offset and length are sent as given, one page of receiver rows per call.
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        PacketDetailHelper helper = new PacketDetailHelper(context);
        helper.setCallback(new RPValueCallback<HashMap<String, Object>>() {
            @Override
            public void onSuccess(HashMap<String, Object> map) {
                // The map must hold a "head" packet, which is dereferenced just below.
                RedPacketInfo head = (RedPacketInfo) map.get("head");
                @SuppressWarnings("unchecked")
                ArrayList<RedPacketInfo> list = (ArrayList<RedPacketInfo>) map.get("list");
                // Direction and chat type come from the caller's packet, not from the reply. They
                // are set before either show call.
                head.moneyMsgDirect = info.moneyMsgDirect;
                head.chatType = info.chatType;
                // A single chat packet, or one with no group money type, is shown as a single
                // packet. Its first receiver row, if there is one, fills the receiver fields.
                if (info.chatType == 1 || TextUtils.isEmpty(head.groupMoneyType)) {
                    if (list != null && !list.isEmpty()) {
                        RedPacketInfo receiver = list.get(0);
                        head.toUserId = receiver.toUserId;
                        head.toNickName = receiver.toNickName;
                        head.toAvatarUrl = receiver.toAvatarUrl;
                        head.date = receiver.date;
                    }
                    callback.showSinglePacketDetail(head);
                    return;
                }
                // Empty amounts show as "0.00". For example, takenCount 3, totalCount 5, taken
                // "6.00" and amount "10.00" give "已领取3/5个，共6.00/10.00元".
                String amount = TextUtils.isEmpty(head.redPacketAmount) ? "0.00" : head.redPacketAmount;
                String taken = TextUtils.isEmpty(head.takenMoney) ? "0.00" : head.takenMoney;
                String balanceInfo = String.format(Locale.CHINA, "已领取%d/%d个，共%s/%s元",
                        head.takenCount, head.totalCount, taken, amount);
                // The return hint appears only while some packets are still untaken.
                String nextHint = head.takenCount < head.totalCount ? "未领取的红包，将于24小时后退回" : "";
                // The summary needs a nonzero total, every packet taken and a known timeLength.
                // Otherwise it is an empty string.
                String bestInfo = head.totalCount > 0 && head.takenCount >= head.totalCount && !TextUtils.isEmpty(head.timeLength)
                        ? String.format(Locale.CHINA, "%d个红包，%s被抢光", head.totalCount, head.timeLength) : "";
                callback.showGroupPacketDetail(map, balanceInfo, nextHint, bestInfo);
            }

            @Override
            public void onError(String code, String message) {
                callback.showDetailError(code, message);
            }
        });
        RPRequest.get("/packet/detail", params, helper);
    }
}
