package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.Map;

/**
 * Entry point of the chat UI: holds the providers the app registers (user profiles, emojicons)
 * and the notifier for new messages.
 */
public class EaseUI {
    private static EaseUI instance;

    private final EaseNotifier notifier = new EaseNotifier();
    private EaseUserProfileProvider userProvider;
    private EaseEmojiconInfoProvider emojiconInfoProvider;

    private EaseUI() {
    }

    /**
     * Synchronized so that two threads asking first cannot create two instances.
     */
    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * Gives the chat UI the application context; the notifier posts nothing before this is
     * called (the application calls it once at start).
     */
    public synchronized void init(Context context) {
        // Only the application context is kept, so the notifier never holds on to an Activity.
        notifier.init(context.getApplicationContext());
    }

    /**
     * Null until the app sets one; callers of the getter must handle null.
     */
    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    /**
     * Null until the app sets one; then only the default emojicons are known.
     */
    public void setEmojiconInfoProvider(EaseEmojiconInfoProvider emojiconInfoProvider) {
        this.emojiconInfoProvider = emojiconInfoProvider;
    }

    public EaseEmojiconInfoProvider getEmojiconInfoProvider() {
        return emojiconInfoProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    /**
     * Gives the nick and avatar of a chat user.
     */
    public interface EaseUserProfileProvider {
        /**
         * @return the user, or null when unknown
         */
        EaseUser getUser(String username);
    }

    /**
     * Gives the emojicons that the default set does not hold.
     */
    public interface EaseEmojiconInfoProvider {
        /**
         * The emojicon a big expression message names by its identity code, or null.
         */
        EaseEmojicon getEmojiconInfo(String emojiconIdentityCode);

        /**
         * Extra text keys to draw as images: key to an Integer drawable id or a String file path;
         * null for none.
         */
        Map<String, Object> getTextEmojiconMapping();
    }
}
