package com.norrevo.support.util.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单的日志工具：默认标签为"Logger"，t(tag)取得带指定标签的打印器，json()缩进输出JSON文本
 */
public final class Logger {

    private static final String DEFAULT_TAG = "Logger";
    private static final int JSON_INDENT = 2;

    private Logger() {
    }

    /**
     * 使用指定标签打印一次
     */
    public static Printer t(String tag) {
        return new Printer(tag);
    }

    public static void d(String message) {
        // String.valueOf logs a null message as "null" instead of passing null to Log.
        Log.d(DEFAULT_TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(DEFAULT_TAG, String.valueOf(message));
    }

    /**
     * 带标签的打印器
     */
    public static final class Printer {
        private final String mTag;

        private Printer(String tag) {
            // A null tag falls back to "Logger".
            mTag = tag == null ? DEFAULT_TAG : tag;
        }

        public void d(String message) {
            Log.d(mTag, String.valueOf(message));
        }

        /**
         * JSON对象或数组按缩进格式输出，不是JSON时原样输出为错误日志
         */
        public void json(String json) {
            if (json == null || json.trim().length() == 0) {
                Log.d(mTag, "Empty/Null json content");
                return;
            }
            // Trimmed first so that leading whitespace does not hide the opening bracket.
            String text = json.trim();
            try {
                if (text.startsWith("{")) {
                    // Two spaces of indent per nesting level.
                    Log.d(mTag, new JSONObject(text).toString(JSON_INDENT));
                    return;
                }
                if (text.startsWith("[")) {
                    Log.d(mTag, new JSONArray(text).toString(JSON_INDENT));
                    return;
                }
                // Text that starts with neither '{' nor '[' is logged as invalid without being
                // parsed.
                Log.e(mTag, "Invalid Json: " + text);
            } catch (JSONException e) {
                Log.e(mTag, "Invalid Json: " + text);
            }
        }
    }
}
