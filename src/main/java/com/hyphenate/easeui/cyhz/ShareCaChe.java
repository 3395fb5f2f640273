package com.hyphenate.easeui.cyhz;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The expiring chat cache of CacheInterfaceImp kept in a private SharedPreferences file, so
 * nicks, avatars and group members survive a restart.
 */
public class ShareCaChe extends CacheInterfaceImp {
    private static final String NAME = "cyhz_chat_cache";
    private final SharedPreferences mShare;

    public ShareCaChe(Context context) {
        // The application context is used, so this cache can outlive the context passed in.
        mShare = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void realSave(String key, String content) {
        // commit() writes to disk before returning, on the calling thread.
        mShare.edit().putString(key, content).commit();
    }

    @Override
    public void realRemove(String key) {
        mShare.edit().remove(key).commit();
    }

    @Override
    public String realGetData(String key) {
        // A missing key gives an empty string, never null.
        return mShare.getString(key, "");
    }

    @Override
    public Map<String, ?> getAll() {
        return mShare.getAll();
    }
}
