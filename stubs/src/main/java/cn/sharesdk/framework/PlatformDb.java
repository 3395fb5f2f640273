/*
 * Stand-in for the ShareSDK PlatformDb, which no registry serves.
 */
package cn.sharesdk.framework;

/**
 * The signed-in account a platform keeps. No sign-in is ever authorised by this stand-in, so it
 * holds no account: every field reads as empty.
 */
public class PlatformDb {

    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }
}
