/*
 * Contract for handlers that receive a server error code and message; the two codes are the ones
 * ServiceExceptionHandler leaves without a toast.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.Context;

/**
 * 处理网络错误业务
 */

public interface INetErrorHandle {


    String USER_EXCEPTION = "20001";
    String AUTH_FAIL = "20004";

    void handNetError(Context context, String errorCode, String tipMessage);
}
