/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMClient, which no registry serves. There is no
 * chat server: this is an in-process chat store (the logged-in user, conversations, messages,
 * groups) that lives as long as the process.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;

/**
 * Chat client entry point: login state and the chat and group managers.
 */
public class EMClient {

    private static final String TAG = "EMClient";
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;
    /** The user whose conversations and groups the store holds. */
    private String storeOwner;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Sets the client up; the in-process store needs neither context nor options. */
    public synchronized void init(Context context, EMOptions options) {
    }

    /**
     * Logs in as username. There is no chat account server: any non-empty user name and password
     * are accepted. Logging in as a different user than the store's owner starts an empty store.
     * The callback is told on the calling thread.
     */
    public void login(String username, String password, EMCallBack callback) {
        // The callback runs before login returns. The SDK logs in against its server and calls
        // back later on its own thread.
        int error = EMError.EM_NO_ERROR;
        String message = null;
        synchronized (this) {
            if (TextUtils.isEmpty(username)) {
                error = EMError.INVALID_USER_NAME;
                message = "user name is empty";
            } else if (TextUtils.isEmpty(password)) {
                error = EMError.INVALID_PASSWORD;
                message = "password is empty";
            } else if (currentUser != null && !currentUser.equals(username)) {
                error = EMError.USER_ALREADY_LOGIN;
                message = "already logged in as " + currentUser;
            } else {
                if (storeOwner != null && !storeOwner.equals(username)) {
                    chatManager.clear();
                    groupManager.clear();
                }
                storeOwner = username;
                currentUser = username;
            }
        }
        Log.i(TAG, "login " + username + ": " + (message == null ? "ok" : message));
        if (callback != null) {
            if (error == EMError.EM_NO_ERROR) {
                callback.onSuccess();
            } else {
                callback.onError(error, message);
            }
        }
    }

    /** Logs out; the store keeps this user's conversations and groups. */
    public synchronized int logout(boolean unbindToken) {
        // unbindToken is ignored because no push token is bound in this stub.
        currentUser = null;
        return EMError.EM_NO_ERROR;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The logged-in user, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
