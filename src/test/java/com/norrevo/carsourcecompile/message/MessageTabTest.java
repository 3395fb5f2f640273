package com.norrevo.carsourcecompile.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.utils.DateUtils;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.FragmentTableAdapter;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.quan_zi_top_line.TopLineActivity;
import com.norrevo.carsourcecompile.main.message.quan_zi_top_line.TopLineDetailActivity;
import com.norrevo.carsourcecompile.main.message.service.ServiceActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** The message tab: conversations, their order, unread counts and the home tab's dot. */
public class MessageTabTest extends ChatTestCase {

    private static final long HOUR = 3600 * 1000L;
    /** The pull list's own header and the system-message and headline rows. */
    private static final int HEADERS = 3;

    private static View messageFlag(HomeActivity home) throws Exception {
        Field f = HomeActivity.class.getDeclaredField("mTableAdapter");
        f.setAccessible(true);
        return ((FragmentTableAdapter) f.get(home)).getMessageFlagView();
    }

    private static ListView conversations(HomeActivity home) {
        return ((PullToRefreshListView) home.findViewById(R.id.message_list)).getRefreshableView();
    }

    @Test
    public void conversationsNewestFirstWithUnreadAndATapOpensTheChat() throws Exception {
        HomeActivity home = openHome("13800000001");
        final ListView list = conversations(home);
        long now = System.currentTimeMillis();
        deliver(text("1002", null, "周末看车吗", now - 3 * HOUR), text("1002", null, "在吗", now - 2 * HOUR),
                text("1003", "200001", "新到一台凯美瑞", now - 4 * HOUR));
        waitFor("both conversations", () -> list.getAdapter().getCount() == HEADERS + 2);
        assertEquals(View.VISIBLE, messageFlag(home).getVisibility());

        deliver(text("1002", "200001", "价格可谈", now - HOUR));
        waitFor("the group on top, both named", () -> "京沪车商交流群".equals(text(rows(list).get(HEADERS), R.id.chat_name))
                && "李娜".equals(text(rows(list).get(HEADERS + 1), R.id.chat_name)));
        List<View> rows = rows(list);
        View group = rows.get(HEADERS);
        assertEquals("价格可谈", text(group, R.id.chat_content));
        assertEquals("2", text(group, R.id.unread_message));
        assertEquals(View.VISIBLE, group.findViewById(R.id.group_chat_head).getVisibility());
        View single = rows.get(HEADERS + 1);
        assertEquals("在吗", text(single, R.id.chat_content));
        assertEquals(DateUtils.getTime_String(now - 2 * HOUR), text(single, R.id.chat_time));
        assertEquals("2", text(single, R.id.unread_message));
        assertEquals(View.VISIBLE, single.findViewById(R.id.unread_message).getVisibility());

        shadowOf(list).performItemClick(HEADERS + 1);
        Activity chat = next(home);
        assertTrue(chat instanceof ChatActivity);
        Bundle b = chat.getIntent().getBundleExtra("chat");
        assertEquals(1, b.getInt("chatType"));
        assertEquals("1002", b.getString("userId"));
    }

    @Test
    public void aLongPressDeletesAConversation() throws Exception {
        HomeActivity home = openHome("13800000001");
        long now = System.currentTimeMillis();
        deliver(text("1002", null, "在吗", now - 2 * HOUR), text("1003", null, "车还在吗", now - HOUR));
        ListView list = conversations(home);
        waitFor("both conversations", () -> list.getAdapter().getCount() == HEADERS + 2);
        waitFor("the newest on top", () -> "车还在吗".equals(text(rows(list).get(HEADERS), R.id.chat_content)));

        View row = rows(list).get(HEADERS);
        list.getOnItemLongClickListener().onItemLongClick(list, row, HEADERS, row.getId());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.delete_btn));
        waitFor("one conversation left", () -> list.getAdapter().getCount() == HEADERS + 1);
        assertNull(EMClient.getInstance().chatManager().getConversation("1003"));
        assertEquals("在吗", text(rows(list).get(HEADERS), R.id.chat_content));
        assertEquals(1, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    @Test
    public void theSystemMessagesAndHeadlineRowsOpenTheirScreens() {
        HomeActivity home = openHome("13800000001");
        ListView list = conversations(home);
        // the system messages' row shows the newest one the server lists
        String newest = "";
        for (JsonObject m : server.state().where("messages", "user_id", "1001")) {
            if (m.get("msg_id").getAsString().compareTo(newest) > 0) {
                newest = m.get("msg_id").getAsString();
            }
        }
        String newestDesc = server.state().get("messages", "msg_id", newest).get("desc").getAsString();
        waitFor("the fixed rows", () -> newestDesc.equals(text(rows(list).get(2), R.id.chat_content))
                && "SUV价格整体回落，MPV保值率领先".equals(text(rows(list).get(1), R.id.chat_content)));
        View system = rows(list).get(2);
        assertEquals("系统消息", text(system, R.id.chat_name));
        assertEquals("1", text(system, R.id.unread_message));
        assertEquals("圈子头条", text(rows(list).get(1), R.id.chat_name));

        tap(system);
        assertEquals(View.GONE, system.findViewById(R.id.unread_message).getVisibility());
        Activity service = next(home);
        assertTrue(service instanceof ServiceActivity);
        ListView messages = ((PullToRefreshListView) service.findViewById(R.id.message_list)).getRefreshableView();
        waitFor("the system messages", () -> listed(messages, "李娜 收藏了你的车源 迈腾 2018款 1.4T")
                && listed(messages, "你的实名认证已通过"));
        waitFor("all read", () -> "1".equals(server.state().get("messages", "msg_id", "9001").get("is_read").getAsString()));
        click(service, R.id.left);
        assertTrue(service.isFinishing());

        tap(rows(list).get(1));
        Activity headline = next(home);
        assertTrue(headline instanceof TopLineActivity);
        PullToRefreshListView pull = find(headline.getWindow().getDecorView(), PullToRefreshListView.class);
        ListView articles = pull.getRefreshableView();
        // the headlines come in as the list is pulled down
        SimulationGestureUtil.simulationGesture(pull, headline);
        waitFor("the articles", () -> listed(articles, "三月车市行情") && listed(articles, "二手车过户新规解读"));
        shadowOf(articles).performItemClick(articles.getHeaderViewsCount() + indexOf(articles, "三月车市行情"));
        Activity article = next(headline);
        assertTrue(article instanceof TopLineDetailActivity);
        assertEquals("http://h5.carsource.example:8089/appH5/topline/6002.html", article.getIntent().getStringExtra("url"));
        WebView web = (WebView) article.findViewById(R.id.web_view);
        assertEquals("http://h5.carsource.example:8089/appH5/topline/6002.html", shadowOf(web).getLastLoadedUrl());
    }
}
