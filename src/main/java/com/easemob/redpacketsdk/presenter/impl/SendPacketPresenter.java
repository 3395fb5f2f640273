package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.SendPacketCallback;
import com.easemob.redpacketsdk.request.SendPacketHelper;
import com.easemob.redpacketsdk.request.SendSmsHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a red packet ("/packet/send"), paid from the change balance with the pay password or by
 * the trade number of a finished payment. Code "3003" is a wrong password; code "3016" asks to
 * verify the device first, for which an SMS code is requested ("/sms/send").
 */
public class SendPacketPresenter {
    private static final String CODE_WRONG_PWD = "3003";
    private static final String CODE_VERIFY_DEVICE = "3016";
    /** Tips dialog state for other failures; it also closes the pay dialog. */
    private static final int STATE_SEND_FAILED = 11;
    private final Context context;
    private final SendPacketCallback callback;

    public SendPacketPresenter(Context context, SendPacketCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void sendRedPacket(RedPacketInfo info) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("amount", info.redPacketAmount);
        params.put("count", String.valueOf(Math.max(info.totalCount, 1)));
        params.put("type", info.groupMoneyType == null ? "" : info.groupMoneyType);
        params.put("greeting", info.redPacketGreeting == null ? "" : info.redPacketGreeting);
        params.put("receiver_id", info.toUserId == null ? "" : info.toUserId);
        params.put("group_id", info.toGroupId == null ? "" : info.toGroupId);
        params.put("pay_pwd", info.payPwd == null ? "" : info.payPwd);
        params.put("trade_no", info.tradeNo == null ? "" : info.tradeNo);
        SendPacketHelper helper = new SendPacketHelper(context);
        helper.setCallback(new RPValueCallback<String>() {
            @Override
            public void onSuccess(String packetId) {
                callback.sendPacketToChat(packetId);
            }

            @Override
            public void onError(String code, String message) {
                if (CODE_WRONG_PWD.equals(code)) {
                    callback.showPayPwdErrorDialog(code, message);
                } else if (CODE_VERIFY_DEVICE.equals(code)) {
                    requestDeviceSms();
                } else {
                    callback.sendPacketError(STATE_SEND_FAILED, message);
                }
            }
        });
        RPRequest.post("/packet/send", params, helper);
    }

    private void requestDeviceSms() {
        SendSmsHelper helper = new SendSmsHelper(context);
        helper.setCallback(new RPValueCallback<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> result) {
                callback.showDeviceSmsDialog(result.get("phoneNo"), result.get("billRef"));
            }

            @Override
            public void onError(String code, String message) {
                callback.sendPacketError(STATE_SEND_FAILED, message);
            }
        });
        RPRequest.post("/sms/send", new HashMap<String, String>(), helper);
    }
}
