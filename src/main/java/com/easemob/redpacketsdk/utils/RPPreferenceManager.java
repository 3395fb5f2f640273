package com.easemob.redpacketsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The red packet SDK's stored state: the signed-in user and token, and the settings the server
 * sends (amount and count limits, greetings, owner name, background images). Values are kept in
 * the "rp_preferences" shared preferences once a context is known, in memory before that.
 */
public class RPPreferenceManager {
    private static final String PREF_NAME = "rp_preferences";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_LIMIT = "limit";
    private static final String KEY_MIN_LIMIT = "min_limit";
    private static final String KEY_MAX_COUNT = "max_count";
    private static final String KEY_JD_MAX_CHARGE = "jd_max_charge";
    private static final String KEY_MAX_WITHDRAW = "max_withdraw";
    private static final String KEY_MIN_WITHDRAW = "min_withdraw";
    private static final String KEY_GREETINGS = "greetings";
    private static final String KEY_OWNER_NAME = "owner_name";
    private static final String KEY_OPEN_URL = "open_url";
    private static final String KEY_BG_URL = "bg_url";
    private static final String KEY_SHA256 = "sha256";
    private static final String KEY_RECENT_PAY_TYPE = "recent_pay_type";
    /** Greetings are stored joined by this separator. */
    private static final String GREETING_SEPARATOR = "\n";

    private static RPPreferenceManager instance;
    private static Context appContext;
    private final Map<String, String> memory = new HashMap<String, String>();

    private RPPreferenceManager() {
    }

    public static synchronized RPPreferenceManager getInstance() {
        if (instance == null) {
            instance = new RPPreferenceManager();
        }
        return instance;
    }

    /**
     * Gives the manager the application context; values set before are copied into the
     * preferences file. A new application instance (a restarted process) replaces the old one.
     */
    public static synchronized void attach(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == appContext) {
            return;
        }
        appContext = app;
        RPPreferenceManager manager = getInstance();
        SharedPreferences.Editor editor = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : manager.memory.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
        manager.memory.clear();
    }

    /** The application context given to attach, or null before. */
    public static synchronized Context getContext() {
        return appContext;
    }

    private synchronized String get(String key, String def) {
        if (appContext != null) {
            return appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, def);
        }
        return memory.containsKey(key) ? memory.get(key) : def;
    }

    private synchronized void put(String key, String value) {
        if (appContext != null) {
            appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        } else {
            memory.put(key, value);
        }
    }

    public String getToken() {
        return get(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    public String getUserId() {
        return get(KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        put(KEY_USER_ID, userId);
    }

    /** Largest amount of one packet, e.g. "200". */
    public String getLimit() {
        return get(KEY_LIMIT, "200");
    }

    public void setLimit(String limit) {
        put(KEY_LIMIT, limit);
    }

    /** Smallest amount of one packet, e.g. "0.01". */
    public String getMinLimit() {
        return get(KEY_MIN_LIMIT, "0.01");
    }

    public void setMinLimit(String minLimit) {
        put(KEY_MIN_LIMIT, minLimit);
    }

    /** Most packets in one group red packet. */
    public int getMaxPacketCount() {
        try {
            return Integer.parseInt(get(KEY_MAX_COUNT, "100"));
        } catch (NumberFormatException e) {
            return 100;
        }
    }

    public void setMaxPacketCount(int count) {
        put(KEY_MAX_COUNT, String.valueOf(count));
    }

    /** Largest recharge from a bank card, e.g. "5000". */
    public String getJDMaxChargeMoney() {
        return get(KEY_JD_MAX_CHARGE, "5000");
    }

    public void setJDMaxChargeMoney(String money) {
        put(KEY_JD_MAX_CHARGE, money);
    }

    public String getMaxWithdrawMoney() {
        return get(KEY_MAX_WITHDRAW, "20000");
    }

    public void setMaxWithdrawMoney(String money) {
        put(KEY_MAX_WITHDRAW, money);
    }

    public String getMinWithdrawMoney() {
        return get(KEY_MIN_WITHDRAW, "1");
    }

    public void setMinWithdrawMoney(String money) {
        put(KEY_MIN_WITHDRAW, money);
    }

    /** Greetings the server sent; empty when none were sent. */
    public String[] getGreetings() {
        String joined = get(KEY_GREETINGS, "");
        if (TextUtils.isEmpty(joined)) {
            return new String[0];
        }
        return joined.split(GREETING_SEPARATOR);
    }

    public void setGreetings(String[] greetings) {
        put(KEY_GREETINGS, TextUtils.join(GREETING_SEPARATOR, greetings));
    }

    /** Name of the company that runs the red packet service, shown in subtitles; may be empty. */
    public String getOwnerName() {
        return get(KEY_OWNER_NAME, "");
    }

    public void setOwnerName(String name) {
        put(KEY_OWNER_NAME, name);
    }

    /** Background image of the open-packet dialog; empty for the built-in one. */
    public String getOpenUrl() {
        return get(KEY_OPEN_URL, "");
    }

    public void setOpenUrl(String url) {
        put(KEY_OPEN_URL, url);
    }

    /** Background image of the packet detail screen; empty for the built-in one. */
    public String getBgUrl() {
        return get(KEY_BG_URL, "");
    }

    public void setBgUrl(String url) {
        put(KEY_BG_URL, url);
    }

    /** Whether pay passwords are sent as SHA-256 hex. */
    public boolean getSHA256() {
        return Boolean.parseBoolean(get(KEY_SHA256, "false"));
    }

    public void setSHA256(boolean sha256) {
        put(KEY_SHA256, String.valueOf(sha256));
    }

    /** Pay type used last: 0 change, 1 bank card, 3 Alipay, 4 WeChat Pay; -1 if none yet. */
    public int getRecentPayType() {
        try {
            return Integer.parseInt(get(KEY_RECENT_PAY_TYPE, "-1"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void setRecentPayType(int payType) {
        put(KEY_RECENT_PAY_TYPE, String.valueOf(payType));
    }
}
