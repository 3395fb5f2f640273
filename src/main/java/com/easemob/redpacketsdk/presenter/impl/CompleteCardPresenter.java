package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback.CompleteCardCallBack;
import com.easemob.redpacketsdk.request.CompleteCardHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the province, city and branch of the withdraw card ("/card/complete").
 */
public class CompleteCardPresenter {
    private final Context context;
    private final CompleteCardCallBack callback;

    public CompleteCardPresenter(Context context, CompleteCardCallBack callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * info must carry the card id and the chosen province, city and branch. Each value is sent as
     * given.
     */
    public void completeCardInfo(WithdrawInfo info) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("card_id", info.bankCardId);
        params.put("province", info.province);
        params.put("city", info.city);
        params.put("branch_name", info.branchName);
        params.put("branch_code", info.branchCode);
        CompleteCardHelper helper = new CompleteCardHelper(context);
        helper.setCallback(new RPValueCallback<String>() {
            @Override
            public void onSuccess(String value) {
                // The reply value is not used. Success only closes the page and refreshes.
                callback.finishAndRefresh();
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
        RPRequest.post("/card/complete", params, helper);
    }
}
