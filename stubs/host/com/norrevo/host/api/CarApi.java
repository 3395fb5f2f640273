/*
 * Part of the backend stand-in (stubs/host, test sources): car sources: the friend, personal and
 * merchant lists, car detail, sharing and forwarding, tags, reports, publishing, the user's shop
 * and other users' shops, new-car model prices and configurations, hot cities and series.
 */
package com.norrevo.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrevo.host.ApiError;
import com.norrevo.host.HostServer;
import com.norrevo.host.J;
import com.norrevo.host.Reply;
import com.norrevo.host.Req;
import com.norrevo.host.Router;
import com.norrevo.host.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * cars: {car_id, user_id, car_type ("3" personal seller, "4" merchant), brand_id, brand,
 * series_id, series, model_id, model, title, from_province, from_city, geo_code, province_geo_code,
 * license_plate_city, total_price/net_price (10k yuan), licence_year, licence_date, mileage,
 * displacement, gearbox, emission_standard, color, description, images[], is_offline, t1,
 * merchant_name, vip_merchant_id, tags[], price_history[{publish_date, site, price}]};
 * models: {model_id, model, series_id, series, brand_id, brand, new_price, producing_flag,
 * trends[{s_dt, price}], configs{table: {name: value}}}.
 */
public final class CarApi {
    private CarApi() {
    }

    public static void register(Router r, final HostServer h) {
        // FriendCarResFragment (FriendNetListModel): cars of my friends.
        r.on("/car/v1/friend/list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<String> friends = s.friendIds(me);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.t("cars")) if (friends.contains(J.s(c, "user_id"))) rows.add(c);
            return list(s, q, me, rows);
        });
        // PersonCarResFragment (NetListModel): personal sellers' cars.
        r.on("/car/v1/personal/list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            return list(s, q, me, s.where("cars", "car_type", "3"));
        });
        // MerchantCarResFragment (MerchantNetListModel): merchants' cars.
        r.on("/car/v1/merchant/list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            return list(s, q, me, s.where("cars", "car_type", "4"));
        });
        // The detail screens (Friend/Person/Merchant/MyShop CarDetailEntity): car_id, car_type.
        r.on("/car/v1/detail", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject car = car(s, q.need("car_id"));
            markRead(s, me, J.s(car, "car_id"));
            return detail(s, car, me);
        });
        r.on("/car/v1/history", q -> {
            State s = h.state();
            Api.me(s, q);
            JsonObject car = car(s, q.need("car_id"));
            JsonArray a = new JsonArray();
            boolean first = true;
            for (JsonElement e : J.arr(car, "price_history")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("site_raw", J.s(p, "site"));
                p.addProperty("is_first", first ? "1" : "0");
                p.addProperty("is_link", J.s(p, "url").isEmpty() ? "0" : "1");
                if (!p.has("url")) p.addProperty("url", "");
                first = false;
                a.add(p);
            }
            return J.o("history", a);
        });
        r.on("/car/v1/view_source_page", q -> PersonApi.log(h.state(), q, "view_source_page"));
        // Share or forward a car (ShareContentEntity).
        r.on("/car/v1/share", q -> share(h.state(), q));
        r.on("/transmit/v1/transmit", q -> share(h.state(), q));
        r.on("/transmit/v1/car_detail", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject t = Api.found(s.get("transmits", "transmit_id", q.need("transmit_id")), "转发");
            JsonObject o = detail(s, car(s, J.s(t, "car_id")), me);
            if (!J.s(t, "description").isEmpty()) o.addProperty("description", J.s(t, "description"));
            if (!J.s(t, "price").isEmpty()) o.addProperty("net_price", J.s(t, "price"));
            o.addProperty("transmit_id", J.s(t, "transmit_id"));
            return o;
        });
        // tag_type on a car (e.g. sold, price cut), kept per user.
        r.on("/car/v1/add_tag", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject car = car(s, q.need("car_id"));
            s.add("car_tags", null, J.o("user_id", me, "car_id", J.s(car, "car_id"), "tag_type", q.need("tag_type")));
            return J.o("car_id", J.s(car, "car_id"), "tag_type", q.p("tag_type"));
        });
        r.on("/action/v1/call_sells", q -> {
            car(h.state(), q.need("car_id"));
            return PersonApi.log(h.state(), q, "call_sells");
        });
        r.on("/action/v1/inform_car", q -> {
            car(h.state(), q.need("car_id"));
            if (!q.has("reason_type")) throw new ApiError("10001", "请选择举报原因");
            return PersonApi.log(h.state(), q, "inform_car");
        });
        r.on("/action/v1/call_onfire", q -> PersonApi.log(h.state(), q, "call_onfire"));
        // Service applications (detection, transfer, transport) for a car, or by types.
        for (String p : new String[]{"/apply/v1/apply", "/apply/v1/apply_4_detect", "/apply/v1/apply_4_transfer", "/apply/v1/apply_4_transport"}) {
            final String kind = p.substring(p.lastIndexOf('/') + 1);
            r.on(p, q -> {
                State s = h.state();
                String me = Api.myId(s, q);
                if (q.has("car_id")) car(s, q.p("car_id"));
                JsonObject a = s.add("applies", "apply_id", J.o("user_id", me, "kind", kind, "car_id", q.p("car_id"), "types", q.p("types"), "status", "0"));
                return J.o("apply_id", J.s(a, "apply_id"));
            });
        }
        r.on("/apply/v1/list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            return J.o("applies", Api.page(q, Api.newestFirst(s.where("applies", "user_id", me), "apply_id"), "apply_id", "apply_id"));
        });
        // SellCarActivity: a new car of the user (images as JSON [{url}]); model from the app's brand
        // database, places as area codes (geo), emission and colour as the pickers' ids.
        r.on("/publish/v1/publish_car", q -> {
            State s = h.state();
            JsonObject u = Api.me(s, q);
            JsonObject m = model(s, q.need("model_id"));
            String price = q.need("price");
            JsonObject at = Api.found(s.get("geo", "code", q.need("car_city")), "车辆所在地");
            JsonObject province = J.s(at, "parent").isEmpty() ? at : s.get("geo", "code", J.s(at, "parent"));
            JsonObject plate = Api.found(s.get("geo", "code", q.need("license_plate_city")), "车牌归属地");
            String date = PersonApi.decode(q.p("licence_date"));
            JsonObject car = J.o("user_id", J.s(u, "user_id"), "car_type", J.s(u, "shop_name").isEmpty() ? "3" : "4",
                    "model_id", J.s(m, "model_id"), "brand_id", J.s(m, "brand_id"), "series_id", J.s(m, "series_id"),
                    "brand", J.s(m, "brand"), "series", J.s(m, "series"), "model", J.s(m, "model"),
                    "title", (J.s(m, "series") + " " + J.s(m, "model")).trim(),
                    "emission_standard", emission(q.p("emission_standard")), "color", colorName(q.p("color")),
                    "geo_code", J.s(at, "code"), "from_city", J.s(at, "name"), "province_geo_code", J.s(province, "code"),
                    "from_province", J.s(province, "name"), "license_plate_city", J.s(plate, "name"),
                    "mileage", q.p("mileage"), "net_price", price, "total_price", price, "with_shotgun", q.p("with_shotgun"),
                    "licence_date", date, "licence_year", year(date), "description", PersonApi.decode(q.p("description")),
                    "images", J.a(urls(q.p("images"))), "is_offline", "0", "t1", CircleApi.t1(),
                    "merchant_name", J.s(u, "shop_name"), "vip_merchant_id", J.s(u, "shop_name").isEmpty() ? "" : J.s(u, "user_id"),
                    "tags", J.a(), "mobile", J.s(u, "mobile"), "contactor", J.s(u, "user_name"));
            s.add("cars", "car_id", car);
            return J.o("car_id", J.s(car, "car_id"));
        });
        // ---- my shop
        r.on("/shop/v1/my_view", q -> {
            State s = h.state();
            JsonObject u = Api.me(s, q);
            return shopView(s, u, J.s(u, "user_id"));
        });
        r.on("/shop/v1/other_view", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject u = Api.found(s.userByPhone(q.need("mobile")), "车商");
            JsonObject o = shopView(s, u, me);
            boolean follows = false;
            for (JsonObject f : s.where("follows", "user_id", me)) if (J.s(u, "mobile").equals(J.s(f, "mobile"))) follows = true;
            o.addProperty("is_follow", follows ? "1" : "0");
            return o;
        });
        r.on("/shop/v1/my_sell_car_list", q -> shopCars(h.state(), q, Api.myId(h.state(), q), false));
        r.on("/shop/v1/my_unsell_car_list", q -> shopCars(h.state(), q, Api.myId(h.state(), q), true));
        r.on("/shop/v1/other_car_list", q -> {
            State s = h.state();
            Api.me(s, q);
            JsonObject u = Api.found(s.userByPhone(q.any("phone", "mobile")), "车商");
            return shopCars(s, q, J.s(u, "user_id"), false);
        });
        // ChooseCarFragment (GroupCarListModel): my cars on sale, to put up in a group.
        r.on("/shop/v1/car_all", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : Api.newestFirst(s.where("cars", "user_id", me), "car_id")) {
                if ("1".equals(J.s(c, "is_offline"))) continue;
                JsonObject o = listItem(s, c, me);
                o.addProperty("desc", J.s(c, "description"));
                o.addProperty("description", J.s(c, "description"));
                o.add("imgs", J.arr(c, "images"));
                o.addProperty("detect_id", detectOf(s, J.s(c, "car_id")));
                rows.add(o);
            }
            return J.o("cars", Api.page(q, rows, "car_id", "car_id"));
        });
        r.on("/shop/v1/modify", q -> {
            JsonObject u = Api.me(h.state(), q);
            for (String k : new String[]{"shop_name", "shop_desc", "shop_address"}) {
                if (q.params.containsKey(k)) u.addProperty(k, PersonApi.decode(q.p(k)));
            }
            if (q.has("shop_image")) u.addProperty("shop_image", q.p("shop_image"));
            return shopView(h.state(), u, J.s(u, "user_id"));
        });
        r.on("/shop/v1/modify_price", q -> {
            JsonObject c = myCar(h.state(), q);
            String price = q.any("new_price", "price");
            if (price.isEmpty()) throw new ApiError("10001", "请输入价格");
            String old = J.s(c, "net_price");
            c.addProperty("net_price", price);
            c.addProperty("total_price", price);
            c.addProperty("price_down_flag", Api.cmp(price, old) < 0 ? "1" : "0");
            return J.o("car_id", J.s(c, "car_id"), "net_price", price);
        });
        r.on("/shop/v1/offline", q -> {
            JsonObject c = myCar(h.state(), q);
            c.addProperty("is_offline", "1");
            return J.o("car_id", J.s(c, "car_id"), "is_offline", "1");
        });
        r.on("/shop/v1/delete", q -> {
            JsonObject c = myCar(h.state(), q);
            h.state().remove("cars", c);
            return J.o("car_id", J.s(c, "car_id"));
        });
        r.on("/shop/v1/share", q -> {
            State s = h.state();
            Api.me(s, q);
            JsonObject u = Api.found(s.userByPhone(q.need("mobile")), "车商");
            return J.o("url", "http://h5.carsource.example:8089/appH5/shop/shop.html?user_id=" + J.s(u, "user_id"),
                    "title", J.s(u, "shop_name"), "desc", J.s(u, "shop_desc"), "image", J.s(u, "head_image"));
        });
        // ---- model prices and configurations
        r.on("/car_models/v1/price", q -> {
            State s = h.state();
            Api.me(s, q);
            JsonObject m = model(s, q.need("model_id"));
            // The detail screens read NewPriceModel, NewCarPriceShowActivity the trend form: both.
            JsonObject o = trends(m);
            for (Map.Entry<String, JsonElement> e : similar(m, m).entrySet()) o.add(e.getKey(), e.getValue());
            return o;
        });
        r.on("/car_models/v1/price_trends", q -> trends(model(h.state(), q.need("model_id"))));
        // The price page that source_url names (查看汽车之家报价): the model's guide price and its trend.
        r.onHost("autohome.example", q -> {
            JsonObject m = h.state().get("models", "model_id", q.p("model_id"));
            if (m == null) return Reply.text(404, "车型不存在");
            String title = OtherHostsApi.esc(J.s(m, "series") + " " + J.s(m, "model")) + " 报价";
            StringBuilder b = new StringBuilder("<p>厂商指导价：" + J.s(m, "new_price") + "万</p>");
            for (JsonElement e : J.arr(m, "trends")) b.append("<p>").append(J.s(e.getAsJsonObject(), "s_dt")).append("：").append(J.s(e.getAsJsonObject(), "price")).append("万</p>");
            return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + b + "</body></html>");
        });
        r.on("/car_models/v1/similar", q -> compare(h.state(), model(h.state(), q.need("model_id")), q.p("geo_code")));
        r.on("/car_models/v1/diff", q -> {
            State s = h.state();
            JsonObject c = car(s, q.need("car_id"));
            return compare(s, model(s, J.s(c, "model_id")), q.p("geo_code"));
        });
        r.on("/car_models/v1/open_model", q -> {
            JsonObject m = model(h.state(), q.need("model_id"));
            JsonArray tables = new JsonArray();
            JsonObject cfg = m.has("configs") ? m.getAsJsonObject("configs") : J.o();
            for (Map.Entry<String, JsonElement> t : cfg.entrySet()) {
                JsonArray cells = new JsonArray();
                for (Map.Entry<String, JsonElement> c : t.getValue().getAsJsonObject().entrySet()) {
                    cells.add(J.o("desc", c.getKey(), "val", c.getValue(), "tag", ""));
                }
                tables.add(J.o("table_name", t.getKey(), "cells", cells));
            }
            return J.o("tables", tables);
        });
        // CarSourceActivity: hot cities and series, from the cars on sale; removal hides one for the user.
        r.on("/recommend/cities", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonArray a = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject c : s.t("cars")) {
                String code = J.s(c, "geo_code");
                if (code.isEmpty() || seen.contains(code) || hidden(s, me, "city", code)) continue;
                seen.add(code);
                a.add(J.o("code", code, "name", J.s(c, "from_city")));
            }
            return J.o("cities", a);
        });
        r.on("/recommend/series", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonArray a = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject c : s.t("cars")) {
                String id = J.s(c, "series_id");
                if (id.isEmpty() || seen.contains(id) || hidden(s, me, "series", id)) continue;
                seen.add(id);
                a.add(J.o("series_id", id, "series", J.s(c, "series")));
            }
            return J.o("series", a);
        });
        r.on("/recommend/delete_cities", q -> hide(h.state(), q, "city", q.any("geo_cods", "geo_code")));
        r.on("/recommend/delete_series", q -> hide(h.state(), q, "series", q.any("series_ids", "series_id")));
    }

    static JsonObject car(State s, String id) {
        return Api.found(s.get("cars", "car_id", id), "车源");
    }

    static JsonObject myCar(State s, Req q) {
        String me = Api.myId(s, q);
        JsonObject c = car(s, q.need("car_id"));
        if (!me.equals(J.s(c, "user_id"))) throw new ApiError("10006", "只能修改自己的车源");
        return c;
    }

    static JsonObject model(State s, String id) {
        return Api.found(s.get("models", "model_id", id), "车型");
    }

    /**
     * Gives the models that the seed names only (as the app's brand database lists them, with a
     * guide price) a trend, from the model year to now, and the configurations their names tell.
     */
    public static void models(State s) {
        for (JsonObject m : s.t("models")) {
            if (m.has("trends")) continue;
            String name = J.s(m, "model");
            int year = (int) num(name);
            m.add("trends", J.a(J.o("s_dt", year + "-01", "price", String.format(Locale.ROOT, "%.2f", J.d(m, "new_price", 0) * 1.05)),
                    J.o("s_dt", (year + 1) + "-01", "price", J.s(m, "new_price"))));
            JsonObject base = new JsonObject();
            java.util.regex.Matcher d = java.util.regex.Pattern.compile("(\\d\\.\\d)(T?)").matcher(name);
            if (d.find()) base.addProperty("发动机", d.group(1) + (d.group(2).isEmpty() ? "L" : "T"));
            base.addProperty("变速箱", name.contains("CVT") ? "CVT" : "MT".equals(gearbox(name)) ? "手动" : "自动");
            m.add("configs", J.o("基本参数", base));
        }
    }

    /** A car as the lists show it (PersonCarNetModel and its kin). */
    public static JsonObject listItem(State s, JsonObject c, String me) {
        JsonObject o = J.pick(c, "car_id", "brand_id", "brand", "series_id", "series", "model_id", "model", "car_type",
                "title", "from_city", "from_province", "licence_year", "mileage", "t1", "merchant_name", "vip_merchant_id");
        o.addProperty("total_price", J.s(c, "total_price").isEmpty() ? J.s(c, "net_price") : J.s(c, "total_price"));
        JsonArray imgs = J.arr(c, "images");
        o.addProperty("image", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
        o.addProperty("is_read", s.get("views", "key", me + ":" + J.s(c, "car_id")) != null ? "1" : "0");
        o.addProperty("price_down_flag", J.s(c, "price_down_flag").isEmpty() ? "0" : J.s(c, "price_down_flag"));
        o.add("tags", J.arr(c, "tags"));
        JsonObject owner = s.user(J.s(c, "user_id"));
        o.addProperty("mobile", J.s(owner, "mobile"));
        o.addProperty("friend_desc", friendDesc(s, me, J.s(c, "user_id")));
        return o;
    }

    static String friendDesc(State s, String me, String owner) {
        if (owner.equals(me)) return "我的车源";
        if (s.friends(me, owner)) return "好友 " + s.name(owner);
        List<String> m = ContactsApi.mutual(s, me, owner);
        return m.isEmpty() ? "" : s.name(m.get(0)) + "的好友";
    }

    /** One page of a car list with the filters the list screens send. */
    static JsonObject list(State s, Req q, String me, List<JsonObject> cars) {
        List<JsonObject> rows = new ArrayList<>();
        String key = q.p("key_word").toLowerCase(Locale.ROOT);
        List<String> brands = Api.list(q.p("brand_ids"));
        List<String> series = Api.list(q.p("series_ids"));
        List<String> cities = Api.list(q.p("city_geo_codes"));
        String province = q.p("province_geo_code");
        for (JsonObject c : cars) {
            if ("1".equals(J.s(c, "is_offline"))) continue;
            if (!key.isEmpty() && !(J.s(c, "title") + J.s(c, "brand") + J.s(c, "series") + J.s(c, "model")).toLowerCase(Locale.ROOT).contains(key)) continue;
            if (!brands.isEmpty() && !brands.contains(J.s(c, "brand_id"))) continue;
            if (!series.isEmpty() && !series.contains(J.s(c, "series_id"))) continue;
            if (!cities.isEmpty() && !cities.contains(J.s(c, "geo_code"))) continue;
            if (!province.isEmpty() && !province.equals(J.s(c, "province_geo_code"))) continue;
            if (!within(q, "min_price", "max_price", J.d(c, "net_price", 0))) continue;
            if (!within(q, "min_licence_year", "max_licence_year", J.d(c, "licence_year", 0))) continue;
            if (!within(q, "min_model_year", "max_model_year", num(J.s(c, "model")))) continue;
            if (!within(q, "min_displacement", "max_displacement", num(J.s(c, "displacement")))) continue;
            if (q.has("gearbox") && !q.p("gearbox").equals(gearbox(J.s(c, "gearbox")))) continue;
            if (q.has("color") && !q.p("color").equals(colorId(J.s(c, "color")))) continue;
            if (q.has("min_emission_standard") && num(J.s(c, "emission_standard")) < q.i("min_emission_standard", 0)) continue;
            if ("1".equals(q.p("only_price_down")) && !"1".equals(J.s(c, "price_down_flag"))) continue;
            rows.add(c);
        }
        // order_by as SortPop sends it: 0 default and 1 newest first, 10 oldest first, 3 price up, 4 price down.
        final String order = q.p("order_by");
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if ("3".equals(order) || "4".equals(order)) {
                    int k = Double.compare(J.d(a, "net_price", 0), J.d(b, "net_price", 0));
                    return "3".equals(order) ? k : -k;
                }
                int k = Api.cmp(J.s(a, "t1") + J.s(a, "car_id"), J.s(b, "t1") + J.s(b, "car_id"));
                return "10".equals(order) ? k : -k;
            }
        });
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject o = listItem(s, rows.get(i), me);
            o.addProperty("seq", String.valueOf(rows.size() - i));
            items.add(o);
        }
        JsonArray page = Api.page(q, items, "seq", "car_id");
        return J.o("size", String.valueOf(page.size()), "total_size", String.valueOf(rows.size()), "cars", page);
    }

    /** Whether v lies in the range of the request's min and max parameters (either may be empty). */
    static boolean within(Req q, String min, String max, double v) {
        if (q.has(min) && v < num(q.p(min))) return false;
        return !(q.has(max) && v > num(q.p(max)));
    }

    /** The first number in a text ("2018款 1.4T" gives 2018, "1.4T" 1.4, "国五" 5), 0 when none. */
    static double num(String t) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(t);
        if (m.find()) return Double.parseDouble(m.group());
        String cn = "一二三四五六";
        for (int i = 0; i < t.length(); i++) {
            int k = cn.indexOf(t.charAt(i));
            if (k >= 0) return k + 1;
        }
        return 0;
    }

    /** The gearbox kind the filter sends (MT, AT, AMT) for a car's gearbox text. */
    static String gearbox(String t) {
        if (t.contains("AMT")) return "AMT";
        if (t.contains("MT") || t.contains("手动")) return "MT";
        return t.isEmpty() ? "" : "AT";
    }

    static final String[] COLORS = {"白色", "橙色", "粉色", "褐色", "黑色", "红色", "黄色", "灰色", "金色", "橘色", "蓝色", "绿色", "米色", "银色", "紫色", "棕色"};

    /** The app's colour id ("5" black ...) for a car's colour, given as id or name; "-1" other. */
    static String colorId(String t) {
        if (t.matches("-?\\d+")) return t;
        for (int i = 0; i < COLORS.length; i++) if (COLORS[i].equals(t) || (t.equals("香槟色") && i == 8)) return String.valueOf(i + 1);
        return "-1";
    }

    /** The full car for the detail screens. */
    static JsonObject detail(State s, JsonObject c, String me) {
        JsonObject o = c.deepCopy();
        o.remove("price_history");
        String owner = J.s(c, "user_id");
        JsonObject u = s.user(owner);
        JsonArray imgs = new JsonArray();
        for (JsonElement e : J.arr(c, "images")) imgs.add(J.o("b", e, "s", e));
        o.add("image", imgs);
        if (J.s(o, "net_price").isEmpty()) o.addProperty("net_price", J.s(c, "total_price"));
        o.addProperty("mobile", J.s(u, "mobile"));
        o.addProperty("contactor", J.s(c, "contactor").isEmpty() ? s.name(owner) : J.s(c, "contactor"));
        o.addProperty("head_image", J.s(u, "head_image"));
        o.addProperty("city", J.s(c, "from_city"));
        String fav = "";
        for (JsonObject f : s.where("favourites", "user_id", me)) if (J.s(c, "car_id").equals(J.s(f, "car_id"))) fav = J.s(f, "favourite_id");
        o.addProperty("favourite_id", fav);
        o.addProperty("is_favourite", fav.isEmpty() ? "0" : "1");
        o.addProperty("is_offline", J.s(c, "is_offline").isEmpty() ? "0" : J.s(c, "is_offline"));
        o.addProperty("is_multisite", J.arr(c, "price_history").size() > 1 ? "1" : "0");
        o.addProperty("show_history_flag", J.arr(c, "price_history").size() > 0 ? "1" : "0");
        // The inspection units the detection page lists for the car's city: none hides the block.
        List<JsonObject> units = OtherHostsApi.orgs(s, J.s(c, "from_city"));
        o.addProperty("show_apply_flag", owner.equals(me) || units.isEmpty() ? "0" : "1");
        o.addProperty("apply_title", "申请检测");
        o.addProperty("apply_desc", "由检测机构上门检测这辆车");
        // The detection page (OtherHostsApi) keeps its pay links' orders for the viewer.
        o.addProperty("apply_h5_url", "http://h5.carsource.example:8089/appH5/car_detection/detection.html?car_id=" + J.s(c, "car_id")
                + "&user_id=" + me + "&auth_code=" + J.s(s.user(me), "auth_code"));
        o.addProperty("apply_4_detect_flag", "1");
        o.addProperty("apply_4_transfer_flag", "1");
        o.addProperty("apply_4_transport_flag", "1");
        // The lowest quote of those units and how many of them quote.
        double min = Double.MAX_VALUE;
        int quoting = 0;
        for (JsonObject org : units) {
            double quote = J.d(org, "quote", Double.MAX_VALUE);
            if (quote == Double.MAX_VALUE) continue;
            quoting++;
            min = Math.min(min, quote);
        }
        o.addProperty("min_check_quote", quoting == 0 ? "" : String.valueOf((int) min));
        o.addProperty("cof_check_quote", String.valueOf(quoting));
        o.addProperty("friend_desc", friendDesc(s, me, owner));
        List<String> mutual = ContactsApi.mutual(s, me, owner);
        o.addProperty("relation", s.friends(me, owner) ? "1" : mutual.isEmpty() ? "3" : "2");
        o.addProperty("linkman", s.name(owner));
        JsonObject m = s.get("models", "model_id", J.s(c, "model_id"));
        if (m != null) {
            JsonObject p = similar(m, m);
            o.addProperty("current_new_price", J.s(p, "current_new_price"));
            o.addProperty("price_spread", J.s(p, "price_spread"));
            o.addProperty("price_trend", J.s(p, "price_trend"));
        }
        return o;
    }

    /** Shares or forwards a car: keeps a transmit record; answers ShareContentEntity. */
    static Object share(State s, Req q) {
        String me = Api.myId(s, q);
        JsonObject c = car(s, q.need("car_id"));
        String desc = PersonApi.decode(q.p("description"));
        JsonObject t = s.add("transmits", "transmit_id", J.o("user_id", me, "car_id", J.s(c, "car_id"), "car_type", q.p("car_type"),
                "description", desc, "price", q.p("price"), "share_to", q.p("share_to")));
        if ("1".equals(q.p("share_to_moment"))) {
            JsonObject m = CircleApi.post(s, me, J.s(c, "user_id").equals(me) ? "4" : "3", desc.isEmpty() ? J.s(c, "title") : desc, J.arr(c, "images"), J.s(c, "car_id"));
            m.addProperty("transmit_id", J.s(t, "transmit_id"));
        }
        JsonArray imgs = J.arr(c, "images");
        return J.o("transmit_id", J.s(t, "transmit_id"), "title", J.s(c, "title"),
                "desc", desc.isEmpty() ? J.s(c, "title") + " " + J.s(c, "net_price") + "万" : desc,
                "image", imgs.size() > 0 ? imgs.get(0).getAsString() : "",
                "extenal_url", "http://h5.carsource.example:8089/appH5/car/detail.html?transmit_id=" + J.s(t, "transmit_id"));
    }

    static void markRead(State s, String me, String carId) {
        if (s.get("views", "key", me + ":" + carId) == null) s.add("views", null, J.o("key", me + ":" + carId, "user_id", me, "car_id", carId));
    }

    static JsonObject shopView(State s, JsonObject u, String viewer) {
        String id = J.s(u, "user_id");
        String shopImage = J.s(u, "shop_image").isEmpty() ? J.s(u, "head_image") : J.s(u, "shop_image");
        return J.o("user_id", id, "mobile", J.s(u, "mobile"), "shop_name", J.s(u, "shop_name"), "shop_desc", J.s(u, "shop_desc"),
                "shop_address", J.s(u, "shop_address"), "shop_image", shopImage, "head_image", J.s(u, "head_image"),
                "follow_count", String.valueOf(s.where("follows", "mobile", J.s(u, "mobile")).size()),
                "is_detect_user", s.where("detects", "user_id", id).isEmpty() ? "0" : "1");
    }

    static JsonObject shopCars(State s, Req q, String owner, boolean offline) {
        String me = Api.myId(s, q);
        String key = q.p("key_word").toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : Api.newestFirst(s.where("cars", "user_id", owner), "car_id")) {
            if ("1".equals(J.s(c, "is_offline")) != offline) continue;
            if (!key.isEmpty() && !J.s(c, "title").toLowerCase(Locale.ROOT).contains(key)) continue;
            rows.add(listItem(s, c, me));
        }
        return J.o("cars", Api.page(q, rows, "car_id", "car_id"));
    }

    static String detectOf(State s, String carId) {
        JsonObject d = s.get("detects", "car_id", carId);
        return d == null ? "" : J.s(d, "detect_id");
    }

    /** A model's price as SimilarsEntity, relative to the current model cur. */
    static JsonObject similar(JsonObject m, JsonObject cur) {
        JsonArray trends = J.arr(m, "trends");
        String now = J.s(m, "new_price");
        String before = trends.size() > 1 ? J.s(trends.get(trends.size() - 2).getAsJsonObject(), "price") : now;
        double spread = J.d(m, "new_price", 0) - (before.isEmpty() ? 0 : Double.parseDouble(before));
        return J.o("model_id", J.s(m, "model_id"), "model", J.s(m, "model"), "is_current", J.s(m, "model_id").equals(J.s(cur, "model_id")) ? "1" : "0",
                "producing_flag", J.s(m, "producing_flag").isEmpty() ? "1" : J.s(m, "producing_flag"),
                "current_new_price", now, "price_spread", String.format(Locale.ROOT, "%.2f", Math.abs(spread)),
                "price_trend", spread > 0 ? "1" : spread < 0 ? "-1" : "0");
    }

    static JsonObject trends(JsonObject m) {
        JsonObject sim = similar(m, m);
        return J.o("brand_id", J.s(m, "brand_id"), "brand", J.s(m, "brand"), "series_id", J.s(m, "series_id"), "series", J.s(m, "series"),
                "with_similar", "1", "current", sim, "similar", sim, "trends_title", J.s(m, "model") + " 指导价走势",
                "trends", J.arr(m, "trends"), "source_url", "http://car.autohome.example/price.html?model_id=" + J.s(m, "model_id"));
    }

    /** Models of the same series, with the configurations that differ from m, and the newest other one on sale. */
    static JsonObject compare(State s, JsonObject m, String geo) {
        JsonArray sims = new JsonArray();
        JsonObject sell = null;
        List<String> same = new ArrayList<>();
        JsonObject cfg = flat(m);
        for (String k : cfg.keySet()) {
            boolean allSame = true;
            for (JsonObject o : s.where("models", "series_id", J.s(m, "series_id"))) {
                if (!J.s(cfg, k).equals(J.s(flat(o), k))) allSame = false;
            }
            if (allSame) same.add(k + "：" + J.s(cfg, k));
        }
        for (JsonObject o : s.where("models", "series_id", J.s(m, "series_id"))) {
            JsonObject e = similar(o, m);
            JsonArray diff = new JsonArray();
            JsonObject oc = flat(o);
            for (String k : cfg.keySet()) if (!J.s(cfg, k).equals(J.s(oc, k))) diff.add(k + "：" + J.s(oc, k));
            e.add("delta_diff", diff);
            // 1: no main difference, 2: no configuration data, anything else: the differences.
            e.addProperty("diff_type", oc.size() == 0 ? "2" : diff.size() == 0 ? "1" : "0");
            sims.add(e);
            if ("0".equals(J.s(e, "is_current")) && "1".equals(J.s(e, "producing_flag")) && (sell == null || num(J.s(o, "model")) > num(J.s(sell, "model")))) sell = e;
        }
        JsonObject r = J.o("brand_id", J.s(m, "brand_id"), "brand", J.s(m, "brand"), "series_id", J.s(m, "series_id"), "series", J.s(m, "series"),
                "title", J.s(m, "model"), "new_title", J.s(m, "model") + " 新车", "same_configs", same, "similar_models", sims,
                "geo_code", geo);
        if (sell != null) r.add("new_similar_model", sell);
        return r;
    }

    static JsonObject flat(JsonObject m) {
        JsonObject f = new JsonObject();
        if (!m.has("configs")) return f;
        for (Map.Entry<String, JsonElement> t : m.getAsJsonObject("configs").entrySet()) {
            for (Map.Entry<String, JsonElement> c : t.getValue().getAsJsonObject().entrySet()) f.add(c.getKey(), c.getValue());
        }
        return f;
    }

    static boolean hidden(State s, String me, String kind, String value) {
        for (JsonObject x : s.where("hidden_recommends", "user_id", me)) {
            if (kind.equals(J.s(x, "kind")) && value.equals(J.s(x, "value"))) return true;
        }
        return false;
    }

    static Object hide(State s, Req q, String kind, String value) {
        String me = Api.myId(s, q);
        if (value.isEmpty()) throw new ApiError("10001", "缺少参数");
        if (!hidden(s, me, kind, value)) s.add("hidden_recommends", null, J.o("user_id", me, "kind", kind, "value", value));
        return J.o(kind, value);
    }

    /** Picture addresses from "a,b" or a JSON array of strings or {url} objects. */
    static List<String> urls(String v) {
        List<String> r = new ArrayList<>();
        String t = v.trim();
        if (t.startsWith("[")) {
            try {
                for (JsonElement e : JsonParser.parseString(t).getAsJsonArray()) {
                    String u = e.isJsonObject() ? J.s(e.getAsJsonObject(), "url") : e.getAsString();
                    if (!u.isEmpty()) r.add(u);
                }
                return r;
            } catch (RuntimeException ignored) {
                // not JSON
            }
        }
        return Api.list(t);
    }

    /** "国五" for the emission picker's id "5". */
    static String emission(String id) {
        int n = (int) num(id);
        return n >= 1 && n <= 5 ? "国" + "一二三四五".charAt(n - 1) : id;
    }

    /** The colour picker's name for its id ("5" black), "其他" for -1. */
    static String colorName(String id) {
        int n = (int) num(id);
        return id.equals("-1") ? "其他" : n >= 1 && n <= COLORS.length ? COLORS[n - 1] : id;
    }

    static String year(String date) {
        return date.length() >= 4 ? date.substring(0, 4) : "";
    }
}
