package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.ReceivePacketCallback;
import com.easemob.redpacketsdk.request.ReceivePacketHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens (takes) a red packet ("/packet/receive"). Code "3012" means nothing is left.
 */
public class ReceivePacketPresenter {
    private static final String CODE_PACKET_OUT = "3012";
    private final Context context;
    private final ReceivePacketCallback callback;

    public ReceivePacketPresenter(Context context, ReceivePacketCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void receiveMoney(final RedPacketInfo info) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", info.redPacketId);
        ReceivePacketHelper helper = new ReceivePacketHelper(context);
        helper.setCallback(new RPValueCallback<String>() {
            @Override
            public void onSuccess(String packetId) {
                callback.showReceivePacket(packetId);
            }

            @Override
            public void onError(String code, String message) {
                if (CODE_PACKET_OUT.equals(code)) {
                    if ("avg".equals(info.groupMoneyType) || "randpri".equals(info.groupMoneyType)) {
                        callback.showAveragePacketOut();
                    } else {
                        callback.showRandomPacketOut();
                    }
                } else {
                    callback.onReceivePacketError(code, message);
                }
            }
        });
        RPRequest.post("/packet/receive", params, helper);
    }
}
