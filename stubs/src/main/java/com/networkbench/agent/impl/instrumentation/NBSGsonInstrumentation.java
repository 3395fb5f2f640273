/*
 * Stand-in for the Tingyun (NetworkBench) NBSGsonInstrumentation, which no registry serves.
 */
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

/**
 * Traced replacements for {@code gson.fromJson} and {@code gson.toJson}; they delegate to the
 * given Gson instance.
 */
public class NBSGsonInstrumentation {

    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }
}
