/*
 * Stand-in for the ShareSDK WeChat platform, which no registry serves; see Platform: it never
 * authorises.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * The WeChat (friends) platform.
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
