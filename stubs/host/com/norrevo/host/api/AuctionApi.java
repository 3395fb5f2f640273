/*
 * Part of the backend stand-in (stubs/host, test sources): auctions: auction halls (create,
 * members, cars put up, bids, the user's halls and auctions) and the auctions and posts inside
 * chat groups (/chatgroup, /auction). Money held for bids is the deposit of PersonApi; nothing is
 * paid here.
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
import java.util.Locale;

/**
 * auction_halls: {hall_id, group_id, auction_hall_name, head_image, owner_id, members[], begin_time,
 * end_time, cer_type, hall_status ("1" auction service open), car_limit, dissolved}; auctions:
 * {auction_id, auction_car_id, hall_id, group_id, car_id, detect_id, seller_id, start_time,
 * closing_time (yyyyMMddHHmmss), start_price, floor_price (10k yuan), show_fp_flag, review ("3" in
 * review, "4" refused, "" passed; hall auctions), status (chat group auctions), is_open, and the
 * particulars a hall car is put up with}; bids: {bid_id, auction_id, user_id, bid (10k yuan),
 * bid_time}; deposit_frozen rows (PersonApi's deposit) hold DEPOSIT_PER_CAR per car bid on in a
 * hall; group_actions: {action_id, group_id, action_type ("1" auction, "2" post), user_id, car_id,
 * detect_id, content, images[], fix_flag, action_time, auction_id}.
 */
public final class AuctionApi {
    /** Bids a user may place per chat group auction. */
    static final int BID_TIMES = 3;

    private AuctionApi() {
    }

    public static void register(Router r, final HostServer h) {
        // ---- halls
        // AddgroupName_CreateGroupActivity_Data: a new hall waits for the platform to open its
        // auction service (hall_status "0"); until then it may not put cars up.
        r.on("/auctionhall/v1/create_hall", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            String name = PersonApi.decode(q.need("auction_hall_name")).trim();
            if (name.isEmpty()) throw new ApiError("10001", "请填写群名称");
            JsonObject hall = s.add("auction_halls", "hall_id", J.o("auction_hall_name", name, "head_image", q.p("head_image"),
                    "owner_id", me, "members", J.a(), "begin_time", CircleApi.t1(), "end_time", "", "cer_type", "0",
                    "hall_status", "0", "car_limit", "0"));
            hall.addProperty("group_id", J.s(hall, "hall_id"));
            return J.o("hall_id", J.s(hall, "hall_id"), "auction_hall_id", J.s(hall, "hall_id"), "group_id", J.s(hall, "group_id"));
        });
        r.on("/auctionhall/v1/dissolve", q -> {
            State s = h.state();
            JsonObject hall = ownHall(s, q, q.need("hall_id"));
            hall.addProperty("dissolved", "1");
            return J.o("hall_id", J.s(hall, "hall_id"));
        });
        // GroupAuctionMembers_Activity: applying to join makes the user a member at once.
        r.on("/auctionhall/v1/join_group", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject hall = hall(s, q.need("hall_id"));
            if (!J.has(J.arr(hall, "members"), me) && !me.equals(J.s(hall, "owner_id"))) J.arr(hall, "members").add(me);
            return J.o("hall_id", J.s(hall, "hall_id"), "group_id", J.s(hall, "group_id"));
        });
        // Members added by user_ids "a,b" or by chat group_ids; each new member gets a system
        // message (push_type 30) that opens the hall.
        r.on("/auctionhall/v1/add_member", q -> {
            State s = h.state();
            JsonObject hall = ownHall(s, q, q.need("hall_id"));
            List<String> ids = new ArrayList<>(Api.list(q.p("user_ids")));
            for (String g : Api.list(q.p("group_ids"))) ids.addAll(MessageApi.everyone(MessageApi.group(s, g)));
            int n = addMembers(s, hall, ids);
            return J.o("added", String.valueOf(n), "total_users", String.valueOf(J.arr(hall, "members").size() + 1));
        });
        r.on("/auctionhall/v1/kick_member", q -> {
            State s = h.state();
            JsonObject hall = ownHall(s, q, q.any("hall_id", "auction_hall_id"));
            List<String> ids = Api.list(q.any("mermber_ids", "member_ids", "user_ids"));
            if (ids.isEmpty()) throw new ApiError("10001", "请选择要删除的成员");
            for (String id : ids) J.remove(J.arr(hall, "members"), id);
            return J.o("total_users", String.valueOf(J.arr(hall, "members").size() + 1));
        });
        // AddmembersAc_data: dealers not yet in the hall, by key (name or phone), cities, brands
        // they sell and price ranges of their cars; rows carry the user as a JSON text ("info")
        // and the paging cursor (thrd, ex_id).
        r.on("/auctionhall/v1/search", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject hall = hall(s, q.need("hall_id"));
            List<JsonObject> found = search(s, q, me, hall);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : found) {
                String id = J.s(u, "user_id");
                rows.add(J.o("user_id", id, "info", J.text(MessageApi.member(s, id, me)), "ex_id", id));
            }
            JsonArray users = new JsonArray();
            for (JsonElement e : Api.page(q, rows, "user_id", "user_id")) {
                JsonObject o = e.getAsJsonObject();
                users.add(J.o("info", J.s(o, "info"), "ex_id", J.s(o, "ex_id"), "thrd", J.s(o, "thrd")));
            }
            return J.o("total_users", String.valueOf(found.size()), "users", users,
                    "empty_image", found.isEmpty() ? Api.img("empty", "search") : "");
        });
        r.on("/auctionhall/v1/add_by_search", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject hall = ownHall(s, q, q.need("hall_id"));
            List<String> ids = new ArrayList<>();
            for (JsonObject u : search(s, q, me, hall)) ids.add(J.s(u, "user_id"));
            if (ids.isEmpty()) throw new ApiError("10004", "没有可添加的车商");
            return J.o("added", String.valueOf(addMembers(s, hall, ids)));
        });
        // ActionGroupDetailActivity / AuctionGroupMenRequest (AuctionGroupDetailModel): the
        // owner then the members, by page.
        r.on("/auctionhall/v1/members", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject hall = hall(s, q.need("hall_id"));
            List<String> all = MessageApi.everyone(J.o("owner_id", J.s(hall, "owner_id"), "members", J.arr(hall, "members")));
            int size = q.i("page_size", 48);
            int page = Math.max(1, q.i("page_no", 1));
            JsonArray users = new JsonArray();
            for (int i = (page - 1) * size; i < all.size() && users.size() < size; i++) users.add(MessageApi.member(s, all.get(i), me));
            return J.o("users", users, "total_users", String.valueOf(all.size()), "page_no", String.valueOf(page),
                    "page_size", String.valueOf(size), "total_ids", all);
        });
        // Auctionfromme_AuctionFragment (Net_AuctionFromeModel): the halls I own.
        r.on("/auctionhall/v1/my_put_up_auction", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject hall : Api.newestFirst(s.where("auction_halls", "owner_id", me), "hall_id")) {
                if ("1".equals(J.s(hall, "dissolved"))) continue;
                JsonObject o = J.pick(hall, "hall_id", "auction_hall_name", "head_image", "begin_time", "end_time", "cer_type");
                o.addProperty("auction_hall_id", J.s(hall, "hall_id"));
                o.addProperty("auction_num", String.valueOf(s.where("auctions", "hall_id", J.s(hall, "hall_id")).size()));
                rows.add(o);
            }
            return J.o("auction_hall_list", Api.page(q, rows, "hall_id", "hall_id"));
        });
        r.on("/auctionhall/v1/list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonArray a = new JsonArray();
            for (JsonObject hall : s.t("auction_halls")) {
                if ("1".equals(J.s(hall, "dissolved"))) continue;
                if (me.equals(J.s(hall, "owner_id")) || J.has(J.arr(hall, "members"), me)) a.add(hallRow(s, hall));
            }
            return J.o("auction_hall_list", a);
        });
        // ITakePartAuction_Fragment (ITakePartAuction_model): the running and coming auctions of
        // the halls I am a member of, with the price now leading (10k yuan).
        r.on("/auctionhall/v1/my_join_auction", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : Api.newestFirst(s.t("auctions"), "auction_id")) {
                JsonObject hall = s.get("auction_halls", "hall_id", J.s(a, "hall_id"));
                if (hall == null || "1".equals(J.s(hall, "dissolved")) || !J.has(J.arr(hall, "members"), me)) continue;
                String tag = hallTag(s, a);
                if (!"0".equals(tag) && !"1".equals(tag)) continue;
                JsonObject o = auctionRow(s, a);
                o.addProperty("bid_price", fmt(leadingWan(s, a)));
                o.addProperty("status", tag);
                rows.add(o);
            }
            return J.o("auction_list", Api.page(q, rows, "auction_id", "auction_id"));
        });
        // AuctionedToMeCar_CarFragment (Net_AuctionedModel): the auctions I won; hall_status "0"
        // while the hall is open, "1" once dissolved.
        r.on("/auctionhall/v1/my_auction", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : Api.newestFirst(s.t("auctions"), "auction_id")) {
                if (J.s(a, "hall_id").isEmpty() || !"5".equals(hallTag(s, a))) continue;
                JsonObject top = maxBid(s, J.s(a, "auction_id"));
                if (!me.equals(J.s(top, "user_id"))) continue;
                JsonObject hall = s.get("auction_halls", "hall_id", J.s(a, "hall_id"));
                JsonObject o = auctionRow(s, a);
                o.addProperty("bid_price", J.s(top, "bid"));
                o.addProperty("hall_status", hall == null || "1".equals(J.s(hall, "dissolved")) ? "1" : "0");
                rows.add(o);
            }
            return J.o("auction_list", Api.page(q, rows, "auction_id", "auction_id"));
        });
        // The owner's tabs (AuctioningModel.car_tag): auction_type 1 running ("1") and coming
        // ("0"), 2 unsold ("2"), in review ("3") and refused ("4"), 3 sold ("5"); with the hall's
        // name, status and the cars it may still put up.
        r.on("/auctionhall/v1/auction_group_list", q -> {
            State s = h.state();
            Api.me(s, q);
            JsonObject hall = hall(s, q.any("auction_hall_id", "hall_id"));
            String type = q.p("auction_type", "1");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : Api.newestFirst(s.where("auctions", "hall_id", J.s(hall, "hall_id")), "auction_id")) {
                String tag = hallTag(s, a);
                if (!type.equals(tabOf(tag))) continue;
                JsonObject o = auctionRow(s, a);
                o.addProperty("car_tag", tag);
                o.addProperty("name", J.s(o, "title"));
                o.addProperty("price", "3".equals(tag) || "4".equals(tag) || "0".equals(tag) ? "" : fmt(leadingWan(s, a)));
                o.addProperty("time_desc", timeDesc(tag, a));
                rows.add(o);
            }
            return J.o("auction_car_list", Api.page(q, rows, "auction_id", "auction_id"), "auction_hall_name", J.s(hall, "auction_hall_name"),
                    "hall_status", J.s(hall, "hall_status"), "auth_car_limit", String.valueOf(carsLeft(s, hall)));
        });
        // GroupAuctionMembers_Fragment (GroupAuctionMember_Model): the hall's running
        // (is_auction "1") and coming cars, and whether I am in the hall.
        r.on("/auctionhall/v1/auction_memeber_list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject hall = hall(s, q.any("auction_hall_id", "hall_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : Api.newestFirst(s.where("auctions", "hall_id", J.s(hall, "hall_id")), "auction_id")) {
                String tag = hallTag(s, a);
                if (!"0".equals(tag) && !"1".equals(tag)) continue;
                JsonObject o = auctionRow(s, a);
                o.addProperty("is_auction", tag);
                o.addProperty("price", fmt(leadingWan(s, a)));
                o.addProperty("time_desc", timeDesc(tag, a));
                rows.add(o);
            }
            boolean member = me.equals(J.s(hall, "owner_id")) || J.has(J.arr(hall, "members"), me);
            return J.o("auction_car_list", Api.page(q, rows, "auction_id", "auction_id"), "is_member", member ? "1" : "0",
                    "cer_type", J.s(hall, "cer_type"), "auction_hall_name", J.s(hall, "auction_hall_name"));
        });
        // PublishAuctionCar_ChoseCarFragment (NetAuctionCarModel): my detected cars that are not
        // up in an auction now; a car whose last auction went unsold has is_auction_fail "1".
        r.on("/auctionhall/v1/detect_car_list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : Api.newestFirst(s.where("detects", "user_id", me), "detect_id")) {
                JsonObject last = null;
                for (JsonObject a : s.where("auctions", "detect_id", J.s(d, "detect_id"))) if (!J.s(a, "hall_id").isEmpty()) last = a;
                String tag = last == null ? "" : hallTag(s, last);
                if (!tag.isEmpty() && !"2".equals(tag)) continue;
                rows.add(J.o("auction_hall_id", q.p("auction_hall_id"), "auction_detect_id", J.s(d, "detect_id"), "detect_id", J.s(d, "detect_id"),
                        "head_image", J.arr(d, "images").size() > 0 ? J.arr(d, "images").get(0) : "", "title", J.s(d, "title_name"),
                        "city", J.s(d, "car_city"), "licence_year", CarApi.year(J.s(d, "licence_date")), "mileage", J.s(d, "mileage"),
                        "t1", J.s(d, "detect_date").replace("-", "") + "000000", "is_auction_fail", last == null ? "0" : "1",
                        "auction_id", last == null ? "" : J.s(last, "auction_id"), "auction_car_id", J.s(d, "car_id")));
            }
            return J.o("detect_car_list", Api.page(q, rows, "detect_id", "detect_id"));
        });
        r.on("/auctionhall/v1/get_car_card_city", q -> {
            JsonObject d = Api.found(h.state().get("detects", "detect_id", q.need("detect_id")), "检测报告");
            return J.o("car_card_city", J.s(d, "car_city"));
        });
        // An unsold car put up again (Liu_Pai_CarInfoModel): the particulars it was put up with.
        r.on("/auctionhall/v1/auction_car_info", q -> {
            State s = h.state();
            Api.me(s, q);
            JsonObject a = auction(s, q.need("auction_id"));
            JsonObject o = carInfo(s, a, "");
            for (String k : PARTICULARS) o.addProperty(k, J.s(a, k));
            return o;
        });
        // PublishAuctionCar_LastStepActivity: a new car goes to the platform's review first.
        r.on("/auctionhall/v1/put_up", q -> putUp(h.state(), q, null));
        r.on("/auctionhall/v1/quick_put_up", q -> putUp(h.state(), q, q.need("auction_id")));
        r.on("/auctionhall/v1/delete_auction", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject a = auction(s, q.need("auction_id"));
            if (!me.equals(J.s(a, "seller_id"))) throw new ApiError("10006", "只能删除自己的竞拍");
            if (!s.where("bids", "auction_id", J.s(a, "auction_id")).isEmpty()) throw new ApiError("30002", "已有出价，不能删除");
            s.remove("auctions", a);
            return J.o("auction_id", J.s(a, "auction_id"));
        });
        // AuctionDetailAc_Data (CarInfo): prices in 10k yuan except price, the leading bid in yuan;
        // auction_status 0 coming, 1 running, 2 over; auction_time and begin_time in ms left.
        r.on("/auctionhall/v1/aution_base_info", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            return carInfo(s, auction(s, q.need("auction_id")), me);
        });
        r.on("/auctionhall/v1/aution_car_info_detail", q -> {
            State s = h.state();
            Api.me(s, q);
            JsonObject a = auction(s, q.need("auction_id"));
            JsonObject d = s.get("detects", "detect_id", J.s(a, "detect_id"));
            JsonObject car = s.get("cars", "car_id", J.s(a, "car_id"));
            JsonArray base = new JsonArray();
            base.add(J.o("desc", "车型", "val", car == null ? J.s(d, "title_name") : J.s(car, "title")));
            base.add(J.o("desc", "上牌时间", "val", J.s(d, "licence_date")));
            base.add(J.o("desc", "表显里程", "val", J.s(d, "mileage") + "万公里"));
            base.add(J.o("desc", "排放标准", "val", J.s(d, "emission_standard")));
            JsonArray formality = new JsonArray();
            formality.add(J.o("desc", "车架号", "val", J.s(d, "vin")));
            formality.add(J.o("desc", "车辆所在地", "val", J.s(a, "car_city").isEmpty() ? J.s(d, "car_city") : J.s(a, "car_city")));
            formality.add(J.o("desc", "过户次数", "val", J.s(a, "transfer_times")));
            JsonArray config = new JsonArray();
            JsonObject m = car == null ? null : s.get("models", "model_id", J.s(car, "model_id"));
            if (m != null && m.has("configs")) {
                for (String t : m.getAsJsonObject("configs").keySet()) {
                    JsonArray cells = new JsonArray();
                    for (String k : m.getAsJsonObject("configs").getAsJsonObject(t).keySet()) {
                        cells.add(J.o("desc", k, "val", m.getAsJsonObject("configs").getAsJsonObject(t).get(k)));
                    }
                    config.add(J.o("table_name", t, "cells", cells));
                }
            }
            return J.o("rate_no", J.s(d, "rate_no"), "rate_desc", J.s(d, "comment"), "base_info", J.o("cells", base),
                    "formality_info", J.o("cells", formality), "config_info", config);
        });
        r.on("/auctionhall/v1/auction_detect_info", q -> {
            JsonObject d = Api.found(h.state().get("detects", "detect_id", q.need("detect_id")), "检测报告");
            JsonObject o = new JsonObject();
            for (String part : new String[]{"accident", "engine", "cockpit", "launch", "road_test", "chassis", "component"}) {
                JsonObject sec = d.has(part) ? d.getAsJsonObject(part) : J.o("name", part, "problems", J.a());
                o.add(part, J.o("key", J.s(sec, "name"), "value", J.text(J.arr(sec, "problems"))));
            }
            JsonObject profile = d.has("profile") ? d.getAsJsonObject("profile") : J.o("name", "外观", "parts", J.o());
            o.add("profile", J.o("key", J.s(profile, "name"), "value", J.text(profile.has("parts") ? profile.get("parts") : J.o())));
            return o;
        });
        r.on("/auctionhall/v1/aution_desc", q -> J.o("aution_desc_list", J.text(J.a("出价以万元为单位，每次出价须高于当前最高价",
                "每辆车冻结保证金" + (int) DEPOSIT_PER_CAR + "元，可出价车辆数 = 可用保证金 ÷ " + (int) DEPOSIT_PER_CAR,
                "竞价结束时出价最高且不低于底价者成交，成交后由车主联系买家"))));
        // The cars my deposit still lets me bid on ("times"): the unfrozen deposit over the
        // deposit each car holds.
        r.on("/auctionhall/v1/bid_times", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            double effective = Double.parseDouble(J.s(PersonApi.deposit(s, me), "effective_money"));
            return J.o("times", String.valueOf((int) Math.floor(effective / DEPOSIT_PER_CAR)));
        });
        // The quick raises (yuan) offered over the leading price.
        r.on("/auctionhall/v1/quick_bid", q -> {
            Api.me(h.state(), q);
            return J.o("price_list", J.text(J.a("500", "1000", "2000")));
        });
        // AuctionDetailAc_Data: auction_id, price in yuan.
        r.on("/auctionhall/v1/bid", q -> hallBid(h.state(), q, q.need("auction_id"), q.need("price")));
        // ---- chat group auctions and posts
        r.on("/auction/v1/put_up", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            String group = q.need("group_id");
            MessageApi.group(s, group);
            JsonObject car = CarApi.car(s, q.need("car_id"));
            JsonObject a = s.add("auctions", "auction_id", J.o("group_id", group, "car_id", J.s(car, "car_id"), "detect_id", q.p("detect_id"),
                    "seller_id", me, "start_time", CircleApi.t1(), "closing_time", "", "start_price", "0", "is_open", q.p("is_open", "1"), "status", "1"));
            a.addProperty("auction_car_id", J.s(car, "car_id"));
            List<String> imgs = CarApi.urls(q.p("images"));
            JsonObject act = s.add("group_actions", "action_id", J.o("group_id", group, "action_type", "1", "user_id", me,
                    "car_id", J.s(car, "car_id"), "detect_id", q.p("detect_id"), "content", PersonApi.decode(q.p("description")),
                    "images", imgs.isEmpty() ? J.arr(car, "images") : J.a(imgs), "fix_flag", "0", "action_time", CircleApi.t1(),
                    "auction_id", J.s(a, "auction_id")));
            return J.o("action_id", J.s(act, "action_id"), "auction_id", J.s(a, "auction_id"));
        });
        r.on("/chatgroup/v1/pub_car", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            String group = q.need("group_id");
            MessageApi.group(s, group);
            JsonObject act = s.add("group_actions", "action_id", J.o("group_id", group, "action_type", "2", "user_id", me,
                    "car_id", q.p("car_id"), "detect_id", q.p("detect_id"), "content", PersonApi.decode(q.p("description")),
                    "images", J.a(CarApi.urls(q.p("images"))), "fix_flag", "0", "action_time", CircleApi.t1(), "auction_id", ""));
            return J.o("action_id", J.s(act, "action_id"));
        });
        // SellCarsFragment (action_id is the auction's action; bid in 10k yuan).
        r.on("/auction/v1/bids", q -> {
            State s = h.state();
            JsonObject act = s.get("group_actions", "action_id", q.need("auction_id"));
            String auctionId = act != null ? J.s(act, "auction_id") : q.p("auction_id");
            return bid(s, q, auctionId, q.need("bid"));
        });
        // CarPriceTimeFragment (sort_by 1, by time) / CarMaxPriceFragment (sort_by 2, by price).
        r.on("/auction/v1/bid_list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject act = s.get("group_actions", "action_id", q.need("auction_id"));
            String auctionId = act != null ? J.s(act, "auction_id") : q.p("auction_id");
            List<JsonObject> bids = Api.newestFirst(s.where("bids", "auction_id", auctionId), "2".equals(q.p("sort_by")) ? "bid" : "bid_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : bids) rows.add(bidView(s, b, me));
            JsonObject top = maxBid(s, auctionId);
            JsonObject last = bids.isEmpty() ? null : Api.newestFirst(s.where("bids", "auction_id", auctionId), "bid_id").get(0);
            JsonObject o = J.o("bids", Api.page(q, rows, "bid_id", "bid_id"));
            if (top != null) o.add("max_bid", bidView(s, top, me));
            if (last != null) o.add("last_bid", bidView(s, last, me));
            return o;
        });
        // Group actions: action_type 1 auctions, 2 posts (Actions.actions).
        r.on("/chatgroup/v1/actions", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            String group = q.need("group_id");
            String type = q.p("action_type");
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> all = Api.newestFirst(s.where("group_actions", "group_id", group), "action_id");
            for (int pass = 0; pass < 2; pass++) {
                for (JsonObject act : all) {
                    if (!type.isEmpty() && !type.equals(J.s(act, "action_type"))) continue;
                    if ("1".equals(J.s(act, "fix_flag")) == (pass == 0)) rows.add(action(s, act, me));
                }
            }
            JsonObject u = s.user(me);
            u.addProperty("seen_actions_" + group, J.s(all.isEmpty() ? J.o() : all.get(0), "action_id"));
            return J.o("actions", Api.page(q, rows, "action_id", "action_id"));
        });
        r.on("/chatgroup/v1/fix", q -> fix(h.state(), q, "1"));
        r.on("/chatgroup/v1/unfix", q -> fix(h.state(), q, "0"));
        r.on("/chatgroup/v1/delete_action", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject act = Api.found(s.get("group_actions", "action_id", q.need("action_id")), "动态");
            JsonObject g = MessageApi.group(s, J.s(act, "group_id"));
            if (!me.equals(J.s(act, "user_id")) && !me.equals(J.s(g, "owner_id"))) throw new ApiError("10006", "没有权限删除");
            s.remove("group_actions", act);
            return J.o("action_id", J.s(act, "action_id"));
        });
        // CarSourceFrag_Data (NetCarSourceModel): the group's cars put up or posted, of the brands and series asked.
        r.on("/chatgroup/v1/group_cars", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<JsonObject> rows = new ArrayList<>();
            List<String> brands = Api.list(q.p("brand_ids"));
            List<String> series = Api.list(q.p("series_ids"));
            for (JsonObject act : Api.newestFirst(s.where("group_actions", "group_id", q.need("group_id")), "action_id")) {
                if (J.s(act, "car_id").isEmpty()) continue;
                JsonObject car = s.get("cars", "car_id", J.s(act, "car_id"));
                if (!brands.isEmpty() && !brands.contains(J.s(car, "brand_id"))) continue;
                if (!series.isEmpty() && !series.contains(J.s(car, "series_id"))) continue;
                JsonObject d = s.get("detects", "detect_id", J.s(act, "detect_id"));
                JsonArray imgs = new JsonArray();
                for (JsonElement e : J.arr(act, "images")) imgs.add(J.o("big_img", e, "small_img", e));
                rows.add(J.o("action_id", J.s(act, "action_id"), "t1", J.s(act, "action_time"), "car_id", J.s(act, "car_id"),
                        "detect_id", J.s(act, "detect_id"), "vin", J.s(d, "vin"), "desc", J.s(act, "content"), "imgs", imgs,
                        "user_info", MessageApi.member(s, J.s(act, "user_id"), me)));
            }
            return J.o("cars", Api.page(q, rows, "action_id", "action_id"));
        });
        // ChatActivity: what is new in the group since the user last listed its actions.
        r.on("/chatgroup/v1/new_actions", q -> {
            State s = h.state();
            JsonObject u = Api.me(s, q);
            String group = q.need("group_id");
            String seen = J.s(u, "seen_actions_" + group);
            int auctions = 0;
            int posts = 0;
            for (JsonObject act : s.where("group_actions", "group_id", group)) {
                if (Api.cmp(J.s(act, "action_id"), seen.isEmpty() ? "0" : seen) <= 0) continue;
                if ("1".equals(J.s(act, "action_type"))) auctions++;
                else posts++;
            }
            return J.o("cof_new_auction", String.valueOf(auctions), "cof_new_car", String.valueOf(posts), "cof_new_pc", String.valueOf(auctions + posts));
        });
    }

    /**
     * The body of the H5 bid summary (AuctionTotalPriceActivity's totalbid.html): the car, then
     * its bids highest first with who made them and when; the first row leads.
     */
    public static String totalBidBody(State s, String auctionId) {
        JsonObject a = s.get("auctions", "auction_id", auctionId);
        if (a == null) return "<p>没有这场竞价。</p>";
        StringBuilder b = new StringBuilder("<p>" + OtherHostsApi.esc(J.s(auctionRow(s, a), "title")) + "</p>");
        List<JsonObject> bids = Api.newestFirst(s.where("bids", "auction_id", auctionId), "bid");
        if (bids.isEmpty()) b.append("<p>暂无出价，起步价 ").append(J.s(a, "start_price")).append(" 万</p>");
        for (int i = 0; i < bids.size(); i++) {
            JsonObject x = bids.get(i);
            b.append("<p>").append(i == 0 ? "领先 " : "").append(OtherHostsApi.esc(s.name(J.s(x, "user_id")))).append(" ")
                    .append(J.s(x, "bid")).append(" 万 ").append(J.s(x, "bid_time")).append("</p>");
        }
        return b.toString();
    }

    static JsonObject hall(State s, String id) {
        JsonObject hall = s.get("auction_halls", "hall_id", id);
        if (hall == null) hall = s.get("auction_halls", "group_id", id);
        return Api.found(hall, "竞拍大厅");
    }

    static JsonObject ownHall(State s, Req q, String id) {
        String me = Api.myId(s, q);
        JsonObject hall = hall(s, id);
        if (!me.equals(J.s(hall, "owner_id"))) throw new ApiError("10006", "只有大厅创建者可以操作");
        return hall;
    }

    static JsonObject auction(State s, String id) {
        JsonObject a = s.get("auctions", "auction_id", id);
        return Api.found(a, "竞拍");
    }

    static int addMembers(State s, JsonObject hall, List<String> ids) {
        JsonArray members = J.arr(hall, "members");
        int n = 0;
        for (String id : ids) {
            if (s.user(id) != null && !J.has(members, id) && !id.equals(J.s(hall, "owner_id"))) {
                members.add(id);
                n++;
                s.add("messages", "msg_id", J.o("user_id", id, "push_type", "30", "push_time", CircleApi.t1(),
                        "desc", s.name(J.s(hall, "owner_id")) + " 把你加入了竞价群「" + J.s(hall, "auction_hall_name") + "」",
                        "linker", "进入竞价群", "data", J.text(J.o("auction_hall_id", J.s(hall, "hall_id"))), "is_read", "0", "type", "1"));
            }
        }
        return n;
    }

    static List<JsonObject> search(State s, Req q, String me, JsonObject hall) {
        String key = PersonApi.decode(q.p("key")).toLowerCase(Locale.ROOT);
        List<String> cities = Api.list(q.p("cities"));
        List<String> brands = Api.list(q.p("brand_ids"));
        List<String> ranges = Api.list(q.p("price_range"));
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject u : s.t("users")) {
            String id = J.s(u, "user_id");
            if (id.equals(me) || id.equals(J.s(hall, "owner_id")) || J.has(J.arr(hall, "members"), id)) continue;
            if (!key.isEmpty() && !(s.name(id).toLowerCase(Locale.ROOT).contains(key) || J.s(u, "mobile").contains(key))) continue;
            if (!cities.isEmpty() && !cities.contains(J.s(u, "city"))) continue;
            if (!brands.isEmpty()) {
                boolean sells = false;
                for (JsonObject c : s.where("cars", "user_id", id)) sells |= brands.contains(J.s(c, "brand_id"));
                if (!sells) continue;
            }
            if (!ranges.isEmpty() && !ranges.contains("7")) {
                boolean sells = false;
                for (JsonObject c : s.where("cars", "user_id", id)) sells |= ranges.contains(priceRange(J.d(c, "net_price", 0)));
                if (!sells) continue;
            }
            r.add(u);
        }
        return r;
    }


    static JsonObject hallRow(State s, JsonObject hall) {
        JsonObject o = J.pick(hall, "hall_id", "group_id", "auction_hall_name", "head_image", "owner_id", "begin_time", "end_time");
        o.addProperty("auction_hall_id", J.s(hall, "hall_id"));
        o.addProperty("total_users", String.valueOf(J.arr(hall, "members").size() + 1));
        return o;
    }

    /** Price range code of a car (10k yuan) in the add-members search: 1 low, 3 middle, 4 high. */
    static String priceRange(double wan) {
        return wan < 10 ? "1" : wan <= 30 ? "3" : "4";
    }

    /**
     * A hall auction's state from its review and times (yyyyMMddHHmmss): "3" in review, "4"
     * refused, "0" coming, "1" running; once closed "5" sold (a bid at or over the floor price)
     * or "2" unsold.
     */
    static String hallTag(State s, JsonObject a) {
        String review = J.s(a, "review");
        if ("3".equals(review) || "4".equals(review)) return review;
        String now = CircleApi.t1();
        if (now.compareTo(J.s(a, "start_time")) < 0) return "0";
        if (now.compareTo(J.s(a, "closing_time")) < 0) return "1";
        JsonObject top = maxBid(s, J.s(a, "auction_id"));
        return top != null && J.d(top, "bid", 0) >= J.d(a, "floor_price", 0) ? "5" : "2";
    }

    /** The owner's tab (auction_type) a state is listed under. */
    static String tabOf(String tag) {
        return "0".equals(tag) || "1".equals(tag) ? "1" : "5".equals(tag) ? "3" : "2";
    }

    /** The price now leading (10k yuan): the highest bid, else the start price. */
    static double leadingWan(State s, JsonObject a) {
        JsonObject top = maxBid(s, J.s(a, "auction_id"));
        return top == null ? J.d(a, "start_price", 0) : J.d(top, "bid", 0);
    }

    /** "03月10日 10:00" of the closing time for a running auction, else of the start time. */
    static String timeDesc(String tag, JsonObject a) {
        String t = "1".equals(tag) || "5".equals(tag) || "2".equals(tag) ? J.s(a, "closing_time") : J.s(a, "start_time");
        try {
            java.util.Date d = new java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).parse(t);
            return new java.text.SimpleDateFormat("MM月dd日 HH:mm", Locale.ROOT).format(d);
        } catch (Exception e) {
            return t;
        }
    }

    /** The cars a hall may still put up: its limit less the cars it has put up. */
    static int carsLeft(State s, JsonObject hall) {
        return Math.max(0, J.i(hall, "car_limit", 0) - s.where("auctions", "hall_id", J.s(hall, "hall_id")).size());
    }

    /** "1" running, "2" not started, "3" closed, from the times (yyyyMMddHHmmss) and the stored status. */
    static String status(JsonObject a) {
        String now = CircleApi.t1();
        String st = J.s(a, "status");
        if ("3".equals(st)) return "3";
        if (!J.s(a, "closing_time").isEmpty() && now.compareTo(J.s(a, "closing_time")) >= 0) return "3";
        if (!J.s(a, "start_time").isEmpty() && now.compareTo(J.s(a, "start_time")) < 0) return "2";
        return st.isEmpty() ? "1" : st;
    }

    /** A hall auction as the hall lists show it. */
    static JsonObject auctionRow(State s, JsonObject a) {
        JsonObject d = s.get("detects", "detect_id", J.s(a, "detect_id"));
        JsonObject car = s.get("cars", "car_id", J.s(a, "car_id"));
        JsonObject hall = s.get("auction_halls", "hall_id", J.s(a, "hall_id"));
        JsonArray imgs = car != null ? J.arr(car, "images") : d != null ? J.arr(d, "images") : J.a();
        return J.o("auction_id", J.s(a, "auction_id"), "auction_car_id", J.s(a, "auction_car_id"), "auction_hall_id", J.s(a, "hall_id"),
                "auction_hall_name", J.s(hall, "auction_hall_name"), "detect_id", J.s(a, "detect_id"),
                "title", car != null ? J.s(car, "title") : J.s(d, "title_name"), "city", car != null ? J.s(car, "from_city") : J.s(d, "car_city"),
                "car_city", car != null ? J.s(car, "from_city") : J.s(d, "car_city"),
                "licence_year", car != null ? J.s(car, "licence_year") : CarApi.year(J.s(d, "licence_date")),
                "mileage", car != null ? J.s(car, "mileage") : J.s(d, "mileage"), "emission_standard", car != null ? J.s(car, "emission_standard") : J.s(d, "emission_standard"),
                "rate_no", J.s(d, "rate_no"), "image", imgs.size() > 0 ? imgs.get(0) : "", "head_image", imgs.size() > 0 ? imgs.get(0) : "",
                "start_time", J.s(a, "start_time"), "closing_time", J.s(a, "closing_time"));
    }

    /** What AuctionDetailAc_Data (CarInfo) reads, seen by viewer (member_type 1 the seller, 2 others). */
    static JsonObject carInfo(State s, JsonObject a, String viewer) {
        JsonObject row = auctionRow(s, a);
        JsonObject car = s.get("cars", "car_id", J.s(a, "car_id"));
        JsonObject d = s.get("detects", "detect_id", J.s(a, "detect_id"));
        JsonObject top = maxBid(s, J.s(a, "auction_id"));
        String tag = J.s(a, "hall_id").isEmpty() ? "" : hallTag(s, a);
        int state = "0".equals(tag) || "3".equals(tag) || "4".equals(tag) ? 0 : "1".equals(tag) ? 1 : 2;
        long now = System.currentTimeMillis();
        long start = millis(J.s(a, "start_time"));
        long end = millis(J.s(a, "closing_time"));
        boolean seller = viewer.equals(J.s(a, "seller_id"));
        JsonArray images = car != null ? J.arr(car, "images") : d != null ? J.arr(d, "images") : J.a();
        return J.o("auction_id", J.s(a, "auction_id"), "title", J.s(row, "title"), "car_no", J.s(a, "auction_id"),
                "city", J.s(row, "city"), "licence_year", J.s(row, "licence_year"), "mileage", J.s(row, "mileage"),
                "emission_standard", J.s(row, "emission_standard"), "start_price", J.s(a, "start_price"),
                "floor_price", "1".equals(J.s(a, "show_fp_flag")) || seller ? J.s(a, "floor_price") : "",
                "price", top == null ? "" : String.valueOf(Math.round(J.d(top, "bid", 0) * 10000)),
                "auction_status", state, "auction_time", String.valueOf(state == 2 ? 0 : Math.max(0, end - Math.max(now, start))),
                "begin_time", state == 0 ? String.valueOf(Math.max(0, start - now)) : "",
                "start_time", J.s(a, "start_time"), "closing_time", J.s(a, "closing_time"), "car_remark", J.s(a, "car_remark"),
                "spec_rule", J.s(a, "spec_rule"), "images", images, "member_type", seller ? 1 : 2,
                "auction_hall_id", J.s(a, "hall_id"), "detect_id", J.s(a, "detect_id"), "auction_car_id", J.s(a, "auction_car_id"));
    }

    /** Milliseconds of a yyyyMMddHHmmss time, 0 when unreadable. */
    static long millis(String t) {
        try {
            return new java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).parse(t).getTime();
        } catch (Exception e) {
            return 0;
        }
    }


    /** The particulars of a car put up in a hall, kept as sent (PublishAuctionCar_MoreDescFragment). */
    static final String[] PARTICULARS = {"product_date", "car_city", "card_city", "color_c_flag", "car_lifting_flag",
            "car_card_flag", "invoice_flag", "violation_flag", "maintain_flag", "instructions_flag", "host_insurance_flag",
            "change_name_flag", "import_flag", "mortgage_flag", "host_nature", "used_host_nature", "car_belong",
            "transfer_times", "insurance_closing_date", "force_scrap_date", "last_change_date", "car_remark", "spec_rule"};

    /**
     * Puts a detected car up in a hall (or, with auctionId, an unsold one up again): times
     * yyyyMMddHHmmss in the future, the end after the start, prices in 10k yuan with the floor
     * price required; the auction then waits for the platform's review.
     */
    static Object putUp(State s, Req q, String auctionId) {
        String me = Api.myId(s, q);
        String start = digits(q.any("start_time", "begin_time"));
        String end = digits(q.any("closing_time", "end_time"));
        if (start.replace("0", "").isEmpty() || end.replace("0", "").isEmpty()) throw new ApiError("10001", "请选择竞价时间");
        if (end.compareTo(start) <= 0) throw new ApiError("10002", "结束时间须晚于开始时间");
        if (start.compareTo(CircleApi.t1()) < 0) throw new ApiError("10002", "开始时间须晚于现在");
        if (q.p("floor_price").isEmpty()) throw new ApiError("10001", "请输入底价");
        double startPrice = price(q.p("start_price", "0"));
        double floor = price(q.p("floor_price"));
        JsonObject a;
        if (auctionId != null) {
            a = auction(s, auctionId);
            if (!me.equals(J.s(a, "seller_id"))) throw new ApiError("10006", "只能修改自己的竞拍");
            if (!"2".equals(hallTag(s, a))) throw new ApiError("30007", "只有流拍的车可以重新发起竞价");
            for (JsonObject b : s.where("bids", "auction_id", auctionId)) s.remove("bids", b);
        } else {
            JsonObject hall = ownHall(s, q, q.any("auction_hall_id", "hall_id"));
            if (!"1".equals(J.s(hall, "hall_status"))) throw new ApiError("30008", "竞价服务尚未开通");
            if (carsLeft(s, hall) <= 0) throw new ApiError("30009", "可发布的车辆数已用完");
            JsonObject d = Api.found(s.get("detects", "detect_id", q.need("detect_id")), "检测报告");
            if (!me.equals(J.s(d, "user_id"))) throw new ApiError("10006", "只能发布自己的车");
            for (JsonObject o : s.where("auctions", "detect_id", J.s(d, "detect_id"))) {
                if (!J.s(o, "hall_id").isEmpty() && !"2".equals(hallTag(s, o))) throw new ApiError("30010", "这辆车已在竞价中");
            }
            a = s.add("auctions", "auction_id", J.o("hall_id", J.s(hall, "hall_id"), "group_id", "", "detect_id", J.s(d, "detect_id"),
                    "car_id", J.s(d, "car_id"), "auction_car_id", J.s(d, "car_id"), "seller_id", me, "is_open", "1"));
            for (String k : PARTICULARS) a.addProperty(k, PersonApi.decode(q.p(k)));
        }
        a.addProperty("start_time", start);
        a.addProperty("closing_time", end);
        a.addProperty("start_price", fmt(startPrice));
        a.addProperty("floor_price", fmt(floor));
        a.addProperty("show_fp_flag", q.p("show_fp_flag", "0"));
        a.addProperty("review", "3");
        return J.o("auction_id", J.s(a, "auction_id"), "car_tag", hallTag(s, a));
    }

    static double price(String v) {
        try {
            double d = Double.parseDouble(v);
            if (d < 0) throw new NumberFormatException();
            return d;
        } catch (NumberFormatException e) {
            throw new ApiError("10002", "价格不正确");
        }
    }

    /** A time as yyyyMMddHHmmss from "yyyy-MM-dd HH:mm(:ss)" or digits. */
    static String digits(String t) {
        String d = t.replaceAll("[^0-9]", "");
        while (d.length() < 14) d += "0";
        return d.substring(0, 14);
    }

    static JsonObject maxBid(State s, String auctionId) {
        JsonObject top = null;
        for (JsonObject b : s.where("bids", "auction_id", auctionId)) if (top == null || J.d(b, "bid", 0) > J.d(top, "bid", 0)) top = b;
        return top;
    }

    static JsonObject myLastBid(State s, String auctionId, String me) {
        JsonObject last = null;
        for (JsonObject b : s.where("bids", "auction_id", auctionId)) if (me.equals(J.s(b, "user_id"))) last = b;
        return last;
    }

    /**
     * A bid: above the start price and the highest bid (in a sealed auction, is_open "0", the
     * bidder's own last bid, and the refusal keeps the top hidden), within the user's bid count,
     * not the seller's.
     */
    static Object bid(State s, Req q, String auctionId, String price) {
        String me = Api.myId(s, q);
        JsonObject a = auction(s, auctionId);
        if (me.equals(J.s(a, "seller_id"))) throw new ApiError("30003", "不能对自己的车出价");
        if (!"1".equals(status(a))) throw new ApiError("30004", "2".equals(status(a)) ? "竞拍尚未开始" : "竞拍已结束");
        double p;
        try {
            p = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            throw new ApiError("10002", "出价不正确");
        }
        int used = 0;
        for (JsonObject b : s.where("bids", "auction_id", auctionId)) if (me.equals(J.s(b, "user_id"))) used++;
        if (used >= BID_TIMES) throw new ApiError("30005", "出价次数已用完");
        boolean sealed = "0".equals(J.s(a, "is_open"));
        JsonObject top = sealed ? myLastBid(s, auctionId, me) : maxBid(s, auctionId);
        double floor = top == null ? J.d(a, "start_price", 0) : J.d(top, "bid", 0);
        if (p <= floor && !(top == null && p == floor && floor > 0)) throw new ApiError("30006", "出价须高于" + (sealed && top != null ? "您上次的出价 " : "当前价 ") + fmt(floor) + " 万");
        JsonObject b = s.add("bids", "bid_id", J.o("auction_id", auctionId, "user_id", me, "bid", fmt(p), "bid_time", CircleApi.t1()));
        return J.o("bid_id", J.s(b, "bid_id"), "bid", J.s(b, "bid"), "times", String.valueOf(BID_TIMES - used - 1));
    }

    /** Deposit (yuan) each car bid on holds from the bidder's deposit. */
    static final double DEPOSIT_PER_CAR = 5000;

    /**
     * A bid in a hall, price in yuan: only members, not the seller, while running, over the
     * leading price; the first bid on a car freezes DEPOSIT_PER_CAR of the bidder's deposit.
     */
    static Object hallBid(State s, Req q, String auctionId, String price) {
        String me = Api.myId(s, q);
        JsonObject a = auction(s, auctionId);
        JsonObject hall = hall(s, J.s(a, "hall_id"));
        if (me.equals(J.s(a, "seller_id"))) throw new ApiError("30003", "不能对自己的车出价");
        if (!J.has(J.arr(hall, "members"), me)) throw new ApiError("30011", "您还没有加入该群");
        String tag = hallTag(s, a);
        if (!"1".equals(tag)) throw new ApiError("30004", "0".equals(tag) ? "竞价尚未开始" : "竞价已结束");
        double yuan;
        try {
            yuan = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            throw new ApiError("10002", "出价不正确");
        }
        double wan = yuan / 10000;
        JsonObject top = maxBid(s, auctionId);
        if (top != null ? wan <= J.d(top, "bid", 0) : wan < J.d(a, "start_price", 0)) {
            throw new ApiError("30006", "出价须高于当前最高价" + fmt(leadingWan(s, a)) + "万");
        }
        boolean held = false;
        for (JsonObject f : s.where("deposit_frozen", "user_id", me)) held |= auctionId.equals(J.s(f, "auction_id"));
        if (!held) {
            double effective = Double.parseDouble(J.s(PersonApi.deposit(s, me), "effective_money"));
            if (effective < DEPOSIT_PER_CAR) throw new ApiError("30012", "保证金不足，请先充值");
            s.add("deposit_frozen", null, J.o("user_id", me, "auction_id", auctionId, "money", fmt(DEPOSIT_PER_CAR)));
        }
        JsonObject b = s.add("bids", "bid_id", J.o("auction_id", auctionId, "user_id", me, "bid", fmt(wan), "bid_time", CircleApi.t1()));
        return J.o("bid_id", J.s(b, "bid_id"), "bid", J.s(b, "bid"), "price", String.valueOf(Math.round(yuan)));
    }

    static JsonObject bidView(State s, JsonObject b, String me) {
        return J.o("bid_id", J.s(b, "bid_id"), "bid", J.s(b, "bid"), "bid_time", J.s(b, "bid_time"),
                "bid_user", Api.card(s, J.s(b, "user_id"), me), "trhd", J.s(b, "bid_id"), "ex_ids", J.s(b, "bid_id"));
    }

    /** A group action (AuctionNetModel). */
    static JsonObject action(State s, JsonObject act, String me) {
        JsonArray imgs = new JsonArray();
        for (JsonElement e : J.arr(act, "images")) imgs.add(J.o("url", e, "big", e));
        JsonObject o = J.o("action_id", J.s(act, "action_id"), "action_time", J.s(act, "action_time"), "action_content", J.s(act, "content"),
                "action_images", imgs, "is_own", me.equals(J.s(act, "user_id")) ? "1" : "0", "is_auction", "1".equals(J.s(act, "action_type")) ? "1" : "0",
                "action_type", J.s(act, "action_type"), "detect_id", J.s(act, "detect_id"), "car_id", J.s(act, "car_id"),
                "fix_flag", J.s(act, "fix_flag"), "action_user", Api.card(s, J.s(act, "user_id"), me));
        String auctionId = J.s(act, "auction_id");
        if (!auctionId.isEmpty()) {
            JsonObject a = s.get("auctions", "auction_id", auctionId);
            JsonObject info = J.o("auction_id", auctionId, "is_open", J.s(a, "is_open"));
            JsonObject top = maxBid(s, auctionId);
            if (top != null && ("1".equals(J.s(a, "is_open")) || me.equals(J.s(act, "user_id")))) info.add("max_bid", bidView(s, top, me));
            List<JsonObject> bids = Api.newestFirst(s.where("bids", "auction_id", auctionId), "bid_id");
            if (!bids.isEmpty() && ("1".equals(J.s(a, "is_open")) || me.equals(J.s(act, "user_id")))) info.add("last_bid", bidView(s, bids.get(0), me));
            JsonObject mine = myLastBid(s, auctionId, me);
            if (mine != null) info.add("user_last_bid", bidView(s, mine, me));
            o.add("auction_info", info);
        }
        return o;
    }

    static Object fix(State s, Req q, String flag) {
        String me = Api.myId(s, q);
        JsonObject act = Api.found(s.get("group_actions", "action_id", q.need("action_id")), "动态");
        JsonObject g = MessageApi.group(s, J.s(act, "group_id"));
        if (!me.equals(J.s(g, "owner_id"))) throw new ApiError("10006", "只有群主可以置顶");
        act.addProperty("fix_flag", flag);
        if (q.has("top_model")) act.addProperty("top_model", q.p("top_model"));
        return J.o("action_id", J.s(act, "action_id"), "fix_flag", flag);
    }

    static String fmt(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }
}
