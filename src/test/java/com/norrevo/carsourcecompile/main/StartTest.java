/*
 * Walks the app's first screens in Robolectric: the splash screen's routing, the guide pager, the
 * start ad's countdown and skip, the login form's checks, the agreement link, and a full run from
 * the guide through login to each home tab. Routing is steered by writing the isGuide and user_id
 * values the splash reads from user preferences, and by editing server state under
 * `server.lock()`. `newProcess` resets BaseActivity's static update-check flag through reflection
 * so the next screen checks for an app update again. `updateOffer` then finds that offer among the
 * shown dialogs by its title.
 */
package com.norrevo.carsourcecompile.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.main.address_list.view.NewContactFragment;
import com.norrevo.carsourcecompile.main.ads.ADActivity;
import com.norrevo.carsourcecompile.main.auction.itakepartauction.ITakePartAuction_Fragment;
import com.norrevo.carsourcecompile.main.discov.DiscovFragment;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.login.LoginActivity;
import com.norrevo.carsourcecompile.main.login.LoginAgreementActivity;
import com.norrevo.carsourcecompile.main.logo.LogoActivity;
import com.norrevo.carsourcecompile.main.message.NewMessageFragment;
import com.norrevo.carsourcecompile.main.personal_center.PersonCenterFragment;
import com.norrevo.carsourcecompile.start.GuideActivity;
import com.norrevo.host.Req;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The program's start: splash routing, guide, ad screen, login and the home screen's tabs. */
public class StartTest extends AppTestCase {

    private static final String PHONE = "13912345678";

    /**
     * Starts a fresh splash screen, advances the clock 3100 ms so its delayed routing runs, and
     * returns the class name of the activity it started; each call reads the stored flags anew.
     */
    private String routeFromSplash() {
        Activity logo = start(LogoActivity.class);
        idleFor(3100);
        return nextStartedClass(logo);
    }

    /** Routing by the stored flags; each start stores the start ad for the next, or clears it. */
    @Test
    public void splashRoutesByStoredFlagsAndTheStartAd() {
        // With nothing stored the guide comes first, and the start ad's picture URL is already
        // saved in app preferences for the next start.
        assertEquals(GuideActivity.class.getName(), routeFromSplash());
        assertEquals("http://img.carsource.example/ad/4003.jpg", appShare().getString("ads_img", ""));

        // `isGuide` = 1 marks the guide as seen; while the server still has an app_start ad, the
        // splash then goes to the ad screen.
        userShare().edit().putInt("isGuide", 1).commit();
        assertEquals(ADActivity.class.getName(), routeFromSplash());

        synchronized (server.lock()) {
            // Every app_start ad is removed under the lock, so the next splash skips the ad and
            // clears the saved picture to an empty string.
            server.state().t("ads").removeIf(ad -> "app_start".equals(ad.get("advt_position").getAsString()));
        }
        assertEquals(LoginActivity.class.getName(), routeFromSplash());
        assertEquals("", appShare().getString("ads_img", ""));

        // With a stored user_id the splash goes straight to home; `isGuide` is still 1 and there
        // is no ad.
        userShare().edit().putString("user_id", "1").commit();
        assertEquals(HomeActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void guideLastPageStoresItAndGoesToLogin() {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // The pager has three pages, and the enter button shows only on the last one, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.enter).getVisibility());

        click(guide, R.id.enter);
        // Entering writes `isGuide` = 1 to user preferences, which the next splash reads, then
        // opens the login.
        assertEquals(1, userShare().getInt("isGuide", 0));
        assertEquals(LoginActivity.class.getName(), nextStartedClass(guide));
    }

    @Test
    public void startAdShowsItsPictureAndMovesOnToHomeByCountdownOrSkip() {
        loggedIn(PHONE);
        // A logged-in user who has seen the guide is routed by the splash to the ad screen while
        // an app_start ad exists.
        userShare().edit().putInt("isGuide", 1).commit();
        Activity logo = start(LogoActivity.class);
        idleFor(3100);
        ADActivity ad = (ADActivity) next(logo);
        TextView skip = (TextView) ad.findViewById(R.ViewIds.skip_acy);
        // The skip label starts the countdown at five seconds.
        assertEquals("5秒 跳过", skip.getText().toString());
        // the picture at its own size, not shrunk
        ImageView img = (ImageView) ad.findViewById(R.ViewIds.ad_img);
        // The bitmap arrives asynchronously; once present, its width must be 320 pixels.
        waitFor("the ad image", () -> ((BitmapDrawable) img.getDrawable()).getBitmap() != null);
        assertEquals(320, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());

        // Skip goes home at once, without waiting for the countdown to end.
        skip.performClick();
        assertEquals(HomeActivity.class.getName(), nextStartedClass(ad));
    }

    @Test
    public void loginChecksThePhoneAndTheCode() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.yanzhengmaButton);
        // The code button checks the phone before sending: an empty field gives one toast and a
        // 10-digit number another.
        assertEquals("请输入手机号码。", lastToast());
        type(login, R.id.phone, "1391234567");
        click(login, R.id.yanzhengmaButton);
        assertEquals("输入手机号有误。", lastToast());

        type(login, R.id.phone, PHONE);
        click(login, R.id.login);
        // A valid phone with no code typed is refused by the login button.
        assertEquals("请输入验证码。", lastToast());

        click(login, R.id.yanzhengmaButton);
        waitFor("the code SMS", () -> server.lastSmsCode(PHONE) != null);
        idleFor(1000);
        // 1000 ms after the code is sent, the code button shows the 60-second countdown in place
        // of its label.
        assertEquals("60秒", ((TextView) login.findViewById(R.id.yanzhengmaButton)).getText().toString());

        // Types a code sure to differ from the one sent: 111111 if the SMS code was 000000,
        // otherwise 000000.
        type(login, R.id.yanzhengma, "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
        click(login, R.id.login);
        waitFor("the wrong code's answer", () -> "验证码错误".equals(lastToast()));
        // A refused code leaves user_id empty in user preferences.
        assertEquals("", userShare().getString("user_id", ""));

        // without a network the login does not stay waiting
        networkDown();
        click(login, R.id.login);
        networkBack();
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void agreementLinkOpensTheAgreement() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.text_plcae);
        assertEquals(LoginAgreementActivity.class.getName(), nextStartedClass(login));
    }

    /** The first screen that checks for an update in a new process checks again. */
    private static void newProcess() throws Exception {
        // The private static `sUpdateChecked` survives between screens in one JVM, so it is reset
        // to false to act as a new process.
        Field checked = BaseActivity.class.getDeclaredField("sUpdateChecked");
        checked.setAccessible(true);
        checked.set(null, false);
    }

    /** The title of the update dialog shown, or null. */
    private static String updateOffer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // `String.valueOf` turns a missing title into "null", which never matches the prefix,
            // so untitled dialogs are skipped.
            String title = String.valueOf(shadowOf(d).getTitle());
            if (title.startsWith("发现新版本")) return title;
        }
        return null;
    }

    /**
     * A new user goes from the guide through the login, with the code the SMS brought, to each tab;
     * the home screen offers an update only once the stand-in has a newer version.
     */
    @Test
    public void newUserFromGuideThroughLoginToEveryTab() throws Exception {
        // Reset first, so the home screen reached at the end of the login runs its update check.
        newProcess();
        Activity logo = start(LogoActivity.class);
        idleFor(3100);
        GuideActivity guide = (GuideActivity) next(logo);
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Enter is tapped on the last guide page, the only one where it shows.
        click(guide, R.id.enter);
        LoginActivity login = (LoginActivity) next(guide);

        type(login, R.id.phone, PHONE);
        click(login, R.id.yanzhengmaButton);
        waitFor("the code SMS", () -> server.lastSmsCode(PHONE) != null);
        // Types exactly the code the server sent.
        type(login, R.id.yanzhengma, server.lastSmsCode(PHONE));
        click(login, R.id.login);
        waitFor("the login", () -> !userShare().getString("user_id", "").isEmpty());
        JsonObject user = server.userByPhone(PHONE);
        assertEquals(user.get("user_id").getAsString(), userShare().getString("user_id", ""));
        // The first recorded login request must carry the typed phone as user_name.
        Req sent = server.requests("/user/v1/login").get(0);
        assertEquals(PHONE, sent.params.get("user_name"));

        HomeActivity home = (HomeActivity) next(login);
        waitFor("the update check", () -> !server.requests("/cache/v1/get_app_version").isEmpty());
        // The check request has been made, but with the server's version unchanged no update
        // dialog is shown.
        assertNull(updateOffer());
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // `tags` and `shown` are parallel: tab i must show a visible fragment of class i.
        String[] tags = {"message", "contacts", "auction", "circle", "person"};
        Class<?>[] shown = {NewMessageFragment.class, NewContactFragment.class, ITakePartAuction_Fragment.class,
                DiscovFragment.class, PersonCenterFragment.class};
        for (int i = 0; i < tags.length; i++) {
            // Robolectric's TabHost keeps the tabs itself (its TabWidget stays empty), so the tab
            // is chosen by its tag as a click on its indicator would.
            tabs.setCurrentTabByTag(tags[i]);
            // Idling the main looper runs the fragment transaction the tab switch queued before
            // the fragment is looked up.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(tags[i], tabs.getCurrentTabTag());
            // The fragment is looked up by the same tag as its tab, and each must be both the
            // expected class and visible.
            Fragment f = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertNotNull(tags[i], f);
            assertTrue(tags[i], shown[i].isInstance(f) && f.isVisible());
        }

        synchronized (server.lock()) {
            // Raising the server's android version to code 2 with name 1.1 makes the next check
            // find a newer version.
            JsonObject v = server.state().get("app_versions", "os", "android");
            v.addProperty("version_code", "2");
            v.addProperty("version_name", "1.1");
            v.addProperty("url", "http://h5.carsource.example:8089/appH5/share/download.html");
        }
        newProcess();
        start(HomeActivity.class);
        waitFor("the update offer", () -> updateOffer() != null);
        // The offer's title carries the server's version_name.
        assertEquals("发现新版本 1.1", updateOffer());
    }
}
