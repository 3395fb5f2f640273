/*
 * Stand-in for the Tingyun (NetworkBench) NBSJSONObjectInstrumentation, which no registry serves.
 */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Traced replacements for {@code new JSONObject(s)} and {@code JSONObject.toString()}; they do
 * the plain work without tracing.
 */
public class NBSJSONObjectInstrumentation {

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
