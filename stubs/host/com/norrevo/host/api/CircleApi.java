/*
 * Part of the backend stand-in (stubs/host, test sources): the circle tab: the friend circle
 * (moments of the user and their friends, likes, comments, notices, album, background) and the
 * discover page's adverts.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Moments are records {moment_id, user_id, content_type ("1" words and pictures, "2" template car,
 * "3" favourite car, "4" my car), content, images[], car_id, t1 (yyyyMMddHHmmss), likes[user ids],
 * comments[{comment_id, user_id, reply_to, content, t1}], and where they apply price (a car sent
 * with a price), forward_of (the moment forwarded), transmit_id (a forwarded car record)};
 * notices (moment_msgs) go to the moment's owner and to the user replied to.
 */
public final class CircleApi {
    private CircleApi() {
    }

    public static void register(Router r, final HostServer h) {
        // FriendCircleFragment (NetMomentsModel): my moments and my friends', newest first.
        r.on("/moments/v1/list", q -> {
            State s = h.state();
            JsonObject u = Api.me(s, q);
            String me = J.s(u, "user_id");
            List<String> who = new ArrayList<>(s.friendIds(me));
            who.add(me);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : s.t("moments")) if (who.contains(J.s(m, "user_id"))) rows.add(m);
            rows = Api.newestFirst(rows, "moment_id");
            if (!rows.isEmpty() && !q.has("trhd")) u.addProperty("moments_seen", J.s(rows.get(0), "moment_id"));
            return moments(s, me, Api.page(q, rows, "moment_id", "moment_id"));
        });
        r.on("/moments/v1/detail", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject m = Api.found(s.get("moments", "moment_id", q.need("moment_id")), "动态");
            JsonArray a = new JsonArray();
            a.add(m.deepCopy());
            return moments(s, me, a);
        });
        // Own album (mine) and another user's (album, other_id) (ListAlbum).
        r.on("/moments/v1/mine", q -> album(h.state(), q, Api.myId(h.state(), q)));
        r.on("/moments/v1/album", q -> {
            String other = q.p("other_id");
            return album(h.state(), q, other.isEmpty() ? Api.myId(h.state(), q) : other);
        });
        // Words and pictures: content (URL-encoded by the app once more), images "a,b", share_to.
        r.on("/moments/v1/po", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            String carId = q.p("car_id");
            JsonObject m;
            if (!carId.isEmpty()) {
                JsonObject car = Api.found(s.get("cars", "car_id", carId), "车源");
                m = post(s, me, J.s(car, "user_id").equals(me) ? "4" : "3", PersonApi.decode(q.p("description")), J.arr(car, "images"), carId);
            } else {
                String content = PersonApi.decode(q.p("content"));
                List<String> imgs = Api.list(q.p("images"));
                if (content.isEmpty() && imgs.isEmpty()) throw new ApiError("10001", "请输入内容或选择图片");
                m = post(s, me, "1", content, J.a(imgs), "");
            }
            return shareAnswer(m, q);
        });
        // A car sent from FcMyCarActivity or FcMyCollectCarActivity through CarPublishEdit: the
        // user's own car ("4", its price is updated) or someone else's (favourite, "3", the price
        // asked stays with the moment).
        r.on("/moments/v1/po_published_car", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject car = Api.found(s.get("cars", "car_id", q.need("car_id")), "车源");
            boolean mine = J.s(car, "user_id").equals(me);
            if (mine && q.has("price")) car.addProperty("net_price", q.p("price"));
            String desc = q.has("description") ? PersonApi.decode(q.p("description")) : J.s(car, "title");
            JsonObject m = post(s, me, mine ? "4" : "3", desc, J.arr(car, "images"), J.s(car, "car_id"));
            m.addProperty("price", q.p("price", J.s(car, "net_price")));
            return shareAnswer(m, q);
        });
        r.on("/moments/v1/po_favourite_car", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject car = Api.found(s.get("cars", "car_id", q.need("car_id")), "车源");
            return shareAnswer(post(s, me, "3", J.s(car, "title"), J.arr(car, "images"), J.s(car, "car_id")), q);
        });
        // Template car post (FcTempletPublishActivity, SellCarActivity's form): the template's
        // fields become a car of the user and a moment about it.
        r.on("/moments/v1/po_car", q -> {
            State s = h.state();
            JsonObject u = Api.me(s, q);
            String me = J.s(u, "user_id");
            JsonObject model = s.get("models", "model_id", q.need("model_id"));
            String price = q.need("price");
            JsonObject at = Api.found(s.get("geo", "code", q.need("car_city")), "车辆所在地");
            JsonObject plate = Api.found(s.get("geo", "code", q.need("license_plate_city")), "车牌归属地");
            String date = PersonApi.decode(q.p("licence_date"));
            JsonObject car = J.o("user_id", me, "car_type", J.s(u, "shop_name").isEmpty() ? "3" : "4", "source", "template",
                    "model_id", q.p("model_id"), "brand_id", q.p("brand_id"), "series_id", q.p("series_id"),
                    "brand", J.s(model, "brand"), "series", J.s(model, "series"), "model", J.s(model, "model"),
                    "title", (J.s(model, "series") + " " + J.s(model, "model")).trim(),
                    "emission_standard", q.p("emission_standard"), "color", q.p("color"), "from_city", J.s(at, "name"),
                    "license_plate_city", J.s(plate, "name"), "mileage", q.p("mileage"), "net_price", price,
                    "total_price", price, "with_shotgun", q.p("with_shotgun"), "licence_date", date,
                    "licence_year", CarApi.year(date), "description", PersonApi.decode(q.p("description")),
                    "images", J.a(CarApi.urls(q.p("images"))), "is_offline", "0", "t1", t1(),
                    "mobile", J.s(u, "mobile"), "contactor", J.s(u, "user_name"));
            s.add("cars", "car_id", car);
            String words = J.s(car, "title") + " " + price + "万 " + J.s(car, "description");
            return shareAnswer(post(s, me, "2", words.trim(), J.arr(car, "images"), J.s(car, "car_id")), q);
        });
        // Forwarding a moment as a new one of the user's (DisCoverFcAndPicPublishActivity): images
        // come as a JSON array of URL-encoded addresses.
        r.on("/moments/v1/transmit", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject src = Api.found(s.get("moments", "moment_id", q.need("moment_id")), "动态");
            List<String> imgs = new ArrayList<>();
            for (String i : Api.list(q.p("images"))) imgs.add(PersonApi.decode(i));
            JsonObject m = post(s, me, J.s(src, "content_type"), PersonApi.decode(q.p("content")),
                    imgs.isEmpty() ? J.arr(src, "images") : J.a(imgs), J.s(src, "car_id"));
            // The source moment; transmit_id stays the forwarded car record of the source, if any.
            m.addProperty("forward_of", J.s(src, "moment_id"));
            m.addProperty("transmit_id", J.s(src, "transmit_id"));
            return shareAnswer(m, q);
        });
        r.on("/moments/v1/delete", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject m = Api.found(s.get("moments", "moment_id", q.need("moment_id")), "动态");
            if (!me.equals(J.s(m, "user_id"))) throw new ApiError("10006", "只能删除自己的动态");
            s.remove("moments", m);
            return J.o("moment_id", J.s(m, "moment_id"));
        });
        // Toggles the user's like.
        r.on("/moments/v1/like", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject m = Api.found(s.get("moments", "moment_id", q.need("moment_id")), "动态");
            JsonArray likes = J.arr(m, "likes");
            boolean liked = J.has(likes, me);
            if (liked) {
                J.remove(likes, me);
            } else {
                likes.add(me);
                notice(s, J.s(m, "user_id"), me, m, "赞了你的动态", "1");
            }
            return J.o("like_flag", liked ? "0" : "1", "total_likes", String.valueOf(likes.size()));
        });
        // content (URL-encoded by the app once more), reply_to: the user replied to ("" for a comment).
        r.on("/moments/v1/comment", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject m = Api.found(s.get("moments", "moment_id", q.need("moment_id")), "动态");
            String content = PersonApi.decode(q.p("content"));
            if (content.isEmpty()) throw new ApiError("10001", "请输入评论内容");
            JsonArray comments = J.arr(m, "comments");
            long max = 8000;
            for (JsonObject x : s.t("moments")) {
                for (JsonElement ce : J.arr(x, "comments")) max = Math.max(max, (long) J.d(ce.getAsJsonObject(), "comment_id", 0));
            }
            String id = String.valueOf(max + 1);
            JsonObject c = J.o("comment_id", id, "user_id", me, "reply_to", q.p("reply_to"), "content", content, "t1", t1());
            comments.add(c);
            notice(s, J.s(m, "user_id"), me, m, content, "0");
            if (!q.p("reply_to").isEmpty()) notice(s, q.p("reply_to"), me, m, content, "0");
            return J.o("comment_id", id, "t1", J.s(c, "t1"));
        });
        // Notices of likes and comments on my moments (NetNewMomentModel), and whether friends posted.
        r.on("/moments/v1/cof_new_msg", q -> {
            State s = h.state();
            JsonObject u = Api.me(s, q);
            String me = J.s(u, "user_id");
            List<JsonObject> unread = unread(s, me);
            JsonObject newest = null;
            for (JsonObject m : s.t("moments")) {
                if (s.friends(me, J.s(m, "user_id")) && Api.cmp(J.s(m, "moment_id"), J.s(u, "moments_seen")) > 0
                        && (newest == null || Api.cmp(J.s(m, "moment_id"), J.s(newest, "moment_id")) > 0)) newest = m;
            }
            JsonObject o = J.o("cof_new_msg", String.valueOf(unread.size()), "has_new", newest == null ? "0" : "1");
            if (newest != null) o.add("new_user_info", Api.card(s, J.s(newest, "user_id"), me));
            if (!unread.isEmpty()) o.add("last_user_info", Api.card(s, J.s(unread.get(unread.size() - 1), "from_user"), me));
            return o;
        });
        // DynamicListActivity (NetFcMessageListModel): unread_flag "1" only unread; listing marks them read.
        r.on("/moments/v1/msg_list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : s.where("moment_msgs", "to_user", me)) {
                if (!"1".equals(q.p("unread_flag")) || !"1".equals(J.s(n, "read"))) rows.add(n);
            }
            JsonArray page = Api.page(q, Api.newestFirst(rows, "msg_id"), "msg_id", "msg_id");
            JsonArray list = new JsonArray();
            Set<String> users = new LinkedHashSet<>();
            for (JsonElement e : page) {
                JsonObject n = e.getAsJsonObject();
                JsonObject stored = s.get("moment_msgs", "msg_id", J.s(n, "msg_id"));
                stored.addProperty("read", "1");
                users.add(J.s(n, "from_user"));
                JsonObject m = s.get("moments", "moment_id", J.s(n, "moment_id"));
                list.add(J.o("msg_id", J.s(n, "msg_id"), "user", J.s(n, "from_user"), "user_info", Api.card(s, J.s(n, "from_user"), me),
                        "moment_id", J.s(n, "moment_id"), "msg", J.s(n, "msg"), "t1", J.s(n, "t1"), "trhd", J.s(n, "trhd"),
                        "ex_id", J.s(n, "msg_id"), "cancel_flag", m == null ? "1" : "0", "is_like", J.s(n, "is_like")));
            }
            return J.o("user_map", cards(s, users, me), "msg_list", list);
        });
        r.on("/moments/v1/clear_msg", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<JsonObject> mine = s.where("moment_msgs", "to_user", me);
            for (JsonObject n : mine) s.remove("moment_msgs", n);
            return J.o("count", String.valueOf(mine.size()));
        });
        // Background of the circle page: other_id "" for my own.
        r.on("/moments/v1/get_background_image", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject u = s.user(q.p("other_id", me));
            return J.o("background", u == null ? "" : J.s(u, "background"));
        });
        r.on("/moments/v1/modify_background_image", q -> {
            JsonObject u = Api.me(h.state(), q);
            u.addProperty("background", q.need("image"));
            return J.o("background", J.s(u, "background"));
        });
        // Chat or call from a moment: who to reach.
        r.on("/moments/v1/call", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject m = Api.found(s.get("moments", "moment_id", q.need("moment_id")), "动态");
            PersonApi.log(s, q, "moment_call");
            JsonObject owner = s.user(J.s(m, "user_id"));
            return J.o("user_id", J.s(m, "user_id"), "mobile", J.s(owner, "mobile"), "user_name", s.name(J.s(m, "user_id")),
                    "relationship", Api.relationship(s, me, J.s(m, "user_id")));
        });
        // DiscovFragment (AdsModel list): adverts of a position (advt_position), at most size.
        Object[] adPaths = {"/advt/v1/front_page", "/advt/v2/front_page"};
        for (Object p : adPaths) {
            r.on((String) p, q -> {
                State s = h.state();
                String pos = q.p("advt_position", "app_start");
                JsonArray a = new JsonArray();
                int size = q.i("size", 99);
                for (JsonObject ad : s.where("ads", "advt_position", pos)) {
                    if (a.size() < size) a.add(ad.deepCopy());
                }
                return a;
            });
        }
    }

    /** A new moment of the user, newest id. */
    static JsonObject post(State s, String userId, String type, String content, JsonArray images, String carId) {
        return s.add("moments", "moment_id", J.o("user_id", userId, "content_type", type, "content", content,
                "images", images, "car_id", carId, "t1", t1(), "likes", J.a(), "comments", J.a()));
    }

    /** What the publish screens read back: ids and the share link. */
    static JsonObject shareAnswer(JsonObject m, Req q) {
        String id = J.s(m, "moment_id");
        return J.o("moment_id", id, "transmit_id", id, "title", J.s(m, "content"), "desc", J.s(m, "content"),
                "image", m.getAsJsonArray("images").size() > 0 ? m.getAsJsonArray("images").get(0) : "",
                "extenal_url", "http://h5.carsource.example:8089/appH5/moment/share.html?moment_id=" + id,
                "share_to", q.p("share_to", "0"));
    }

    /** The moments as NetMomentsModel: each with user_info, imgs, likes_info, comments_info; plus user_map. */
    static JsonObject moments(State s, String me, JsonArray page) {
        JsonArray list = new JsonArray();
        Set<String> users = new LinkedHashSet<>();
        for (JsonElement e : page) {
            JsonObject m = e.getAsJsonObject();
            String owner = J.s(m, "user_id");
            users.add(owner);
            JsonObject o = J.o("moment_id", J.s(m, "moment_id"), "user", owner, "user_info", Api.card(s, owner, me),
                    "t1", J.s(m, "t1"), "trhd", J.s(m, "trhd").isEmpty() ? J.s(m, "moment_id") : J.s(m, "trhd"),
                    "ex_id", J.s(m, "moment_id"), "content_type", J.s(m, "content_type"),
                    "delete_flag", owner.equals(me) ? "1" : "0", "content", J.s(m, "content"),
                    "images", J.arr(m, "images"), "imgs", imgs(J.arr(m, "images")),
                    // "0" when the moment has no car or was not forwarded (the check-car link hides then).
                    "car_id", J.s(m, "car_id").isEmpty() ? "0" : J.s(m, "car_id"),
                    "transmit_id", J.s(m, "transmit_id").isEmpty() ? "0" : J.s(m, "transmit_id"),
                    "check_url", J.s(m, "car_id").isEmpty() ? "" : "http://h5.carsource.example:8089/appH5/car_detection/detection.html?car_id=" + J.s(m, "car_id"));
            JsonArray likes = J.arr(m, "likes");
            JsonArray likeUsers = new JsonArray();
            for (JsonElement l : likes) {
                likeUsers.add(Api.card(s, l.getAsString(), me));
                users.add(l.getAsString());
            }
            o.add("likes_info", J.o("like_flag", J.has(likes, me) ? "1" : "0", "likes", likes, "likes_users", likeUsers,
                    "total_likes", String.valueOf(likes.size())));
            JsonArray comments = new JsonArray();
            for (JsonElement ce : J.arr(m, "comments")) {
                JsonObject c = ce.getAsJsonObject();
                String cu = J.s(c, "user_id");
                users.add(cu);
                JsonObject co = J.o("comment_id", J.s(c, "comment_id"), "user", cu, "user_info", Api.card(s, cu, me),
                        "reply", J.s(c, "reply_to"), "content", J.s(c, "content"), "t1", J.s(c, "t1"));
                if (!J.s(c, "reply_to").isEmpty()) co.add("reply_user_info", Api.card(s, J.s(c, "reply_to"), me));
                comments.add(co);
            }
            o.add("comments_info", J.o("comments_count", String.valueOf(comments.size()), "page_no", "1", "comments", comments));
            list.add(o);
        }
        return J.o("user_map", cards(s, users, me), "moments", list);
    }

    static JsonObject album(State s, Req q, String userId) {
        String me = Api.myId(s, q);
        if (s.user(userId) == null) throw new ApiError("10004", "用户不存在");
        if (!userId.equals(me) && !s.friends(me, userId)) {
            return J.o("moments", J.a(), "user_map", J.a(Api.card(s, userId, me)));
        }
        JsonObject all = moments(s, me, Api.page(q, Api.newestFirst(s.where("moments", "user_id", userId), "moment_id"), "moment_id", "moment_id"));
        return all;
    }

    static JsonArray imgs(JsonArray images) {
        JsonArray a = new JsonArray();
        for (JsonElement i : images) {
            String u = i.getAsString();
            a.add(J.o("small_img", u, "big_img", u));
        }
        return a;
    }

    static JsonArray cards(State s, Set<String> ids, String me) {
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(Api.card(s, id, me));
        return a;
    }

    static void notice(State s, String to, String from, JsonObject m, String msg, String isLike) {
        if (to.isEmpty() || to.equals(from)) return;
        s.add("moment_msgs", "msg_id", J.o("to_user", to, "from_user", from, "moment_id", J.s(m, "moment_id"),
                "msg", msg, "is_like", isLike, "t1", t1(), "read", "0"));
    }

    static List<JsonObject> unread(State s, String me) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject n : s.where("moment_msgs", "to_user", me)) if (!"1".equals(J.s(n, "read"))) r.add(n);
        return r;
    }

    /** Now as yyyyMMddHHmmss, the moments' time format. */
    static String t1() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
    }
}
