/*
 * Classifies the active network as WIFI, as a mobile generation label, as a raw subtype number, or
 * as a Chinese message meaning unavailable, by asking ConnectivityManager.
 */
package com.norrevo.extend.bugcollect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 获取网络状态的类
 */
public class NetTypeUtil {


    public static String getNetWorkType(final Context context) {

        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectMgr.getActiveNetworkInfo();
        // No active network and a network that is not yet connected both return the unavailable
        // message.
        if (mobNetInfo != null && mobNetInfo.isConnected()) {
            // 网络连接
            String name = mobNetInfo.getTypeName();
            int type = mobNetInfo.getType();
            int subType = mobNetInfo.getSubtype();
            // The type name is compared case-insensitively, so wifi or Wifi also return WIFI.
            if (name.equalsIgnoreCase("WIFI")) {//WIFI
                return "WIFI";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {//手机网络
                // Subtypes listed in the cases map to 2g, 3g or 4g; any other subtype returns its
                // number as text, e.g. 15 gives "15".
                switch (subType) {
                    // 2G网络
                    case 4:
                    case 1:
                    case 2:
                        return "2g";
                    // 3G网络
                    case 3:
                    case 8:
                    case 6:
                    case 5:
                    case 12:
                        return "3g";
                    case 13:
                        return "4g";
                    default:
                        return subType + "";
                }
            } else {
                // A connected network that is neither Wi-Fi nor mobile reports the same message as
                // having no connection.
                return "网络不可用";
            }
        } else {
            return "网络不可用";
        }
    }

}
