/*
 * Untyped envelope handler: err_no "0" passes the data text to success(String), and any other code
 * goes to NetErrorHelper with err_msg. Only JSONException is caught, so an exception thrown by
 * success reaches the caller, and there is no failure hook.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CarSourceErrorListener extends CarSourceNetErrorListener {

    public CarSourceErrorListener(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(JSONObject response) {

        try {
            String errno = response.getString("err_no");
            if (TextUtils.equals("0", errno)) {
                String data = response.getString("data");
                success(data);
            } else {
                String msg = response.getString("err_msg");
                // 根据公共参数字段处理错误
                NetErrorHelper.handleError(mContext, errno, msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    protected void success(String jsonString) {

    }

}
