/*
 * Part of the backend stand-in (stubs/host, test sources): batch purchase (/pAuction): packages
 * of cars with a closing time, sealed offers per car, the user's offers by outcome, maintenance
 * records of the packaged cars.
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
 * bags: {id, name, image_url, closing_time (yyyy-MM-dd HH:mm:ss), rule_desc, deposit (yuan an offer
 * needs unfrozen in the user's deposit, PersonApi.deposit), cars[{id, auction_no,
 * model, license_date, mileage, operational_nature, license_plate_city, car_city,
 * maintenance[{price, detail}]}], result{car id: winning user_id}}; bag_bids: {bid_id, bag_id,
 * car_id, user_id, bid}.
 */
public final class BatchApi {
    private BatchApi() {
    }

    public static void register(Router r, final HostServer h) {
        // BatchCarSourceFragment / DiscovFragment: data.bagList, open packages first.
        r.on("/pAuction/v1/bag_list", q -> {
            State s = h.state();
            Api.me(s, q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : s.t("bags")) {
                if (!over(b)) rows.add(bagRow(b));
            }
            return J.o("bagList", Api.page(q, rows, "id", "id"));
        });
        // PackageDetailActivity (CarListModle.carList): the package's cars with my offer.
        r.on("/pAuction/v1/car_list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject bag = bag(s, q.need("bag_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : J.arr(bag, "cars")) {
                JsonObject c = carRow(e.getAsJsonObject());
                JsonObject mine = myBid(s, J.s(bag, "id"), J.s(c, "id"), me);
                c.addProperty("bid", mine == null ? "" : J.s(mine, "bid"));
                rows.add(c);
            }
            return J.o("carList", pageNo(q, rows), "bag_name", J.s(bag, "name"), "closing_time", J.s(bag, "closing_time"));
        });
        r.on("/pAuction/v1/rule_desc", q -> J.o("rule_desc", J.s(bag(h.state(), q.need("bag_id")), "rule_desc")));
        // An offer on one car of an open package (price in 10k yuan); a new offer replaces the old one.
        r.on("/pAuction/v1/bid", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            if (!q.has("car_id")) {
                // BidingFragment's list form (page_num): my offers on open packages.
                return J.o("carList", pageNo(q, offers(s, me, 0)));
            }
            String carId = q.need("car_id");
            JsonObject bag = bagOfCar(s, carId);
            if (over(bag)) throw new ApiError("30004", "报价已截止");
            double p;
            try {
                p = Double.parseDouble(q.need("price"));
            } catch (NumberFormatException e) {
                throw new ApiError("10002", "报价不正确");
            }
            if (p <= 0) throw new ApiError("10002", "报价不正确");
            // The deposit check: the package's deposit must be free in the user's paid deposit.
            if (J.d(PersonApi.deposit(s, me), "effective_money", 0) < J.d(bag, "deposit", 0)) {
                throw new ApiError("20263", "保证金不足，请先缴纳保证金 " + J.s(bag, "deposit") + " 元");
            }
            JsonObject mine = myBid(s, J.s(bag, "id"), carId, me);
            if (mine == null) mine = s.add("bag_bids", "bid_id", J.o("bag_id", J.s(bag, "id"), "car_id", carId, "user_id", me));
            mine.addProperty("bid", AuctionApi.fmt(p));
            mine.addProperty("bid_time", State.now());
            return J.o("car_id", carId, "bid", J.s(mine, "bid"));
        });
        r.on("/pAuction/v1/bid_car_list", q -> J.o("carList", pageNo(q, offers(h.state(), Api.myId(h.state(), q), 0))));
        r.on("/pAuction/v1/deal_car_list", q -> J.o("carList", pageNo(q, offers(h.state(), Api.myId(h.state(), q), 1))));
        r.on("/pAuction/v1/unDeal_car_list", q -> J.o("carList", pageNo(q, offers(h.state(), Api.myId(h.state(), q), 2))));
        r.on("/pAuction/v1/maintenance_info", q -> {
            State s = h.state();
            Api.me(s, q);
            String carId = q.need("car_id");
            JsonObject c = carRow(car(bagOfCar(s, carId), carId));
            return J.o("carInfo", J.text(c));
        });
        r.on("/pAuction/v1/maintenance_list", q -> {
            State s = h.state();
            Api.me(s, q);
            String carId = q.need("car_id");
            JsonObject c = car(bagOfCar(s, carId), carId);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : J.arr(c, "maintenance")) rows.add(J.pick(e.getAsJsonObject(), "price", "mileage", "detail"));
            return J.o("maintenanceList", pageNo(q, rows));
        });
    }

    static JsonObject bag(State s, String id) {
        return Api.found(s.get("bags", "id", id), "打包车源");
    }

    static JsonObject bagOfCar(State s, String carId) {
        for (JsonObject b : s.t("bags")) if (car(b, carId) != null) return b;
        throw new ApiError("10004", "车辆不存在");
    }

    static JsonObject car(JsonObject bag, String carId) {
        for (JsonElement e : J.arr(bag, "cars")) if (carId.equals(J.s(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    static boolean over(JsonObject bag) {
        return State.now().compareTo(J.s(bag, "closing_time")) >= 0;
    }

    static JsonObject bagRow(JsonObject b) {
        return J.o("id", J.s(b, "id"), "name", J.s(b, "name"), "image_url", J.s(b, "image_url"),
                "car_count", String.valueOf(J.arr(b, "cars").size()), "closing_time", J.s(b, "closing_time"));
    }

    static JsonObject carRow(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("maintenance");
        return o;
    }

    static JsonObject myBid(State s, String bagId, String carId, String me) {
        for (JsonObject b : s.where("bag_bids", "user_id", me)) {
            if (bagId.equals(J.s(b, "bag_id")) && carId.equals(J.s(b, "car_id"))) return b;
        }
        return null;
    }

    /** My offers: 0 on open packages, 1 won (closed, highest), 2 not won (closed, not highest). */
    static List<JsonObject> offers(State s, String me, int kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : Api.newestFirst(s.where("bag_bids", "user_id", me), "bid_id")) {
            JsonObject bag = s.get("bags", "id", J.s(b, "bag_id"));
            if (bag == null) continue;
            JsonObject c = car(bag, J.s(b, "car_id"));
            boolean closed = over(bag);
            boolean top = true;
            for (JsonObject o : s.where("bag_bids", "car_id", J.s(b, "car_id"))) {
                if (J.s(b, "bag_id").equals(J.s(o, "bag_id")) && J.d(o, "bid", 0) > J.d(b, "bid", 0)) top = false;
            }
            int k = !closed ? 0 : top ? 1 : 2;
            if (k != kind) continue;
            JsonObject row = carRow(c);
            row.addProperty("bid", J.s(b, "bid"));
            row.addProperty("bag_id", J.s(bag, "id"));
            row.addProperty("bag_name", J.s(bag, "name"));
            row.addProperty("is_over", closed ? "1" : "0");
            row.addProperty("status_detail", k == 0 ? "报价中，截止 " + J.s(bag, "closing_time") : k == 1 ? "已成交" : "未成交");
            rows.add(row);
        }
        return rows;
    }

    /** Slices by page_num, page_no or page (10 a page); the whole list when no page is given. */
    static JsonArray pageNo(Req q, List<JsonObject> rows) {
        int size = q.i("page_size", 10);
        int p = q.i("page_num", q.i("page_no", q.i("page", 0)));
        JsonArray a = new JsonArray();
        for (int i = p <= 0 ? 0 : (p - 1) * size; i < rows.size() && (p <= 0 || a.size() < size); i++) a.add(rows.get(i));
        return a;
    }
}
