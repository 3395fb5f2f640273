package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.IDCardInfoCallback;
import com.easemob.redpacketsdk.request.ReviewInfoHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;

/**
 * Loads the checked identity of the user ("/identity/info").
 */
public class ReviewInfoPresenter {
    private final Context context;
    private final IDCardInfoCallback callback;

    public ReviewInfoPresenter(Context context, IDCardInfoCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void getIDCardInfo() {
        ReviewInfoHelper helper = new ReviewInfoHelper(context);
        helper.setCallback(new RPValueCallback<BankInfo>() {
            @Override
            public void onSuccess(BankInfo info) {
                callback.showRealName(info.realName);
                callback.showIDCardNo(info.IDNo);
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
        RPRequest.get("/identity/info", null, helper);
    }
}
