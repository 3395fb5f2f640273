package com.norrevo.carsourcecompile.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.norrevo.extend.bugcollect.BugCollect_TestActivity;
import com.norrevo.extend.bugcollect.CrashEmailReport;
import com.norrevo.host.J;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Crash reports. The program's start installs no crash handler (only the bug-collect library's
 * own test screen does), so the report is driven from that screen.
 */
public class CrashReportTest extends CommonTestCase {

    /**
     * The test screen starts the report and crashes; the runtime hands the uncaught exception to
     * the installed handler, which saves a log entry with the stack and mails it, with the log
     * attached, through the stand-in's mail service.
     */
    @Test
    public void crashIsSavedAndMailedWithItsLog() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            assertTrue(!(before instanceof CrashEmailReport));
            Throwable crash = null;
            try {
                Robolectric.buildActivity(BugCollect_TestActivity.class).setup();
                fail("the test screen did not crash");
            } catch (NullPointerException e) {
                crash = e;
            }
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(handler instanceof CrashEmailReport);
            handler.uncaughtException(Thread.currentThread(), crash);

            JsonObject mail;
            synchronized (server.lock()) {
                assertEquals(1, server.state().t("mails").size());
                mail = server.state().t("mails").get(0);
            }
            assertEquals("bugreport@mail.example", J.s(mail, "to"));
            assertEquals("com.example.zhihuangtongerqi crash", J.s(mail, "subject"));
            String body = J.s(mail, "body");
            assertTrue(body, body.contains("user:test"));
            assertTrue(body, body.contains("NullPointerException"));
            assertTrue(body, body.contains("BugCollect_TestActivity.onCreate"));
            assertTrue(body, body.contains("thread=" + Thread.currentThread().getName()));
            JsonObject attachment = mail.getAsJsonArray("attachments").get(0).getAsJsonObject();
            assertTrue(J.s(attachment, "name").matches("crash-\\d{8}-\\d{6}\\.log"));
            assertEquals(body.getBytes(java.nio.charset.StandardCharsets.UTF_8).length, J.i(attachment, "size", 0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
