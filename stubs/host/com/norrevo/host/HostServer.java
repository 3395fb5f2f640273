/*
 * The backend stand-in (stubs/host, test sources): a small HTTP server on 127.0.0.1:18089 that
 * the app reaches as its HTTP proxy (http.proxyHost/http.proxyPort), answering the backend's
 * paths from Urls.java in the app's envelope, computed from in-memory state loaded from seed.json,
 * and the other hosts the app calls (H5 pages, images, the upload token and upload services, the
 * red packet service).
 */
package com.norrevo.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrevo.host.api.AuctionApi;
import com.norrevo.host.api.BatchApi;
import com.norrevo.host.api.CarApi;
import com.norrevo.host.api.ChatServerApi;
import com.norrevo.host.api.CircleApi;
import com.norrevo.host.api.ContactsApi;
import com.norrevo.host.api.MessageApi;
import com.norrevo.host.api.OtherHostsApi;
import com.norrevo.host.api.PersonApi;
import com.norrevo.host.api.RedPacketApi;
import com.norrevo.host.api.RequirementApi;
import com.norrevo.host.api.UserApi;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts with {@link #start()}, stops with {@link #stop()}. Tests read what the server stored
 * through {@link #state()}, {@link #userByPhone(String)}, {@link #lastSmsCode(String)} and
 * {@link #requests()}; every call that touches the state should hold {@link #lock()}.
 */
public class HostServer {
    public static final String HOST = "127.0.0.1";
    /** The proxy port the app is pointed at (surefire sets http.proxyPort). */
    public static final int PORT = Integer.getInteger("http.proxyPort", 18089);
    private static final String RUNNING = "com.norrevo.host.running";
    /** Where MailTransport, in whichever sandbox JavaMail loads it, finds the running server's mailbox. */
    static final String MAILBOX = "com.norrevo.host.mailbox";
    /** Backend hosts whose paths start with the base path /mars (live, test, and AppConfig's). */
    static final String[] BACKEND_HOSTS = {"api.carsource.example", "test.api.carsource.example",
            "backend.example", "test.backend.example"};

    private static HostServer current;

    private final Router router = new Router();
    private final Object lock = new Object();
    private final List<Req> requests = new ArrayList<>();
    private State state;
    private HttpServer server;
    private ExecutorService pool;

    public HostServer(State state) {
        this.state = state;
        CarApi.models(state);
        UserApi.register(router, this);
        PersonApi.register(router, this);
        ContactsApi.register(router, this);
        CircleApi.register(router, this);
        MessageApi.register(router, this);
        CarApi.register(router, this);
        AuctionApi.register(router, this);
        BatchApi.register(router, this);
        RequirementApi.register(router, this);
        RedPacketApi.register(router, this);
        // Before the other hosts, whose page and picture handlers take any host.
        ChatServerApi.register(router, this);
        OtherHostsApi.register(router, this);
    }

    /** Starts a server on 127.0.0.1:18089 with the seed state (or returns the running one). */
    public static synchronized HostServer start() throws IOException {
        if (current != null) return current;
        HostServer s = new HostServer(State.load());
        try {
            s.listen(PORT);
        } catch (java.net.BindException e) {
            // Each Robolectric sandbox loads its own copy of this class: the copy of another
            // sandbox left its stop action in the system properties, which all of them share.
            Object other = System.getProperties().get(RUNNING);
            if (!(other instanceof Runnable)) {
                throw new java.net.BindException(HOST + ":" + PORT + " is taken (is another stand-in running?): " + e.getMessage());
            }
            ((Runnable) other).run();
            s.listen(PORT);
        }
        System.getProperties().put(RUNNING, (Runnable) s::stop);
        System.getProperties().put(MAILBOX, (java.util.function.Consumer<String>) s::receiveMail);
        current = s;
        return s;
    }

    /** The running server, or null. */
    public static synchronized HostServer current() {
        return current;
    }

    /** Stops the running server, if any. */
    public static synchronized void stopCurrent() {
        if (current != null) current.stop();
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(HOST, port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "host-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::exchange);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
        synchronized (HostServer.class) {
            if (current == this) current = null;
        }
    }

    /** Reloads the seed, dropping everything stored since. */
    public void reset() {
        synchronized (lock) {
            state = State.load();
            CarApi.models(state);
            requests.clear();
        }
    }

    /** Stores a mail MailTransport delivered (its record as JSON text) in "mails". */
    void receiveMail(String json) {
        synchronized (lock) {
            state.add("mails", "mail_id", J.GSON.fromJson(json, JsonObject.class));
        }
    }

    // ---- API for tests

    public Object lock() {
        return lock;
    }

    public State state() {
        return state;
    }

    public Router router() {
        return router;
    }

    /** The last SMS code sent to the phone (null when none is pending). */
    public String lastSmsCode(String phone) {
        synchronized (lock) {
            return state.smsCode(phone);
        }
    }

    /** The full text of the last login SMS to the phone, as the phone would receive it. */
    public String lastSms(String phone) {
        synchronized (lock) {
            return state.smsText(phone);
        }
    }

    public JsonObject userByPhone(String phone) {
        synchronized (lock) {
            return state.userByPhone(phone);
        }
    }

    /** A copy of the requests answered so far, oldest first. */
    public List<Req> requests() {
        synchronized (lock) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests made to a backend path, e.g. "/user/v1/login". */
    public List<Req> requests(String path) {
        List<Req> r = new ArrayList<>();
        for (Req q : requests()) if (Router.norm(q.path).equals(Router.norm(path))) r.add(q);
        return r;
    }

    // ---- serving

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = null;
        try {
            Map<String, String> heads = new LinkedHashMap<>();
            Headers h = ex.getRequestHeaders();
            for (String k : h.keySet()) heads.put(k, h.getFirst(k));
            byte[] body = Req.readAll(ex.getRequestBody());
            URI uri = ex.getRequestURI();
            req = new Req(ex.getRequestMethod(), uri, h.getFirst("Host"), heads, body);
            reply = answer(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("Connection", "close");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    /** Answers one request (also usable without a socket, e.g. from tests). */
    public Reply answer(Req req) {
        synchronized (lock) {
            requests.add(req);
            if (requests.size() > 2000) requests.remove(0);
            Handler hostHandler = isBackend(req.host) ? null : router.host(req.host);
            try {
                if (hostHandler != null) return toReply(hostHandler.handle(req), false);
                Handler h = router.path(req.path);
                if (h == null) {
                    System.out.println("[host] not served: " + req);
                    return new Reply(404, "application/json; charset=UTF-8",
                            J.text(envelope("404", "stand-in does not serve " + req.path, J.o())).getBytes("UTF-8"));
                }
                return toReply(h.handle(req), true);
            } catch (ApiError e) {
                return Reply.json(envelope(e.code, e.getMessage(), J.o()));
            } catch (Exception e) {
                e.printStackTrace();
                return Reply.json(envelope("500", "stand-in error: " + e, J.o()));
            }
        }
    }

    static boolean isBackend(String host) {
        for (String b : BACKEND_HOSTS) if (b.equals(host)) return true;
        return false;
    }

    private static Reply toReply(Object data, boolean wrap) {
        if (data instanceof Reply) return (Reply) data;
        JsonElement el = J.el(data);
        return Reply.json(wrap ? envelope("0", "", el) : el);
    }

    /** {"err_no":..,"err_msg":..,"data":..} */
    public static JsonObject envelope(String errNo, String errMsg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("err_no", errNo);
        o.addProperty("err_msg", errMsg);
        o.add("data", data == null ? J.o() : data);
        return o;
    }

    /** Runs the stand-in alone: java ... com.norrevo.host.HostServer */
    public static void main(String[] args) throws Exception {
        HostServer s = start();
        System.out.println("[host] stand-in listening on " + HOST + ":" + PORT + ", " + s.router.paths().size() + " paths");
        Thread.currentThread().join();
    }
}
