/*
 * Stand-in for the GrowingIO analytics client, which no registry serves. No analytics run, so
 * nothing is collected or sent.
 */
package com.growingio.android.sdk.collection;

/**
 * GrowingIO analytics entry point; the app sets custom user fields (CS1..CS10) on it.
 */
public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    /** Custom user field 1, e.g. ("user_id", id). Not collected. */
    public GrowingIO setCS1(String key, String value) {
        return this;
    }

    /** Custom user field 3, e.g. ("user_name", name). Not collected. */
    public GrowingIO setCS3(String key, String value) {
        return this;
    }
}
