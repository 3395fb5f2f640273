/*
 * Part of the backend stand-in (stubs/host, test sources): purchase requirements ("inquiries"):
 * publishing one, merchants' open requirements, matching cars to requirements both ways, and
 * the inquiry tools: VIN maintenance records, detection reports, inspection orders, price and
 * violation lookup pages.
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
 * requirements: {rq_id, user_id, rq_type ("1"), brand_ids, series_ids, brand, series, gearbox,
 * color, min_total_price, max_total_price, min/max_displacement, min/max_licence_year, remark,
 * geo_code, create_time}; a car matches when its brand/series, price, year and gearbox fit.
 * Seen matches are kept per user (match_seen) to count new ones.
 */
public final class RequirementApi {
    private RequirementApi() {
    }

    public static void register(Router r, final HostServer h) {
        // PublishRequirementActivity.
        r.on("/requirement/v1/explicit", q -> {
            State s = h.state();
            JsonObject u = Api.me(s, q);
            if (!q.has("brand_ids") && !q.has("series_ids")) throw new ApiError("10001", "请选择品牌车系");
            JsonObject rq = J.o("user_id", J.s(u, "user_id"), "rq_type", "1");
            for (String k : new String[]{"brand_ids", "series_ids", "gearbox", "color", "min_total_price", "max_total_price",
                    "min_displacement", "max_displacement", "min_licence_year", "max_licence_year", "remark", "geo_code"}) {
                rq.addProperty(k, PersonApi.decode(q.p(k)));
            }
            // Brand and series names from the catalogue (models), else from the cars on sale.
            JsonObject car = named(s, "series_id", q.p("series_ids"));
            if (car == null) car = named(s, "brand_id", q.p("brand_ids"));
            rq.addProperty("brand", car == null ? "" : J.s(car, "brand"));
            rq.addProperty("series", car == null || !q.has("series_ids") ? "" : J.s(car, "series"));
            s.add("requirements", "rq_id", rq);
            return J.o("rq_id", J.s(rq, "rq_id"), "match_count", String.valueOf(matchingCars(s, rq).size()));
        });
        r.on("/requirement/v1/get_displacements", q -> {
            State s = h.state();
            // Litres as numbers ("1.4"; the app adds the "L"), from the series' cars and models.
            List<String> d = new ArrayList<>();
            for (JsonObject c : s.where("cars", "series_id", q.need("series_id"))) litres(J.s(c, "displacement"), d);
            for (JsonObject m : s.where("models", "series_id", q.p("series_id"))) {
                litres(J.s(CarApi.flat(m), "发动机"), d);
            }
            return J.o("displacements", d);
        });
        // MerchantPurchaseFragment: others' open requirements (MerchantPurchaseEntity).
        r.on("/requirement/v1/onfire", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rq : Api.newestFirst(s.t("requirements"), "rq_id")) {
                if (me.equals(J.s(rq, "user_id"))) continue;
                JsonObject o = view(s, rq);
                o.addProperty("contacted_flag", contacted(s, me, J.s(rq, "rq_id")) ? "1" : "0");
                rows.add(o);
            }
            return J.o("reqs", Api.page(q, rows, "rq_id", "rq_id"));
        });
        // MyPurchaseFragment: my requirements with their match counts.
        r.on("/requirement/v1/my_reqs", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rq : Api.newestFirst(s.where("requirements", "user_id", me), "rq_id")) {
                JsonObject o = view(s, rq);
                List<JsonObject> cars = matchingCars(s, rq);
                o.addProperty("match_count", String.valueOf(cars.size()));
                o.addProperty("unread_flag", unseen(s, me, "rq", J.s(rq, "rq_id"), cars, "car_id") > 0 ? "1" : "0");
                rows.add(o);
            }
            return J.o("reqs", Api.page(q, rows, "rq_id", "rq_id"));
        });
        // MatchCarsActivity: cars matching one of my requirements (marks them seen).
        r.on("/requirement/v1/my_reqs_matches", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject rq = Api.found(s.get("requirements", "rq_id", q.need("rq_id")), "求购");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : matchingCars(s, rq)) {
                JsonObject o = CarApi.listItem(s, c, me);
                o.addProperty("is_offline", J.s(c, "is_offline"));
                // "5": a car shown for a purchase requirement (MatchCarsDetailActivity's type).
                o.addProperty("car_type", "5");
                rows.add(o);
                see(s, me, "rq", J.s(rq, "rq_id"), J.s(c, "car_id"));
            }
            return J.o("cars", Api.page(q, rows, "car_id", "car_id"));
        });
        // WoProvideCarsFragment: my cars that match others' requirements.
        r.on("/requirement/v1/my_cars", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : Api.newestFirst(s.where("cars", "user_id", me), "car_id")) {
                List<JsonObject> reqs = matchingReqs(s, c, me);
                if (reqs.isEmpty()) continue;
                JsonObject o = CarApi.listItem(s, c, me);
                o.addProperty("is_offline", J.s(c, "is_offline"));
                o.addProperty("match_req_count", String.valueOf(reqs.size()));
                o.addProperty("unread_flag", unseen(s, me, "car", J.s(c, "car_id"), reqs, "rq_id") > 0 ? "1" : "0");
                rows.add(o);
            }
            return J.o("cars", Api.page(q, rows, "car_id", "car_id"));
        });
        // MatchRequirementActivity: requirements one of my cars matches (marks them seen).
        r.on("/requirement/v1/my_cars_matches", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject c = CarApi.car(s, q.need("car_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rq : matchingReqs(s, c, me)) {
                JsonObject o = view(s, rq);
                o.addProperty("contacted_flag", contacted(s, me, J.s(rq, "rq_id")) ? "1" : "0");
                rows.add(o);
                see(s, me, "car", J.s(c, "car_id"), J.s(rq, "rq_id"));
            }
            return J.o("reqs", Api.page(q, rows, "rq_id", "rq_id"));
        });
        r.on("/requirement/v1/new_matches_count", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            int cars = 0;
            int reqs = 0;
            for (JsonObject rq : s.where("requirements", "user_id", me)) {
                reqs += unseen(s, me, "rq", J.s(rq, "rq_id"), matchingCars(s, rq), "car_id");
            }
            for (JsonObject c : s.where("cars", "user_id", me)) {
                cars += unseen(s, me, "car", J.s(c, "car_id"), matchingReqs(s, c, me), "rq_id");
            }
            return J.o("new_cars_matches", String.valueOf(cars), "new_reqs_matches", String.valueOf(reqs));
        });
        // MyPurchaseAdapter: req_ids_type "rq_id-rq_type", several joined by commas.
        r.on("/requirement/v1/delete", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            int n = 0;
            for (String it : Api.list(q.need("req_ids_type"))) {
                // MyPurchaseAdapter sends "rq_id-rq_type" ("15-2").
                String id = it.split("[-_]")[0];
                JsonObject rq = s.get("requirements", "rq_id", id);
                if (rq != null && me.equals(J.s(rq, "user_id")) && s.remove("requirements", rq)) n++;
            }
            return J.o("count", String.valueOf(n));
        });
        // ---- inquiry tools
        r.on("/vin/v1/cost", q -> {
            Api.me(h.state(), q);
            return J.o("cost", String.valueOf(PersonApi.VinCost.COST), "img", Api.img("banner", "vin_cost"));
        });
        r.on("/vin/v1/integral_desc", q -> {
            JsonObject u = Api.me(h.state(), q);
            return J.o("url", "", "content", J.a(J.o("color", "333333", "desc", "每次查询扣除 "),
                    J.o("color", "ec0934", "desc", PersonApi.VinCost.COST + " 积分"), J.o("color", "333333", "desc", "，当前积分 " + J.s(u, "integral"))));
        });
        r.on("/vin/v1/supply_brands", q -> {
            State s = h.state();
            JsonArray a = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject m : s.t("models")) {
                if (seen.contains(J.s(m, "brand"))) continue;
                seen.add(J.s(m, "brand"));
                a.add(J.o("brand_id", J.s(m, "brand_id"), "brand", J.s(m, "brand"), "brand_image", Api.img("brand", J.s(m, "brand_id"))));
            }
            return J.o("brands", a);
        });
        // RepairRecordInquiryActivity: a paid (points) lookup of a VIN's maintenance records.
        r.on("/vin/v1/apply_record", q -> {
            State s = h.state();
            JsonObject u = Api.me(s, q);
            String vin = q.need("vin").toUpperCase();
            if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) throw new ApiError("10002", "VIN码格式不正确");
            // Some makers' records need the plate or the engine number too ("need" of the VIN):
            // the app asks for them (param 8 plate, 9 engine, 10 both) and applies again.
            JsonObject known = s.get("vin_data", "vin", vin);
            String need = J.s(known, "need");
            boolean plate = !q.has("license_plate") && ("license_plate".equals(need) || "both".equals(need));
            boolean engine = !q.has("engine") && ("engine".equals(need) || "both".equals(need));
            if (plate || engine) {
                return J.o("message", "该品牌查询需补充" + (plate && engine ? "车牌号和发动机号" : plate ? "车牌号" : "发动机号"),
                        "param", plate && engine ? "10" : plate ? "8" : "9");
            }
            int points = J.i(u, "integral", 0);
            if (points < PersonApi.VinCost.COST) throw new ApiError("40001", "积分余额不足，请先充值积分");
            u.addProperty("integral", String.valueOf(points - PersonApi.VinCost.COST));
            s.add("integral_history", "history_id", J.o("user_id", J.s(u, "user_id"), "change", "-" + PersonApi.VinCost.COST, "desc", "维修记录查询 " + vin));
            JsonObject rec = s.add("vin_records", "record_id", J.o("user_id", J.s(u, "user_id"), "vin", vin,
                    "license_plate", PersonApi.decode(q.p("license_plate")), "engine", q.p("engine")));
            rec.addProperty("order_id", J.s(rec, "record_id"));
            // The report is ready when the VIN has records ("2"), else there is none ("3").
            rec.addProperty("status", known == null ? "3" : "2");
            rec.addProperty("status_msg", known == null ? "无记录" : "已查询");
            // Empty data: the order is taken (no further information needed).
            return J.o();
        });
        r.on("/vin/v1/my_records", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rec : Api.newestFirst(s.where("vin_records", "user_id", me), "record_id")) {
                JsonObject known = s.get("vin_data", "vin", J.s(rec, "vin"));
                rows.add(J.o("order_id", J.s(rec, "order_id"), "vin", J.s(rec, "vin"),
                        "title", known == null ? J.s(rec, "vin") : J.s(known, "title"), "apply_date", J.s(rec, "create_time"),
                        "status", J.s(rec, "status"), "status_msg", J.s(rec, "status_msg")));
            }
            // MyRepairRecordActivity reads data as the array of records, by "page".
            return BatchApi.pageNo(q, rows);
        });
        // CarCareActivity (CarCareEntity): the maintenance records of the order's VIN.
        r.on("/vin/v1/maintenance_record", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject rec = Api.found(s.get("vin_records", "order_id", q.need("order_id")), "查询记录");
            if (!me.equals(J.s(rec, "user_id"))) throw new ApiError("10006", "不是你的查询记录");
            JsonObject known = s.get("vin_data", "vin", J.s(rec, "vin"));
            if (!"2".equals(J.s(rec, "status"))) throw new ApiError("10004", "报告尚未生成");
            JsonArray report = new JsonArray();
            for (JsonElement e : J.arr(known, "records")) {
                report.add(J.pick(e.getAsJsonObject(), "repairDate", "mileage", "type", "content", "material"));
            }
            return J.o("vin", J.s(rec, "vin"), "title", J.s(known, "title"), "source", J.s(known, "source"),
                    "report_date", J.s(rec, "create_time"), "report", report);
        });
        r.on("/vin/v1/share", q -> {
            State s = h.state();
            Api.me(s, q);
            JsonObject rec = Api.found(s.get("vin_records", "order_id", q.need("order_id")), "查询记录");
            return J.o("title", "车辆维修记录 " + J.s(rec, "vin"), "desc", "二手车圈子维修记录查询", "image", Api.img("share", "vin"),
                    "extenal_url", "http://h5.carsource.example:8089/appH5/maintenance_record/report.html?show=" + J.s(rec, "record_id"));
        });
        // Inspection orders (ApplyListModel.orders) and ordering one (CheckCarDetailActivity).
        r.on("/check/v1/order_list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            return J.o("orders", BatchApi.pageNo(q, Api.newestFirst(s.where("check_orders", "user_id", me), "order_id")));
        });
        r.on("/check/v1/order", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            JsonObject org = Api.found(s.get("detect_orgs", "org_id", q.need("quotor_id")), "检测机构");
            JsonObject m = s.get("models", "model_id", q.p("model_id"));
            JsonObject o = s.add("check_orders", "order_id", J.o("user_id", me, "order_type", "1", "quote", J.s(org, "quote"),
                    "quotor", J.s(org, "name"), "quotor_id", J.s(org, "org_id"), "quotor_contactor", J.s(org, "phone"),
                    "order_city", q.p("city"), "order_desc", PersonApi.decode(q.p("remark")), "status", "1", "status_desc", "待检测",
                    "order_car", m == null ? "" : J.s(m, "series") + " " + J.s(m, "model"), "order_date",
                    q.need("check_date").replaceAll("(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)\\d*", "$1-$2-$3 $4:$5"),
                    "contactor", PersonApi.decode(q.p("contactor")), "contact", q.p("contact"), "detect_id", "", "vin", ""));
            return J.o("order_id", J.s(o, "order_id"));
        });
        // Detection report parts (CheckReportActivity / ShowCheckReportActivity).
        r.on("/detect/v1/get_detect_info", q -> {
            State s = h.state();
            Api.me(s, q);
            JsonObject d = detect(s, q);
            JsonObject o = d.deepCopy();
            for (String part : new String[]{"accident", "profile", "engine", "cockpit", "launch", "road_test", "chassis", "component"}) {
                o.remove(part);
                JsonArray problems = problems(d, part);
                o.addProperty(part + "_problem_count", String.valueOf(problems.size()));
                o.addProperty(part + "_count", String.valueOf(Math.max(problems.size(), 10)));
            }
            JsonObject u = s.user(J.s(d, "user_id"));
            o.addProperty("user_name", J.s(u, "user_name"));
            o.addProperty("head_image", J.s(u, "head_image"));
            return o;
        });
        for (String part : new String[]{"accident", "base", "chassis", "cockpit", "component", "engine", "launch", "profile", "road_test"}) {
            final String p = part;
            r.on("/detect/v1/get_" + part + "_info", q -> {
                State s = h.state();
                // ShowCheckReportActivity asks for the accident part without user_id and auth_code.
                if (!"accident".equals(p)) Api.me(s, q);
                JsonObject d = detect(s, q);
                if ("base".equals(p)) {
                    // Flat: CarBaseInfoModel's fields, and key/value pairs for the check-report screen.
                    JsonObject o = J.pick(d, "detect_id", "title_name", "vin", "car_city", "licence_date", "mileage", "gear_box",
                            "displacement", "emission_standard", "rate_no", "comment", "detect_date", "engine_no", "use_nature",
                            "year_check_certificate_date", "vehicle_certificate_date", "insurance_flag_date",
                            "buy_tax_certificate", "other_certificate", "key_count", "documents", "transfer_count");
                    o.add("images", J.arr(d, "images"));
                    return o;
                }
                return results(d, p);
            });
        }
        r.on("/detect/v1/share", q -> {
            State s = h.state();
            Api.me(s, q);
            JsonObject d = s.get("detects", "vin", q.need("vin"));
            if (d == null) throw new ApiError("10004", "检测报告不存在");
            return J.o("title", "检测报告 " + J.s(d, "title_name"), "desc", J.s(d, "comment"), "image", J.arr(d, "images").size() > 0 ? J.arr(d, "images").get(0) : "",
                    "extenal_url", "http://h5.carsource.example:8089/appH5/car_detection/report.html?detect_id=" + J.s(d, "detect_id"));
        });
        r.on("/shop/v1/my_detect_car_list", q -> {
            State s = h.state();
            String me = Api.myId(s, q);
            String key = q.p("key_word");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : Api.newestFirst(s.where("detects", "user_id", me), "detect_id")) {
                if (!key.isEmpty() && !J.s(d, "title_name").contains(key) && !J.s(d, "vin").contains(key)) continue;
                rows.add(J.o("detect_id", J.s(d, "detect_id"), "image", J.arr(d, "images").size() > 0 ? J.arr(d, "images").get(0) : "",
                        "title_name", J.s(d, "title_name"), "shop_address", J.s(s.user(me), "shop_address"), "detect_date", J.s(d, "detect_date"),
                        "remain_step", "0", "vin", J.s(d, "vin")));
            }
            return J.o("detect_size", String.valueOf(rows.size()), "detects", BatchApi.pageNo(q, rows));
        });
        r.on("/tools/v1/old_price_search", q -> J.o("old_price_searc_url",
                "http://h5.carsource.example:8089/appH5/tools/old_price.html?series_id=" + q.p("series_id") + "&car_id=" + q.p("car_id")));
        r.on("/tools/v1/illegal_search", q -> {
            String me = Api.myId(h.state(), q);
            return J.o("illegal_searc_url", "http://h5.carsource.example:8089/appH5/tools/illegal.html?user_id=" + me);
        });
    }

    /** The user's unpaid inspection order of the car at the unit (the detection page's pay link), kept once. */
    static JsonObject checkOrder(State s, String me, JsonObject car, JsonObject org) {
        for (JsonObject o : s.where("check_orders", "car_id", J.s(car, "car_id"))) {
            if (me.equals(J.s(o, "user_id")) && J.s(org, "org_id").equals(J.s(o, "quotor_id")) && "1".equals(J.s(o, "status"))) return o;
        }
        return s.add("check_orders", "order_id", J.o("user_id", me, "car_id", J.s(car, "car_id"), "order_type", "1", "quote", J.s(org, "quote"),
                "quotor", J.s(org, "name"), "quotor_id", J.s(org, "org_id"), "quotor_contactor", J.s(org, "phone"),
                "order_city", J.s(car, "from_city"), "order_desc", "", "status", "1", "status_desc", "待支付", "order_car", J.s(car, "title"),
                "order_date", State.now().substring(0, 16), "contactor", s.name(me), "contact", J.s(s.user(me), "mobile"), "detect_id", "", "vin", ""));
    }

    static JsonObject detect(State s, Req q) {
        JsonObject d = s.get("detects", "detect_id", q.p("detect_id"));
        if (d == null && q.has("vin")) d = s.get("detects", "vin", q.p("vin"));
        return Api.found(d, "检测报告");
    }

    static JsonArray problems(JsonObject d, String part) {
        if (!d.has(part) || !d.get(part).isJsonObject()) return new JsonArray();
        return J.arr(d.getAsJsonObject(part), "problems");
    }

    /**
     * A part's check items (res/raw/database.db's tags): tag, what a problem or damaged point
     * names, the value it gets then (the other value when nothing names it).
     */
    static final java.util.Map<String, String> ITEMS = java.util.Map.of(
            "accident", "accident_frame:车架:0 accident_pillar:柱:0 accident_water:泡水:1 accident_fire:火烧:1",
            "profile", "look_paint:漆|paint:0 look_glass:玻璃|windshield:0 look_light:灯|light:0 look_tyre:轮胎|wheel:0",
            "engine", "engine_oil:机油:0 engine_leak:渗漏:1 engine_belt:皮带:0",
            "cockpit", "cabin_airbag:气囊:0 cabin_ac:空调:0 cabin_seat:座椅:0",
            "launch", "start_engine:启动:0 start_dashboard:故障灯:1",
            "road_test", "road_gearbox:换挡:0 road_brake:制动:0 road_steer:转向:0",
            "chassis", "chassis_suspension:悬挂:0 chassis_exhaust:排气:0",
            "component", "parts_window:车窗:0 parts_wiper:雨刮:0 parts_radar:雷达:0");

    /**
     * A part as ShowCheckReportActivity reads it: flat, its damage points (key "1" intact, else
     * damaged, key_desc) as stored, and each check item's value, with the problem's text as
     * tag_desc where a problem or a damaged point names the item.
     */
    static JsonObject results(JsonObject d, String part) {
        JsonObject sec = d.has(part) ? d.getAsJsonObject(part) : J.o();
        JsonObject o = sec.has("parts") ? sec.getAsJsonObject("parts").deepCopy() : J.o();
        List<String[]> found = new ArrayList<>();
        for (JsonElement e : problems(d, part)) found.add(new String[]{e.getAsString(), e.getAsString()});
        for (String k : o.keySet()) if (!k.endsWith("_desc") && !"1".equals(J.s(o, k))) found.add(new String[]{k, J.s(o, k + "_desc")});
        for (String item : ITEMS.get(part).split(" ")) {
            String[] t = item.split(":");
            o.addProperty(t[0], "1".equals(t[2]) ? "0" : "1");
            for (String[] f : found) {
                if (!java.util.regex.Pattern.compile(t[1]).matcher(f[0]).find()) continue;
                o.addProperty(t[0], t[2]);
                o.addProperty(t[0] + "_desc", f[1]);
                break;
            }
        }
        return o;
    }

    /** The first model, else car, whose field is one of the ids ("a,b"), or null. */
    static JsonObject named(State s, String field, String ids) {
        List<String> l = Api.list(ids);
        for (String table : new String[]{"models", "cars"}) {
            for (JsonObject o : s.t(table)) if (l.contains(J.s(o, field))) return o;
        }
        return null;
    }

    /** Adds the leading litres of a displacement text ("1.4T", "2.0L 178马力") once. */
    static void litres(String text, List<String> out) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d+\\.\\d+)").matcher(text.trim());
        if (m.find() && !out.contains(m.group(1))) out.add(m.group(1));
    }

    /** A requirement as the lists show it. */
    static JsonObject view(State s, JsonObject rq) {
        JsonObject u = s.user(J.s(rq, "user_id"));
        String min = J.s(rq, "min_total_price");
        String max = J.s(rq, "max_total_price");
        String title = (J.s(rq, "brand") + " " + J.s(rq, "series")).trim();
        return J.o("rq_id", J.s(rq, "rq_id"), "rq_type", J.s(rq, "rq_type"), "rq_name", s.name(J.s(rq, "user_id")),
                "rq_mobile", J.s(u, "mobile"), "rq_addr", J.s(u, "city"), "rq_validity_term", "30天",
                "brand", J.s(rq, "brand"), "series", J.s(rq, "series"),
                "price_range", min.isEmpty() && max.isEmpty() ? "不限" : (min.isEmpty() ? "0" : min) + "-" + (max.isEmpty() ? "不限" : max) + "万",
                "licence_year", J.s(rq, "min_licence_year") + (J.s(rq, "max_licence_year").isEmpty() ? "" : "-" + J.s(rq, "max_licence_year")),
                "color", J.s(rq, "color").isEmpty() ? "不限" : CarApi.colorName(J.s(rq, "color")), "displacement", J.s(rq, "min_displacement"),
                "gearbox", new String[]{"不限", "自动", "手动", "手自一体"}[java.util.Arrays.asList("", "AT", "MT", "AMT").indexOf(J.s(rq, "gearbox"))],
                "title", title.isEmpty() ? "求购" : "求购 " + title, "content", J.s(rq, "remark"), "verify_content", "",
                "verify_date", J.s(rq, "create_time"), "max_price", max, "ex_id", J.s(rq, "rq_id"));
    }

    static boolean fits(JsonObject rq, JsonObject c) {
        List<String> brands = Api.list(J.s(rq, "brand_ids"));
        List<String> series = Api.list(J.s(rq, "series_ids"));
        if (!series.isEmpty() && !series.contains(J.s(c, "series_id"))) return false;
        if (series.isEmpty() && !brands.isEmpty() && !brands.contains(J.s(c, "brand_id"))) return false;
        double price = J.d(c, "net_price", 0);
        if (!J.s(rq, "max_total_price").isEmpty() && price > J.d(rq, "max_total_price", Double.MAX_VALUE)) return false;
        if (!J.s(rq, "min_total_price").isEmpty() && price < J.d(rq, "min_total_price", 0)) return false;
        int year = J.i(c, "licence_year", 0);
        if (!J.s(rq, "min_licence_year").isEmpty() && year < J.i(rq, "min_licence_year", 0)) return false;
        if (!J.s(rq, "max_licence_year").isEmpty() && year > J.i(rq, "max_licence_year", 9999)) return false;
        return !"1".equals(J.s(c, "is_offline"));
    }

    static List<JsonObject> matchingCars(State s, JsonObject rq) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : s.t("cars")) if (!J.s(c, "user_id").equals(J.s(rq, "user_id")) && fits(rq, c)) r.add(c);
        return r;
    }

    static List<JsonObject> matchingReqs(State s, JsonObject c, String me) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject rq : s.t("requirements")) if (!me.equals(J.s(rq, "user_id")) && fits(rq, c)) r.add(rq);
        return r;
    }

    static int unseen(State s, String me, String kind, String id, List<JsonObject> matches, String field) {
        int n = 0;
        for (JsonObject m : matches) if (s.get("match_seen", "key", me + ":" + kind + ":" + id + ":" + J.s(m, field)) == null) n++;
        return n;
    }

    static void see(State s, String me, String kind, String id, String other) {
        String key = me + ":" + kind + ":" + id + ":" + other;
        if (s.get("match_seen", "key", key) == null) s.add("match_seen", null, J.o("key", key));
    }

    static boolean contacted(State s, String me, String rqId) {
        for (JsonObject a : s.where("actions", "kind", "call_onfire")) {
            if (me.equals(J.s(a, "user_id")) && rqId.equals(J.s(a, "requirement_id"))) return true;
        }
        return false;
    }
}
