/*
 * Part of the backend stand-in (stubs/host, test sources): small JSON helpers over Gson's tree
 * types, used by the stand-in's state and handlers.
 */
package com.norrevo.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;

/** Builds and reads Gson trees; values are written as strings, the way the app's backend sends them. */
public final class J {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private J() {
    }

    /** An object from key/value pairs: o("a", 1, "b", "x"). */
    public static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add(String.valueOf(kv[i]), el(kv[i + 1]));
        }
        return o;
    }

    /** An array of the given values (elements of a Collection are spread). */
    public static JsonArray a(Object... vs) {
        JsonArray a = new JsonArray();
        for (Object v : vs) {
            if (v instanceof Collection) {
                for (Object x : (Collection<?>) v) a.add(el(x));
            } else {
                a.add(el(v));
            }
        }
        return a;
    }

    /** Any value as a JSON element: numbers and booleans become strings, as the backend sends them. */
    public static JsonElement el(Object v) {
        if (v == null) return new JsonPrimitive("");
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Collection) return a(v);
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), el(e.getValue()));
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** The string at key, "" when missing or null; arrays and objects as JSON text. */
    public static String s(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        if (e == null || e instanceof JsonNull) return "";
        if (e.isJsonPrimitive()) return e.getAsString();
        return e.toString();
    }

    public static int i(JsonObject o, String k, int def) {
        try {
            return (int) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double d(JsonObject o, String k, double def) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The array at key, created empty when missing. */
    public static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(k, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** Whether the array holds a primitive equal to v (as strings). */
    public static boolean has(JsonArray a, String v) {
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsString().equals(v)) return true;
        return false;
    }

    public static void remove(JsonArray a, String v) {
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).isJsonPrimitive() && a.get(i).getAsString().equals(v)) a.remove(i);
        }
    }

    /** A copy of o holding only the given keys ("" for missing ones). */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.add(k, o.has(k) ? o.get(k) : new JsonPrimitive(""));
        return r;
    }

    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    public static String text(JsonElement e) {
        return GSON.toJson(e);
    }
}
