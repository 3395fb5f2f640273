package com.norrevo.carsourcecompile.common.cache;

import android.content.SharedPreferences;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;

/**
 * The unread counters kept in the user's preferences: system (push) messages not yet read, and
 * everything unread, pushes and chat together. Both go with the user on logout.
 */
public class ShareCache {

    private static final String KEY_PUSH_UNREAD = "push_unread_count";
    private static final String KEY_UNREAD = "unread_count";

    private static SharedPreferences share() {
        return CarSourceApplication.getApplication().getShare();
    }

    /** Unread system messages. */
    public static int getPushUnRead() {
        return share().getInt(KEY_PUSH_UNREAD, 0);
    }

    public static void savePushUnRead(int count) {
        share().edit().putInt(KEY_PUSH_UNREAD, count).commit();
    }

    /** Everything unread: system messages and chat messages. */
    public static int getUnread() {
        return share().getInt(KEY_UNREAD, 0);
    }

    public static void saveUnReadCount(int count) {
        share().edit().putInt(KEY_UNREAD, count).commit();
    }
}
