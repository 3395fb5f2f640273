package com.norrevo.support.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 桌面图标上的未读数角标：保存数量，并发出启动器监听的角标广播
 * (android.intent.action.BADGE_COUNT_UPDATE，带包名和启动Activity类名)
 */
public class SupportBadgeUtil {

    private static final String PREFS_NAME = "support_badge";
    private static final String KEY_COUNT = "badge_count";
    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * 设置角标数量；小于0按0处理
     *
     * @param iconResId 应用图标；广播方式的启动器自己绘制角标，用不到它
     */
    public static void setBadgeCount(Context context, int count, int iconResId) {
        // Negative counts are sent as 0.
        int badgeCount = Math.max(0, count);
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the count is stored before the broadcast goes out.
        prefs.edit().putInt(KEY_COUNT, badgeCount).commit();

        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        // With no launch activity the class-name extra is left out, but the broadcast is still
        // sent.
        if (component != null) {
            intent.putExtra("badge_count_class_name", component.getClassName());
        }
        context.sendBroadcast(intent);
    }
}
