package com.norrevo.carsourcecompile.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.cache.ShareCache;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.recevier.model.PersonDetailModel;
import com.norrevo.carsourcecompile.main.login.LoginAgreementActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.VehiclePurchaseActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.CarCareActivity;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.GroupAuctionOwner_Activity;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.GroupAuctionMembers_Activity;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.New_My_Integration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Pushes arrive as JPush broadcasts that PushReceiver reads and hands to the handler of their type. */
public class PushTest extends AppTestCase {

    private Application app;

    @Before
    public void noScreenOpen() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the container makes the app count as having no screen open. A test that never
        // calls home() relies on that.
        CarSourceApplication.activityContainer.clear();
        loggedIn("13800000001");
    }

    /**
     * The broadcast is sent to the app's own package with the JSON in EXTRA_EXTRA. Idling the main
     * looper lets the receiver run. The result is the activity it started, or null.
     */
    private Intent push(String action, String extra) {
        Intent intent = new Intent(action);
        intent.setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private HomeActivity home() {
        HomeActivity home = start(HomeActivity.class);
        // This drains the home screen's own starts; otherwise the next push() would return one of
        // them.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the home screen started itself
        }
        return home;
    }

    @Test
    public void openedNotificationOpensTheCarAndMarksTheMessageRead() {
        home();
        Intent opened = push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"push_type\":1,\"msg_id\":\"77\",\"data\":{\"car_id\":\"3\"}}");
        // Type 1 opens the car named by data.car_id.
        assertEquals(FriendCarDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("car_id"));
        // The read mark is a request sent asynchronously, so it is waited for.
        waitFor("the read mark", () -> !server.requests("/message/v1/read").isEmpty());
        assertEquals("77", server.requests("/message/v1/read").get(0).params.get("msg_id"));
    }

    /** With no screen open the push starts the home screen, which routes it once it is up. */
    @Test
    public void openedNotificationStartsTheAppWhichThenOpensItsScreen() {
        // With nothing open, the target screen is not started directly. HomeActivity gets the
        // parsed model in "push_data", and tab index 1 is saved.
        Intent opened = push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"push_type\":20,\"data\":{\"user_id\":\"1002\",\"mobile\":\"13800000002\"}}");
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        PersonDetailModel model = (PersonDetailModel) opened.getSerializableExtra("push_data");
        assertEquals(20, model.getPushType());
        assertEquals(1, userShare().getInt("tabIndex", -1));

        // Starting home with that same intent lets it route the push.
        HomeActivity home = start(HomeActivity.class, opened);
        Intent detail = shadowOf(home).getNextStartedActivity();
        // Home starts other screens as well; they are skipped until the friend's details appear.
        while (detail != null && !FriendsDetailActivity.class.getName().equals(detail.getComponent().getClassName())) {
            detail = shadowOf(home).getNextStartedActivity();
        }
        assertEquals("1002", detail.getStringExtra("user_id"));
        assertEquals("13800000002", detail.getStringExtra("mobile"));
    }

    @Test
    public void receivedPushesCountAsUnreadExceptTheCircleOnes() {
        // The counts start at zero so the totals below are exact.
        ShareCache.saveUnReadCount(0);
        ShareCache.savePushUnRead(0);
        HomeActivity home = home();
        // a pass-through message carries its data as a JSON string
        assertNull(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"push_type\":9,\"msg_id\":\"5\",\"data\":\"{}\"}"));
        // Types 9 and 8 each count once, which gives 2 unread, 2 pushes and a badge of 2.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"push_type\":8,\"data\":{}}");
        assertEquals(2, ShareCache.getUnread());
        assertEquals(2, ShareCache.getPushUnRead());
        assertEquals(2, app.getSharedPreferences("support_badge", 0).getInt("badge_count", -1));

        // Type 12 leaves the unread count alone and only broadcasts com.norrevo.action.message to
        // show a dot.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"push_type\":12,\"data\":{}}");
        assertEquals(2, ShareCache.getUnread());
        boolean dotShown = false;
        for (Intent b : shadowOf(app).getBroadcastIntents()) {
            if ("com.norrevo.action.message".equals(b.getAction()) && b.getIntExtra("push_type", 0) == 12) dotShown = true;
        }
        assertTrue(dotShown);

        // Opening a type 12 notification changes neither the count nor the badge.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":12,\"data\":{}}");
        assertEquals(2, ShareCache.getUnread());
        assertEquals(2, app.getSharedPreferences("support_badge", 0).getInt("badge_count", -1));
    }

    /** Each type's handler opens its screen with the extras it reads; screens above home are closed first. */
    @Test
    public void eachTypeOpensItsScreenWithItsExtras() {
        home();
        // The screen above home must be finished before the target opens.
        LoginAgreementActivity above = start(LoginAgreementActivity.class);
        Intent i = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":10,\"data\":{\"vin\":\"LSVAM4187C2184291\"}}");
        assertTrue(above.isFinishing());
        assertEquals(CheckReportActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("LSVAM4187C2184291", i.getStringExtra("vin"));
        // A missing detect_id is passed as "", not null.
        assertEquals("", i.getStringExtra("detect_id"));

        i = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":3,\"data\":{\"mobile\":\"13800000003\"}}");
        assertEquals(HeShopActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("13800000003", i.getStringExtra("mobile"));

        i = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":9,\"data\":{}}");
        assertEquals(VehiclePurchaseActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getBundleExtra("bundle").getString("fragment_type"));

        // The brand is passed as "title".
        i = push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"push_type\":22,\"data\":{\"order_id\":\"O8\",\"vin\":\"LFV2A21K6G4012345\",\"brand\":\"大众\"}}");
        assertEquals(CarCareActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("O8", i.getStringExtra("order_id"));
        assertEquals("大众", i.getStringExtra("title"));

        // Type 27 reads hall_id and type 30 reads auction_hall_id. Both are passed under the same
        // bundle key.
        i = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":27,\"data\":{\"hall_id\":\"5\"}}");
        assertEquals(GroupAuctionOwner_Activity.class.getName(), i.getComponent().getClassName());
        assertEquals("5", i.getBundleExtra("bundle").getString("auction_hall_id"));

        i = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":30,\"data\":{\"auction_hall_id\":\"6\"}}");
        assertEquals(GroupAuctionMembers_Activity.class.getName(), i.getComponent().getClassName());
        assertEquals("6", i.getBundleExtra("bundle").getString("auction_hall_id"));

        assertEquals(New_My_Integration.class.getName(),
                push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":19,\"data\":{}}").getComponent().getClassName());
        // a chat push while the app is open is left to the chat
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":16,\"data\":{}}"));
    }
}
