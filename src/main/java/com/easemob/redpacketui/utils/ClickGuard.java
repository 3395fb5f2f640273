package com.easemob.redpacketui.utils;

import android.os.SystemClock;

/**
 * Drops a second tap that follows the previous one too closely, so one tap cannot start the same
 * request twice.
 */
public class ClickGuard {
    private static final long FAST_CLICK_MS = 500;
    private static final long FAST_DOUBLE_CLICK_MS = 1000;
    /**
     * These values are shared by every caller, so a tap guarded on one button counts against a tap
     * on another.
     */
    private static long lastClickTime;
    private static long lastDoubleClickTime;

    /**
     * True when this tap comes within 500 ms of the previous one. A clock that went back (a new
     * process) never counts as fast.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        // Zero means there was no earlier tap, so the first tap is never fast. The time is updated
        // even when the tap is dropped, so a run of taps each under 500 ms apart stays dropped.
        boolean fast = lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    /** True when this tap comes within one second of the previous one. */
    public static synchronized boolean isFastDoubleClick() {
        // This timer is separate from isFastClick, so the two checks do not affect each other.
        long now = SystemClock.uptimeMillis();
        boolean fast = lastDoubleClickTime != 0 && now >= lastDoubleClickTime && now - lastDoubleClickTime < FAST_DOUBLE_CLICK_MS;
        lastDoubleClickTime = now;
        return fast;
    }
}
