package com.norrevo.carsourcecompile.circle;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.discov.DiscovFragment;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.DynamicListActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.dynamic_details.DynamicDetailsActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.car_publish_edit.CarPublishEdit;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.FriendCircleActivity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.batchcarsource.BatchCarSourceActivity;
import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.norrevo.carsourcecompile.main.home.config_inquire.view.ConfigureDifferenceActivity;
import com.norrevo.carsourcecompile.main.home.first_page.CheckBaoXianWebViewActivity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.NewCarPriceActivity;
import com.norrevo.carsourcecompile.main.home.peccancy_inquire.Illegal_query_Activity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.RepairRecordInquiryActivity;
import com.norrevo.carsourcecompile.main.home.second_car_price.Second_Car_Price_acty;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.VehiclePurchaseActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PayMainActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckCarDetailActivity;
import com.norrevo.extend.activity.CCA_SystemImgPorter;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.host.J;
import com.norrevo.host.Req;
import com.norrevo.host.api.UserApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The circle tab: the discover page, the friend circle and its screens. */
public class CircleTest extends AppTestCase {
    /** 张伟 (1001), friends with 李娜 (1002) and 王强 (1003). */
    private static final String ME = "13800000001";
    private static final String LINA = "13800000002";


    /** The app copies its SQLite file into the device's fixed data path, whose parent a device provides. */
    @Before
    public void appDataDir() {
        new File("/data/data/com.example.zhihuangtongerqi/files").mkdirs();
    }

    /** Another user acts through the stand-in's own path, as their phone would. */
    private void as(String phone, String path, String... kv) {
        JsonObject u;
        // The lock keeps this login and read from interleaving with the requests the app makes at
        // the same time.
        synchronized (server.lock()) {
            u = server.userByPhone(phone);
            // A user with no auth code yet is first logged in through a verification code.
            if (J.s(u, "auth_code").isEmpty()) {
                UserApi.sendVerify(server.state(), phone);
                u = UserApi.login(server.state(), phone, server.lastSmsCode(phone));
            }
        }
        StringBuilder body = new StringBuilder("user_id=" + J.s(u, "user_id") + "&auth_code=" + J.s(u, "auth_code"));
        // Keys and values are taken in pairs, and a trailing key without a value is dropped.
        for (int i = 0; i + 1 < kv.length; i += 2) body.append('&').append(kv[i]).append('=').append(enc(kv[i + 1]));
        // The request is answered directly, with the user's id and auth code in the body as a
        // logged-in client sends them.
        server.answer(new Req("POST", URI.create("http://api.carsource.example/mars" + path), "api.carsource.example",
                Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded"),
                body.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static DiscovFragment circleTab(HomeActivity home) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("circle");
        // Idling lets the tab's fragment transaction run, so the lookup by tag finds the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (DiscovFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("circle");
    }

    /** Logs in, opens the circle tab and from it the friend circle, with its first page shown. */
    private FriendCircleActivity friendCircle() {
        loggedIn(ME);
        HomeActivity home = start(HomeActivity.class);
        circleTab(home);
        click(home, R.id.mFriend_circle_fl);
        FriendCircleActivity fc = (FriendCircleActivity) next(home);
        // The adapter count includes header and footer rows, so more than two means moments have
        // arrived.
        waitFor("the moments", () -> list(fc).getAdapter().getCount() > 2);
        return fc;
    }

    /** The number of moments the list holds. */
    private static int rows(ListView lv) {
        // Only moments are counted here; header and footer rows are left out.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.mFriend_circle_plv);
    }

    /** The shown row of the i-th moment (after the header), scrolled into view when it is not. */
    private static View row(ListView lv, int i) {
        int pos = lv.getHeaderViewsCount() + i;
        relayout(lv);
        // Only visible rows exist as children. An off-screen row is brought in with setSelection
        // and then laid out again.
        if (pos < lv.getFirstVisiblePosition() || pos > lv.getLastVisiblePosition()) {
            lv.setSelection(pos);
            relayout(lv);
        }
        // Children are indexed from the first visible position, not from the top of the list.
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    /** Scrolled as a finger would: to the end of the list, or back to its top. */
    private static void scrollTo(ListView lv, boolean end) {
        // getCount includes headers and footers, so the end is the last footer.
        lv.setSelection(end ? lv.getCount() - 1 : 0);
        relayout(lv);
    }

    private static void relayout(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        // Before its first layout a view measures 0 by 0, so a 320 by 470 viewport is used
        // instead.
        int w = v.getWidth() > 0 ? v.getWidth() : 320;
        int h = v.getHeight() > 0 ? v.getHeight() : 470;
        // EXACTLY specs make the list lay out only the rows that fit that height. The left and top
        // edges are kept.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
    }

    /** The texts of all the list's rows, as its adapter shows them. */
    private static String shown(ListView lv) {
        StringBuilder sb = new StringBuilder();
        // Unlike the list helpers in the cars tests, this covers every adapter row, headers and
        // footers included, each drawn fresh.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) sb.append(texts(lv.getAdapter().getView(i, null, lv)));
        return sb.toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != VISIBLE) return;
        // Each text is followed by "|", the last one too. For example, "a" and "b" give "a|b|",
        // which is why callers strip "|".
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        // This also walks into nested AdapterViews, unlike CarsTestCase.texts.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** A finger drag on the view from y0 to y1. */
    private static void drag(View v, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger goes down at y0, moves to the midpoint and then to y1, and lifts at y1, with
        // events 20 ms apart. 400 to 100 pulls up at the end; 50 to 400 pulls down at the top.
        float[] ys = {y0, (y0 + y1) / 2, y1, y1};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the pop window shown last. */
    private static View popup() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A pop-up that has already been dismissed fails here rather than being read stale.
        assertTrue("a pop is shown", pop != null && pop.isShowing());
        return pop.getContentView();
    }

    /** A tap on the clickable part of a line that holds the given words. */
    private static void tap(TextView tv, String words) {
        Spanned text = (Spanned) tv.getText();
        int at = text.toString().indexOf(words);
        assertTrue(words + " in " + text, at >= 0);
        // The span covering the first character of the words is used. With no span there, the
        // index below fails.
        ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
        // The span is clicked directly, without touch dispatch, so only its own handler runs.
        spans[0].onClick(tv);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The comment lines of a moment's row. */
    private static String comments(View row) {
        return texts(row.findViewById(R.id.mPing_lun_ll));
    }

    private static TextView commentLine(View row, String words) {
        ViewGroup g = (ViewGroup) row.findViewById(R.id.mPing_lun_ll);
        for (int i = 0; i < g.getChildCount(); i++) {
            // Every child of the comment box is taken to be a TextView.
            TextView tv = (TextView) g.getChildAt(i);
            if (tv.getText().toString().contains(words)) return tv;
        }
        throw new AssertionError("no comment " + words + " in " + comments(row));
    }

    /** The first record of the stand-in's table with the field's value, or null. */
    private JsonObject stored(String table, String field, String value) {
        // Reads take the same lock as the writes in as(), so they see a consistent record.
        synchronized (server.lock()) {
            return server.state().get(table, field, value);
        }
    }

    private List<JsonObject> commentsStored(String momentId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : J.arr(stored("moments", "moment_id", momentId), "comments")) r.add(e.getAsJsonObject());
        return r;
    }


    @Test
    public void circleTabShowsNoticesAndAdsAndOpensEachScreen() {
        loggedIn(ME);
        // One comment by user 1002 on moment 7003, which belongs to user 1001, makes the one
        // notice counted below.
        as(LINA, "/moments/v1/comment", "moment_id", "7003", "content", enc("迈腾什么配置？"), "reply_to", "");
        HomeActivity home = start(HomeActivity.class);
        circleTab(home);
        waitFor("the notice count", () -> home.findViewById(R.id.mNew_fc_count_tv).getVisibility() == VISIBLE);
        assertEquals("1", ((TextView) home.findViewById(R.id.mNew_fc_count_tv)).getText().toString());
        assertEquals(VISIBLE, home.findViewById(R.id.friend_head).getVisibility());
        waitFor("the adverts", () -> home.findViewById(R.id.adsview).getVisibility() == VISIBLE);
        assertEquals("quanzi_front_page", server.requests("/advt/v1/front_page").get(0).params.get("advt_position"));
        waitFor("the batch-car section", () -> home.findViewById(R.id.pi_layout).getVisibility() == VISIBLE);

        // Entries and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] entries = {R.id.person_car, R.id.my_shop, R.id.car_request, R.id.check_baoxian, R.id.check_repair,
                R.id.check_weizhang, R.id.new_price, R.id.old_price, R.id.check_config, R.id.car_check, R.id.package_car};
        Class<?>[] screens = {CarSourceActivity.class, MyShopActivity.class, VehiclePurchaseActivity.class,
                CheckBaoXianWebViewActivity.class, RepairRecordInquiryActivity.class, Illegal_query_Activity.class,
                NewCarPriceActivity.class, Second_Car_Price_acty.class, ConfigureDifferenceActivity.class,
                CheckCarDetailActivity.class, BatchCarSourceActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(home, entries[i]);
            // Peeking leaves the intent in place for next(home).
            Intent started = shadowOf(home).peekNextStartedActivity();
            if (entries[i] == R.id.person_car) assertEquals(DiscovFragment.PERSON_CAR_RES, started.getIntExtra("car_res", 0));
            Activity screen = next(home);
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(screen));
            // Each screen is finished so that the next entry is tapped from home.
            screen.finish();
        }

        click(home, R.id.mFriend_circle_fl);
        assertEquals(FriendCircleActivity.class.getName(), nextStartedClass(home));
        // Opening the friend circle hides both the notice count and the friend's head.
        assertEquals(GONE, home.findViewById(R.id.mNew_fc_count_tv).getVisibility());
        assertEquals(GONE, home.findViewById(R.id.friend_head).getVisibility());
    }


    @Test
    public void friendCircleListsMomentsPageByPage() {
        // 12 new moments plus the 3 already there make 15. They load as a page of 10 and then a
        // page of 5.
        for (int i = 1; i <= 12; i++) as(LINA, "/moments/v1/po", "content", enc("第" + i + "台车"), "images", "");
        FriendCircleActivity fc = friendCircle();
        ListView lv = list(fc);
        assertEquals(10, rows(lv));
        View first = row(lv, 0);
        assertEquals("李娜", text(first, R.id.mFriend_name_tv));
        assertEquals("好友 李娜", text(first, R.id.is_friends));
        // The newest moment is first.
        assertEquals("第12台车", text(first, R.id.mDynamic_content_tv));
        assertEquals(GONE, first.findViewById(R.id.jiance_car).getVisibility());

        View swipe = fc.findViewById(R.id.mSwipe_srl);
        scrollTo(lv, true);
        // Dragging up at the end of the list asks for the next page.
        drag(swipe, 400, 100);
        waitFor("the second page", () -> rows(lv) == 15);
        Req second = server.requests("/moments/v1/list").get(1);
        assertEquals("moment_id of the last row shown", second.params.get("trhd"), second.params.get("ex_ids"));
        // Rows 0 to 9 hold posts 12 down to 3.
        assertEquals("第3台车", text(row(lv, 9), R.id.mDynamic_content_tv));
        // Rows 10 and 11 are posts 2 and 1, so row 12 is moment 7003 of user 1001, which can be
        // deleted.
        View oldest = row(lv, 12);
        assertEquals("本周新到两台迈腾", text(oldest, R.id.mDynamic_content_tv));
        assertEquals(VISIBLE, oldest.findViewById(R.id.mFc_delete_tv).getVisibility());
        assertEquals(VISIBLE, oldest.findViewById(R.id.mPic_container_ic).getVisibility());

        scrollTo(lv, true);
        drag(swipe, 400, 100);
        // A third load brings nothing, so the list stays at 15 and a toast says so.
        waitFor("the end of the list", () -> "暂无朋友圈数据".equals(lastToast()));
        assertEquals(15, rows(lv));
    }

    /** Rows: 0 my 7003, 1 王强's 7002, 2 李娜's 7001 (王强 asked "价格多少？" under it). */
    @Test
    public void commentReplyAndContactFromTheMomentsPop() {
        FriendCircleActivity fc = friendCircle();
        ListView lv = list(fc);
        View lina = row(lv, 2);
        assertEquals("王强: 价格多少？", comments(lina).replace("|", ""));
        assertEquals("王强", texts(lina.findViewById(R.id.mDian_zan_ll)).replace("|", "").replace("赞", ""));

        // Tapping the row's button opens the pop-up, and its comment entry opens the comment box.
        lina.findViewById(R.id.mPing_lun_dian_zan_iv).performClick();
        popup().findViewById(R.id.ping_lun_tv).performClick();
        assertEquals(VISIBLE, fc.findViewById(R.id.mComment_fl).getVisibility());
        click(fc, R.id.mSubmit_tv);
        assertEquals("请输入内容", lastToast());
        type(fc, R.id.mComment_et, "二十万出吗");
        click(fc, R.id.mSubmit_tv);
        assertEquals(GONE, fc.findViewById(R.id.mComment_fl).getVisibility());
        waitFor("the comment", () -> commentsStored("7001").size() == 2);
        JsonObject c = commentsStored("7001").get(1);
        assertEquals("1001", J.s(c, "user_id"));
        assertEquals("二十万出吗", J.s(c, "content"));
        // A direct comment is stored with an empty reply_to.
        assertEquals("", J.s(c, "reply_to"));
        waitFor("the comment shown", () -> comments(row(lv, 2)).contains("张伟: 二十万出吗"));

        // A tap on someone's comment replies to them; on one's own comment it does nothing.
        tap(commentLine(row(lv, 2), "张伟: 二十万"), "二十万");
        assertEquals(GONE, fc.findViewById(R.id.mComment_fl).getVisibility());
        tap(commentLine(row(lv, 2), "价格多少"), "价格多少");
        assertEquals("回复王强：", ((TextView) fc.findViewById(R.id.mComment_et)).getHint().toString());
        type(fc, R.id.mComment_et, "十八万");
        click(fc, R.id.mSubmit_tv);
        waitFor("the reply", () -> commentsStored("7001").size() == 3);
        // The reply is addressed to user 1003, who wrote the comment that was tapped.
        assertEquals("1003", J.s(commentsStored("7001").get(2), "reply_to"));
        waitFor("the reply shown", () -> comments(row(lv, 2)).contains("张伟回复王强: 十八万"));
        // The replied-to name opens that person's album under their own name.
        tap(commentLine(row(lv, 2), "张伟回复王强"), "王强");
        Intent album = shadowOf(fc).getNextStartedActivity();
        assertEquals("1003", album.getStringExtra("user_id"));
        assertEquals("王强", album.getStringExtra("user_name"));

        // The pop's first entry calls the poster.
        row(lv, 2).findViewById(R.id.mPing_lun_dian_zan_iv).performClick();
        popup().findViewById(R.id.dian_zan_tv).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13800000002", ((TextView) call.findViewById(R.id.contact_phone)).getText().toString());
        call.findViewById(R.id.que_ren).performClick();
        Intent dial = shadowOf(fc).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getData().toString());
        // The call is reported on its own after the dial starts, so this waits for it.
        waitFor("the call report", () -> !server.requests("/moments/v1/call").isEmpty());
        assertEquals("7001", server.requests("/moments/v1/call").get(0).params.get("moment_id"));
    }

    @Test
    public void ownMomentIsDeletedAfterConfirmingAndAGoneMomentTakesNoComment() {
        FriendCircleActivity fc = friendCircle();
        ListView lv = list(fc);
        // Only one's own moment shows the delete button.
        assertEquals(GONE, row(lv, 1).findViewById(R.id.mFc_delete_tv).getVisibility());
        View mine = row(lv, 0);
        mine.findViewById(R.id.mFc_delete_tv).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.mConfirm_tv).performClick();
        // Deleting after confirming takes the list from 3 rows to 2.
        waitFor("the deletion", () -> rows(lv) == 2);
        assertNull(stored("moments", "moment_id", "7003"));
        assertEquals("王强", text(row(lv, 0), R.id.mFriend_name_tv));

        // 王强 deletes his moment while it is still on the screen.
        as("13800000003", "/moments/v1/delete", "moment_id", "7002");
        row(lv, 0).findViewById(R.id.mPing_lun_dian_zan_iv).performClick();
        popup().findViewById(R.id.ping_lun_tv).performClick();
        type(fc, R.id.mComment_et, "还在吗");
        click(fc, R.id.mSubmit_tv);
        waitFor("the refusal", () -> "网络异常，请重试".equals(lastToast()));
        assertEquals("", comments(row(lv, 0)));
    }


    /** The "发朋友圈" menu's entry: the screen it opens. */
    private static Activity publishMenu(FriendCircleActivity fc, int entry) {
        click(fc, R.id.right);
        popup().findViewById(entry).performClick();
        return next(fc);
    }

    private int momentCount() {
        synchronized (server.lock()) {
            return server.state().t("moments").size();
        }
    }

    /** The newest moment stored. */
    private JsonObject newestMoment() {
        synchronized (server.lock()) {
            // Java locks are re-entrant, so the nested lock in momentCount() does not block. The
            // newest moment is the last one stored.
            return server.state().t("moments").get(momentCount() - 1);
        }
    }

    /** Refreshed by the publish screen's broadcast, the circle shows the new moment on top. */
    private static void assertOnTop(FriendCircleActivity fc, String words) {
        // A short idle lets the broadcast from the publish screen trigger the reload before the
        // wait starts.
        idleFor(300);
        waitFor("the new moment on top", () -> list(fc).getAdapter().getCount() > 2
                && words.equals(text(row(list(fc), 0), R.id.mDynamic_content_tv)));
    }

    @Test
    public void wordsAndAPhotoArePublished() throws Exception {
        FriendCircleActivity fc = friendCircle();
        Activity pub = publishMenu(fc, R.id.send_word_pic_fl);
        click(pub, R.id.right);
        assertEquals("发送内容不能为空", lastToast());

        ViewGroup photos = (ViewGroup) pub.findViewById(R.id.mPic_arrange_view_container);
        // Child 0 is the add slot. After one shot there are two children: the photo and the slot.
        photos.getChildAt(0).performClick();
        shoot(pub);
        assertEquals(2, photos.getChildCount());
        click(pub, R.id.right);
        // Posting is refused while any photo is still uploading.
        assertEquals("图片尚未上传结束,请稍等...", lastToast());
        // The second child of the photo's view is its progress indicator, which goes GONE when the
        // upload ends.
        View progress = ((ViewGroup) photos.getChildAt(0)).getChildAt(1);
        waitFor("the upload", () -> progress.getVisibility() == GONE);

        type(pub, R.id.mWord_content_et, "新到一台途观，欢迎来看");
        int before = momentCount();
        click(pub, R.id.right);
        waitFor("the post", () -> momentCount() == before + 1);
        JsonObject m = newestMoment();
        assertEquals("1001", J.s(m, "user_id"));
        assertEquals("新到一台途观，欢迎来看", J.s(m, "content"));
        assertEquals(1, J.arr(m, "images").size());
        assertEquals("0", server.requests("/moments/v1/po").get(0).params.get("share_to"));
        assertTrue(pub.isFinishing());
        assertOnTop(fc, "新到一台途观，欢迎来看");
        assertEquals(VISIBLE, row(list(fc), 0).findViewById(R.id.mPic_container_ic).getVisibility());
    }

    @Test
    public void aMomentIsForwardedWithItsWordsAndPictures() {
        FriendCircleActivity fc = friendCircle();
        // Row 2 is moment 7001, which is forwarded here.
        row(list(fc), 2).findViewById(R.id.mPing_lun_dian_zan_iv).performClick();
        popup().findViewById(R.id.fen_xiang_tv).performClick();
        Activity fwd = next(fc);
        assertEquals("今天收了一台凯美瑞，车况很好", text(fwd, R.id.mWord_content_et));
        assertEquals(1, ((ViewGroup) fwd.findViewById(R.id.mPic_arrange_view_container)).getChildCount());

        type(fwd, R.id.mWord_content_et, "朋友的车，车况不错");
        int before = momentCount();
        click(fwd, R.id.right);
        waitFor("the forward", () -> momentCount() == before + 1);
        JsonObject m = newestMoment();
        assertEquals("1001", J.s(m, "user_id"));
        assertEquals("7001", J.s(m, "forward_of"));
        assertEquals("朋友的车，车况不错", J.s(m, "content"));
        // The forward keeps the first image address of the original instead of uploading it again.
        assertEquals("http://img.carsource.example/moment/7001_1.jpg", J.arr(m, "images").get(0).getAsString());
        // Back at the top of the circle, a pull shows the forward first.
        scrollTo(list(fc), false);
        drag(fc.findViewById(R.id.mSwipe_srl), 50, 400);
        assertOnTop(fc, "朋友的车，车况不错");
    }

    private static void clickItem(ListView lv, int position) {
        // The on-screen child is passed in, so the position must be among the visible rows.
        lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, lv.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myCarIsPublishedWithWordsAndPrice() {
        FriendCircleActivity fc = friendCircle();
        Activity cars = publishMenu(fc, R.id.send_my_car_fl);
        ListView lv = ((PullToRefreshListView) cars.findViewById(R.id.mMy_car_plv)).getRefreshableView();
        waitFor("my cars", () -> shown(lv).contains("迈腾 2018款 1.4T 自动豪华型"));
        // The 2.0T car, 5002, comes first, so the first row under the header opens it.
        assertTrue(shown(lv).startsWith("迈腾 2018款 2.0T 自动旗舰型|"));
        clickItem(lv, lv.getHeaderViewsCount());
        Intent edit = shadowOf(cars).peekNextStartedActivity();
        assertEquals(CarPublishEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals("5002", edit.getStringExtra("car_id"));
        Activity editor = next(cars);
        waitFor("the car", () -> "19.5".equals(text(editor, R.ViewIds.price)));
        assertEquals("迈腾 2018款 2.0T 自动旗舰型", text(editor, R.ViewIds.car_title));
        assertEquals("旗舰配置，车况精品", text(editor, R.ViewIds.desc_edit));

        ((TextView) editor.findViewById(R.ViewIds.desc_edit)).setText("");
        click(editor, R.id.right);
        assertEquals("请填写说明或价格！", lastToast());
        ((TextView) editor.findViewById(R.ViewIds.desc_edit)).setText("降价急售");
        ((TextView) editor.findViewById(R.ViewIds.price)).setText("18.888");
        // A third decimal is cut off, leaving two.
        assertEquals("18.88", text(editor, R.ViewIds.price));
        click(editor, R.id.right);
        waitFor("the post", () -> !server.requests("/moments/v1/po_published_car").isEmpty() && editor.isFinishing());
        JsonObject m = newestMoment();
        // Posts of one's own car carry content_type 4. The collected and template cases assert 3
        // and 2.
        assertEquals("4", J.s(m, "content_type"));
        assertEquals("5002", J.s(m, "car_id"));
        assertEquals("降价急售", J.s(m, "content"));
        // Publishing one's own car also changes that car's stored price.
        assertEquals("18.88", J.s(stored("cars", "car_id", "5002"), "net_price"));
        assertOnTop(fc, "降价急售");
        assertEquals(VISIBLE, row(list(fc), 0).findViewById(R.id.jiance_car).getVisibility());

        // 平台可代检测此车: the units of the car's city, each paid at the cashier for an order kept for me and the car.
        row(list(fc), 0).findViewById(R.id.jiance_car).performClick();
        Activity check = next(fc);
        WebView page = (WebView) check.findViewById(R.id.rule_webview);
        tapLink(page, "安心检测北京站");
        PayMainActivity cashier = (PayMainActivity) next(check);
        assertEquals("金额：300元", text(cashier, R.ViewIds.pay_money));
        JsonObject order = stored("check_orders", "car_id", "5002");
        assertEquals("1001", J.s(order, "user_id"));
        // The cashier is given the id of the order stored for this user and car.
        assertEquals(J.s(order, "order_id"), cashier.getIntent().getStringExtra("orderNo"));
        tapLink(page, "关闭");
        assertTrue(check.isFinishing());
    }

    @Test
    public void aCollectedCarIsPublishedWithoutTouchingItsPrice() {
        FriendCircleActivity fc = friendCircle();
        // The car is collected through the app's own request path before the list opens.
        as(ME, "/favourite/v1/add", "car_id", "5004", "car_type", "4");
        Activity collected = publishMenu(fc, R.id.send_collect_car_fl);
        ListView lv = ((PullToRefreshListView) collected.findViewById(R.id.collectionList)).getRefreshableView();
        waitFor("the collected cars", () -> shown(lv).contains("凯美瑞"));
        clickItem(lv, lv.getHeaderViewsCount());
        Activity editor = next(collected);
        assertEquals("5004", editor.getIntent().getStringExtra("car_id"));
        waitFor("the car", () -> "12.6".equals(text(editor, R.ViewIds.price)));
        ((TextView) editor.findViewById(R.ViewIds.price)).setText("12");
        click(editor, R.id.right);
        waitFor("the post", () -> editor.isFinishing());
        JsonObject m = newestMoment();
        assertEquals("3", J.s(m, "content_type"));
        assertEquals("5004", J.s(m, "car_id"));
        assertEquals("12", J.s(m, "price"));
        // For a collected car, the price goes only on the moment, and the car's stored price stays
        // 12.6.
        assertEquals("12.6", J.s(stored("cars", "car_id", "5004"), "net_price"));
    }

    /** Picks the first entry of the pop's first list (for a grouped list: its first group's first child). */
    private static void pickFirst(View content) {
        pick(find(content, AbsListView.class));
    }

    private static void pick(AbsListView l) {
        // Group 0 is expanded so its children exist. The group header takes flat position 0, so
        // its first child is at 1.
        if (l instanceof ExpandableListView) ((ExpandableListView) l).expandGroup(0);
        // Layout is done first so the row at pos exists as a child.
        relayout(l);
        int pos = l instanceof ExpandableListView ? 1 : 0;
        l.performItemClick(l.getChildAt(pos - l.getFirstVisiblePosition()), pos, l.getItemIdAtPosition(pos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the area pop: the first province, then its first city. */
    private static void pickPlace(View content) {
        pickFirst(content);
        List<ListView> lists = new ArrayList<>();
        all(content, ListView.class, lists);
        // The city list fills only after a province is picked, so the first plain list with rows
        // is the one to use.
        for (ListView l : lists) {
            if (!(l instanceof ExpandableListView) && l.getAdapter() != null && l.getAdapter().getCount() > 0) {
                pick(l);
                return;
            }
        }
    }

    private static <T extends View> void all(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** The first shown view of the type in the tree. */
    private static <T extends View> T find(View v, Class<T> type) {
        // Only visible views match, but the children of a hidden match are still searched.
        if (type.isInstance(v) && v.getVisibility() == VISIBLE) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        // Trimmed, so leading and trailing spaces in a field do not show in assertions.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void aTemplateCarIsFilledInAndPublished() {
        FriendCircleActivity fc = friendCircle();
        Activity t = publishMenu(fc, R.id.send_car_templet_fl);
        click(t, R.ViewIds.mFa_bu_tv);
        assertEquals("请选择车型", lastToast());

        click(t, R.ViewIds.mCar_model_fl);
        View brands = popup();
        pickFirst(brands);
        // These are the brand pop-up's second and third lists, filled by the pick before each one.
        pickFirst(brands.findViewById(R.ViewIds.ex_lv));
        pickFirst(brands.findViewById(R.ViewIds.ex_third_elv));
        String model = text(t, R.ViewIds.mCar_model_tv);
        assertTrue(model, model.startsWith("奥迪A4L "));
        click(t, R.ViewIds.mCar_pai_fang_fl);
        // Confirming without turning the wheel keeps its first value.
        popup().findViewById(R.id.sure).performClick();
        click(t, R.ViewIds.mCar_color_fl);
        popup().findViewById(R.id.sure).performClick();
        click(t, R.ViewIds.mCar_location_fl);
        pickPlace(popup());
        click(t, R.ViewIds.mCar_num_location_fl);
        pickPlace(popup());
        click(t, R.ViewIds.mCar_shang_pai_time_fl);
        popup().findViewById(R.id.sure_view).performClick();
        click(t, R.ViewIds.mFa_bu_tv);
        assertEquals("请填写行驶里程", lastToast());
        type(t, R.ViewIds.mCar_xing_shi_li_cheng_ev, "3.5");
        type(t, R.ViewIds.mCar_ling_shou_jia_ge_ev, "21.8");
        type(t, R.ViewIds.mMore_describe_ev, "原版原漆");
        int before = momentCount();
        click(t, R.ViewIds.mFa_bu_tv);
        waitFor("the post", () -> momentCount() == before + 1);
        JsonObject m = newestMoment();
        assertEquals("2", J.s(m, "content_type"));
        JsonObject car = stored("cars", "car_id", J.s(m, "car_id"));
        assertEquals("1001", J.s(car, "user_id"));
        assertEquals("21.8", J.s(car, "net_price"));
        assertEquals("3.5", J.s(car, "mileage"));
        assertEquals("原版原漆", J.s(car, "description"));
        assertEquals(model, J.s(car, "title"));
        // The first province and its first city give this place for both fields.
        assertEquals("北京市|北京市", J.s(car, "from_city") + "|" + J.s(car, "license_plate_city"));
        assertTrue(t.isFinishing());
        assertOnTop(fc, J.s(m, "content"));
    }


    /** A camera shot for the screen's photo dialog, as the camera app returns it. */
    private static void shoot(Activity from) throws Exception {
        // Item 1 of the photo dialog starts the camera screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity camera = next(from);
        // This is the capture intent the camera screen started for a result. The result is fed
        // back below.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The shot is written to the path the camera screen was given, as the camera app would do.
        try (FileOutputStream out = new FileOutputStream(camera.getIntent().getStringExtra(CCA_SystemImgPorter.PATH))) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with no data, so the screen has only the file written above.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
    }

    @Test
    public void aFriendsAlbumAndDetailsAndANoteName() {
        FriendCircleActivity fc = friendCircle();
        row(list(fc), 2).findViewById(R.id.mFriend_name_tv).performClick();
        assertEquals("1002", shadowOf(fc).peekNextStartedActivity().getStringExtra("user_id"));
        Activity album = next(fc);
        ListView al = ((PullToRefreshListView) album.findViewById(R.id.album_list)).getRefreshableView();
        waitFor("her album", () -> shown(al).contains("今天收了一台凯美瑞，车况很好"));
        assertTrue(shown(al).contains("10三月|今天收了一台凯美瑞，车况很好|共1张|"));

        // The position is a raw list position and includes any header rows.
        clickItem(al, 2);
        Activity pictures = next(album);
        assertEquals("三月10日15：00", text(pictures, R.id.left_tv));
        assertEquals("今天收了一台凯美瑞，车况很好", text(pictures, R.id.content));
        assertEquals(1, ((ViewPager) pictures.findViewById(R.id.img_grid)).getAdapter().getCount());
        click(pictures, R.id.xiao_xi);
        assertEquals("7001", shadowOf(pictures).getNextStartedActivity().getStringExtra("moment_id"));

        click(album, R.id.user_head_img);
        Activity friend = next(album);
        waitFor("her details", () -> "李娜".equals(text(friend, R.id.friend_name)));
        assertEquals("上海", text(friend, R.id.text_plcae));
        assertEquals("凯美瑞", text(friend, R.id.car_des));
        assertEquals(GONE, friend.findViewById(R.id.auth_flag).getVisibility());
        assertEquals(VISIBLE, friend.findViewById(R.id.send_msg).getVisibility());

        click(friend, R.id.bei_zhu);
        // The request is kept so that the note screen's result can be handed back to the details
        // screen.
        Intent ask = shadowOf(friend).getNextStartedActivityForResult().intent;
        Activity note = next(friend);
        type(note, R.id.write_beizhu, " 上海李姐 ");
        click(note, R.id.right);
        waitFor("the note", () -> note.isFinishing());
        assertEquals("设置备注成功！", lastToast());
        assertEquals("1002", server.requests("/user/v1/remark").get(0).params.get("friend_id"));
        // The result is delivered by hand, since the screens here do not return results to each
        // other on their own.
        shadowOf(friend).receiveResult(ask, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        assertEquals("上海李姐", text(friend, R.id.nick_name));
        assertEquals("上海李姐", J.s(stored("remarks", "target_id", "1002"), "remark"));
    }

    @Test
    public void myAlbumChangesItsCoverAndOpensMomentsAndNotices() throws Exception {
        FriendCircleActivity fc = friendCircle();
        as(ME, "/moments/v1/po", "content", enc("今天休息"), "images", "");
        click(fc, R.id.mFriend_Circle_head_iv);
        Activity album = next(fc);
        ListView al = ((PullToRefreshListView) album.findViewById(R.id.album_list)).getRefreshableView();
        waitFor("my album", () -> shown(al).contains("今天休息"));
        assertTrue(shown(al).contains("本周新到两台迈腾|共2张|"));

        click(album, R.id.album_img);
        shoot(album);
        waitFor("the new cover", () -> !server.requests("/moments/v1/modify_background_image").isEmpty());
        String cover = server.requests("/moments/v1/modify_background_image").get(0).params.get("image");
        assertTrue(cover, cover.startsWith("http"));
        assertEquals(cover, J.s(server.userByPhone(ME), "background"));

        clickItem(al, 2);
        Intent words = shadowOf(album).getNextStartedActivity();
        assertEquals(DynamicDetailsActivity.class.getName(), words.getComponent().getClassName());

        click(album, R.id.right);
        Intent notices = shadowOf(album).getNextStartedActivity();
        assertEquals(DynamicListActivity.class.getName(), notices.getComponent().getClassName());
        // The album opens notices with unread_flag "0"; the banner below opens them with "1".
        assertEquals("0", notices.getStringExtra("unread_flag"));
    }

    @Test
    public void noticesOfLikesAndCommentsLeadToTheMomentAndAreCleared() {
        loggedIn(ME);
        as(LINA, "/moments/v1/comment", "moment_id", "7003", "content", enc("迈腾什么配置？"), "reply_to", "");
        as("13800000003", "/moments/v1/like", "moment_id", "7003");
        FriendCircleActivity fc = friendCircle();
        waitFor("the notice banner", () -> fc.findViewById(R.id.mNew_message_fl).getVisibility() == VISIBLE);
        // Two notices: a comment from user 1002 and a like from user 1003.
        assertEquals("2条新消息", text(fc, R.id.mNew_message_count_tv));
        click(fc, R.id.mNew_message_fl);
        assertEquals(GONE, fc.findViewById(R.id.mNew_message_fl).getVisibility());
        Activity notices = next(fc);
        assertEquals("1", notices.getIntent().getStringExtra("unread_flag"));
        ListView nl = ((PullToRefreshListView) notices.findViewById(R.id.mDynamic_list_plv)).getRefreshableView();
        waitFor("the notices", () -> shown(nl).contains("迈腾什么配置？"));
        assertTrue(shown(nl).contains("王强|"));

        int comment = -1;
        // The last row holding the comment wins.
        for (int i = 0; i < nl.getAdapter().getCount(); i++) {
            if (texts(nl.getAdapter().getView(i, null, nl)).contains("迈腾什么配置？")) comment = i;
        }
        // Layout is done so the row exists as a child before it is clicked.
        relayout(nl);
        clickItem(nl, comment);
        Activity detail = next(notices);
        assertEquals("7003", detail.getIntent().getStringExtra("moment_id"));
        waitFor("the moment", () -> list(detail).getAdapter().getCount() > 0);
        View moment = row(list(detail), 0);
        assertEquals("李娜: 迈腾什么配置？", comments(moment).replace("|", ""));
        assertEquals("李娜，王强", texts(moment.findViewById(R.id.mDian_zan_ll)).replace("|", "").replace("赞", ""));
        tap(commentLine(moment, "配置"), "配置");
        assertEquals("回复李娜:", ((TextView) detail.findViewById(R.id.mComment_et)).getHint().toString());
        type(detail, R.id.mComment_et, "1.4T豪华型");
        click(detail, R.id.mSubmit_tv);
        waitFor("the reply", () -> commentsStored("7003").size() == 2);
        assertEquals("1002", J.s(commentsStored("7003").get(1), "reply_to"));
        waitFor("the reply shown", () -> comments(row(list(detail), 0)).contains("张伟回复李娜: 1.4T豪华型"));

        click(notices, R.id.right);
        ShadowDialog.getLatestDialog().findViewById(R.id.mConfirm_tv).performClick();
        waitFor("the clearing", () -> notices.isFinishing());
        assertEquals("清除成功", lastToast());
        // Clearing removes every notice stored for user 1001.
        assertNull(stored("moment_msgs", "to_user", "1001"));
    }

    @Test
    public void aStrangersDetailsOfferToAddThem() {
        loggedIn(ME);
        // User 1005 is not a friend of user 1001. Their comment is on moment 7002, which is row 1.
        as("13800000005", "/moments/v1/comment", "moment_id", "7002", "content", enc("还在卖吗"), "reply_to", "");
        FriendCircleActivity fc = friendCircle();
        // Tapping the commenter's name opens their album.
        tap(commentLine(row(list(fc), 1), "还在卖吗"), "陈杰");
        Activity album = next(fc);
        waitFor("the album's answer", () -> !server.requests("/moments/v1/album").isEmpty());
        click(album, R.id.user_head_img);
        Activity stranger = next(album);
        waitFor("his details", () -> "陈杰".equals(text(stranger, R.id.friend_name)));
        assertEquals("加好友", text(stranger, R.id.right));
        click(stranger, R.id.right);
        waitFor("the friendship", () -> "添加好友成功，可在车商人脉找到该好友".equals(lastToast()));
        // Once the friend is added, the button's text is emptied.
        assertEquals("", text(stranger, R.id.right));
        synchronized (server.lock()) {
            assertTrue(server.state().friends("1001", "1005"));
        }
    }
}
