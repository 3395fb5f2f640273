package com.norrevo.carsourcecompile.common.utils;

import com.norrevo.carsourcecompile.common.cache.ShareCache;

/**
 * The count of unread system (push) messages.
 */
public class PushMessageHelper {

    public static void saveMessageCount(int count) {
        ShareCache.savePushUnRead(count);
    }
}
