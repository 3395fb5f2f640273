/*
 * Shows the server message as a long toast for every code except USER_EXCEPTION and AUTH_FAIL. For
 * example, code "30000" with message "x" toasts "x", while "20001" shows nothing. With only the
 * implicit constructor it wraps no handler, so handNetError runs handError alone.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 处理系统异常
 */

public class ServiceExceptionHandler extends BaseNetErrorHandle {

    @Override
    protected void handError(Context context, String errorCode, String tipMessage) {

        // A null code also gets the toast, since TextUtils.equals treats null as unequal to both
        // constants.
        if (!TextUtils.equals(USER_EXCEPTION, errorCode) && !TextUtils.equals(AUTH_FAIL, errorCode)) {
            // errorCode不符
            Toast toast = Toast.makeText(context, tipMessage, Toast.LENGTH_LONG);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        }

    }

}
