package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

/**
 * Posts a status bar notification for a new chat message: sender's nick and the message digest;
 * tapping it opens the app. Messages flagged "em_ignore_notification" by their sender are
 * skipped.
 */
public class EaseNotifier {
    /**
     * Every message uses the same id, so a new message replaces the earlier notification instead
     * of stacking.
     */
    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "easeui_chat_message";

    private Context appContext;

    public void init(Context appContext) {
        this.appContext = appContext;
    }

    public synchronized void onNewMsg(EMMessage message) {
        // Nothing is posted before init.
        if (appContext == null || message.getBooleanAttribute("em_ignore_notification", false)) {
            return;
        }
        String from = message.getFrom();
        EaseUser user = EaseUserUtils.getUserInfo(from);
        // When the nick is missing or empty, the chat id is shown instead.
        String name = user != null && user.getNick() != null && user.getNick().length() > 0 ? user.getNick() : from;
        String text = name + ": " + EaseCommonUtils.getMessageDigest(message, appContext);
        CharSequence title = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo());

        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification needs a channel; creating one that already exists only
            // updates its name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(appContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(appContext);
        }
        int icon = appContext.getApplicationInfo().icon;
        // A small icon is required; an app without its own icon gets the platform chat icon.
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        // When the app has no launch intent, the notification has no tap action.
        if (launch != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // FLAG_IMMUTABLE exists only from API 23; newer platforms refuse a PendingIntent
                // that has no mutability flag.
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            // The fixed request code together with FLAG_UPDATE_CURRENT reuses one PendingIntent
            // for every message.
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, launch, flags));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }
}
