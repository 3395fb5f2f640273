/*
 * Stand-in for the ShareSDK Platform, which no registry serves. It is a sign-in and share service
 * that never authorises: every sign-in or user-info request is reported to the listener as
 * cancelled, and no account is ever held.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A third-party platform (e.g. WeChat) that the app signs in with.
 */
public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Asks for the signed-in user's info (signing in first); refused, the listener hears a cancel. */
    public void showUser(String account) {
        refuse(ACTION_USER_INFOR);
    }

    /** Drops the stored authorisation; there never is one. */
    public void removeAccount(boolean removeCookie) {
    }

    private void refuse(final int action) {
        Log.w("ShareSDK", getName() + ": sign-in not authorised, action " + action + " cancelled");
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onCancel(Platform.this, action);
            }
        });
    }
}
