/*
 * Part of the backend stand-in (stubs/host, test sources): the person tab: profile, points,
 * point purchase (answers unpaid orders), deposit (recharge answers unpaid orders), favourites,
 * followed shops, real-name certification, feedback, service contact, app sharing, user lookups.
 */
package com.norrevo.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.norrevo.host.ApiError;
import com.norrevo.host.HostServer;
import com.norrevo.host.J;
import com.norrevo.host.Req;
import com.norrevo.host.Router;
import com.norrevo.host.State;

import java.util.ArrayList;
import java.util.List;

/** Person tab paths. */
public final class PersonApi {
    /** Point packages: denomination_type, money (yuan), points, gift points. */
    static final String[][] PACKAGES = {{"1", "10", "100", "0"}, {"2", "50", "500", "50"}, {"3", "100", "1000", "150"},
            {"4", "200", "2000", "400"}};

    private PersonApi() {
    }

    public static void register(Router r, final HostServer h) {
        // PersonCenterFragment: user_name, head_image, integral (PersonCenterEntity).
        r.on("/user/v1/detail", q -> {
            State s = h.state();
            JsonObject u = Api.me(s, q);
            JsonObject o = UserApi.userInfo(u);
            o.remove("auth_code");
            o.addProperty("integral", J.s(u, "integral").isEmpty() ? "0" : J.s(u, "integral"));
            o.addProperty("friend_count", String.valueOf(s.friendIds(J.s(u, "user_id")).size()));
            return o;
        });
        r.on("/user/v1/integral", q -> {
            JsonObject u = Api.me(h.state(), q);
            return J.o("integral", J.s(u, "integral").isEmpty() ? "0" : J.s(u, "integral"));
        });
        // New_My_Integration (JiFenNetModel): url of the history page and coloured text parts.
        r.on("/user/v1/integral_history_url", q -> {
            JsonObject u = Api.me(h.state(), q);
            String id = J.s(u, "user_id");
            return J.o("url", "http://h5.carsource.example:8089/appH5/integral/history.html?user_id=" + id,
                    "content", J.a(J.o("color", "333333", "desc", "当前积分 "), J.o("color", "ec0934", "desc", J.s(u, "integral")),
                            J.o("color", "333333", "desc", "，积分记录 " + h.state().where("integral_history", "user_id", id).size() + " 条")));
        });
        r.on("/user/v1/integral_history", q -> {
            String id = Api.myId(h.state(), q);
            return J.o("history", Api.page(q, Api.newestFirst(h.state().where("integral_history", "user_id", id), "create_time"), "create_time", "history_id"));
        });
        r.on("/user/v1/integral_rule_url", q -> J.o("url", "http://h5.carsource.example:8089/appH5/integral/rule.html"));
        r.on("/user/v1/integral_rule", q -> J.o("url", "http://h5.carsource.example:8089/appH5/integral/rule.html"));
        // Points the user would spend on an operation: the price kept for it, and whether enough is left.
        r.on("/user/v1/integral_operation", q -> {
            JsonObject u = Api.me(h.state(), q);
            int cost = "vin".equals(q.p("type")) ? VinCost.COST : 0;
            return J.o("integral", J.s(u, "integral"), "cost", String.valueOf(cost),
                    "enough", J.i(u, "integral", 0) >= cost ? "1" : "0");
        });
        // PaySelectActivity (ScoreNetList.integrals).
        r.on("/user/v1/pay_list", q -> {
            Api.me(h.state(), q);
            JsonArray a = new JsonArray();
            for (String[] p : PACKAGES) {
                // ScoreNetModel: denomination text, the other three numbers; PaySelectActivity shows four.
                a.add(J.o("denomination_type", num(p[0]), "denomination", p[1], "integral", num(p[2]), "gift", num(p[3])));
            }
            return J.o("integrals", a);
        });
        // PayMainActivity / PaySelectActivity (DingDanModel): an order that stays unpaid.
        r.on("/user/v1/pay", q -> {
            State s = h.state();
            JsonObject u = Api.me(s, q);
            String[] p = pack(q.need("denomination_type"));
            JsonObject order = s.add("orders", "order_no", J.o("user_id", J.s(u, "user_id"), "kind", "integral",
                    "amount", p[1], "integral", p[2], "gift", p[3], "status", "unpaid"));
            return J.pick(order, "order_no", "amount", "integral", "status");
        });
        // Deposit: totals from the user's paid deposit records.
        r.on("/auctionhall/v1/insurance_detail", q -> deposit(h.state(), Api.myId(h.state(), q)));
        r.on("/auctionhall/v1/insurance_history", q -> {
            String id = Api.myId(h.state(), q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : h.state().where("deposit_records", "user_id", id)) {
                if ("unpaid".equals(J.s(d, "status"))) continue;
                // DeppositRecod_Fragment colours by the sign: "+1000" paid in, "-500" taken out.
                JsonObject row = d.deepCopy();
                double m = J.d(d, "money", 0);
                row.addProperty("money", (m > 0 ? "+" : "") + fmt(m));
                rows.add(row);
            }
            return Api.page(q, Api.newestFirst(rows, "record_id"), "record_id", "record_id");
        });
        // DepositrecordRechargeActivity (InsuranceOrderModel.order_id): unpaid until a payment says otherwise.
        r.on("/auctionhall/v1/insurance_order", q -> {
            State s = h.state();
            String id = Api.myId(s, q);
            double money = money(q.need("money"));
            JsonObject rec = s.add("deposit_records", "record_id", J.o("user_id", id, "title", "保证金充值",
                    "money", fmt(money), "status", "unpaid", "created_at", State.now()));
            rec.addProperty("order_id", "D" + J.s(rec, "record_id"));
            return J.o("order_id", J.s(rec, "order_id"), "money", fmt(money), "status", "unpaid");
        });
        // DepositfetchMoneyActivity: withdraw up to the effective (unfrozen) amount.
        r.on("/auctionhall/v1/apply_cash", q -> {
            State s = h.state();
            String id = Api.myId(s, q);
            double money = money(q.need("money"));
            double effective = Double.parseDouble(J.s(deposit(s, id), "effective_money"));
            if (money > effective) throw new ApiError("30001", "可提现保证金不足");
            s.add("deposit_records", "record_id", J.o("user_id", id, "title", "保证金提现（处理中）",
                    "money", fmt(-money), "status", "applying", "created_at", State.now()));
            return deposit(s, id);
        });
        r.on("/auctionhall/v1/service_no", q -> {
            Api.me(h.state(), q);
            JsonObject c = h.state().get("settings", "key", "service_phone");
            return J.o("service_no", c == null ? "" : J.s(c, "value"));
        });
        r.on("/feature/v1/contact_us", q -> {
            JsonObject c = h.state().get("settings", "key", "service_phone");
            return J.o("phone", c == null ? "" : J.s(c, "value"), "url", "http://h5.carsource.example:8089/appH5/contact_us/contact.html");
        });
        r.on("/action/v1/call_service", q -> log(h.state(), q, "call_service"));
        r.on("/action/v1/call_friend", q -> log(h.state(), q, "call_friend"));
        r.on("/feature/v1/share_app", q -> {
            String id = Api.myId(h.state(), q);
            return J.o("url", "http://h5.carsource.example:8089/appH5/share/app.html?user_id=" + id);
        });
        r.on("/feature/v1/share_app_url", q -> {
            String id = Api.myId(h.state(), q);
            return J.o("url", "http://h5.carsource.example:8089/appH5/share/download.html?from=" + id);
        });
        r.on("/feature/v1/share_app_succeed", q -> log(h.state(), q, "share_app"));
        r.on("/insurance/v1/url", q -> {
            String id = Api.myId(h.state(), q);
            return J.o("url", "http://h5.carsource.example:8089/appH5/insurance/query.html?user_id=" + id);
        });
        // PersonalSetActivity: nick_name (URL-encoded by the app once more), head_image.
        r.on("/user/v1/modify", q -> {
            JsonObject u = Api.me(h.state(), q);
            if (q.has("nick_name")) u.addProperty("user_name", decode(q.p("nick_name")));
            if (q.has("head_image")) u.addProperty("head_image", q.p("head_image"));
            if (q.has("background")) u.addProperty("background", q.p("background"));
            return UserApi.userInfo(u);
        });
        // AuthNameActivity: cer_type, id_code, name.
        r.on("/user/v1/certification", q -> {
            JsonObject u = Api.me(h.state(), q);
            String code = q.need("id_code");
            String name = q.need("name");
            if (!code.matches("\\d{17}[\\dXx]|\\d{15}")) throw new ApiError("10002", "证件号码格式不正确");
            u.addProperty("real_name", name);
            u.addProperty("id_code", code);
            u.addProperty("cer_type", q.p("cer_type"));
            u.addProperty("is_real_name_verify", "1");
            return J.o("real_name", name, "is_real_name_verify", "1");
        });
        r.on("/user/v1/feedback", q -> {
            State s = h.state();
            String id = Api.myId(s, q);
            JsonObject f = J.o("user_id", id);
            for (String k : q.params.keySet()) if (!k.equals("auth_code")) f.addProperty(k, q.p(k));
            // FeedBackActivity URL-encodes the text once more.
            f.addProperty("content", decode(q.p("content")));
            s.add("feedbacks", "feedback_id", f);
            return J.o("feedback_id", J.s(f, "feedback_id"));
        });
        // FriendSetNoteActivity: friend_id, remark (URL-encoded by the app once more).
        r.on("/user/v1/remark", q -> {
            State s = h.state();
            String id = Api.myId(s, q);
            String friend = q.need("friend_id");
            String remark = decode(q.p("remark"));
            JsonObject m = null;
            for (JsonObject x : s.t("remarks")) {
                if (id.equals(J.s(x, "user_id")) && friend.equals(J.s(x, "target_id"))) m = x;
            }
            if (m == null) m = s.add("remarks", null, J.o("user_id", id, "target_id", friend));
            m.addProperty("remark", remark);
            return J.o("friend_id", friend, "remark", remark);
        });
        // Loaders of chat names/heads (ChatUserInfoEntityList.user_map): friend_ids "a,b,c".
        r.on("/user/v1/user_info", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<String> ids = Api.list(q.p("friend_ids"));
            if (ids.isEmpty()) ids = s.friendIds(me);
            JsonArray a = new JsonArray();
            for (String id : ids) if (s.user(id) != null) a.add(Api.card(s, id, me));
            return J.o("user_map", a);
        });
        // Uploaded address book: contacts, a JSON array of {name, mobile} (or mobiles "a,b"); it
        // replaces the user's book, which the local and peer contacts match (digits of the number,
        // a mobile's country code +86 or 0086 left out).
        r.on("/user/v1/collect", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            for (JsonObject b : s.where("address_book", "user_id", me)) s.remove("address_book", b);
            List<String> contacts = Api.list(q.any("mobiles", "contacts", "contact"));
            for (String c : contacts) {
                JsonObject b = c.startsWith("{") ? JsonParser.parseString(c).getAsJsonObject() : J.o("mobile", c);
                String m = J.s(b, "mobile").replaceAll("\\D", "").replaceFirst("^(0086|86)(?=1\\d{10}$)", "");
                // an entry without a number is kept by its name
                String key = me + ":" + (m.isEmpty() ? "name:" + J.s(b, "name") : m);
                if (s.get("address_book", "key", key) == null) {
                    s.add("address_book", null, J.o("key", key, "user_id", me, "mobile", m, "name", J.s(b, "name")));
                }
            }
            return J.o("count", String.valueOf(contacts.size()));
        });
        r.on("/user/v1/check_update_licence", q -> {
            Api.me(h.state(), q);
            JsonObject car = h.state().get("cars", "car_id", q.p("car_id"));
            boolean offered = car != null && !h.state().where("auctions", "car_id", J.s(car, "car_id")).isEmpty();
            return J.o("can_update", offered ? "0" : "1");
        });
        // Favourites of cars: car_id + car_type; cancel by favourite_ids (or favourite_id).
        r.on("/favourite/v1/add", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            String carId = q.need("car_id");
            Api.found(s.get("cars", "car_id", carId), "车源");
            for (JsonObject f : s.where("favourites", "user_id", me)) {
                if (carId.equals(J.s(f, "car_id"))) return J.o("favourite_id", J.s(f, "favourite_id"));
            }
            JsonObject f = s.add("favourites", "favourite_id", J.o("user_id", me, "car_id", carId, "car_type", q.p("car_type")));
            return J.o("favourite_id", J.s(f, "favourite_id"));
        });
        r.on("/favourite/v1/cancel", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            int n = 0;
            for (String fid : Api.list(q.any("favourite_ids", "favourite_id"))) {
                JsonObject f = s.get("favourites", "favourite_id", fid);
                if (f != null && me.equals(J.s(f, "user_id")) && s.remove("favourites", f)) n++;
            }
            return J.o("count", String.valueOf(n));
        });
        // My_collection_Activity (Collection_Net_List_Entity.cars).
        r.on("/favourite/v1/list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : Api.newestFirst(s.where("favourites", "user_id", me), "favourite_id")) {
                JsonObject car = s.get("cars", "car_id", J.s(f, "car_id"));
                if (car == null) continue;
                JsonObject c = CarApi.listItem(s, car, me);
                c.addProperty("favourite_id", J.s(f, "favourite_id"));
                c.addProperty("car_type", J.s(f, "car_type"));
                rows.add(c);
            }
            return J.o("cars", Api.page(q, rows, "favourite_id", "favourite_id"));
        });
        // Followed shops, by the shop owner's mobile (My_bid_Acty, HeShopActivity).
        r.on("/shop/v1/follow", q -> follow(h.state(), q, true));
        r.on("/shop/v1/unfollow", q -> follow(h.state(), q, false));
        r.on("/shop/v1/list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonArray a = new JsonArray();
            for (JsonObject f : s.where("follows", "user_id", me)) {
                JsonObject shop = s.userByPhone(J.s(f, "mobile"));
                if (shop == null) continue;
                a.add(J.o("mobile", J.s(shop, "mobile"), "shop_name", J.s(shop, "shop_name"),
                        "shop_image", J.s(shop, "head_image"), "isGuanZhu", "1", "user_id", J.s(shop, "user_id")));
            }
            return J.o("shops", a);
        });
    }

    /** A JSON number (J.o sends plain values as text). */
    static JsonPrimitive num(String v) {
        return new JsonPrimitive(Integer.parseInt(v));
    }

    static String[] pack(String type) {
        for (String[] p : PACKAGES) if (p[0].equals(type)) return p;
        throw new ApiError("10002", "没有这种充值套餐");
    }

    /** Deposit totals from the user's records: paid and withdrawn money, frozen by running bids. */
    static JsonObject deposit(State s, String userId) {
        double total = 0;
        double frozen = 0;
        for (JsonObject d : s.where("deposit_records", "user_id", userId)) {
            String st = J.s(d, "status");
            if ("paid".equals(st) || "applying".equals(st) || "done".equals(st)) total += J.d(d, "money", 0);
        }
        for (JsonObject b : s.where("deposit_frozen", "user_id", userId)) frozen += J.d(b, "money", 0);
        return J.o("total_money", fmt(total), "total_frozen_money", fmt(frozen), "effective_money", fmt(Math.max(0, total - frozen)));
    }

    static Object follow(State s, Req q, boolean on) {
        String me = Api.myId(s, q);
        String mobile = q.need("mobile");
        JsonObject shop = Api.found(s.userByPhone(mobile), "车商");
        JsonObject f = null;
        for (JsonObject x : s.where("follows", "user_id", me)) if (mobile.equals(J.s(x, "mobile"))) f = x;
        if (on && f == null) s.add("follows", null, J.o("user_id", me, "mobile", mobile));
        if (!on && f != null) s.remove("follows", f);
        return J.o("follow_count", String.valueOf(s.where("follows", "mobile", mobile).size()), "user_id", J.s(shop, "user_id"));
    }

    /** Records an action the app reports (calls, shares) and answers the running count. */
    static Object log(State s, Req q, String kind) {
        String me = Api.myId(s, q);
        JsonObject a = J.o("user_id", me, "kind", kind);
        for (String k : q.params.keySet()) if (!k.equals("auth_code") && !k.equals("user_id")) a.addProperty(k, q.p(k));
        s.add("actions", "action_id", a);
        int n = 0;
        for (JsonObject x : s.where("actions", "kind", kind)) if (me.equals(J.s(x, "user_id"))) n++;
        return J.o("count", String.valueOf(n));
    }

    static double money(String v) {
        try {
            double d = Double.parseDouble(v);
            if (d <= 0) throw new NumberFormatException();
            return d;
        } catch (NumberFormatException e) {
            throw new ApiError("10002", "金额不正确");
        }
    }

    /** Whole amounts as whole numbers ("8000": the withdraw screen parses it as an int), else two decimals. */
    static String fmt(double d) {
        if (d == Math.rint(d)) return String.valueOf((long) d);
        return String.format(java.util.Locale.ROOT, "%.2f", d);
    }

    /** Undoes the app's own URLEncoder.encode of a value (the transport's encoding is already undone). */
    static String decode(String v) {
        try {
            return java.net.URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    /** The points a VIN record costs (VinCost.COST). */
    static final class VinCost {
        static final int COST = 20;

        private VinCost() {
        }
    }
}
