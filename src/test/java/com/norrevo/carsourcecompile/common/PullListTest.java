package com.norrevo.carsourcecompile.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.message.NewMessageFragment;
import com.norrevo.carsourcecompile.main.message.quan_zi_top_line.TopLineActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.host.J;
import com.norrevo.host.Req;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Pull-to-refresh lists and the list fragments that page through the stand-in's lists. */
public class PullListTest extends AppTestCase {

    static final String PHONE = "13800000001";

    /** Drags a finger over the list: down from its top (refresh) or up from its bottom (next page). */
    static void pull(View v, boolean down) {
        float x = v.getWidth() / 2f;
        float from = down ? 20 : v.getHeight() - 20;
        float dist = (down ? 1 : -1) * 400f;
        long t0 = SystemClock.uptimeMillis();
        touch(v, t0, t0, MotionEvent.ACTION_DOWN, x, from);
        for (int i = 1; i <= 10; i++) touch(v, t0, t0 + 10 * i, MotionEvent.ACTION_MOVE, x, from + dist * i / 10);
        touch(v, t0, t0 + 120, MotionEvent.ACTION_UP, x, from + dist);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View v, long down, long at, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Texts of the given view id in each row of the list's adapter, in list order. */
    static List<String> rowTexts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The texts of every child row the expandable list's adapter gives. */
    static List<String> childTexts(android.widget.ExpandableListView list) {
        List<String> out = new ArrayList<>();
        android.widget.ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) out.addAll(texts(a.getChildView(g, c, false, null, list)));
        }
        return out;
    }

    /** Scrolls the list as a finger would until its last row's bottom shows. */
    static void scrollToEnd(ListView list) {
        for (int i = 0; i < 100 && list.canScrollList(1); i++) {
            list.scrollListBy(list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of every TextView under root. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        }
        return out;
    }

    /** Every view of the type under root, in tree order. */
    static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(findAll(g.getChildAt(i), type));
        }
        return out;
    }

    /** The first view of the type under root other than the one left out. */
    static <T extends View> T find(View root, Class<T> type, View except) {
        for (T t : findAll(root, type)) if (t != except) return t;
        return null;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * The headline list (ExBaseListFragment) opened from the message tab: the first page shows
     * the newest ten articles, oldest on top; each pull down brings the previous page above them.
     */
    @Test
    public void topLinePullsOlderPagesInAboveTheNewest() {
        loggedIn(PHONE);
        synchronized (server.lock()) {
            server.state().t("articles").clear();
            for (int i = 1; i <= 12; i++) {
                server.state().add("articles", "article_id", J.o("title", "头条" + i, "resume", "摘要" + i,
                        "image_url", "", "article_url", "http://h5.carsource.example:8089/appH5/topline/" + i + ".html",
                        "ctime", String.format("202104%02d080000", i)));
            }
        }
        HomeActivity home = start(HomeActivity.class);
        NewMessageFragment messages = (NewMessageFragment) home.getSupportFragmentManager().findFragmentByTag("message");
        ListView sessions = find(messages.getView(), PullToRefreshListView.class).getRefreshableView();
        View topLineRow = null;
        for (int i = 0; i < sessions.getChildCount(); i++) {
            TextView name = (TextView) sessions.getChildAt(i).findViewById(R.id.chat_name);
            if (name != null && "圈子头条".equals(name.getText().toString())) topLineRow = sessions.getChildAt(i);
        }
        topLineRow.performClick();
        Activity topLine = next(home);
        assertTrue(topLine instanceof TopLineActivity);

        PullToRefreshListView list = find(topLine.findViewById(R.id.container), PullToRefreshListView.class);
        idleFor(100);
        waitFor("the first page", () -> list.getRefreshableView().getAdapter().getCount() > 1);
        List<String> titles = rowTexts(list.getRefreshableView(), R.id.title);
        assertEquals(10, titles.size());
        assertEquals("头条3", titles.get(0));
        assertEquals("头条12", titles.get(9));
        assertEquals("1", server.requests("/topline/v1/article_list").get(0).params.get("page_num"));
        list.getRefreshableView().setSelection(0);
        idleFor(100);
        pull(list, true);
        waitFor("the second page", () -> server.requests("/topline/v1/article_list").size() == 2
                && list.getRefreshableView().getAdapter().getCount() > 11);
        titles = rowTexts(list.getRefreshableView(), R.id.title);
        assertEquals(12, titles.size());
        assertEquals("头条1", titles.get(0));
        assertEquals("头条3", titles.get(2));
        assertEquals("头条12", titles.get(11));
        assertEquals("2", server.requests("/topline/v1/article_list").get(1).params.get("page_num"));
    }

    /**
     * The auction tab (BaseListFragment): the first page, a pull up for the rows after the last
     * one shown (its cursor and id sent), a pull down back to the first page; no rows shows the
     * fragment's empty text.
     */
    @Test
    public void auctionTabPagesOnByPullUpAndRestartsByPullDown() {
        synchronized (server.lock()) {
            server.state().t("bids").removeIf(b -> "1003".equals(J.s(b, "user_id")));
            for (int i = 0; i < 11; i++) {
                JsonObject a = server.state().add("auctions", "auction_id", J.o("hall_id", "300001", "car_id", "5002",
                        "detect_id", "60001", "seller_id", "1001", "start_time", "20200301090000",
                        "closing_time", "20991231180000", "start_price", "18.00", "status", ""));
                server.state().add("bids", "bid_id", J.o("auction_id", J.s(a, "auction_id"), "user_id", "1003",
                        "bid", String.valueOf(20 + i), "bid_time", "20200310100000"));
            }
        }
        loggedIn("13800000003");
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("auction");
        idleFor(100);
        View tab = home.getSupportFragmentManager().findFragmentByTag("auction").getView();
        PullToRefreshListView list = find(tab, PullToRefreshListView.class);
        ListView rows = list.getRefreshableView();
        waitFor("the first page", () -> rows.getAdapter().getCount() > 1);
        assertEquals(10, rowTexts(rows, R.id.car_title).size());

        scrollToEnd(rows);
        pull(list, false);
        waitFor("the next page", () -> rowTexts(rows, R.id.car_title).size() > 10);
        Req next = server.requests("/auctionhall/v1/my_join_auction").get(1);
        assertEquals(next.params.get("ex_ids"), next.params.get("trhd"));
        assertTrue(Integer.parseInt(next.params.get("trhd")) > 61001);

        rows.setSelection(0);
        idleFor(100);
        pull(list, true);
        waitFor("the first page again", () -> server.requests("/auctionhall/v1/my_join_auction").size() == 3
                && rowTexts(rows, R.id.car_title).size() == 10);
        assertEquals("", server.requests("/auctionhall/v1/my_join_auction").get(2).params.get("trhd"));
    }

    @Test
    public void auctionTabWithoutBidsSaysSo() {
        synchronized (server.lock()) {
            server.state().t("bids").removeIf(b -> "1005".equals(J.s(b, "user_id")));
        }
        loggedIn("13800000005");
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("auction");
        idleFor(100);
        View tab = home.getSupportFragmentManager().findFragmentByTag("auction").getView();
        waitFor("the empty text", () -> texts(tab).contains("暂无参加的竞价车辆信息"));
        assertEquals(View.GONE, find(tab, PullToRefreshListView.class).getVisibility());
    }

    /**
     * The contacts tab's friend list (PullToRefreshExpandableListView, one refresh listener): it
     * loads by itself, and a pull down from its top shows a friend made meanwhile.
     */
    @Test
    public void contactListPullDownShowsANewFriend() {
        loggedIn(PHONE);
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("contacts");
        idleFor(400);
        View tab = home.getSupportFragmentManager().findFragmentByTag("contacts").getView();
        com.norrevo.extend.view.pullrefresh.PullToRefreshExpandableListView list =
                find(tab, com.norrevo.extend.view.pullrefresh.PullToRefreshExpandableListView.class);
        android.widget.ExpandableListView rows = list.getRefreshableView();
        waitFor("the friends", () -> childTexts(rows).contains("李娜"));
        assertTrue(!childTexts(rows).contains("赵敏"));
        synchronized (server.lock()) {
            server.state().add("friends", null, J.o("user_id", "1004", "friend_id", "1001"));
        }
        pull(list, true);
        waitFor("the new friend", () -> childTexts(rows).contains("赵敏"));
        assertEquals(2, server.requests("/friend/v1/list").stream().filter(r -> "1".equals(r.params.get("relation_type"))).count());
    }
}
