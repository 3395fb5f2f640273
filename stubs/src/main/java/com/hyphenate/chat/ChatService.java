/*
 * Stand-in for the Hyphenate (Easemob) chat SDK, which no registry serves: its calls to the chat
 * service's group roster, plain HTTP to http://im.chat.example (the JVM's proxy setting sends it
 * to the backend stand-in). Answers are JSON; a group the service does not know answers 404.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class ChatService {
    static final String BASE = "http://im.chat.example";

    private ChatService() {
    }

    /**
     * One call as the given user; returns the answer, or null when the service does not know the
     * group (404). A refusal or an unreachable service is a HyphenateException.
     */
    static String call(String method, String path, String user, String form) throws HyphenateException {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + path + "?user=" + encode(user)
                    + (form == null ? "" : "&" + form)).openConnection();
            c.setRequestMethod(method);
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            int status = c.getResponseCode();
            if (status == 404) {
                return null;
            }
            if (status != 200) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "chat service answered " + status);
            }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "chat service unreachable: " + e.getMessage());
        }
    }

    static JSONObject object(String body) throws HyphenateException {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new HyphenateException(EMError.GENERAL_ERROR, e.getMessage());
        }
    }

    static JSONArray array(String body) throws HyphenateException {
        try {
            return new JSONArray(body);
        } catch (JSONException e) {
            throw new HyphenateException(EMError.GENERAL_ERROR, e.getMessage());
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
