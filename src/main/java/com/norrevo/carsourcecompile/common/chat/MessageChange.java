package com.norrevo.carsourcecompile.common.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norrevo.carsourcecompile.common.cache.ShareCache;
import com.norrevo.support.util.SupportBadgeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the unread counters in step when messages arrive or are read: it updates ShareCache, the
 * launcher icon badge and the listeners (the home screen's message dot).
 */
public class MessageChange {

    /** Told on the main thread whenever the unread total changes. */
    public interface OnUnreadChangeListener {
        void onUnreadChange(int unread);
    }

    private static MessageChange sInstance;

    private final List<OnUnreadChangeListener> mListeners = new ArrayList<OnUnreadChangeListener>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private MessageChange() {
    }

    public static synchronized MessageChange getInstace() {
        if (sInstance == null) {
            sInstance = new MessageChange();
        }
        return sInstance;
    }

    public synchronized void addOnUnreadChangeListener(OnUnreadChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeOnUnreadChangeListener(OnUnreadChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * One more unread message; isPush tells a system message from a chat message.
     */
    public synchronized void addUnreadMessage(Context context, boolean isPush) {
        if (isPush) {
            ShareCache.savePushUnRead(ShareCache.getPushUnRead() + 1);
        }
        setUnreadCount(context, ShareCache.getUnread() + 1);
    }

    /**
     * count messages were read; isPush tells system messages from chat messages. Counters never
     * go below zero.
     */
    public synchronized void removeUnreadMessage(Context context, boolean isPush, int count) {
        if (isPush) {
            ShareCache.savePushUnRead(Math.max(0, ShareCache.getPushUnRead() - count));
        }
        setUnreadCount(context, ShareCache.getUnread() - count);
    }

    /**
     * Stores the unread total, shows it on the launcher icon and tells the listeners.
     */
    public synchronized void setUnreadCount(Context context, int unread) {
        final int total = Math.max(0, unread);
        ShareCache.saveUnReadCount(total);
        SupportBadgeUtil.setBadgeCount(context, total, com.norrevo.extend.R.mipmap.ic_launcher);
        final List<OnUnreadChangeListener> listeners = new ArrayList<OnUnreadChangeListener>(mListeners);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnUnreadChangeListener listener : listeners) {
                    listener.onUnreadChange(total);
                }
            }
        });
    }
}
