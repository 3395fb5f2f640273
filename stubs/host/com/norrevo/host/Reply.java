/*
 * Part of the backend stand-in (stubs/host, test sources): a raw answer (page, image, other
 * services' JSON) for what is not the app's envelope.
 */
package com.norrevo.host;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

/** A raw HTTP answer: status, content type and body. */
public class Reply {
    public final int status;
    public final String type;
    public final byte[] body;

    public Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Reply json(JsonElement e) {
        return new Reply(200, "application/json; charset=UTF-8", J.text(e).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String s) {
        return new Reply(status, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }
}
