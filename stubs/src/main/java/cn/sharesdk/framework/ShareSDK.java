/*
 * Stand-in for the ShareSDK entry point, which no registry serves. It hands out the platforms;
 * none of them ever authorises (see Platform).
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * ShareSDK entry point: looks platforms up by name.
 */
public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

    /** Sets the SDK up; there is nothing to load, as the platforms never authorise. */
    public static void initSDK(Context context) {
    }

    /** The platform with the given name (one instance per name), or null for an unknown one. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        // Only Wechat is ever created, so any other name stays null, unlike ShareSDK, which serves
        // each platform the app sets up.
        if (platform == null && Wechat.NAME.equals(name)) {
            platform = new Wechat();
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /** Statistics event of the ShareSDK demo; nothing is collected. */
    public static void logDemoEvent(int event, Platform platform) {
    }
}
