/*
 * Part of the backend stand-in (stubs/host, test sources): the message tab: system messages
 * (the pushes' list), the circle headline articles, chat sessions, chat groups and their members,
 * do-not-disturb settings.
 */
package com.norrevo.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrevo.host.ApiError;
import com.norrevo.host.HostServer;
import com.norrevo.host.J;
import com.norrevo.host.Req;
import com.norrevo.host.Router;
import com.norrevo.host.State;

import java.util.ArrayList;
import java.util.List;

/**
 * messages: {msg_id, user_id (to), push_type, push_time (yyyyMMddHHmmss), desc, linker, data,
 * is_read, type}; groups: {group_id, group_name, owner_id, members[ids], group_desc}.
 */
public final class MessageApi {
    private MessageApi() {
    }

    public static void register(Router r, final HostServer h) {
        // NewMessageFragment / MessageFragment: data.msgs (MessageEntity list), newest first.
        r.on("/message/v1/list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonArray page = Api.page(q, Api.newestFirst(s.where("messages", "user_id", me), "msg_id"), "msg_id", "msg_id");
            for (JsonElement e : page) {
                JsonObject m = e.getAsJsonObject();
                m.addProperty("ex_id", J.s(m, "msg_id"));
                if (!m.has("type")) m.addProperty("type", "0");
            }
            return J.o("msgs", page);
        });
        r.on("/message/v1/unread", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            int n = 0;
            for (JsonObject m : s.where("messages", "user_id", me)) if (!"1".equals(J.s(m, "is_read"))) n++;
            return J.o("unread", String.valueOf(n));
        });
        r.on("/message/v1/read", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject m = s.get("messages", "msg_id", q.need("msg_id"));
            if (m == null || !me.equals(J.s(m, "user_id"))) throw new ApiError("10004", "消息不存在");
            m.addProperty("is_read", "1");
            return J.o("msg_id", J.s(m, "msg_id"), "is_read", "1");
        });
        r.on("/message/v1/read_all", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            int n = 0;
            for (JsonObject m : s.where("messages", "user_id", me)) {
                if (!"1".equals(J.s(m, "is_read"))) n++;
                m.addProperty("is_read", "1");
            }
            return J.o("count", String.valueOf(n));
        });
        // Headline: the newest article as the session's summary; the list by page_num.
        r.on("/topline/v1/session_info", q -> {
            State s = h.state();
            Api.me(s, q);
            List<JsonObject> arts = Api.newestFirst(s.t("articles"), "ctime");
            JsonObject a = arts.isEmpty() ? null : arts.get(0);
            return J.o("session_info", J.o("resume", a == null ? "" : J.s(a, "resume"),
                    "image_url", a == null ? "" : J.s(a, "image_url"), "title", a == null ? "" : J.s(a, "title"),
                    "ctime", a == null ? "" : J.s(a, "ctime")));
        });
        r.on("/topline/v1/article_list", q -> {
            State s = h.state();
            Api.me(s, q);
            return J.o("article_list", Api.page(q, Api.newestFirst(s.t("articles"), "ctime"), "ctime", "article_id"));
        });
        // Chat sessions: opening records the session; deleting removes it.
        r.on("/chat/v1/open_session", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            String key = sessionKey(me, q);
            JsonObject ss = s.get("sessions", "key", key);
            if (ss == null) ss = s.add("sessions", null, J.o("key", key, "user_id", me, "group_id", q.p("group_id"), "to_user_id", q.p("to_user_id")));
            ss.addProperty("open_time", State.now());
            String other = q.p("to_user_id");
            return J.o("session", key, "relationship", other.isEmpty() ? "1" : Api.relationship(s, me, other),
                    "anti_disturb", disturbed(s, me, q.p("group_id"), other) ? "1" : "0");
        });
        r.on("/chat/v1/del_session", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject ss = s.get("sessions", "key", sessionKey(me, q));
            if (ss != null) s.remove("sessions", ss);
            return J.o("deleted", ss == null ? "0" : "1");
        });
        // ChatFragment's call button: the number to call and who it belongs to.
        r.on("/chat/v1/call", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            PersonApi.log(s, q, "chat_call");
            JsonObject other = s.user(q.p("chat_user_id"));
            if (other == null) other = s.userByPhone(q.p("mobile"));
            return J.o("mobile", other == null ? q.p("mobile") : J.s(other, "mobile"), "user_id", other == null ? "" : J.s(other, "user_id"),
                    "relationship", other == null ? "0" : Api.relationship(s, me, J.s(other, "user_id")));
        });
        // SelectGroupActivity / ChooseContactsActivity: members "a,b", group_name (URL-encoded once more).
        r.on("/chat/v1/create_group", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<String> members = new ArrayList<>();
            for (String m : Api.list(q.p("members"))) if (s.user(m) != null && !m.equals(me) && !members.contains(m)) members.add(m);
            if (members.isEmpty()) throw new ApiError("10001", "请选择群成员");
            String gid = s.nextId("groups", "group_id");
            JsonObject g = s.add("groups", null, J.o("group_id", gid,
                    "group_name", PersonApi.decode(q.p("group_name", "群聊")), "owner_id", me, "members", J.a(members),
                    "group_desc", PersonApi.decode(q.p("group_desc")), "max_users", q.p("max_users", "2000")));
            return J.o("groupid", gid, "group_id", gid, "group_name", J.s(g, "group_name"));
        });
        // ChooseContactsActivity: chat_group_id + members.
        r.on("/chat/v1/group_add", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject g = group(s, q.any("chat_group_id", "group_id"));
            if (!me.equals(J.s(g, "owner_id")) && !J.has(J.arr(g, "members"), me)) throw new ApiError("10006", "你不在这个群里");
            JsonArray members = J.arr(g, "members");
            for (String m : Api.list(q.need("members"))) {
                if (s.user(m) != null && !J.has(members, m) && !m.equals(J.s(g, "owner_id"))) members.add(m);
            }
            return J.o("group_id", J.s(g, "group_id"), "total", String.valueOf(members.size() + 1));
        });
        // DeleteMemberActivity: only the owner removes members.
        r.on("/chat/v1/kick", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject g = group(s, q.need("group_id"));
            if (!me.equals(J.s(g, "owner_id"))) throw new ApiError("10006", "只有群主可以移除成员");
            JsonArray members = J.arr(g, "members");
            for (String m : Api.list(q.need("members"))) J.remove(members, m);
            return J.o("group_id", J.s(g, "group_id"), "total", String.valueOf(members.size() + 1));
        });
        // NewSelectOneGroupActivity (NewGroupListModel): my groups by pg_no.
        r.on("/chat/v1/group_list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject g : s.t("groups")) {
                if (me.equals(J.s(g, "owner_id")) || J.has(J.arr(g, "members"), me)) mine.add(g);
            }
            int size = q.i("page_size", 20);
            int pg = Math.max(1, q.i("pg_no", 1));
            JsonArray a = new JsonArray();
            for (int i = (pg - 1) * size; i < mine.size() && a.size() < size; i++) {
                JsonObject g = mine.get(i);
                JsonArray imgs = new JsonArray();
                for (String id : everyone(g)) if (imgs.size() < 9) imgs.add(J.s(s.user(id), "head_image"));
                a.add(J.o("group_id", J.s(g, "group_id"), "group_name", J.s(g, "group_name"),
                        "group_members", String.valueOf(everyone(g).size()), "top_9_imgs", imgs));
            }
            return J.o("total", String.valueOf(mine.size()), "pg_no", String.valueOf(pg), "groups", a);
        });
        // Members of a chat group or auction hall group (ChatMemsNetModel): owner + members by page.
        r.on("/chat/v1/group_members", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject g = group(s, q.need("group_id"));
            List<String> members = new ArrayList<>();
            for (JsonElement e : J.arr(g, "members")) members.add(e.getAsString());
            int size = q.i("page_size", 1000);
            int page = Math.max(1, q.i("page_no", 1));
            JsonArray a = new JsonArray();
            for (int i = (page - 1) * size; i < members.size() && a.size() < size; i++) a.add(member(s, members.get(i), me));
            List<String> all = everyone(g);
            return J.o("group_id", J.s(g, "group_id"), "name", J.s(g, "group_name"), "owner", member(s, J.s(g, "owner_id"), me),
                    "members", a, "total", String.valueOf(all.size()), "all_member", J.a(all));
        });
        r.on("/chat/v1/set_anti_disturb", q -> setDisturb(h.state(), q, true));
        r.on("/chat/v1/relieve_anti_disturb", q -> setDisturb(h.state(), q, false));
        r.on("/chat/v1/my_disturb_list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            return J.o("list", disturbList(s, "user_id", me, me));
        });
        r.on("/chat/v1/disturb_me_list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            return J.o("list", disturbList(s, "other_id", me, me));
        });
    }

    static String sessionKey(String me, Req q) {
        return me + "|" + q.p("group_id") + "|" + q.p("to_user_id");
    }

    /** The chat group, or an auction hall's group of that id. */
    static JsonObject group(State s, String id) {
        JsonObject g = s.get("groups", "group_id", id);
        if (g == null) {
            JsonObject hall = s.get("auction_halls", "hall_id", id);
            if (hall == null) hall = s.get("auction_halls", "group_id", id);
            if (hall != null) {
                JsonArray members = J.arr(hall, "members");
                return J.o("group_id", J.s(hall, "group_id").isEmpty() ? J.s(hall, "hall_id") : J.s(hall, "group_id"),
                        "group_name", J.s(hall, "auction_hall_name"), "owner_id", J.s(hall, "owner_id"), "members", members);
            }
        }
        return Api.found(g, "群组");
    }

    /** The owner then the members. */
    static List<String> everyone(JsonObject g) {
        List<String> l = new ArrayList<>();
        l.add(J.s(g, "owner_id"));
        for (JsonElement e : J.arr(g, "members")) if (!l.contains(e.getAsString())) l.add(e.getAsString());
        return l;
    }

    /** A group member (UserInfoNetModel) seen by me. */
    static JsonObject member(State s, String id, String me) {
        JsonObject c = Api.card(s, id, me);
        JsonObject u = s.user(id);
        c.addProperty("tag_city", J.s(u, "city"));
        c.addProperty("tag_info", J.s(u, "tag_info"));
        List<String> mutual = ContactsApi.mutual(s, me, id);
        c.addProperty("mutual_friend_desc", mutual.isEmpty() ? "" : "共同好友" + mutual.size() + "人");
        return c;
    }

    static Object setDisturb(State s, Req q, boolean on) {
        String me = Api.myId(s, q);
        String group = q.p("group_id");
        String other = q.p("other_id");
        if (group.isEmpty() && other.isEmpty()) throw new ApiError("10001", "缺少参数 group_id");
        JsonObject d = null;
        for (JsonObject x : s.where("disturbs", "user_id", me)) {
            if (group.equals(J.s(x, "group_id")) && other.equals(J.s(x, "other_id"))) d = x;
        }
        if (on && d == null) s.add("disturbs", null, J.o("user_id", me, "group_id", group, "other_id", other));
        if (!on && d != null) s.remove("disturbs", d);
        return J.o("anti_disturb", on ? "1" : "0");
    }

    static boolean disturbed(State s, String me, String group, String other) {
        for (JsonObject x : s.where("disturbs", "user_id", me)) {
            if (group.equals(J.s(x, "group_id")) && other.equals(J.s(x, "other_id"))) return true;
        }
        return false;
    }

    static JsonArray disturbList(State s, String field, String value, String me) {
        JsonArray a = new JsonArray();
        for (JsonObject x : s.where("disturbs", field, value)) {
            String who = "user_id".equals(field) ? J.s(x, "other_id") : J.s(x, "user_id");
            JsonObject c = who.isEmpty() ? J.o() : Api.card(s, who, me);
            c.addProperty("group_id", J.s(x, "group_id"));
            a.add(c);
        }
        return a;
    }
}
