package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.callback.ApplyPayCallback;
import com.easemob.redpacketsdk.request.SendSmsHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to charge a bank card ("/pay/card/apply"): it sends an SMS code to the card's
 * phone, and the bill reference of that code is stored on the card or pay info passed in.
 */
public class ApplyPayPresenter {
    private final Context context;
    private final ApplyPayCallback callback;

    public ApplyPayPresenter(Context context, ApplyPayCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Charges a card that is being bound now. */
    public void applyPay(final BankInfo bankInfo, String amount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("amount", amount);
        params.put("card_no", bankInfo.cardNo);
        params.put("real_name", bankInfo.realName);
        params.put("id_card", bankInfo.IDNo);
        params.put("phone", bankInfo.phoneNo);
        // The bank name may not be known yet, so it is sent as an empty string rather than null.
        params.put("bank_name", bankInfo.bankName == null ? "" : bankInfo.bankName);
        send(params, bankInfo, null);
    }

    /** Charges the bound card picked in payInfo, or the card just bound (billRef known). */
    public void applyPay(final PayInfo payInfo, String amount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("amount", amount);
        // Null card fields are sent as empty strings, so every key is always present.
        params.put("card_id", payInfo.bankCardId == null ? "" : payInfo.bankCardId);
        params.put("card_no", payInfo.cardNo == null ? "" : payInfo.cardNo);
        params.put("phone", payInfo.phoneNo == null ? "" : payInfo.phoneNo);
        // A BankInfo copy of the picked card is what applyPaySuccess receives, because the
        // callback takes only BankInfo.
        BankInfo bankInfo = new BankInfo();
        bankInfo.bankCardId = payInfo.bankCardId;
        bankInfo.bankName = payInfo.bankName;
        bankInfo.cardNo = payInfo.cardNo;
        bankInfo.cardSuffix = payInfo.cardSuffix;
        bankInfo.phoneNo = payInfo.phoneNo;
        send(params, bankInfo, payInfo);
    }

    /**
     * payInfo is null for a card that is being bound. When it is set, it gets the same billRef, so
     * both objects carry the reference of the SMS just sent.
     */
    private void send(Map<String, String> params, final BankInfo bankInfo, final PayInfo payInfo) {
        SendSmsHelper helper = new SendSmsHelper(context);
        helper.setCallback(new RPValueCallback<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> result) {
                // billRef is null if the result has no such key. It is copied as is.
                bankInfo.billRef = result.get("billRef");
                if (payInfo != null) {
                    payInfo.billRef = bankInfo.billRef;
                }
                callback.applyPaySuccess(bankInfo);
            }

            @Override
            public void onError(String code, String message) {
                callback.applyPayError(code, message);
            }
        });
        RPRequest.post("/pay/card/apply", params, helper);
    }
}
