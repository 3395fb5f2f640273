package com.norrevo.carsourcecompile.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.login.LoginActivity;
import com.norrevo.extend.bugcollect.CrashEmailReport;
import com.norrevo.host.J;

import org.junit.Test;

/** Crash reports: the application installs the report, and the screens keep its track. */
public class CrashReportTest extends CommonTestCase {

    /**
     * A crash after a login is saved as a log entry with the user, the stack and the screens'
     * track, and mailed by SMTP over SSL, with the log attached, to the mail host's stand-in.
     */
    @Test
    public void crashIsSavedAndMailedWithTheScreensTrack() {
        // The application must already have installed the report as the default handler.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashEmailReport);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.phone, "13800000001");
        click(login, R.id.yanzhengmaButton);
        // The code is read from the server's record, so the test waits until the request has
        // reached it.
        waitFor("the code SMS", () -> server.lastSmsCode("13800000001") != null);
        type(login, R.id.yanzhengma, server.lastSmsCode("13800000001"));
        click(login, R.id.login);
        // Waits for the stored user id, so the report has a user to write.
        waitFor("the login", () -> !userShare().getString("user_id", "").isEmpty());
        // Called directly, not thrown, so the test thread survives; no wait follows, so the mail
        // must be sent before this returns.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        JsonObject mail;
        // The server's state is read under its lock, as other threads write it.
        synchronized (server.lock()) {
            assertEquals(1, server.state().t("mails").size());
            mail = server.state().t("mails").get(0);
        }
        assertEquals("smtp.exmail.qq.com:465", J.s(mail, "host"));
        assertEquals("bugreport@mail.example", J.s(mail, "to"));
        assertEquals("com.example.zhihuangtongerqi crash", J.s(mail, "subject"));
        String body = J.s(mail, "body");
        assertTrue(body, body.contains("user:" + J.s(server.userByPhone("13800000001"), "user_name") + "\n"));
        assertTrue(body, body.contains("IllegalStateException: boom"));
        assertTrue(body, body.contains(LoginActivity.class.getName()));
        assertTrue(body, body.contains("thread=" + Thread.currentThread().getName()));
        JsonObject attachment = mail.getAsJsonArray("attachments").get(0).getAsJsonObject();
        // Eight digits, a dash, then six digits.
        assertTrue(J.s(attachment, "name").matches("crash-\\d{8}-\\d{6}\\.log"));
        // The attached log holds exactly the mailed text, counted in UTF-8 bytes.
        assertEquals(body.getBytes(java.nio.charset.StandardCharsets.UTF_8).length, J.i(attachment, "size", 0));
    }
}
