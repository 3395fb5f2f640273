/*
 * Static entry point that keeps one crash reporter and sends mail over SMTP through LogMail. start
 * must run before addActivityTrack, because that call forwards to the reporter created in start.
 * sendUrlMail appends text to a shared buffer and restarts a single timer, so calls arriving
 * within mTimeNum milliseconds of each other are merged into one message sent from the timer
 * thread. sendEmailAttachment instead sends at once on the calling thread.
 */
package com.norrevo.extend.bugcollect;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 出错信息上传类
 */
public class BugCollect {

    private static CrashEmailReport crashEmailReport;
    private  static StringBuilder mContentAppend = new StringBuilder();
    private static Timer mTimer;
    private static TimerTask mTimerTask;
    /**
     * 收集发送异常时长
     */
    public static int mTimeNum;


    public BugCollect() {

    }

    /**
     * 开始收集bug
     * 必须调用放法
     * 默认在崩溃时 发送邮件给默认的email帐户
     * @param context
     */
    public static void start(Context context) {
        // Each call replaces the previous reporter, so only the most recent context is used
        // afterwards.
        crashEmailReport = new CrashEmailReport(context);
        crashEmailReport.setReceiver("bugreport@mail.example");
    }

    /**
     * 收集用户信息
     * @param userName
     * @param context
     */
    public static void collectUserName(String userName, Context context) {
        SharedPreferences mSharedPreferences =context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        // Stored under key username in the preferences file named after the package; commit writes
        // synchronously and its result is not checked.
        mSharedPreferences.edit().putString("username", userName).commit();
    }

    /**
     * 收集用户Activity的活动轨迹
     * 必须添加的方法 收集信息详细
     * @param context 使用的Application的Context
     * @param activityState
     */
    public static void addActivityTrack(Context context, int activityState) {
        // Throws NullPointerException if start has not been called yet, since the reporter field
        // is still null.
        crashEmailReport.addActivityTrack(context, activityState);
    }

    /**
     * 发送 邮件
     * @param toUserEmailAdress 收件人
     * @param title 标题
     * @param content 邮件内容
     */
    public static void sendUrlMail(final String toUserEmailAdress, final String title,
                                   final String content) {
        synchronized (mContentAppend) {
            mContentAppend.append(content + "\n");
        }
        //定时器
        if (mTimer != null) {
            // Cancelling drops the pending task, but its text stays in the buffer and goes out
            // with the next scheduled send.
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                    final String body;
                    // Copying and clearing under the same lock the appenders use means text
                    // appended meanwhile is not cleared without first being copied.
                    synchronized (mContentAppend) {
                        body = String.valueOf(mContentAppend);
                        mContentAppend.delete(0, mContentAppend.length());
                    }
                    LogMail sender = new LogMail()
                            .setUser("bugreport@mail.example")
                            .setPass("YOUR_SMTP_PASSWORD")
                            .setFrom("bugreport@mail.example")
                            .setTo(toUserEmailAdress)
                            .setHost("smtp.exmail.qq.com")
                            .setPort("465")
                            .setSubject(title)
                            .setBody(body);
                    sender.init();
                    try {
                        sender.send();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                // The buffer is cleared before sending, so content whose send threw is dropped.
                Log.e("bugCollect", "mContentAppend =   "+ body);
            }
        };
        // mTimeNum is in milliseconds and defaults to 0, which runs the send right away; a
        // negative value makes Timer throw IllegalArgumentException.
        mTimer.schedule(mTimerTask, mTimeNum);
    }

    /**
     * 以邮件方式 发送附件
     * @param toUserEmailAddress 发送的電子邮箱地址
     * @param filePath 文件路径
     * @param attachment 附件名字
     */
    public static void sendEmailAttachment(String toUserEmailAddress, String filePath, String attachment) {
        try {
            LogMail logMail = new LogMail();
            logMail.setUser("bugreport@mail.example")
                    .setPass("YOUR_SMTP_PASSWORD")
                    .setFrom("bugreport@mail.example")
                    .setTo(toUserEmailAddress)
                    .setHost("smtp.exmail.qq.com")//协议.邮箱名.邮件服务商
                    .setPort("465")//端口
                    .setSubject("LOG")//标题
                    .setBody("日志抓取");//内容
            logMail.init();
            // Any failure from building, attaching or sending is printed and swallowed, so the
            // caller gets no signal that the mail was not sent.
            logMail.addAttachment(filePath, attachment);
            logMail.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
