package com.easemob.redpacketui.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks of the red packet screens.
 */
public class NetStatusUtil {

    /** Kind of the active network. */
    public enum NetStatusCallback {
        NONE, WIFI, MOBILE, OTHER
    }

    private static NetworkInfo activeNetwork(Context context) {
        // A null context or a missing ConnectivityManager counts as no network.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** True when there is an active network that is available. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Available does not mean connected; use isNetworkConnected for that.
        return info != null && info.isAvailable();
    }

    /** True when the active network is connected. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static NetStatusCallback getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected counts as NONE, the same as no network.
        if (info == null || !info.isConnected()) {
            return NetStatusCallback.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetStatusCallback.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetStatusCallback.MOBILE;
        }
        // Any other connected type, Ethernet for example, is OTHER.
        return NetStatusCallback.OTHER;
    }
}
