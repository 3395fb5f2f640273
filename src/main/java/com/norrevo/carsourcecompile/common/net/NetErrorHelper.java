/*
 * Single entry point the listeners use for envelope errors. Each call builds a new
 * UserExceptionHandle and passes the code and message to it.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.Context;

/**
 * 网络错误处理类
 */

public class NetErrorHelper {

    /**
     * 处理网络错误，根据公共参数字段处理错误
     */
    public static void handleError(Context context, String errorCode, String tipMessage) {
        UserExceptionHandle handle = new UserExceptionHandle();
        handle.handNetError(context, errorCode, tipMessage);
    }

}
