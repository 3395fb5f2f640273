/*
 * Part of the backend stand-in (stubs/host, test sources): the program's start: the login SMS
 * code, login by code, logout, WeChat binding, keep-alive and the app version check.
 */
package com.norrevo.host.api;

import com.google.gson.JsonObject;
import com.norrevo.host.ApiError;
import com.norrevo.host.HostServer;
import com.norrevo.host.J;
import com.norrevo.host.Req;
import com.norrevo.host.Router;
import com.norrevo.host.State;

/** Sign-in paths. */
public final class UserApi {
    /** Seconds the app waits before it may ask for another code. */
    static final int FREEZE_SECONDS = 60;

    private UserApi() {
    }

    public static void register(Router r, final HostServer h) {
        // LoginActivity: mobile -> data.freeze_second; the code goes out "by SMS" (stdout).
        r.on("/user/v1/send_verify", q -> sendVerify(h.state(), q.need("mobile")));
        // LoginActivity: user_name (the phone) + verify_code -> the user's UserInforEntity.
        r.on("/user/v1/login", q -> login(h.state(), q.p("user_name"), q.p("verify_code")));
        r.on("/user/v1/logout", q -> {
            JsonObject u = Api.me(h.state(), q);
            u.addProperty("auth_code", "");
            return Api.done();
        });
        r.on("/user/v1/alive", q -> {
            JsonObject u = Api.me(h.state(), q);
            u.addProperty("last_alive", State.now());
            return J.o("alive", "1", "server_time", State.nowSeconds());
        });
        // LoginActivity.submitWeXinInfor: open_id, wechat_name, wechant_head_image.
        r.on("/wechat/v1/bind_wechat", q -> {
            JsonObject u = Api.me(h.state(), q);
            u.addProperty("open_id", q.need("open_id"));
            u.addProperty("wechat_bind_flag", "1");
            if (q.has("wechat_name")) u.addProperty("user_name", q.p("wechat_name"));
            if (q.has("wechant_head_image")) u.addProperty("head_image", q.p("wechant_head_image"));
            return userInfo(u);
        });
        r.on("/cache/v1/get_app_version", q -> {
            JsonObject v = h.state().get("app_versions", "os", "android");
            String code = v == null ? "1" : J.s(v, "version_code");
            boolean newer = Api.cmp(code, q.p("version_code", q.p("version", "1"))) > 0;
            return J.o("version_code", code, "version_name", v == null ? "1.0" : J.s(v, "version_name"),
                    "is_update", newer ? "1" : "0", "is_force", v == null ? "0" : J.s(v, "is_force"),
                    "desc", v == null ? "" : J.s(v, "desc"), "download_url", v == null ? "" : J.s(v, "url"));
        });
    }

    /** Keeps a new code for the phone, prints the SMS, answers the wait before the next one. */
    public static JsonObject sendVerify(State s, String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new ApiError("10002", "手机号码格式不正确");
        Long last = s.smsTime(mobile);
        long waited = last == null ? Long.MAX_VALUE : (System.currentTimeMillis() - last) / 1000;
        if (waited < FREEZE_SECONDS && s.smsCode(mobile) != null) {
            return J.o("freeze_second", String.valueOf(FREEZE_SECONDS - waited));
        }
        String code = s.newSmsCode(mobile);
        System.out.println("SMS to " + mobile + ": " + code);
        return J.o("freeze_second", String.valueOf(FREEZE_SECONDS));
    }

    /** Checks the phone's code, finds or creates the user, issues a new auth_code. */
    public static JsonObject login(State s, String mobile, String code) {
        if (mobile.isEmpty()) throw new ApiError("10001", "请输入手机号码");
        if (code.isEmpty()) throw new ApiError("10001", "请输入验证码");
        if (s.smsCode(mobile) == null) throw new ApiError("10003", "请先获取验证码");
        if (!s.takeSmsCode(mobile, code)) throw new ApiError("10003", "验证码错误");
        JsonObject u = s.userByPhone(mobile);
        if (u == null) {
            u = J.o("mobile", mobile, "user_name", mobile.substring(0, 3) + "****" + mobile.substring(7),
                    "wechat_bind_flag", "0", "integral", "0", "is_real_name_verify", "0", "tags", J.a());
            s.add("users", "user_id", u);
            u.addProperty("head_image", Api.img("head", J.s(u, "user_id")));
        }
        u.addProperty("auth_code", s.token());
        u.addProperty("last_login", State.now());
        return userInfo(u);
    }

    /** The fields LoginActivity keeps from the login answer (UserInforEntity). */
    public static JsonObject userInfo(JsonObject u) {
        String id = J.s(u, "user_id");
        JsonObject o = J.o("user_id", id, "auth_code", J.s(u, "auth_code"), "user_name", J.s(u, "user_name"),
                "mobile", J.s(u, "mobile"), "shop_name", J.s(u, "shop_name"), "background", J.s(u, "background"),
                "head_image", J.s(u, "head_image"), "shop_address", J.s(u, "shop_address"),
                "wechat_bind_flag", J.s(u, "wechat_bind_flag").isEmpty() ? "0" : J.s(u, "wechat_bind_flag"),
                "file_paths", J.o("quanzi_audio", "kpc-audio", "quanzi_image", "kpc-image", "quanzi_video", "kpc-video"),
                "queue_name", "user_queue_" + id, "real_name", J.s(u, "real_name"),
                "is_real_name_verify", J.s(u, "is_real_name_verify").isEmpty() ? "0" : J.s(u, "is_real_name_verify"),
                "tags", u.has("tags") && u.get("tags").isJsonArray() ? u.get("tags") : J.a());
        return o;
    }
}
