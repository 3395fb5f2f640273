/*
 * Part of the backend stand-in (stubs/host, test sources): the stand-in's in-memory state, loaded
 * from the seed JSON file stubs/host/com/norrevo/host/seed.json and changed by the requests.
 */
package com.norrevo.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Named tables of JSON records (users, friends, cars, groups, moments, ...). The seed file is one
 * JSON object whose keys are table names and whose values are arrays of records; every record
 * keeps the field names the app reads. All access goes through the server's single lock.
 */
public class State {
    /** The seed file, relative to the project directory. */
    public static final String SEED_PATH = "stubs/host/com/norrevo/host/seed.json";

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Long> seq = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> smsTexts = new HashMap<>();
    private final Map<String, Long> smsTimes = new HashMap<>();
    private final Map<String, Integer> smsFails = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    public final SecureRandom random = new SecureRandom();

    public State(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = t(e.getKey());
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                if (r.isJsonObject()) rows.add(r.getAsJsonObject());
            }
        }
    }

    /** Loads the seed file: from the project directory (user.dir), else found upward from the class files. */
    public static State load() {
        File f = seedFile();
        try {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            return new State(JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the stand-in's seed " + f, e);
        }
    }

    static File seedFile() {
        File f = new File(System.getProperty("user.dir"), SEED_PATH);
        if (f.isFile()) return f;
        try {
            File d = new File(State.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; d != null; d = d.getParentFile()) {
                File g = new File(d, SEED_PATH);
                if (g.isFile()) return g;
            }
        } catch (URISyntaxException | RuntimeException ignored) {
            // fall through to the user.dir path, which then reports the failure
        }
        return f;
    }

    /** The table, created empty when new. */
    public List<JsonObject> t(String table) {
        List<JsonObject> l = tables.get(table);
        if (l == null) {
            l = new ArrayList<>();
            tables.put(table, l);
        }
        return l;
    }

    /** The first record whose field equals value, or null. */
    public JsonObject get(String table, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : t(table)) {
            if (value.equals(J.s(o, field))) return o;
        }
        return null;
    }

    /** The records whose field equals value. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : t(table)) {
            if (value != null && value.equals(J.s(o, field))) r.add(o);
        }
        return r;
    }

    /** A new id for the table's idField: one more than the largest number used so far. */
    public String nextId(String table, String idField) {
        long max = seq.containsKey(table) ? seq.get(table) : 1000;
        for (JsonObject o : t(table)) {
            try {
                max = Math.max(max, Long.parseLong(J.s(o, idField)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not count
            }
        }
        seq.put(table, max + 1);
        return String.valueOf(max + 1);
    }

    /** Adds a record, giving it a new idField value and create_time when it has none. */
    public JsonObject add(String table, String idField, JsonObject rec) {
        if (idField != null && J.s(rec, idField).isEmpty()) rec.addProperty(idField, nextId(table, idField));
        if (!rec.has("create_time")) rec.addProperty("create_time", now());
        t(table).add(rec);
        return rec;
    }

    public boolean remove(String table, JsonObject rec) {
        return t(table).remove(rec);
    }

    // ---- users

    public JsonObject user(String userId) {
        return get("users", "user_id", userId);
    }

    public JsonObject userByPhone(String mobile) {
        return get("users", "mobile", mobile);
    }

    /** The user's display name: remark-free user_name, else the phone. */
    public String name(String userId) {
        JsonObject u = user(userId);
        if (u == null) return "";
        String n = J.s(u, "user_name");
        return n.isEmpty() ? J.s(u, "mobile") : n;
    }

    /** Whether a and b are friends. */
    public boolean friends(String a, String b) {
        for (JsonObject f : t("friends")) {
            if (a.equals(J.s(f, "user_id")) && b.equals(J.s(f, "friend_id"))) return true;
            if (b.equals(J.s(f, "user_id")) && a.equals(J.s(f, "friend_id"))) return true;
        }
        return false;
    }

    /** The ids of a user's friends, in the order the friendships were made. */
    public List<String> friendIds(String userId) {
        List<String> r = new ArrayList<>();
        for (JsonObject f : t("friends")) {
            String other = null;
            if (userId.equals(J.s(f, "user_id"))) other = J.s(f, "friend_id");
            else if (userId.equals(J.s(f, "friend_id"))) other = J.s(f, "user_id");
            if (other != null && !r.contains(other)) r.add(other);
        }
        return r;
    }

    // ---- SMS codes

    /** Keeps a new random 6-digit code for the phone and returns it. */
    public String newSmsCode(String mobile) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        smsTimes.put(mobile, System.currentTimeMillis());
        smsFails.remove(mobile);
        smsTexts.put(mobile, "【二手车圈子】验证码：" + code + "。您正在进行圈子的登录操作，切勿将验证码泄漏于他人。");
        return code;
    }

    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public String smsText(String mobile) {
        return smsTexts.get(mobile);
    }

    public Long smsTime(String mobile) {
        return smsTimes.get(mobile);
    }

    /** Uses up the phone's code: true when it matches. Five wrong tries void the code. */
    public boolean takeSmsCode(String mobile, String code) {
        String c = smsCodes.get(mobile);
        if (c == null) return false;
        if (!c.equals(code)) {
            int n = smsFails.containsKey(mobile) ? smsFails.get(mobile) + 1 : 1;
            smsFails.put(mobile, n);
            if (n >= 5) smsCodes.remove(mobile);
            return false;
        }
        smsCodes.remove(mobile);
        smsFails.remove(mobile);
        return true;
    }

    // ---- uploaded files

    public void putFile(String key, byte[] data) {
        files.put(key, data);
    }

    public byte[] file(String key) {
        return files.get(key);
    }

    // ---- misc

    public String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    public static String nowSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** All tables as one JSON object (for tests and debugging). */
    public JsonObject dump() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> e : tables.entrySet()) {
            JsonArray a = new JsonArray();
            for (JsonObject r : e.getValue()) a.add(r);
            o.add(e.getKey(), a);
        }
        return o;
    }
}
