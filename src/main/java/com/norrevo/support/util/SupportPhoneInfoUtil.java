package com.norrevo.support.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 设备与系统信息，用作请求头
 */
public class SupportPhoneInfoUtil {

    /** 机型 **/
    public static String getDeviceSeries() {
        return Build.MODEL;
    }

    /** 系统版本号，如"4.0.3" **/
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 本应用的版本名 **/
    public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        // Unlike SupportAppUtil.getVersionName, this throws for an unknown package and can return
        // null.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
