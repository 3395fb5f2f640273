/*
 * Stand-in for the Tingyun (NetworkBench) NBSJSONArrayInstrumentation, which no registry serves.
 */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Traced replacements for {@code new JSONArray(s)} and {@code JSONArray.toString()}; they do
 * the plain work without tracing.
 */
public class NBSJSONArrayInstrumentation {

    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }

    public static String toString(JSONArray jsonArray) {
        return jsonArray.toString();
    }
}
