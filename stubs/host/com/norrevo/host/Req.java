/*
 * Part of the backend stand-in (stubs/host, test sources): one request as the stand-in sees it,
 * with the query string and the form (or JSON) body merged into one parameter map.
 */
package com.norrevo.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request: method, host, path (the app's base path stripped), parameters, headers and body. */
public class Req {
    public final String method;
    /** Host without port, lower case. */
    public final String host;
    public final int port;
    /** The full path as sent. */
    public final String fullPath;
    /** The path with the backend's base path "/mars" stripped. */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final byte[] body;
    /** The body parsed as JSON when it is a JSON object, else null. */
    public JsonObject json;

    public Req(String method, URI uri, String hostHeader, Map<String, String> headers, byte[] body) {
        this.method = method.toUpperCase();
        String h = uri.getHost();
        int p = uri.getPort();
        if (h == null && hostHeader != null) {
            int c = hostHeader.lastIndexOf(':');
            h = c > 0 ? hostHeader.substring(0, c) : hostHeader;
            if (c > 0) {
                try {
                    p = Integer.parseInt(hostHeader.substring(c + 1));
                } catch (NumberFormatException e) {
                    p = -1;
                }
            }
        }
        this.host = h == null ? "" : h.toLowerCase();
        this.port = p < 0 ? 80 : p;
        String fp = uri.getRawPath() == null ? "/" : decode(uri.getRawPath());
        fp = fp.replaceAll("/{2,}", "/");
        this.fullPath = fp;
        // "/mars" is the base path of Urls.BASE_URL; a few callers append a path without its
        // leading slash ("car/v1/friend/list" gives "/marscar/v1/friend/list").
        this.path = fp.startsWith("/mars") ? "/" + fp.substring(5).replaceFirst("^/", "") : fp;
        this.headers.putAll(headers);
        this.body = body == null ? new byte[0] : body;
        parseForm(uri.getRawQuery());
        String type = header("Content-Type").toLowerCase();
        String text = new String(this.body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (RuntimeException ignored) {
                json = null;
            }
        } else if (!type.startsWith("multipart/") && text.length() > 0) {
            parseForm(text);
        }
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue() == null ? "" : e.getValue();
        }
        return "";
    }

    /** The parameter, "" when missing. */
    public String p(String k) {
        String v = params.get(k);
        return v == null ? "" : v.trim();
    }

    /** The first non-empty one of the given parameters, "" when none. */
    public String any(String... ks) {
        for (String k : ks) {
            String v = p(k);
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    public String p(String k, String def) {
        String v = p(k);
        return v.isEmpty() ? def : v;
    }

    public int i(String k, int def) {
        try {
            return (int) Double.parseDouble(p(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean has(String k) {
        return !p(k).isEmpty();
    }

    /** The parameter that must be there; a missing one answers err_no 10001. */
    public String need(String k) {
        String v = p(k);
        if (v.isEmpty()) throw new ApiError("10001", "缺少参数 " + k);
        return v;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) out.write(b, 0, n);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return method + " " + host + (port == 80 ? "" : ":" + port) + fullPath + " " + params;
    }
}
