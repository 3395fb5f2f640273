/*
 * Part of the backend stand-in (stubs/host, test sources): the table from backend paths (and
 * other hosts) to handlers that the area classes under com.norrevo.host.api fill in.
 */
package com.norrevo.host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Paths of the backend (base path stripped, with or without a leading slash) and other hosts. */
public class Router {
    private final Map<String, Handler> paths = new LinkedHashMap<>();
    private final List<Object[]> hosts = new ArrayList<>();

    /** Registers a backend path such as "/user/v1/login". */
    public Router on(String path, Handler h) {
        paths.put(norm(path), h);
        return this;
    }

    /** Registers one handler for several paths. */
    public Router on(Handler h, String... ps) {
        for (String p : ps) on(p, h);
        return this;
    }

    /** Registers a handler for every request to a host whose name ends with hostSuffix. */
    public Router onHost(String hostSuffix, Handler h) {
        hosts.add(new Object[]{hostSuffix.toLowerCase(), h});
        return this;
    }

    public Handler path(String path) {
        return paths.get(norm(path));
    }

    public Handler host(String host) {
        for (Object[] e : hosts) {
            if (host.endsWith((String) e[0])) return (Handler) e[1];
        }
        return null;
    }

    public boolean served(String path) {
        return paths.containsKey(norm(path));
    }

    public List<String> paths() {
        return new ArrayList<>(paths.keySet());
    }

    static String norm(String p) {
        String s = p.trim();
        int q = s.indexOf('?');
        if (q >= 0) s = s.substring(0, q);
        if (!s.startsWith("/")) s = "/" + s;
        while (s.length() > 1 && s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }
}
