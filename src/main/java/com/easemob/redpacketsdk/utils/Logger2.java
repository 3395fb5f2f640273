package com.easemob.redpacketsdk.utils;

import android.util.Log;

/**
 * Log output of the red packet SDK, tagged "RedPacket/<tag>".
 */
public class Logger2 {
    private static final String PREFIX = "RedPacket/";

    public static void log(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }
}
