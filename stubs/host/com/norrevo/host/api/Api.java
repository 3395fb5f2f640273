/*
 * Part of the backend stand-in (stubs/host, test sources): helpers shared by the area handlers:
 * the signed-in user of a request, paging, user cards, image addresses.
 */
package com.norrevo.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrevo.host.ApiError;
import com.norrevo.host.J;
import com.norrevo.host.Req;
import com.norrevo.host.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Shared handler helpers. */
public final class Api {
    /** Host of the generated and uploaded pictures. */
    public static final String IMG = "http://img.carsource.example";

    private Api() {
    }

    /**
     * The signed-in user: user_id and auth_code must match a session that login issued; anything
     * else answers err_no 20004, which makes the app sign out and show the login screen.
     */
    public static JsonObject me(State s, Req r) {
        JsonObject u = s.user(r.p("user_id"));
        String auth = r.p("auth_code");
        if (u == null || auth.isEmpty() || !auth.equals(J.s(u, "auth_code"))) {
            throw new ApiError("20004", "登录已失效，请重新登录");
        }
        return u;
    }

    public static String myId(State s, Req r) {
        return J.s(me(s, r), "user_id");
    }

    /** The record, or err_no 10004 "not found". */
    public static JsonObject found(JsonObject o, String what) {
        if (o == null) throw new ApiError("10004", what + "不存在");
        return o;
    }

    /** A user as the lists show one, seen by viewer (remark is the viewer's note on them). */
    public static JsonObject card(State s, String userId, String viewerId) {
        JsonObject u = s.user(userId);
        if (u == null) return J.o("user_id", userId, "user_name", "", "head_img", "", "head_image", "");
        String head = J.s(u, "head_image");
        JsonObject c = J.o("user_id", userId, "user_name", J.s(u, "user_name"), "head_img", head,
                "head_image", head, "mobile", J.s(u, "mobile"), "shop_name", J.s(u, "shop_name"),
                "shop_address", J.s(u, "shop_address"), "background", J.s(u, "background"),
                "is_real_name_verify", J.s(u, "is_real_name_verify"), "real_name", J.s(u, "real_name"),
                "friend_desc", viewerId == null || viewerId.equals(userId) ? "" : CarApi.friendDesc(s, viewerId, userId),
                "remark", remark(s, viewerId, userId),
                "relationship", viewerId == null ? "0" : relationship(s, viewerId, userId));
        return c;
    }

    /** viewer's remark name for user, "" when none. */
    public static String remark(State s, String viewerId, String userId) {
        if (viewerId == null) return "";
        for (JsonObject m : s.t("remarks")) {
            if (viewerId.equals(J.s(m, "user_id")) && userId.equals(J.s(m, "target_id"))) return J.s(m, "remark");
        }
        return "";
    }

    /** "1" friends, "2" self, "0" strangers. */
    public static String relationship(State s, String a, String b) {
        if (a.equals(b)) return "2";
        return s.friends(a, b) ? "1" : "0";
    }

    /** Sorts newest first by a numeric or date-like field. */
    public static List<JsonObject> newestFirst(List<JsonObject> rows, final String field) {
        List<JsonObject> l = new ArrayList<>(rows);
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return cmp(J.s(b, field), J.s(a, field));
            }
        });
        return l;
    }

    static int cmp(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /**
     * One page of rows (already in list order). Page numbers (page_no, page_num, page; size from
     * page_size, size, default 10) slice directly; otherwise the app's cursor paging applies:
     * trhd/thrd is the cursor of the last row shown and ex_ids the ids already shown with it.
     * Each row is given "trhd" (its cursorField value) and "ex_ids" (its idField value).
     */
    public static JsonArray page(Req r, List<JsonObject> rows, String cursorField, String idField) {
        int size = r.i("page_size", r.i("size", 10));
        if (size <= 0) size = 10;
        List<JsonObject> out = new ArrayList<>();
        String pageNo = r.any("page_no", "page_num", "page");
        if (!pageNo.isEmpty()) {
            int p = Math.max(1, r.i(pageNo.equals(r.p("page_no")) ? "page_no" : pageNo.equals(r.p("page_num")) ? "page_num" : "page", 1));
            for (int i = (p - 1) * size; i < rows.size() && out.size() < size; i++) out.add(rows.get(i));
        } else {
            String cursor = r.any("trhd", "thrd");
            List<String> ex = Arrays.asList(r.p("ex_ids").split(","));
            boolean passed = cursor.isEmpty();
            for (JsonObject o : rows) {
                if (out.size() >= size) break;
                String c = J.s(o, cursorField);
                if (!passed) {
                    int k = cmp(c, cursor);
                    if (k > 0 || (k == 0 && ex.contains(J.s(o, idField)))) continue;
                    passed = true;
                }
                out.add(o);
            }
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : out) {
            JsonObject c = o.deepCopy();
            c.addProperty("trhd", J.s(o, cursorField));
            c.addProperty("thrd", J.s(o, cursorField));
            c.addProperty("ex_ids", J.s(o, idField));
            a.add(c);
        }
        return a;
    }

    /** Address of a generated picture (served by OtherHostsApi). */
    public static String img(String kind, String id) {
        return IMG + "/" + kind + "/" + id + ".jpg";
    }

    /** A value of the list given as "a,b,c" (or a JSON array text). */
    public static List<String> list(String v) {
        List<String> l = new ArrayList<>();
        String t = v.trim();
        if (t.startsWith("[")) {
            try {
                for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(t).getAsJsonArray()) {
                    String x = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                    if (!x.isEmpty()) l.add(x);
                }
                return l;
            } catch (RuntimeException ignored) {
                // not JSON: split below
            }
        }
        for (String x : t.split(",")) {
            if (!x.trim().isEmpty()) l.add(x.trim());
        }
        return l;
    }

    /** The answer of actions that only need to say they were done. */
    public static JsonObject done() {
        return J.o("result", "1");
    }
}
