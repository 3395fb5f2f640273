package com.norrevo.carsourcecompile.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.utils.DateUtils;
import com.norrevo.carsourcecompile.main.FragmentTableAdapter;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;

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
}
