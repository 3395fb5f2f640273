package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.ChargeCardCallback;
import com.easemob.redpacketsdk.request.ChargeCardHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Prepares a recharge of the change balance: loads the cards that can pay ("/card/charge_cards")
 * and picks the first whose limits cover the amount.
 */
public class ChargeCardPresenter {
    private final Context context;
    private final ChargeCardCallback callback;

    public ChargeCardPresenter(Context context, ChargeCardCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void getChargeCard(final String amount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("amount", amount);
        ChargeCardHelper helper = new ChargeCardHelper(context);
        helper.setCallback(new RPValueCallback<ArrayList<PayTypeInfo>>() {
            @Override
            public void onSuccess(ArrayList<PayTypeInfo> cards) {
                // The amount must parse as a number. Otherwise parseDouble throws
                // NumberFormatException, and a null amount throws NullPointerException.
                double money = Double.parseDouble(amount);
                RedPacketInfo packetInfo = new RedPacketInfo();
                packetInfo.redPacketAmount = amount;
                PayInfo payInfo = new PayInfo();
                payInfo.payType = 1;
                payInfo.isBindCard = cards.size() > 0;
                PayTypeInfo usable = null;
                for (PayTypeInfo card : cards) {
                    // A card can pay only if the amount is within both its single and daily
                    // limits. For example, 500 against limits of 1000 and 300 is not available.
                    // Every card gets its flag, and the first available card is picked.
                    card.jdAvailable = money <= card.singleLimit && money <= card.singleDayLimit;
                    if (usable == null && card.jdAvailable) {
                        usable = card;
                    }
                }
                payInfo.bankInfoList = cards;
                // With no cards, the user is offered to add one, and the card fields of payInfo
                // stay unset.
                if (cards.isEmpty()) {
                    callback.showAddCardDialog(packetInfo, payInfo);
                    return;
                }
                // When no card is within its limits, the first card is still shown, together with
                // the most it can charge.
                PayTypeInfo card = usable != null ? usable : cards.get(0);
                payInfo.bankName = card.bankName;
                payInfo.cardSuffix = card.cardSuffix;
                payInfo.phoneNo = card.phoneNo;
                payInfo.bankCardId = card.bankCardId;
                if (usable != null) {
                    callback.showChargeDialog(packetInfo, payInfo);
                } else {
                    // The smaller limit applies. For example, singleLimit 5000 and singleDayLimit
                    // 2000 give 2000, which shows with two decimals as 2000.00.
                    payInfo.jdRemain = Math.min(card.singleLimit, card.singleDayLimit);
                    payInfo.jdMessage = String.format(Locale.CHINA, "%s(%s)本次最多可充值%.2f元",
                            card.bankName, card.cardSuffix, payInfo.jdRemain);
                    callback.showErrorTipDialog(0, payInfo);
                }
            }

            @Override
            public void onError(String code, String message) {
                callback.onChargeCardError(code, message);
            }
        });
        RPRequest.get("/card/charge_cards", params, helper);
    }
}
