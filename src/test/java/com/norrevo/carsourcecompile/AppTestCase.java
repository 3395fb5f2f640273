package com.norrevo.carsourcecompile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.host.HostServer;
import com.norrevo.host.Req;
import com.norrevo.host.api.UserApi;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the app's tests: the backend stand-in runs on 127.0.0.1:18089 (the JVM's proxy setting
 * sends the app's requests there), its state is reset and the app's stored preferences cleared
 * before each test. Helpers drive screens as a person would and wait for network answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected HostServer server;
    /** The screens this test created that are not destroyed yet, oldest first. */
    private final List<Activity> open = new ArrayList<>();

    @Before
    public void startStandIn() throws Exception {
        server = HostServer.current() != null ? HostServer.current() : HostServer.start();
        server.reset();
        CarSourceApplication.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { open.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { open.remove(a); }
        });
    }

    /**
     * Ends what the test's screens left running, so none of it reaches the next test: the message
     * tab's refresh waits for the chat login (AutoService) and is told it failed where the test
     * never ran it; the app's background threads are let finish; then the screens are closed,
     * newest first, as the system closes them (window removed, then destroyed).
     */
    @After
    public void closeScreens() {
        if (userShare().getString("is_load_success", "").isEmpty()) {
            userShare().edit().putString("is_load_success", "2").commit();
        }
        waitFor("the app's background work", () -> !appThreadRunning(false));
        List<Activity> screens = new ArrayList<>(open);
        Collections.reverse(screens);
        for (Activity a : screens) {
            View decor = a.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) a.getWindowManager().removeViewImmediate(decor);
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The next test's application installs its own crash report, as a new process would; one
        // left from a sandbox with another class loader would be wrapped, not replaced.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /**
     * Whether a thread runs the app's code (the stand-in's own threads aside); with network, only
     * threads that are running count, the request libraries' included: a request on its way.
     */
    private static boolean appThreadRunning(boolean network) {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread()) continue;
            if (network && t.getKey().getState() != Thread.State.RUNNABLE) continue;
            for (StackTraceElement e : t.getValue()) {
                String c = e.getClassName();
                if (c.startsWith("com.norrevo.host.")) break;
                if (c.startsWith("com.norrevo.") || c.startsWith("com.hyphenate.") || c.startsWith("com.easemob.")) return true;
                if (network && (c.startsWith("com.android.volley.") || c.startsWith("com.bumptech.glide."))) return true;
            }
        }
        return false;
    }

    /** The network goes away: the stand-in stops taking requests, its state kept, until {@link #networkBack}. */
    protected void networkDown() {
        server.stop();
    }

    protected void networkBack() throws IOException {
        settle();
        server.listen(HostServer.PORT);
    }

    /** Lets the answers to the app's requests in, a few seconds at most: the next step reads them. */
    public static void settle() {
        long end = System.currentTimeMillis() + 5000;
        do {
            while (appThreadRunning(true) && System.currentTimeMillis() < end) pause(5);
            shadowOf(Looper.getMainLooper()).idle();
        } while (appThreadRunning(true) && System.currentTimeMillis() < end);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static SharedPreferences userShare() {
        return CarSourceApplication.getApplication().getShare();
    }

    protected static SharedPreferences appShare() {
        return CarSourceApplication.getApplication().getShare("");
    }

    /** Runs the main looper until the condition holds, letting the app's network answers in. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            pause(20);
        }
        settle();
    }

    protected static void idleFor(long millis) {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the given one started, created and shown as the system would. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        // The system hands the new screen its own copy of the intent, extras and all.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
            return c.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String nextStartedClass(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        settle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The page at url as the stand-in serves it to a web view. */
    protected String page(String url) {
        return new String(server.answer(new Req("GET", URI.create(url), null, Map.of(), null)).body, StandardCharsets.UTF_8);
    }

    /** Taps the link of the web view's page whose text holds label: its client hears the link's address. */
    protected void tapLink(WebView view, String label) {
        String html = page(shadowOf(view).getLastLoadedUrl());
        Matcher m = Pattern.compile("href='([^']*)'>([^<]*)</a>").matcher(html);
        do {
            if (!m.find()) fail(label + " not in " + html);
        } while (!m.group(2).contains(label));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, m.group(1));
    }

    /**
     * Logs a user in through the stand-in's own login path and stores what LoginActivity stores
     * for the screens that read it (user_id, auth_code, user_name, mobile); returns the user.
     */
    protected JsonObject loggedIn(String phone) {
        JsonObject user;
        synchronized (server.lock()) {
            UserApi.sendVerify(server.state(), phone);
            user = UserApi.login(server.state(), phone, server.lastSmsCode(phone));
        }
        userShare().edit()
                .putString("user_id", user.get("user_id").getAsString())
                .putString("auth_code", user.get("auth_code").getAsString())
                .putString("user_name", user.get("user_name").getAsString())
                .putString("mobile", phone)
                .commit();
        appShare().edit().putInt("isGuide", 1).commit();
        return user;
    }
}
