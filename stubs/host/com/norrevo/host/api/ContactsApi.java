/*
 * Part of the backend stand-in (stubs/host, test sources): the contacts tab: friend lists by
 * relation, friend detail, adding friends, mutual friends and relationships by phone.
 */
package com.norrevo.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrevo.host.ApiError;
import com.norrevo.host.HostServer;
import com.norrevo.host.J;
import com.norrevo.host.Router;
import com.norrevo.host.State;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * relation codes in the answers: "1" friend, "2" friend of a friend, "3" app user from the
 * address book who is not a friend, "4" address-book number that is not an app user.
 */
public final class ContactsApi {
    private ContactsApi() {
    }

    public static void register(Router r, final HostServer h) {
        // ContactFragment and its subclasses (NetContactListEntity): relation_type 1 my friends,
        // 2 friends and their friends, 3 the address book (peers 0 all, 1 app users, 2 other numbers).
        r.on("/friend/v1/list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            String type = q.p("relation_type", "1");
            String peers = q.p("peers", "0");
            String key = q.p("key_word").toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            if (!"3".equals(type)) {
                Set<String> ids = new LinkedHashSet<>(s.friendIds(me));
                if ("2".equals(type)) {
                    for (String f : s.friendIds(me)) ids.addAll(s.friendIds(f));
                    ids.remove(me);
                }
                for (String id : ids) {
                    JsonObject c = contact(s, s.user(id), me, null);
                    if (c != null && matches(c, key)) list.add(c);
                }
            } else {
                for (JsonObject b : s.where("address_book", "user_id", me)) {
                    JsonObject u = s.userByPhone(J.s(b, "mobile"));
                    if (u != null && J.s(u, "user_id").equals(me)) continue;
                    if ("1".equals(peers) && u == null || "2".equals(peers) && u != null) continue;
                    JsonObject c = contact(s, u, me, b);
                    if (c != null && matches(c, key)) list.add(c);
                }
            }
            return J.o("invite_friend_desc", "我在用二手车圈子找车卖车，邀请你一起加入：http://h5.carsource.example:8089/appH5/share/download.html?from=" + me,
                    "friend_list", list);
        });
        // FriendsDetailActivity: friend_mobile (+ friend_name) -> friends at once.
        r.on("/friend/v1/add", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject other = s.userByPhone(q.need("friend_mobile"));
            if (other == null) throw new ApiError("10004", "对方还不是二手车圈子用户");
            String oid = J.s(other, "user_id");
            if (oid.equals(me)) throw new ApiError("10002", "不能添加自己为好友");
            if (!s.friends(me, oid)) s.add("friends", null, J.o("user_id", me, "friend_id", oid));
            return Api.card(s, oid, me);
        });
        // FriendsDetailActivity (NetFriendDetailModel).
        r.on("/friend/v1/detail", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            String fid = q.need("friend_id");
            JsonObject u = Api.found(s.user(fid), "用户");
            JsonObject info = Api.card(s, fid, me);
            List<String> mutual = mutual(s, me, fid);
            info.addProperty("mutual_friend_total", String.valueOf(mutual.size()));
            info.addProperty("mutual_friend_desc", mutual.isEmpty() ? "" : "共同好友" + mutual.size() + "人");
            JsonArray mf = new JsonArray();
            for (String m : mutual) mf.add(J.o("user_id", m, "user_name", s.name(m), "head_img", J.s(s.user(m), "head_image")));
            info.add("mutual_friends", mf);
            info.addProperty("shop_edit_flag", me.equals(fid) ? "true" : "false");
            JsonArray photos = new JsonArray();
            for (JsonObject m : Api.newestFirst(s.where("moments", "user_id", fid), "moment_id")) {
                for (com.google.gson.JsonElement img : J.arr(m, "images")) {
                    if (photos.size() < 4) photos.add(J.o("image", img, "moment_id", J.s(m, "moment_id")));
                }
            }
            int cars = 0;
            Set<String> series = new LinkedHashSet<>();
            for (JsonObject c : s.where("cars", "user_id", fid)) {
                if (!"1".equals(J.s(c, "is_offline"))) {
                    cars++;
                    series.add(J.s(c, "series"));
                }
            }
            return J.o("user_info", info, "moment_photos", photos, "shop_car_count", String.valueOf(cars), "tags", tags(u),
                    "tag_info", J.s(u, "tag_info"), "tag_city", J.s(u, "city"), "series_top", new ArrayList<>(series));
        });
        // FriendCarDetailActivity (SameFriendModel): how the car's seller (mobile) is linked to me.
        r.on("/friend/v1/mutual_friends", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject other = Api.found(s.userByPhone(q.need("mobile")), "用户");
            String oid = J.s(other, "user_id");
            List<String> mutual = mutual(s, me, oid);
            String relation = s.friends(me, oid) ? "1" : mutual.isEmpty() ? "3" : "2";
            return J.o("head_image", J.s(other, "head_image"), "linkman", s.name(oid), "relation", relation,
                    "friend_total", String.valueOf(mutual.size()),
                    "friend_desc", mutual.isEmpty() ? "" : "你们有" + mutual.size() + "个共同好友");
        });
        // SameContactActivity (NetSameContactListEntity): my friends who know the number.
        r.on("/friend/v1/relationship", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            String mobile = q.need("mobile");
            JsonObject other = s.userByPhone(mobile);
            JsonArray a = new JsonArray();
            for (String f : s.friendIds(me)) {
                boolean knows = other != null && s.friends(f, J.s(other, "user_id"));
                if (!knows) knows = s.get("address_book", "key", f + ":" + mobile) != null;
                if (knows) {
                    JsonObject u = s.user(f);
                    a.add(J.o("head_image", J.s(u, "head_image"), "friend_name", s.name(f), "relation", "1", "friend_mobile", J.s(u, "mobile")));
                }
            }
            return J.o("friend_list", a);
        });
    }

    /** One row of the contact lists (NetContactEntyty). */
    static JsonObject contact(State s, JsonObject u, String me, JsonObject book) {
        if (u == null && book == null) return null;
        if (u == null) {
            String m = J.s(book, "mobile");
            String name = J.s(book, "name").isEmpty() ? m : J.s(book, "name");
            return J.o("user_id", "", "friend_name", name, "friend_name_py", py(book, name), "first_letter", letter(py(book, name)),
                    "head_image", "", "relation", "4", "friend_mobile", m, "shop_name", "", "background", "",
                    "is_real_name_verify", "0", "tags", J.a(), "tag_info", "", "tag_city", "", "mutual_friend_desc", "");
        }
        String id = J.s(u, "user_id");
        String remark = Api.remark(s, me, id);
        String name = remark.isEmpty() ? s.name(id) : remark;
        List<String> mutual = mutual(s, me, id);
        String relation = s.friends(me, id) ? "1" : mutual.isEmpty() ? "3" : "2";
        return J.o("user_id", id, "friend_name", name, "friend_name_py", py(u, name), "first_letter", letter(py(u, name)),
                "head_image", J.s(u, "head_image"), "relation", relation, "friend_mobile", J.s(u, "mobile"),
                "shop_name", J.s(u, "shop_name"), "background", J.s(u, "background"),
                "is_real_name_verify", J.s(u, "is_real_name_verify"), "tags", tags(u), "tag_info", J.s(u, "tag_info"),
                "tag_city", J.s(u, "city"), "mutual_friend_desc", mutual.isEmpty() ? "" : "共同好友" + mutual.size() + "人");
    }

    /** The user's tags as the lists carry them (TagEntry objects). */
    static JsonArray tags(JsonObject u) {
        JsonArray tags = new JsonArray();
        for (com.google.gson.JsonElement t : J.arr(u, "tags")) tags.add(J.o("tag_name", t, "name", t));
        return tags;
    }

    /** The name's pinyin as the record keeps it (name_py), else pinyin4j's (other characters as they are). */
    static String py(JsonObject rec, String name) {
        String p = J.s(rec, "name_py");
        if (!p.isEmpty()) return p;
        HanyuPinyinOutputFormat f = new HanyuPinyinOutputFormat();
        f.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            return PinyinHelper.toHanYuPinyinString(name, f, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
    }

    /** "A".."Z" for a latin first letter, else "#". */
    static String letter(String py) {
        if (py.isEmpty()) return "#";
        char c = Character.toUpperCase(py.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    static boolean matches(JsonObject c, String key) {
        if (key.isEmpty()) return true;
        return J.s(c, "friend_name").toLowerCase(Locale.ROOT).contains(key) || J.s(c, "friend_mobile").contains(key)
                || J.s(c, "friend_name_py").toLowerCase(Locale.ROOT).contains(key);
    }

    /** Friends a and b have in common. */
    static List<String> mutual(State s, String a, String b) {
        List<String> r = new ArrayList<>();
        List<String> fb = s.friendIds(b);
        for (String f : s.friendIds(a)) if (fb.contains(f) && !f.equals(a) && !f.equals(b)) r.add(f);
        return r;
    }
}
