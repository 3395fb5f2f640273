package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.PayInfoCallback;
import com.easemob.redpacketsdk.request.PayInfoHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads how the user can pay for a packet ("/pay/info") and picks the pay dialog: the change
 * balance when it covers the amount (with the password, or without it inside the no-password
 * quota), else a bound card that can pay, else Alipay or WeChat Pay, else adding a card.
 */
public class PayInfoPresenter {
    private final Context context;
    private final PayInfoCallback callback;

    public PayInfoPresenter(Context context, PayInfoCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void getPayInfo(final RedPacketInfo packetInfo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("amount", packetInfo.redPacketAmount);
        // count is at least 1, so a packet with totalCount 0 is sent as 1.
        params.put("count", String.valueOf(Math.max(packetInfo.totalCount, 1)));
        // A null type is sent as an empty string.
        params.put("type", packetInfo.groupMoneyType == null ? "" : packetInfo.groupMoneyType);
        PayInfoHelper helper = new PayInfoHelper(context);
        helper.setCallback(new RPValueCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo payInfo) {
                dispatch(packetInfo, payInfo);
            }

            @Override
            public void onError(String code, String message) {
                callback.showPayInfoError(code, message);
            }
        });
        RPRequest.get("/pay/info", params, helper);
    }

    private void dispatch(RedPacketInfo packetInfo, PayInfo payInfo) {
        // The amount must parse as a number. Otherwise parseDouble throws, before any dialog is
        // shown.
        double amount = Double.parseDouble(packetInfo.redPacketAmount);
        // Change is always offered, but it is available only when the balance covers the amount.
        // For example, a balance of 8.00 does not cover 10.00.
        payInfo.isChangeSupported = true;
        payInfo.isChangeAvailable = payInfo.balance >= amount;
        PayTypeInfo usableCard = null;
        // Every card gets its flag, because the dialogs read jdAvailable. The first card within
        // both limits is the one used.
        for (PayTypeInfo card : payInfo.bankInfoList) {
            card.jdAvailable = amount <= card.singleLimit && amount <= card.singleDayLimit;
            if (usableCard == null && card.jdAvailable) {
                usableCard = card;
            }
        }
        // The single payment cap is checked before any pay type. An amount above singleRemain
        // shows tip 2 even when the balance is enough.
        if (amount > payInfo.singleRemain) {
            callback.showPayTipDialog(2, payInfo);
            return;
        }
        // Change is skipped only when the last pay type was 1 and a card can pay this amount.
        boolean preferCard = RPPreferenceManager.getInstance().getRecentPayType() == 1 && usableCard != null;
        if (payInfo.isChangeAvailable && !preferCard) {
            payInfo.payType = 0;
            if (payInfo.hasPwd) {
                callback.showPwdDialog(packetInfo, payInfo);
            } else if (amount <= payInfo.remain) {
                callback.showNoPwdDialog(packetInfo, payInfo);
            } else {
                // above the no-password quota without a password: a card is bound and a pay password set first
                callback.showPayTipDialog(1, payInfo);
            }
        } else if (usableCard != null) {
            payInfo.payType = 1;
            payInfo.bankName = usableCard.bankName;
            payInfo.cardSuffix = usableCard.cardSuffix;
            payInfo.phoneNo = usableCard.phoneNo;
            payInfo.bankCardId = usableCard.bankCardId;
            callback.showPwdDialog(packetInfo, payInfo);
        } else if (!payInfo.bankInfoList.isEmpty()) {
            PayTypeInfo card = payInfo.bankInfoList.get(0);
            payInfo.bankName = card.bankName;
            payInfo.cardSuffix = card.cardSuffix;
            payInfo.jdRemain = Math.min(card.singleLimit, card.singleDayLimit);
            callback.showPayTipDialog(0, payInfo);
        } else if (payInfo.isAliPaySupported || payInfo.isWxPaySupported) {
            // When both are supported, Alipay is chosen.
            payInfo.payType = payInfo.isAliPaySupported ? 3 : 4;
            callback.showNoPwdDialog(packetInfo, payInfo);
        } else {
            // Here the balance is below the amount. The last argument is 1 when some balance
            // exists, and 0 when it is empty.
            callback.showAddCardPayDialog(packetInfo, payInfo, payInfo.balance > 0 ? 1 : 0);
        }
    }
}
