package com.norrevo.extend.bugcollect;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 崩溃收集：接管未捕获的异常，把异常堆栈、最近的Activity轨迹、用户名、设备与网络信息写成一条日志
 * （BugCollect_LogEntity），存到应用目录crash/下，再以邮件（LogMail，经SMTP）发给
 * setReceiver设定的收件人，最后交还给原来的异常处理。
 */
public class CrashEmailReport implements Thread.UncaughtExceptionHandler, CrashListener {

    private static final String TAG = "CrashEmailReport";
    /** 保留的Activity轨迹条数 */
    private static final int MAX_TRACK = 20;
    /** 等待邮件发出的最长时间（毫秒） */
    private static final long SEND_TIMEOUT = 15000;

    private static final String MAIL_USER = "bugreport@mail.example";
    private static final String MAIL_PASS = "YOUR_SMTP_PASSWORD";
    private static final String MAIL_HOST = "smtp.exmail.qq.com";
    private static final String MAIL_PORT = "465";

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;
    private final LinkedList<ActivityInfo> mTrack = new LinkedList<ActivityInfo>();
    private String mReceiver;

    public CrashEmailReport(Context context) {
        // The application context is kept because this handler stays installed for the life of the
        // process, and holding an Activity here would keep it alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second start() replaces the first report instead of stacking two of them.
        mDefaultHandler = current instanceof CrashEmailReport
                ? ((CrashEmailReport) current).mDefaultHandler : current;
        // This handler is process-wide. From here on, an uncaught throwable on any thread comes to
        // uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 崩溃日志的收件人
     */
    public void setReceiver(String receiver) {
        mReceiver = receiver;
    }

    /**
     * 记下一次Activity状态变化（RecordActivityTrack的常量），只保留最近MAX_TRACK条
     */
    public void addActivityTrack(Context context, int activityState) {
        // The list is locked because Activity callbacks add entries while buildLog may read the
        // list on whichever thread crashed.
        synchronized (mTrack) {
            mTrack.add(new ActivityInfo(context.getClass().getName(), activityState));
            // The oldest entries are dropped first. After 25 calls, only the last 20 remain.
            while (mTrack.size() > MAX_TRACK) {
                mTrack.removeFirst();
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Every failure while reporting is caught, so the previous handler below is still reached.
        try {
            String log = buildLog(thread, ex);
            File file = saveLog(log);
            if (file != null) {
                afterSaveCrash(file);
            } else {
                afterSaveCrash(log);
            }
        } catch (Throwable t) {
            Log.e(TAG, "crash report failed", t);
        }
        // The previous handler always runs after the report, so the usual crash handling still
        // happens.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
        }
    }

    /**
     * 日志存不成文件时，以日志正文发出
     */
    @Override
    public void afterSaveCrash(String errorLog) {
        sendMail(errorLog, null);
    }

    /**
     * 日志已存成文件：正文为文件内容，并附上该文件
     */
    @Override
    public void afterSaveCrash(File errorFile) {
        String text;
        try {
            text = readText(errorFile);
        } catch (IOException e) {
            // If the saved file cannot be read back, the body is just its path. The file is still
            // attached.
            text = errorFile.getAbsolutePath();
        }
        sendMail(text, errorFile);
    }

    private String buildLog(Thread thread, Throwable ex) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                mContext.getPackageName(), Context.MODE_PRIVATE);
        // The name is read from the preferences file named after the package. It is empty when the
        // key is absent.
        String userName = preferences.getString("username", "");

        StringBuilder track = new StringBuilder();
        synchronized (mTrack) {
            for (ActivityInfo info : mTrack) {
                track.append(info).append('\n');
            }
        }

        StringWriter stack = new StringWriter();
        PrintWriter writer = new PrintWriter(stack);
        ex.printStackTrace(writer);
        writer.flush();

        StringBuilder extend = new StringBuilder();
        extend.append("thread=").append(thread.getName());
        extend.append(", model=").append(Build.MANUFACTURER).append(' ').append(Build.MODEL);
        extend.append(", sdk=").append(Build.VERSION.SDK_INT);
        // The app version is optional. Any failure only leaves it out of the log.
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            extend.append(", app=").append(info.versionName).append('(').append(info.versionCode).append(')');
        } catch (Exception e) {
            // version unknown
        }
        try {
            extend.append(", net=").append(NetTypeUtil.getNetWorkType(mContext));
        } catch (RuntimeException e) {
            // no permission to read the network state
        }
        return BugCollect_LogEntity.createLogEntity(userName, track.toString(), stack.toString(),
                extend.toString());
    }

    /**
     * 存到 files/crash/crash-时间.log，失败时返回null
     */
    private File saveLog(String log) {
        File dir = new File(mContext.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The name is precise to the second. A second crash in the same second writes to the same
        // name and replaces the file.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        File file = new File(dir, "crash-" + time + ".log");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The log is written as UTF-8, which is the charset readText decodes with.
            out.write(log.getBytes("UTF-8"));
            return file;
        } catch (IOException e) {
            Log.e(TAG, "cannot save crash log", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * 在另一个线程发邮件（崩溃常在主线程，主线程不能联网），最多等SEND_TIMEOUT
     */
    private void sendMail(final String text, final File attachment) {
        // The receiver is read once, so the check and the send use the same value.
        final String receiver = mReceiver;
        // With no receiver, no mail is sent. A saved log file still stays on disk.
        if (receiver == null || receiver.length() == 0) {
            return;
        }
        // The list is synchronized because the sender thread writes to it and the crashing thread
        // reads it.
        final List<Throwable> failure = Collections.synchronizedList(new ArrayList<Throwable>());
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogMail mail = new LogMail()
                            .setUser(MAIL_USER)
                            .setPass(MAIL_PASS)
                            .setFrom(MAIL_USER)
                            .setTo(receiver)
                            .setHost(MAIL_HOST)
                            .setPort(MAIL_PORT)
                            .setSubject(mContext.getPackageName() + " crash")
                            .setBody(text);
                    mail.init();
                    if (attachment != null) {
                        mail.addAttachment(attachment.getAbsolutePath(), attachment.getName());
                    }
                    mail.send();
                } catch (Throwable t) {
                    failure.add(t);
                }
            }
        }, "CrashEmailReport");
        sender.start();
        try {
            // This waits at most SEND_TIMEOUT, 15000 ms. If sending takes longer, crash handling
            // goes on without it.
            sender.join(SEND_TIMEOUT);
        } catch (InterruptedException e) {
            // The interrupt flag is restored for the caller.
            Thread.currentThread().interrupt();
        }
        // Only failures that happened before the wait ended are logged.
        if (!failure.isEmpty()) {
            Log.e(TAG, "crash mail not sent", failure.get(0));
        }
    }
}
