/*
 * Part of the backend stand-in (stubs/host, test sources): the red packet server that
 * com.easemob.redpacketsdk talks to (RPRequest.BASE_URL http://rpapi.example/api/v1, token in
 * the x-auth-token header, replies {"code":"0000","message":..,"data":..}) and its pages under
 * http://rpapi.example/web/ (RPWebViewActivity). Money comes in only
 * by payments, and every payment (card, Alipay, WeChat) answers unpaid, so balances stay as
 * seeded (0.00) and packets can only be sent from a balance that covers them.
 */
package com.norrevo.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.norrevo.host.HostServer;
import com.norrevo.host.J;
import com.norrevo.host.Reply;
import com.norrevo.host.Req;
import com.norrevo.host.Router;
import com.norrevo.host.State;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * rp_accounts: {user_id, balance, pay_pwd, cards[{CardId, CardNo, BankName, Telephone, ...}]};
 * rp_packets: {ID, sender, receiver_id, group_id, type, amount, count, greeting, shares[],
 * taken[{user_id, money, time}]}; rp_sms: {bill_ref, user_id, code, purpose}.
 */
public final class RedPacketApi {
    static final String BASE = "/api/v1";
    /** A card's limit for one payment, and what one user may pay in a day. */
    static final String CARD_ITEM_QUOTA = "5000.00";
    static final long DAY_QUOTA_CENTS = 2000000;

    private RedPacketApi() {
    }

    /** The red packet server's own error: not the app's envelope. */
    static final class RpError extends RuntimeException {
        final String code;

        RpError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void register(Router r, final HostServer h) {
        r.onHost("rpapi.example", q -> {
            State s = h.state();
            if (q.fullPath.startsWith("/web/")) return page(s, q);
            String path = q.fullPath.startsWith(BASE) ? q.fullPath.substring(BASE.length()) : q.fullPath;
            try {
                Object data = route(s, q, path);
                return Reply.json(J.o("code", "0000", "message", "", "data", data == null ? J.o() : data));
            } catch (RpError e) {
                return Reply.json(J.o("code", e.code, "message", e.getMessage()));
            }
        });
    }

    static Object route(State s, Req q, String path) throws Exception {
        if ("/token".equals(path)) return token(s, q);
        JsonObject acct = account(s, q);
        String me = J.s(acct, "user_id");
        JsonObject u = s.user(me);
        switch (path) {
            case "/settings":
                return J.o("MinAmount", "0.01", "MaxAmount", "200", "MaxCount", n(100), "JdMaxCharge", "2000", "MaxWithdraw", "20000",
                        "MinWithdraw", "1", "OwnerName", "", "OpenBgUrl", Api.img("rp", "open"), "DetailBgUrl", Api.img("rp", "detail"),
                        "Greetings", J.a("恭喜发财，大吉大利", "生意兴隆"), "HasPayPwd", b(!J.s(acct, "pay_pwd").isEmpty()), "SmsNoPwd", b(false),
                        "UseSHA256", b(false));
            case "/statistics":
                return J.o();
            case "/balance":
                // IsVerify 1: identity checks are open; CertificationState 0 none, 1 passed, 3 under review.
                return J.o("Balance", J.s(acct, "balance"), "IsVerify", n(1),
                        "CertificationState", n("1".equals(J.s(u, "is_real_name_verify")) ? 1 : J.s(acct, "review").isEmpty() ? 0 : 3),
                        "RealName", J.s(u, "real_name"));
            case "/sms/send":
                return sms(s, acct, "device", "");
            case "/sms/verify":
                takeSms(s, acct, q.p("bill_ref"), q.p("code"));
                return J.o();
            case "/pwd/set": {
                String pwd = q.p("pwd");
                if (pwd.length() < 6) throw new RpError("1001", "支付密码须为6位");
                // captcha: what /card/bind/verify gave this user after the card's SMS code checked out.
                JsonObject sms = null;
                for (JsonObject x : s.where("rp_sms", "user_id", me)) {
                    if ("captcha".equals(J.s(x, "purpose")) && q.p("captcha").equals(J.s(x, "code"))) sms = x;
                }
                if (sms == null) throw new RpError("1002", "验证已失效，请重新验证银行卡");
                s.remove("rp_sms", sms);
                acct.addProperty("pay_pwd", pwd);
                return J.o();
            }
            case "/pay/info": {
                // Bound cards can pay within their quotas and Alipay orders can be placed, but neither
                // payment ever completes (/pay/card/verify, /pay/alipay/order). The day's quota
                // counts what the user sent today.
                JsonArray cards = new JsonArray();
                for (JsonElement c : J.arr(acct, "cards")) cards.add(chargeCard(c.getAsJsonObject()));
                long sentToday = 0;
                for (JsonObject p : s.where("rp_packets", "sender", me)) {
                    if (J.s(p, "time").startsWith(State.now().substring(0, 10))) sentToday += Math.round(J.d(p, "amount", 0) * 100);
                }
                String dayRemain = money(Math.max(0, DAY_QUOTA_CENTS - sentToday));
                return J.o("Balance", J.s(acct, "balance"), "HasPayPwd", b(!J.s(acct, "pay_pwd").isEmpty()),
                        "NoPwdQuota", J.o("Total", "0", "Remain", "0", "Message", "未开通小额免密"),
                        "JdQuota", J.o("Total", CARD_ITEM_QUOTA, "Remain", cards.size() == 0 ? "0.00" : CARD_ITEM_QUOTA, "Message", ""),
                        "SingleDayQuota", J.o("Total", money(DAY_QUOTA_CENTS), "Remain", dayRemain, "Message", "今日支付额度剩余" + dayRemain + "元"),
                        "PayModels", J.o("JdPay", b(cards.size() > 0), "AliPay", b(true), "WxPay", b(false)), "BankCards", cards);
            }
            case "/packet/send":
                return send(s, q, acct);
            case "/packet/receive":
                return receive(s, q, acct);
            case "/packet/detail":
                return detail(s, q, me);
            case "/records/received":
                return received(s, q, me);
            case "/records/sent":
                return sent(s, q, me);
            case "/pay/card/apply": {
                amount(q.p("amount"));
                JsonObject card = null;
                for (JsonElement c : J.arr(acct, "cards")) if (q.p("card_id").equals(J.s(c.getAsJsonObject(), "CardId"))) card = c.getAsJsonObject();
                return sms(s, acct, "pay", card != null ? J.s(card, "Telephone") : q.p("phone"));
            }
            case "/pay/card/verify":
                // A wrong SMS code is 1005; a right one reaches the bank, and payments never complete.
                takeSms(s, acct, q.p("bill_ref"), q.p("sms_code"));
                throw new RpError("3020", "支付未完成：支付服务不可用");
            case "/pay/alipay/order": {
                // An order that is never paid: /packet/send with its trade number answers unpaid.
                JsonObject o = s.add("rp_orders", "TradeNo", J.o("user_id", me, "amount", money(Math.round(amount(q.p("amount")) * 100)), "paid", "0"));
                return J.o("OrderInfo", "trade_no=" + J.s(o, "TradeNo") + "&total_amount=" + J.s(o, "amount"), "TradeNo", J.s(o, "TradeNo"));
            }
            case "/withdraw": {
                double amount = amount(q.p("amount"));
                if (!q.p("pay_pwd").equals(J.s(acct, "pay_pwd")) || J.s(acct, "pay_pwd").isEmpty()) throw new RpError("3003", "支付密码错误");
                if (amount > J.d(acct, "balance", 0)) throw new RpError("3010", "零钱余额不足");
                throw new RpError("3002", "提现未完成：提现服务不可用");
            }
            case "/card/bin": {
                String no = q.p("card_no").replace(" ", "");
                if (no.length() < 6) throw new RpError("1003", "卡号不正确");
                JsonObject bank = bankOf(s, no);
                return J.o("BankName", J.s(bank, "BankName"), "CardNoLen", n(J.i(bank, "CardNoLen", 19)));
            }
            case "/card/bind": {
                String no = q.p("card_no").replace(" ", "");
                if (no.length() < 12) throw new RpError("1003", "卡号不正确");
                JsonObject sms = sms(s, acct, "bind", q.p("phone"));
                JsonObject pending = s.get("rp_sms", "bill_ref", J.s(sms, "BillRef"));
                pending.add("card", J.o("CardNo", no, "BankName", q.p("bank_name"), "Telephone", q.p("phone"),
                        "RealName", q.p("real_name"), "IdCard", q.p("id_card")));
                return sms;
            }
            case "/card/bind/verify": {
                JsonObject sms = takeSms(s, acct, q.p("bill_ref"), q.p("sms_code"));
                JsonObject card = sms.getAsJsonObject("card");
                if (card == null) throw new RpError("1004", "没有待绑定的银行卡");
                card.addProperty("CardId", s.nextId("rp_cards", "CardId"));
                s.add("rp_cards", null, J.o("CardId", J.s(card, "CardId")));
                J.arr(acct, "cards").add(card);
                String captcha = s.token().substring(0, 6);
                s.add("rp_sms", null, J.o("bill_ref", s.token().substring(0, 12), "user_id", me, "code", captcha, "purpose", "captcha"));
                return J.o("Captcha", captcha);
            }
            case "/card/list": {
                JsonArray cards = new JsonArray();
                for (JsonElement c : J.arr(acct, "cards")) {
                    JsonObject k = c.getAsJsonObject();
                    cards.add(J.o("CardId", J.s(k, "CardId"), "Suffix", suffix(k), "BankName", J.s(k, "BankName"),
                            "QuotaSingleDay", money(DAY_QUOTA_CENTS), "QuotaSingleItem", CARD_ITEM_QUOTA, "Color", "#3f7ed8"));
                }
                return J.o("Cards", cards);
            }
            case "/card/charge_cards": {
                JsonArray cards = new JsonArray();
                for (JsonElement c : J.arr(acct, "cards")) cards.add(chargeCard(c.getAsJsonObject()));
                return J.o("BankCards", cards);
            }
            case "/card/remove": {
                JsonArray cards = J.arr(acct, "cards");
                for (int i = cards.size() - 1; i >= 0; i--) if (q.p("card_id").equals(J.s(cards.get(i).getAsJsonObject(), "CardId"))) cards.remove(i);
                return J.o();
            }
            case "/card/info": {
                JsonArray cards = J.arr(acct, "cards");
                if (cards.size() == 0) return J.o();
                JsonObject k = cards.get(0).getAsJsonObject();
                return J.o("CardId", J.s(k, "CardId"), "PayPwd", J.s(acct, "pay_pwd").isEmpty() ? "0" : "1", "CardNo", suffix(k),
                        "BankNo", J.s(bankOf(s, J.s(k, "CardNo")), "BankNo"), "BankName", J.s(k, "BankName"), "Province", J.s(k, "Province"),
                        "City", J.s(k, "City"), "BankBranchName", J.s(k, "BankBranchName"), "BankBranchCode", J.s(k, "BankBranchCode"));
            }
            case "/card/complete": {
                for (JsonElement c : J.arr(acct, "cards")) {
                    JsonObject k = c.getAsJsonObject();
                    if (!q.p("card_id").equals(J.s(k, "CardId"))) continue;
                    k.addProperty("Province", q.p("province"));
                    k.addProperty("City", q.p("city"));
                    k.addProperty("BankBranchName", q.p("branch_name"));
                    k.addProperty("BankBranchCode", q.p("branch_code"));
                    return J.o();
                }
                throw new RpError("1004", "银行卡不存在");
            }
            case "/identity/info":
                return J.o("RealName", J.s(u, "real_name"), "IDCard", mask(J.s(u, "id_code")));
            case "/identity/review":
                acct.addProperty("review", "pending");
                return J.o();
            case "/bank/provinces": {
                JsonArray a = new JsonArray();
                for (JsonObject p : s.t("rp_provinces")) a.add(J.pick(p, "ProvinceNo", "Province"));
                return J.o("List", a);
            }
            case "/bank/cities": {
                JsonArray a = new JsonArray();
                for (JsonObject c : s.where("rp_cities", "ProvinceNo", q.p("province_no"))) a.add(J.pick(c, "CityNo", "City"));
                return J.o("List", a);
            }
            case "/bank/branches": {
                JsonArray a = new JsonArray();
                // The app shows Prefix + BranchName, so the names come without the bank's name.
                String prefix = q.p("bank_name");
                for (JsonObject br : s.where("rp_branches", "CityNo", q.p("city_no"))) {
                    if (prefix.isEmpty() || prefix.equals(J.s(br, "BankName"))) {
                        String name = J.s(br, "BranchName");
                        if (!prefix.isEmpty() && name.startsWith(prefix)) name = name.substring(prefix.length());
                        a.add(J.o("BranchCode", J.s(br, "BranchCode"), "BranchName", name));
                    }
                }
                return J.o("List", a, "Prefix", prefix);
            }
            default:
                throw new RpError("404", "unknown path " + path);
        }
    }

    static JsonPrimitive n(Number v) {
        return new JsonPrimitive(v);
    }

    static JsonPrimitive b(boolean v) {
        return new JsonPrimitive(v);
    }

    /** A token for a user who is signed in at the backend (has a live auth_code). */
    static Object token(State s, Req q) {
        JsonObject u = s.user(q.p("user_id"));
        if (u == null || J.s(u, "auth_code").isEmpty()) throw new RpError("1010", "用户未登录");
        String t = s.token();
        s.add("rp_tokens", null, J.o("token", t, "user_id", J.s(u, "user_id")));
        return J.o("Token", t);
    }

    static JsonObject account(State s, Req q) {
        JsonObject t = s.get("rp_tokens", "token", q.header("x-auth-token"));
        if (t == null) throw new RpError("1011", "token无效，请重新登录");
        String me = J.s(t, "user_id");
        JsonObject a = s.get("rp_accounts", "user_id", me);
        if (a == null) a = s.add("rp_accounts", null, J.o("user_id", me, "balance", "0.00", "pay_pwd", "", "cards", J.a()));
        return a;
    }

    /** Keeps a 6-digit code for the phone (the account's when empty) and prints it as the SMS. */
    static JsonObject sms(State s, JsonObject acct, String purpose, String phone) {
        JsonObject u = s.user(J.s(acct, "user_id"));
        String mobile = phone.isEmpty() ? J.s(u, "mobile") : phone;
        String code = String.format(Locale.ROOT, "%06d", s.random.nextInt(1000000));
        String ref = s.token().substring(0, 12);
        s.add("rp_sms", null, J.o("bill_ref", ref, "user_id", J.s(acct, "user_id"), "code", code, "purpose", purpose));
        System.out.println("SMS to " + mobile + ": " + code);
        return J.o("BillRef", ref, "TelSuffix", mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile);
    }

    static JsonObject takeSms(State s, JsonObject acct, String ref, String code) {
        JsonObject sms = s.get("rp_sms", "bill_ref", ref);
        if (sms == null || !J.s(acct, "user_id").equals(J.s(sms, "user_id")) || !code.equals(J.s(sms, "code"))) {
            throw new RpError("1005", "验证码错误");
        }
        s.remove("rp_sms", sms);
        return sms;
    }

    static double amount(String v) {
        try {
            double d = Double.parseDouble(v);
            if (d <= 0) throw new NumberFormatException();
            return d;
        } catch (NumberFormatException e) {
            throw new RpError("1006", "金额不正确");
        }
    }

    /** Sends a packet paid from the change balance (pay_pwd); a card trade is never paid. */
    static Object send(State s, Req q, JsonObject acct) {
        double amount = amount(q.p("amount"));
        int count = Math.max(1, q.i("count", 1));
        if (amount / count < 0.01) throw new RpError("1007", "单个红包金额不可低于0.01元");
        if (!q.p("trade_no").isEmpty()) throw new RpError("3020", "支付未完成：支付服务不可用");
        if (J.s(acct, "pay_pwd").isEmpty()) throw new RpError("2003", "请先设置支付密码");
        if (!q.p("pay_pwd").equals(J.s(acct, "pay_pwd"))) throw new RpError("3003", "支付密码错误");
        long cents = Math.round(amount * 100);
        long have = Math.round(J.d(acct, "balance", 0) * 100);
        if (cents > have) throw new RpError("3010", "零钱余额不足");
        acct.addProperty("balance", money(have - cents));
        JsonArray shares = new JsonArray();
        long left = cents;
        for (int i = 0; i < count; i++) {
            long part;
            if (i == count - 1) part = left;
            else if ("avg".equals(q.p("type")) || "member".equals(q.p("type"))) part = cents / count;
            else part = 1 + (long) (s.random.nextDouble() * Math.max(0, 2 * left / (count - i) - 1));
            part = Math.min(part, left - (count - i - 1));
            shares.add(money(part));
            left -= part;
        }
        JsonObject p = s.add("rp_packets", "ID", J.o("sender", J.s(acct, "user_id"), "receiver_id", q.p("receiver_id"),
                "group_id", q.p("group_id"), "type", q.p("type"), "amount", money(cents), "count", String.valueOf(count),
                "greeting", q.p("greeting"), "shares", shares, "taken", J.a(), "time", State.now()));
        return J.o("ID", J.s(p, "ID"));
    }

    static Object receive(State s, Req q, JsonObject acct) {
        String me = J.s(acct, "user_id");
        JsonObject p = s.get("rp_packets", "ID", q.p("id"));
        if (p == null) throw new RpError("1008", "红包不存在");
        if (!J.s(p, "receiver_id").isEmpty() && !me.equals(J.s(p, "receiver_id"))) throw new RpError("1009", "这是发给别人的红包");
        JsonArray taken = J.arr(p, "taken");
        for (JsonElement t : taken) if (me.equals(J.s(t.getAsJsonObject(), "user_id"))) throw new RpError("3014", "你已领过这个红包");
        JsonArray shares = J.arr(p, "shares");
        if (taken.size() >= shares.size()) throw new RpError("3012", "红包已被领完");
        if (expired(p)) throw new RpError("3011", "红包已过期");
        String part = shares.get(taken.size()).getAsString();
        taken.add(J.o("user_id", me, "money", part, "time", State.now()));
        acct.addProperty("balance", money(Math.round(J.d(acct, "balance", 0) * 100) + Math.round(Double.parseDouble(part) * 100)));
        return J.o("ID", J.s(p, "ID"));
    }

    static Object detail(State s, Req q, String me) {
        JsonObject p = s.get("rp_packets", "ID", q.p("id"));
        if (p == null) throw new RpError("1008", "红包不存在");
        JsonArray taken = J.arr(p, "taken");
        long takenCents = 0;
        long best = -1;
        String mine = "0.00";
        for (JsonElement t : taken) {
            JsonObject x = t.getAsJsonObject();
            long c = Math.round(J.d(x, "money", 0) * 100);
            takenCents += c;
            best = Math.max(best, c);
            if (me.equals(J.s(x, "user_id"))) mine = J.s(x, "money");
        }
        int offset = q.i("offset", 0);
        int length = q.i("length", 20);
        JsonArray list = new JsonArray();
        for (int i = offset; i < taken.size() && list.size() < length; i++) {
            JsonObject x = taken.get(i).getAsJsonObject();
            JsonObject u = s.user(J.s(x, "user_id"));
            list.add(J.o("UserId", J.s(x, "user_id"), "Nickname", s.name(J.s(x, "user_id")), "Money", J.s(x, "money"),
                    "DateTime", J.s(x, "time"), "Avatar", J.s(u, "head_image"), "IsMaxAmount", b(taken.size() > 1 && Math.round(J.d(x, "money", 0) * 100) == best)));
        }
        JsonObject sender = s.user(J.s(p, "sender"));
        // Status for the requester: 2 taken by them, 1 all taken, -1 expired, 0 can open.
        boolean done = taken.size() >= J.arr(p, "shares").size();
        boolean tookIt = false;
        for (JsonElement t : taken) if (me.equals(J.s(t.getAsJsonObject(), "user_id"))) tookIt = true;
        return J.o("Status", n(tookIt ? 2 : done ? 1 : expired(p) ? -1 : 0),
                "Info", J.o("ID", J.s(p, "ID"), "Message", J.s(p, "greeting"), "SenderDuid", J.s(p, "sender"), "ReceiverDuid", J.s(p, "receiver_id"),
                        "SenderNickname", s.name(J.s(p, "sender")), "SenderAvatar", J.s(sender, "head_image"), "Type", J.s(p, "type"),
                        "Statistics", J.o("Taken", n(taken.size()), "Total", n(J.arr(p, "shares").size()), "Amount", J.s(p, "amount"),
                                "TakenAmount", money(takenCents), "MyAmount", mine, "TimeLength", "")),
                "RecipientsGroup", J.o("Offset", n(offset), "Length", n(list.size()), "List", list));
    }

    /** Packets not taken up within a day expire. */
    static boolean expired(JsonObject p) {
        try {
            long sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(J.s(p, "time")).getTime();
            return System.currentTimeMillis() - sent > 24L * 3600 * 1000;
        } catch (ParseException e) {
            return false;
        }
    }

    /** The web pages under /web/ (RPWebViewActivity), the change details from the token's account. */
    static Reply page(State s, Req q) {
        String name = q.fullPath.substring("/web/".length());
        StringBuilder body = new StringBuilder();
        String title;
        if ("change_details".equals(name)) {
            title = "零钱明细";
            JsonObject t = s.get("rp_tokens", "token", q.header("x-auth-token"));
            if (t == null) {
                body.append("<p>请先登录。</p>");
            } else {
                String me = J.s(t, "user_id");
                JsonObject a = s.get("rp_accounts", "user_id", me);
                body.append("<p>零钱余额：").append(a == null ? "0.00" : J.s(a, "balance")).append(" 元</p><ul>");
                for (JsonObject p : s.t("rp_packets")) {
                    if (me.equals(J.s(p, "sender"))) body.append("<li>").append(J.s(p, "time")).append(" 发红包 -").append(J.s(p, "amount")).append("</li>");
                    for (JsonElement x : J.arr(p, "taken")) {
                        JsonObject tk = x.getAsJsonObject();
                        if (me.equals(J.s(tk, "user_id"))) body.append("<li>").append(J.s(tk, "time")).append(" 领红包 +").append(J.s(tk, "money")).append("</li>");
                    }
                }
                body.append("</ul>");
            }
        } else if ("faq".equals(name)) {
            title = "常见问题";
            body.append("<p>红包24小时未被领取将过期。</p>");
        } else if ("user_agreement".equals(name)) {
            title = "用户协议";
        } else if ("payment_agreement".equals(name)) {
            title = "支付协议";
        } else {
            return Reply.text(404, "no such page");
        }
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>");
    }

    static Object received(State s, Req q, String me) {
        List<JsonObject> rows = new ArrayList<>();
        long total = 0;
        int best = 0;
        for (JsonObject p : s.t("rp_packets")) {
            JsonArray taken = J.arr(p, "taken");
            long max = -1;
            for (JsonElement t : taken) max = Math.max(max, Math.round(J.d(t.getAsJsonObject(), "money", 0) * 100));
            for (JsonElement t : taken) {
                JsonObject x = t.getAsJsonObject();
                if (!me.equals(J.s(x, "user_id"))) continue;
                long c = Math.round(J.d(x, "money", 0) * 100);
                total += c;
                if (taken.size() > 1 && c == max) best++;
                JsonObject sender = s.user(J.s(p, "sender"));
                rows.add(J.o("Avatar", J.s(sender, "head_image"), "Nickname", s.name(J.s(p, "sender")), "Money", J.s(x, "money"),
                        "DateTime", J.s(x, "time"), "ProductName", J.s(p, "greeting"), "Type", J.s(p, "type")));
            }
        }
        return records(q, rows, J.o("TotalAmount", money(total), "RedpacketCount", n(rows.size()), "MaxRedpacketCount", n(best)));
    }

    static Object sent(State s, Req q, String me) {
        List<JsonObject> rows = new ArrayList<>();
        long total = 0;
        for (JsonObject p : s.where("rp_packets", "sender", me)) {
            total += Math.round(J.d(p, "amount", 0) * 100);
            rows.add(J.o("Type", J.s(p, "type"), "Money", J.s(p, "amount"), "DateTime", J.s(p, "time"),
                    "TotalCount", n(J.arr(p, "shares").size()), "TakenCount", n(J.arr(p, "taken").size()), "ProductName", J.s(p, "greeting")));
        }
        return records(q, rows, J.o("TotalAmount", money(total), "RedpacketCount", n(rows.size())));
    }

    static JsonObject records(Req q, List<JsonObject> rows, JsonObject head) {
        int offset = q.i("offset", 0);
        int length = q.i("length", 20);
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1 - offset; i >= 0 && list.size() < length; i--) list.add(rows.get(i));
        head.add("Offset", n(offset));
        head.add("Length", n(list.size()));
        head.add("List", list);
        return head;
    }

    static JsonObject chargeCard(JsonObject k) {
        return J.o("BankName", J.s(k, "BankName"), "CardSuffix", suffix(k), "Telephone", J.s(k, "Telephone").replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2"),
                "CardId", J.s(k, "CardId"), "JdQuotaSingleItem", CARD_ITEM_QUOTA, "JdQuotaBalance", money(DAY_QUOTA_CENTS));
    }

    static JsonObject bankOf(State s, String cardNo) {
        for (JsonObject b : s.t("rp_banks")) if (cardNo.startsWith(J.s(b, "Prefix"))) return b;
        return J.o("BankName", "", "CardNoLen", "19", "BankNo", "");
    }

    static String suffix(JsonObject card) {
        String no = J.s(card, "CardNo");
        return no.length() > 4 ? no.substring(no.length() - 4) : no;
    }

    static String mask(String id) {
        return id.length() > 8 ? id.substring(0, 4) + "**********" + id.substring(id.length() - 4) : id;
    }

    static String money(long cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }
}
