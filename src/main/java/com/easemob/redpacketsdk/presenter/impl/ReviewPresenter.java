package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.ReviewCallback;
import com.easemob.redpacketsdk.request.ReviewHelper;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads both sides of the identity card for review ("/identity/review", multipart fields
 * "front" and "back").
 */
public class ReviewPresenter {
    private final Context context;
    private final ReviewCallback callback;

    public ReviewPresenter(Context context, ReviewCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void review(String frontImagePath, String backImagePath) {
        Map<String, String> files = new HashMap<String, String>();
        files.put("front", frontImagePath);
        files.put("back", backImagePath);
        ReviewHelper helper = new ReviewHelper(context);
        helper.setCallback(new RPValueCallback<String>() {
            @Override
            public void onSuccess(String message) {
                callback.onReviewSuccess(message);
            }

            @Override
            public void onError(String code, String message) {
                callback.onReviewError(code, message);
            }
        });
        RPRequest.upload("/identity/review", null, files, helper);
    }
}
