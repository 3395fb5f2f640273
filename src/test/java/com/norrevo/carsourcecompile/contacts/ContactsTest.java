package com.norrevo.carsourcecompile.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.common.view.brandview.SideBar;
import com.norrevo.carsourcecompile.main.address_list.SameContactActivity;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.view.ContactFragment;
import com.norrevo.carsourcecompile.main.address_list.view.NewContactFragment;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The contacts tab: friends by letter, friends of friends, the address book matched against the app's users. */
public class ContactsTest extends AppTestCase {

    private HomeActivity home;

    /**
     * Ui's idle() lives in another package and is not visible here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs 张伟 in and shows the contacts tab, whose first sub-tab (friends) loads by itself. */
    private void contactsTab() {
        loggedIn("13800000001");
        home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("contacts");
        idleFor(400);
    }

    private ContactFragment sub(String tag, int tab) {
        if (tab != 0) {
            home.findViewById(tab).performClick();
            idleFor(400);
        }
        final ContactFragment f = (ContactFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        // Waits for either groups or the no-data view, so a user without contacts does not hang
        // the wait.
        waitFor(tag + "'s contacts", () -> f.mContactAdapter.getGroupCount() > 0 || f.mNo_date_vs.getVisibility() == View.VISIBLE);
        return f;
    }

    /** "L:李娜|北京..." per contact row, in list order. */
    private static List<String> rows(ContactFragment f) {
        List<String> r = new ArrayList<>();
        ExpandableListAdapter a = f.mContact_elv.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                View row = a.getChildView(g, c, false, null, f.mContact_elv);
                // Each row reads as the group letter, a colon, then its visible texts, each
                // followed by "|".
                r.add(a.getGroup(g) + ":" + texts(row));
            }
        }
        return r;
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // A hidden view is skipped along with everything under it; blank texts are left out.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) sb.append(((TextView) v).getText().toString().trim()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Taps the row of a contact as a finger on the list does. */
    private static void tapChild(ContactFragment f, int group, int child) {
        ExpandableListView list = f.mContact_elv;
        // Group and child are turned into a flat list row that counts group headers. For example,
        // with both groups expanded and one child in the first, group 1 child 0 is flat row 3.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // performItemClick accepts a null view; the position alone picks the row.
        list.performItemClick(null, flat, 0);
        idle();
    }

    private static void touch(SideBar bar, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // x = 5 lies inside the 40 px bar set up below.
        MotionEvent e = MotionEvent.obtain(t, t, action, 5, y, 0);
        bar.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void friendsAreGroupedByLetterJumpedToByTheIndexAndOpened() {
        contactsTab();
        ContactFragment my = sub(NewContactFragment.FRAGMENT_TAG_MY, 0);
        assertEquals("[L:李娜|上海|在售1辆|共同好友1人|, W:王强|广州|在售2辆|共同好友1人|]", rows(my).toString());
        assertEquals("relation_type=1 peers=0", "relation_type=" + server.requests("/friend/v1/list").get(0).params.get("relation_type")
                + " peers=" + server.requests("/friend/v1/list").get(0).params.get("peers"));

        // The letter index: touching its lower half shows "W" big and jumps to that group.
        SideBar bar = my.mSide_bar;
        // The bar gets a fixed 400 px height so a touch at y = 300 falls on a known letter.
        bar.layout(0, 0, 40, 400);
        touch(bar, MotionEvent.ACTION_DOWN, 300);
        TextView letter = (TextView) my.getView().findViewById(R.ViewIds.letter_tv);
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("W", letter.getText().toString());
        // Lifting the finger hides the big letter again.
        touch(bar, MotionEvent.ACTION_UP, 300);
        assertEquals(View.GONE, letter.getVisibility());

        // Group 1 is the W group.
        tapChild(my, 1, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FriendsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1003", open.getStringExtra("user_id"));
        assertEquals("13800000003", open.getStringExtra("mobile"));
    }

    @Test
    public void friendsOfFriendsAndTheAddressBookAreMatchedAgainstTheAppsUsersToAddOrInvite() {
        // the phone's address book, which the contacts tab posts: a dealer on the app (saved with the
        // country code), other numbers and two entries without one
        RoboCursor book = new RoboCursor();
        book.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        book.setResults(new Object[][] {{"赵敏", "+86 138 0000 0004"}, {"Tom Liu", "139-0000-0009"}, {"孙丽", "0086 139 0000 0008"},
                {"小陈", ""}, {"老周", null}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, book);
        contactsTab();
        // The friends sub-tab loads first as the default, before the others are switched to.
        sub(NewContactFragment.FRAGMENT_TAG_MY, 0);
        ContactFragment all = sub(NewContactFragment.FRAGMENT_TAG_ALL, R.ViewIds.friend_all);
        assertEquals("[C:陈杰|成都|在售1辆|共同好友1人|, L:李娜|上海|在售1辆|共同好友1人|, W:王强|广州|在售2辆|共同好友1人|]", rows(all).toString());

        // The address book's numbers of dealers on the app who are not friends yet: open to add.
        ContactFragment peers = sub(NewContactFragment.FRAGMENT_TAG_PEER, R.ViewIds.friend_peer);
        // Only the number that belongs to an app user who is not yet a friend is listed here.
        assertEquals("[Z:赵敏|杭州|]", rows(peers).toString());
        tapChild(peers, 0, 0);
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(FriendsDetailActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1004", add.getStringExtra("user_id"));

        // Numbers not on the app and entries without one, to invite by SMS with the text the list came with.
        ContactFragment local = sub(NewContactFragment.FRAGMENT_TAG_LOCAl, R.ViewIds.ben_di);
        // Entries without a number stay in the invite list, sorted by their names' letters.
        assertEquals("[L:老周|, S:孙丽|, T:Tom Liu|, X:小陈|]", rows(local).toString());
        // Group 1 is S; its number arrives as "0086 139 0000 0008" and is reduced to
        // "13900000008".
        assertEquals("13900000008", ((ContactEntity) local.mContactAdapter.getChild(1, 0)).getFriend_mobile());
        home.findViewById(R.ViewIds.mInvite_fl).performClick();
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS intent names no recipient.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("邀请你一起加入"));
    }

    @Test
    public void aUserWithNoFriendsSeesTheNoContactText() {
        loggedIn("13800000004");
        home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("contacts");
        idleFor(400);
        ContactFragment my = sub(NewContactFragment.FRAGMENT_TAG_MY, 0);
        // A user without friends gets no groups at all and sees the no-contact text.
        assertEquals(0, my.mContactAdapter.getGroupCount());
        assertEquals(View.VISIBLE, my.mNo_date_vs.getVisibility());
    }

    @Test
    public void theFriendsSharedWithACarsSellerAreListedAndOpenTheirShops() {
        loggedIn("13800000001");
        Activity car = start(FriendCarDetailActivity.class, new Intent().putExtra("car_id", "5006"));
        waitFor("the car", () -> !server.requests("/car/v1/detail").isEmpty());
        idleFor(200);
        assertEquals("车主姓名：陈杰", ((TextView) car.findViewById(R.id.che_zhu_name)).getText().toString());
        click(car, R.id.see_same_friend);
        SameContactActivity same = (SameContactActivity) next(car);
        final ListView list = (ListView) same.findViewById(R.id.mSame_contact_lv);
        waitFor("the shared friends", () -> list.getAdapter().getCount() > 0);
        // The shared friends are asked for with the seller's mobile number.
        assertEquals("13800000005", server.requests("/friend/v1/relationship").get(0).params.get("mobile"));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("王强"));
        list.performItemClick(null, 0, 0);
        Intent shop = shadowOf(same).getNextStartedActivity();
        assertEquals(HeShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("13800000003", shop.getStringExtra("mobile"));
    }
}
