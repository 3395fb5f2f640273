package com.norrevo.carsourcecompile.common;

import static com.norrevo.carsourcecompile.common.Ui.childTexts;
import static com.norrevo.carsourcecompile.common.Ui.find;
import static com.norrevo.carsourcecompile.common.Ui.pull;
import static com.norrevo.carsourcecompile.common.Ui.rowTexts;
import static com.norrevo.carsourcecompile.common.Ui.scrollToEnd;
import static com.norrevo.carsourcecompile.common.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.message.quan_zi_top_line.TopLineActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshExpandableListView;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.host.J;
import com.norrevo.host.Req;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Pull-to-refresh lists and the list fragments that page through the stand-in's lists. */
public class PullListTest extends CommonTestCase {

    /**
     * The headline list (ExBaseListFragment, pull down only) opened from the message tab: the
     * first page shows the newest ten articles, oldest on top; a pull down puts the older page
     * above them.
     */
    @Test
    public void topLinePullsOlderPagesInAboveTheNewest() {
        synchronized (server.lock()) {
            // The list is cleared first so the twelve articles below are the only ones, in a known
            // order.
            server.state().t("articles").clear();
            for (int i = 1; i <= 12; i++) {
                // ctime grows with i, so article 12 is the newest and 1 the oldest.
                server.state().add("articles", "article_id", J.o("title", "头条" + i, "resume", "", "image_url", "",
                        "ctime", String.format("202104%02d080000", i)));
            }
        }
        HomeActivity home = home("13800000001", "message");
        ListView sessions = find(tab(home, "message"), PullToRefreshListView.class).getRefreshableView();
        // Every row holding "圈子头条" is clicked. If there is none, next(home) fails.
        for (int i = 0; i < sessions.getChildCount(); i++) {
            if (texts(sessions.getChildAt(i)).contains("圈子头条")) sessions.getChildAt(i).performClick();
        }
        Activity topLine = next(home);
        assertTrue(topLine instanceof TopLineActivity);
        PullToRefreshListView list = find(topLine.findViewById(R.id.container), PullToRefreshListView.class);
        ListView rows = list.getRefreshableView();
        idleFor(100);
        waitFor("the first page", () -> rows.getAdapter().getCount() > 1);
        List<String> titles = rowTexts(rows, R.id.title);
        // One page is ten rows: the newest ten are 3 to 12, shown oldest first.
        assertEquals(10, titles.size());
        assertEquals("头条3", titles.get(0));
        assertEquals("头条12", titles.get(9));

        // A pull down only refreshes when the list is at its top.
        rows.setSelection(0);
        idleFor(100);
        pull(list, true);
        // The waits go by the adapter's count; rowTexts leaves header and footer views out.
        waitFor("the second page", () -> rows.getAdapter().getCount() > 11);
        titles = rowTexts(rows, R.id.title);
        assertEquals(12, titles.size());
        assertEquals("头条1", titles.get(0));
        assertEquals("头条12", titles.get(11));
        List<Req> sent = server.requests("/topline/v1/article_list");
        // page_num counts from 1.
        assertEquals("1", sent.get(0).params.get("page_num"));
        assertEquals("2", sent.get(1).params.get("page_num"));
    }

    /**
     * The auction tab (BaseListFragment, both ways): a pull up at the end asks for the rows after
     * the last one shown (its cursor and id), a pull down starts again from the first page, whose
     * cars have begun meanwhile and show their price; a user without bids sees the fragment's
     * empty text instead of the list.
     */
    @Test
    public void auctionTabPagesOnByPullUpAndRestartsByPullDown() {
        List<JsonObject> added = new ArrayList<>();
        synchronized (server.lock()) {
            // The earlier bids of both users are dropped. The first user then has only the 11
            // added below, and the second has none, which gives the empty text at the end.
            server.state().t("bids").removeIf(b -> "1003".equals(J.s(b, "user_id")) || "1005".equals(J.s(b, "user_id")));
            // Eleven is one more than a page, so the pull up has exactly one row left to fetch.
            for (int i = 0; i < 11; i++) {
                // The start time is far ahead, so these cars are not running until the start time
                // is moved back below.
                JsonObject a = server.state().add("auctions", "auction_id", J.o("hall_id", "300001", "car_id", "5002",
                        "detect_id", "60001", "seller_id", "1001", "start_time", "20990101090000",
                        "closing_time", "20991231180000", "start_price", "18.00", "status", ""));
                server.state().add("bids", "bid_id", J.o("auction_id", J.s(a, "auction_id"), "user_id", "1003",
                        "bid", String.valueOf(20 + i), "bid_time", "20200310100000"));
                added.add(a);
            }
        }
        HomeActivity home = home("13800000003", "auction");
        PullToRefreshListView list = find(tab(home, "auction"), PullToRefreshListView.class);
        ListView rows = list.getRefreshableView();
        waitFor("the first page", () -> rows.getAdapter().getCount() > 1);
        assertEquals(10, rowTexts(rows, R.id.car_title).size());

        scrollToEnd(rows);
        pull(list, false);
        waitFor("the next page", () -> rowTexts(rows, R.id.car_title).size() > 10);
        Req next = server.requests("/auctionhall/v1/my_join_auction").get(1);
        // The page cursor is sent twice, as ex_ids and trhd, and both hold the last shown row's
        // id.
        assertEquals(next.params.get("ex_ids"), next.params.get("trhd"));
        assertTrue(Integer.parseInt(next.params.get("trhd")) > 61001);

        synchronized (server.lock()) {
            // Moving the start into the past makes the cars running, so the refreshed page must
            // show their price.
            for (JsonObject a : added) a.addProperty("start_time", "20200301090000");
        }
        rows.setSelection(0);
        idleFor(100);
        pull(list, true);
        // The third request is the pull down; it must bring back exactly one page.
        waitFor("the first page again", () -> server.requests("/auctionhall/v1/my_join_auction").size() == 3
                && rowTexts(rows, R.id.car_title).size() == 10);
        idleFor(100);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View money = rows.getChildAt(i).findViewById(R.id.money);
            // Rows without a money view are skipped.
            assertTrue("a running car shows its price", money == null || money.isShown());
        }
        // A first-page request carries an empty cursor.
        assertEquals("", server.requests("/auctionhall/v1/my_join_auction").get(2).params.get("trhd"));

        HomeActivity other = home("13800000005", "auction");
        View empty = tab(other, "auction");
        waitFor("the empty text", () -> texts(empty).contains("暂无参加的竞价车辆信息"));
        // With no bids, the list is hidden rather than shown empty.
        assertEquals(View.GONE, find(empty, PullToRefreshListView.class).getVisibility());
    }

    /**
     * The contacts tab's friend list (PullToRefreshExpandableListView, one refresh listener): it
     * loads by itself, and a pull down from its top shows a friend made meanwhile and the new count
     * at its end.
     */
    @Test
    public void contactListPullDownShowsANewFriend() {
        HomeActivity home = home("13800000001", "contacts");
        PullToRefreshExpandableListView list = find(tab(home, "contacts"), PullToRefreshExpandableListView.class);
        ExpandableListView rows = list.getRefreshableView();
        waitFor("the friends", () -> childTexts(rows).contains("李娜"));
        assertFalse(childTexts(rows).contains("赵敏"));
        synchronized (server.lock()) {
            // The friendship is added on the server only, so just a new request after the pull can
            // show it.
            server.state().add("friends", null, J.o("user_id", "1004", "friend_id", "1001"));
        }
        pull(list, true);
        waitFor("the new friend", () -> childTexts(rows).contains("赵敏"));
        scrollToEnd(rows);
        // The count row sits at the list's end, so it is read only after scrolling there.
        assertTrue(texts(rows).contains("共有3联系人"));
    }
}
