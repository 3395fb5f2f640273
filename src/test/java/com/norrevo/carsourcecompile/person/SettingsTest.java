package com.norrevo.carsourcecompile.person;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.norrevo.carsourcecompile.common.config.AppConfig;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.service.AutoService;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.login.LoginActivity;
import com.norrevo.host.J;
import com.norrevo.host.Req;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** Settings: log out, the hidden environment switch, feedback (text and voice) and the service centre. */
public class SettingsTest extends PersonTestCase {

    private static Activity settings(HomeActivity home) {
        // The service phone is shown only after the contact answer arrives, so it marks the screen
        // as loaded.
        Activity s = open(home, R.id.setting);
        waitFor("the service phone", () -> "400-800-1234".equals(text(s, R.ViewIds.customerservicephone)));
        return s;
    }

    private static Object pushAlias() throws Exception {
        // JPushInterface keeps the alias in a private static field, which is read here by
        // reflection.
        Field f = cn.jpush.android.api.JPushInterface.class.getDeclaredField("alias");
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    public void logoutClearsTheSessionPushAliasAndChatLoginAndShowsTheLogin() throws Exception {
        HomeActivity home = personTab();
        // Robolectric records the started service without running it, so the service is built and
        // started here by hand.
        Robolectric.buildService(AutoService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
        waitFor("the chat login", () -> EMClient.getInstance().isLoggedInBefore());
        assertEquals("1005", pushAlias());
        Activity s = settings(home);
        click(s, R.ViewIds.loginout);
        assertEquals(LoginActivity.class.getName(), nextStartedClass(s));
        // Logging out clears user_id, and isGuide must read 1 afterwards.
        assertEquals("", userShare().getString("user_id", ""));
        assertEquals(1, userShare().getInt("isGuide", 0));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertNull(pushAlias());
        waitFor("the logout request", () -> !server.requests("/user/v1/logout").isEmpty());
        assertEquals("1005", server.requests("/user/v1/logout").get(0).params.get("user_id"));
    }

    /** Four quick taps on the version open the switch; the test backend then serves the requests. */
    @Test
    public void versionTapsOpenTheEnvironmentSwitch() {
        Activity s = settings(personTab());
        // Three taps start nothing; only the fourth opens the switch.
        for (int i = 0; i < 3; i++) click(s, R.ViewIds.version);
        assertNull(nextStartedClass(s));
        click(s, R.ViewIds.version);
        Activity sw = next(s);
        assertEquals("当前是正式环境", text(sw, com.norrevo.extend.R.id.title));
        click(sw, R.ViewIds.ce_shi);
        assertEquals("当前是测试环境", text(sw, com.norrevo.extend.R.id.title));
        assertTrue(AppConfig.getInstance().isTest());
        assertEquals("http://test.backend.example/mars", Urls.BASE_URL);
        // A new settings screen is started after the switch, so its contact request goes to the
        // test host.
        Activity again = start(s.getClass());
        waitFor("the service phone from the test backend", () -> "400-800-1234".equals(text(again, R.ViewIds.customerservicephone)));
        List<Req> asked = server.requests("/feature/v1/contact_us");
        // The host of the most recent request is checked, since earlier ones went to the release
        // backend.
        assertEquals("test.backend.example", asked.get(asked.size() - 1).host);
        // Switching back must restore the release base URL.
        click(sw, R.ViewIds.zheng_shi);
        assertEquals("http://backend.example/mars", Urls.BASE_URL);
    }

    @Test
    public void feedbackNeedsTextAndRecordsVoiceUnderTheCardFolder() {
        // With the card mounted, the voice folder can be created on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity s = settings(personTab());
        click(s, R.ViewIds.feedback);
        Activity f = next(s);
        // Text made only of spaces counts as no input.
        type(f, R.id.detile, "   ");
        click(f, R.id.submit);
        assertEquals("您还没有输入信息！", lastToast());

        click(f, R.id.right_img);
        Dialog voice = ShadowDialog.getLatestDialog();
        View speak = voice.findViewById(R.id.Speak);
        long t = SystemClock.uptimeMillis();
        // Pressing down creates csyj/voice/chat before recording starts.
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "csyj/voice/chat").isDirectory());
        // Released 1500 ms after the press, the recording completes and the dialog closes.
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("录音完成！", lastToast());
        assertFalse(voice.isShowing());

        type(f, R.id.detile, "希望增加按城市筛选");
        click(f, R.id.submit);
        waitFor("the feedback", () -> "已提交反馈".equals(lastToast()));
        assertTrue(f.isFinishing());
        assertEquals("希望增加按城市筛选", J.s(server.state().get("feedbacks", "user_id", "1005"), "content"));
    }

    @Test
    public void serviceCentreShowsThePageAndCallsTheServiceNumber() {
        Activity s = settings(personTab());
        click(s, R.ViewIds.usinghelp);
        Activity c = next(s);
        WebView page = (WebView) c.findViewById(R.id.web_view);
        waitFor("the contact page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(page(shadowOf(page).getLastLoadedUrl()).contains("tel:400-800-1234"));
        click(c, R.id.take_phone);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("400-800-1234", withText(d.getWindow().getDecorView(), "400-800-1234").getText().toString());
        // The call uses the number shown in the dialog, and the call report carries the user's
        // phone as mobile.
        d.findViewById(R.id.call_out).performClick();
        Intent call = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
        waitFor("the call report", () -> !server.requests("/action/v1/call_service").isEmpty());
        assertEquals(PHONE, server.requests("/action/v1/call_service").get(0).params.get("mobile"));
    }
}
