/*
 * Stand-in for the JPush client API, which no registry serves. No push connection is made: the
 * alias and tags are kept in memory, and pushes reach the app as broadcasts with the actions and
 * extras below (the ones PushReceiver reads), sent by whoever plays the push server.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * JPush entry point: broadcast actions and extras of pushes, and the alias/tags of this device.
 */
public class JPushInterface {

    /** Custom (pass-through) message arrived; its JSON is in {@link #EXTRA_EXTRA}. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** A notification was shown; its JSON is in {@link #EXTRA_EXTRA}. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** The user opened a notification; its JSON is in {@link #EXTRA_EXTRA}. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Extra holding the custom JSON of a push. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean initialized;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    /** Starts the push client; no push server is contacted, pushes arrive as broadcasts. */
    public static synchronized void init(Context context) {
        if (!initialized) {
            initialized = true;
            Log.i("JPush", "push client started for " + context.getPackageName() + " (no push server)");
        }
    }

    /**
     * Sets this device's alias and tags; "" clears the alias and null leaves the tags as they
     * are (the JPush meaning of these values).
     */
    public static synchronized void setAliasAndTags(Context context, String newAlias, Set<String> newTags) {
        if (newAlias != null) {
            alias = newAlias.length() == 0 ? null : newAlias;
        }
        if (newTags != null) {
            tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
        }
        Log.i("JPush", "alias=" + alias + " tags=" + tags);
    }
}
