/*
 * Part of the backend stand-in (stubs/host, test sources): the hosts other than the backend
 * that the app calls: pictures (generated, or the bytes uploaded under that name), the H5 pages
 * on h5.carsource.example:8089 and the agreement/pay pages, the upload token service at the fixed
 * address in Urls.getUpLoadToken() and the backend's /upload/v1/get_upload_token, the storage
 * service the uploads go to ("upload" beside each token URL, as QiNiuProxy resolves it). The mail
 * host is com.norrevo.host.MailTransport.
 */
package com.norrevo.host.api;

import com.google.gson.JsonObject;
import com.norrevo.host.ApiError;
import com.norrevo.host.Handler;
import com.norrevo.host.HostServer;
import com.norrevo.host.J;
import com.norrevo.host.Reply;
import com.norrevo.host.Req;
import com.norrevo.host.Router;
import com.norrevo.host.State;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Pictures, pages, upload token and upload storage. */
public final class OtherHostsApi {
    private OtherHostsApi() {
    }

    public static void register(Router r, final HostServer h) {
        // Backend path used by UpLoadUtils' QiNiuProxy before each upload.
        r.on("/upload/v1/get_upload_token", q -> {
            JsonObject u = Api.me(h.state(), q);
            return J.o("token", uploadToken(h.state(), J.s(u, "user_id"), q.p("bucket", "kpc-image")),
                    "upload_url", "http://upload.carsource.example/", "domain", Api.IMG + "/");
        });
        r.on("/setting/get_upload_token", q -> J.o("token", uploadToken(h.state(), q.p("user_id"), "kpc-image")));
        // QiNiuProxy posts the file to "upload" beside its token URL: /mars/upload/v1/upload.
        r.on("/upload/v1/upload", q -> upload(h.state(), q));
        // Urls.getUpLoadToken(): http://192.168.1.245:18080/uptoken, a Qiniu-style token server
        // (UploadFile_String's logs, bucket "log"), with its upload beside it at /upload.
        r.onHost("192.168.1.245", q -> {
            if (q.path.startsWith("/uptoken")) {
                return Reply.json(J.o("uptoken", uploadToken(h.state(), q.p("user_id"), q.p("bucket", "kpc-image"))));
            }
            if (q.path.equals("/upload")) return rawUpload(h.state(), q);
            return Reply.text(404, "no such page");
        });
        Handler upload = q -> rawUpload(h.state(), q);
        r.onHost("upload.carsource.example", upload);
        r.onHost("qiniu.com", upload);
        r.onHost("qiniup.com", upload);
        r.onHost("qbox.me", upload);
        r.onHost("h5.carsource.example", q -> page(h.state(), q));
        r.onHost("h5.example", q -> page(h.state(), q));
        r.onHost("pay.example", q -> page(h.state(), q));
        r.onHost("agreement.example", q -> page(h.state(), q));
        r.onHost("agreements.example", q -> page(h.state(), q));
        // Every other host: pictures by name; anything else is not served.
        r.onHost("", q -> {
            if (isPicture(q.fullPath)) return picture(h.state(), q);
            System.out.println("[host] not served: " + q);
            return Reply.text(404, "stand-in does not serve " + q.host + q.fullPath);
        });
    }

    static boolean isPicture(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".gif")
                || p.endsWith(".webp") || p.contains("/head/") || p.contains("/img/") || p.contains("/image");
    }

    static String uploadToken(State s, String userId, String bucket) {
        String t = s.token();
        s.add("upload_tokens", null, J.o("token", t, "user_id", userId, "bucket", bucket));
        return t;
    }

    /**
     * A multipart upload (fields token, key, file) with a token the stand-in issued: keeps the
     * bytes under key (served back as a picture at Api.IMG/key), lists it in "uploads" with the
     * token's bucket and user, and answers {key, hash, url}.
     */
    static JsonObject upload(State s, Req q) throws Exception {
        Map<String, byte[]> parts = parts(q);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        JsonObject issued = s.get("upload_tokens", "token", token);
        // Any token this stub issued is accepted as it is. Qiniu checks the token's signature and
        // its put policy, such as the bucket scope and the deadline.
        if (issued == null) throw new ApiError("40101", "上传凭证无效");
        byte[] file = parts.get("file");
        if (file == null) throw new ApiError("10001", "缺少参数 file");
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash(file) + ".jpg";
        s.putFile(key, file);
        s.add("uploads", null, J.o("key", key, "bucket", J.s(issued, "bucket"), "user_id", J.s(issued, "user_id"),
                "size", String.valueOf(file.length)));
        // Qiniu's default answer holds only hash and key, and its hash is the file's etag in
        // URL-safe Base64. Here it is the first ten SHA-1 bytes in hex.
        return J.o("key", key, "hash", hash(file), "url", Api.IMG + "/" + key);
    }

    /** The same upload answered as a storage service does: the JSON alone, errors as HTTP 4xx. */
    static Reply rawUpload(State s, Req q) throws Exception {
        try {
            return Reply.json(upload(s, q));
        } catch (ApiError e) {
            // Every refusal here, including a bad token, is HTTP 400. Qiniu answers an invalid
            // token with 401.
            return new Reply(400, "application/json", J.text(J.o("error", e.getMessage())).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The parts of a multipart POST; anything else is refused. */
    static Map<String, byte[]> parts(Req q) {
        String type = q.header("Content-Type");
        int b = type.indexOf("boundary=");
        if (!"POST".equals(q.method) || b < 0) throw new ApiError("10001", "需要multipart/form-data POST");
        return Multipart.parse(q.body, type.substring(b + 9).replace("\"", "").trim());
    }

    static String hash(byte[] b) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(b);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) sb.append(String.format("%02x", d[i]));
        return sb.toString();
    }

    /** The uploaded bytes stored under the path's name, else a picture drawn from the path. */
    static Reply picture(State s, Req q) throws IOException {
        String key = q.fullPath.startsWith("/") ? q.fullPath.substring(1) : q.fullPath;
        byte[] stored = s.file(key);
        if (stored == null) stored = s.file(key.substring(key.lastIndexOf('/') + 1));
        if (stored != null) return new Reply(200, "image/jpeg", stored);
        int hc = (q.host + q.fullPath).hashCode();
        boolean small = q.fullPath.contains("head") || q.fullPath.contains("logo") || q.fullPath.contains("icon");
        int w = small ? 96 : 320, hgt = small ? 96 : 200;
        BufferedImage img = new BufferedImage(w, hgt, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c1 = Color.getHSBColor(((hc >>> 8) & 0xff) / 255f, 0.45f, 0.9f);
        Color c2 = Color.getHSBColor(((hc >>> 16) & 0xff) / 255f, 0.6f, 0.6f);
        g.setPaint(new GradientPaint(0, 0, c1, w, hgt, c2));
        g.fillRect(0, 0, w, hgt);
        g.setColor(new Color(255, 255, 255, 160));
        int d = Math.min(w, hgt) / 2;
        g.fillOval((Math.abs(hc) % Math.max(1, w - d)), (hgt - d) / 2, d, d);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** The H5 pages, made from the page asked for, its parameters and the state. */
    static Reply page(State s, Req q) {
        String p = q.fullPath;
        String title;
        StringBuilder body = new StringBuilder();
        JsonObject u = s.user(q.p("user_id"));
        if (p.contains("agreement")) {
            title = "二手车圈子软件许可与用户协议";
            body.append("<p>使用本软件即表示您同意本协议的全部条款。</p>");
        } else if (p.contains("integral_pay")) {
            title = "积分充值";
            if (u == null || !q.p("auth_code").equals(J.s(u, "auth_code"))) {
                body.append("<p>请先登录。</p>");
            } else {
                body.append("<p>当前积分：").append(esc(J.s(u, "integral"))).append("</p>");
                // PaySelectWebActivity takes the package from the link and opens the cashier.
                for (String[] k : PersonApi.PACKAGES) {
                    body.append(link("cyhz:" + J.text(J.o("denomination_type", k[0], "denomination", k[1], "integral", k[2], "gift", k[3])),
                            k[1] + "元 " + k[2] + "积分" + ("0".equals(k[3]) ? "" : " 赠" + k[3] + "积分")));
                }
            }
        } else if (p.contains("supplement")) {
            // RepairRecordInquiryMoreActivity: show 1 the plate, 2 the engine number, 3 both; the
            // button hands them over as cyhz:{"carNumTag":..,"engineTag":..}.
            title = "补充信息";
            if (!"2".equals(q.p("show"))) body.append("<p>车牌号 <input id='carNumTag'></p>");
            if (!"1".equals(q.p("show"))) body.append("<p>发动机号 <input id='engineTag'></p>");
            body.append("<script>function go(){var o={};['carNumTag','engineTag'].forEach(function(k){var e=document.getElementById(k);"
                    + "o[k]=e?encodeURIComponent(e.value):'';});location.href='cyhz:'+JSON.stringify(o);}</script>"
                    + "<p><button onclick='go()'>提交</button></p>");
        } else if (p.contains("maintenance_record")) {
            title = "维修记录";
            JsonObject rec = s.get("vin_records", "record_id", q.p("show"));
            body.append(rec == null ? "<p>没有这条记录。</p>" : "<p>VIN：" + esc(J.s(rec, "vin")) + "</p><p>" + esc(J.s(rec, "content")) + "</p>");
        } else if (p.contains("organ")) {
            // CheckGovActivity: the units in the car's city; choosing one hands it over by a cyhz: link.
            title = "检测机构";
            for (JsonObject o : orgs(s, q.p("city"))) {
                body.append("<p>").append(esc(J.s(o, "name") + " " + J.s(o, "address") + " " + J.s(o, "quote") + "元"))
                        .append(" <a href='tel:").append(J.s(o, "phone")).append("'>").append(J.s(o, "phone")).append("</a></p>")
                        .append(link("cyhz:" + J.text(J.o("title", URLEncoder.encode(J.s(o, "name"), StandardCharsets.UTF_8),
                                "pId", J.s(o, "org_id"), "price", J.s(o, "quote"))), "选择" + J.s(o, "name")));
            }
            if (body.length() == 0) body.append("<p>该城市暂无检测机构。</p>");
        } else if (p.contains("detection")) {
            // CheckCarShowDetailActivity (the circle's check_url, the car details' apply_h5_url): the
            // car, the units of its city, each paid by a cyhz: link for the user's inspection order
            // of the car at that unit (PayMainActivity), and cyhz:{"systemaction":"finish"} to close.
            title = "车辆检测";
            JsonObject car = s.get("cars", "car_id", q.p("car_id"));
            if (u == null || !q.p("auth_code").equals(J.s(u, "auth_code"))) {
                body.append("<p>请先登录。</p>");
            } else if (car == null) {
                body.append("<p>车源不存在。</p>");
            } else {
                body.append("<p>").append(esc(J.s(car, "title") + " " + J.s(car, "from_city") + " " + J.s(car, "net_price") + "万")).append("</p>");
                List<JsonObject> units = orgs(s, J.s(car, "from_city"));
                for (JsonObject o : units) {
                    JsonObject order = RequirementApi.checkOrder(s, J.s(u, "user_id"), car, o);
                    body.append("<p>").append(esc(J.s(o, "name") + " " + J.s(o, "address") + " " + J.s(o, "quote") + "元")).append("</p>")
                            .append(link("cyhz:" + J.text(J.o("title", URLEncoder.encode("车辆检测 " + J.s(o, "name"), StandardCharsets.UTF_8),
                                    "money", J.s(o, "quote"), "orderId", J.s(order, "order_id"))), "支付" + J.s(o, "name")));
                }
                if (units.isEmpty()) body.append("<p>该城市暂无检测机构。</p>");
            }
            body.append(link("cyhz:" + J.text(J.o("systemaction", "finish")), "关闭"));
        } else if (p.contains("totalbid")) {
            title = "出价汇总";
            body.append(AuctionApi.totalBidBody(s, q.p("auction_id")));
        } else if (p.contains("old_price")) {
            title = "二手车价格";
            for (JsonObject c : s.where("cars", "series_id", q.p("series_id"))) {
                if ("1".equals(J.s(c, "is_offline"))) continue;
                body.append("<p>").append(esc(J.s(c, "title") + " " + J.s(c, "licence_year") + "年 " + J.s(c, "mileage") + "万公里 "
                        + J.s(c, "net_price") + "万" + (J.s(c, "car_id").equals(q.p("car_id")) ? "（本车）" : ""))).append("</p>");
            }
            if (body.length() == 0) body.append("<p>该车系暂无在售车源。</p>");
        } else if (p.contains("illegal") || p.contains("insurance")) {
            // A form sent back to the page: violations by plate, insurance by VIN.
            boolean illegal = p.contains("illegal");
            String key = illegal ? "plate" : "vin";
            title = illegal ? "违章查询" : "保险查询";
            body.append("<form><input type='hidden' name='user_id' value='").append(esc(q.p("user_id"))).append("'>")
                    .append(illegal ? "车牌号" : "VIN码").append(" <input name='").append(key).append("' value='")
                    .append(esc(q.p(key))).append("'> <button>查询</button></form>");
            if (illegal && q.has("plate")) {
                java.util.List<JsonObject> found = s.where("violations", "plate", q.p("plate").toUpperCase());
                for (JsonObject v : found) {
                    body.append("<p>").append(esc(J.s(v, "date") + " " + J.s(v, "place") + " " + J.s(v, "act") + " 罚款"
                            + J.s(v, "fine") + "元 扣" + J.s(v, "points") + "分")).append("</p>");
                }
                if (found.isEmpty()) body.append("<p>未查到违章记录。</p>");
            } else if (!illegal && q.has("vin")) {
                JsonObject d = s.get("detects", "vin", q.p("vin").toUpperCase());
                body.append(d == null ? "<p>未查到该车的保险记录。</p>" : "<p>" + esc(J.s(d, "title_name")) + " 交强险到期："
                        + esc(J.s(d, "insurance_flag_date")) + "</p>");
            }
        } else if (p.contains("integral/history")) {
            title = "积分记录";
            body.append("<p>当前积分：").append(esc(J.s(u, "integral"))).append("</p>");
            for (JsonObject hh : Api.newestFirst(s.where("integral_history", "user_id", q.p("user_id")), "create_time")) {
                body.append("<p>").append(esc(J.s(hh, "create_time") + " " + J.s(hh, "desc") + " " + J.s(hh, "change"))).append("</p>");
            }
        } else if (p.contains("integral/rule")) {
            title = "积分规则";
            body.append("<p>维修记录查询每次扣除 ").append(PersonApi.VinCost.COST).append(" 积分。</p>");
            for (String[] k : PersonApi.PACKAGES) {
                body.append("<p>充值").append(k[1]).append("元得").append(k[2]).append("积分，赠").append(k[3]).append("积分</p>");
            }
        } else if (p.contains("contact")) {
            title = "联系我们";
            String phone = J.s(s.get("settings", "key", "service_phone"), "value");
            body.append("<p>客服电话：<a href='tel:").append(phone).append("'>").append(phone).append("</a></p>");
        } else if (p.contains("logistics")) {
            title = "物流服务协议";
        } else if (p.contains("transfer")) {
            title = "过户服务协议";
        } else {
            title = p.substring(p.lastIndexOf('/') + 1);
        }
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>");
    }

    /** The inspection units whose address is in the city. */
    static List<JsonObject> orgs(State s, String city) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : s.t("detect_orgs")) if (J.s(o, "address").contains(city)) r.add(o);
        return r;
    }

    static String link(String href, String text) {
        return "<p><a href='" + href + "'>" + esc(text) + "</a></p>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
