package com.norrevo.carsourcecompile.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.service.AutoService;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.host.Req;
import com.norrevo.host.api.UserApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The message area's tests: a user logged in, the home screen open and the chat login done as the
 * started AutoService does it; messages from others arrive through the chat SDK stand-in.
 */
public abstract class ChatTestCase extends AppTestCase {
    /** The message tab's pull header and its headline and system-message rows. */
    static final int HEADERS = 3;

    /** Logs in, opens home and runs the chat login it started (on a chat store emptied first). */
    protected HomeActivity openHome(String phone) {
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login("0", "0", null); // another user on this device empties the store
        EMClient.getInstance().logout(true);
        loggedIn(phone);
        HomeActivity home = start(HomeActivity.class);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the home screen starts the chat login", service);
        Robolectric.buildService(AutoService.class, service).create().startCommand(0, 1);
        settle();
        return home;
    }

    /** Runs the main looper for a real moment (the message tab's refresh sleeps on its thread). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1200;
        waitFor("the screen to settle", () -> System.currentTimeMillis() > end);
    }

    /**
     * The chat server's copy of a backend group (the backend creates each chat group on the chat
     * server under its id). The SDK stand-in has no server side for groups yet, so the test puts
     * the group into its store as the server's answer would.
     */
    protected void chatServerKnowsGroup(String groupId) throws Exception {
        JsonObject g = server.state().get("groups", "group_id", groupId);
        Constructor<EMGroup> make = EMGroup.class.getDeclaredConstructor(String.class, String.class, String.class,
                String.class, int.class);
        make.setAccessible(true);
        EMGroup group = make.newInstance(groupId, g.get("group_name").getAsString(), "", g.get("owner_id").getAsString(), 2000);
        Method add = EMGroup.class.getDeclaredMethod("addMember", String.class);
        add.setAccessible(true);
        for (JsonElement m : g.getAsJsonArray("members")) {
            add.invoke(group, m.getAsString());
        }
        Field groups = EMGroupManager.class.getDeclaredField("groups");
        groups.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, EMGroup> store = (Map<String, EMGroup>) groups.get(EMClient.getInstance().groupManager());
        store.put(groupId, group);
    }

    /** What another person's phone does: a request as that user, straight to the stand-in. */
    protected JsonObject fromPhoneOf(String phone, String path, Map<String, String> params) throws Exception {
        JsonObject user;
        synchronized (server.lock()) {
            UserApi.sendVerify(server.state(), phone);
            user = UserApi.login(server.state(), phone, server.lastSmsCode(phone));
        }
        StringBuilder form = new StringBuilder("user_id=" + user.get("user_id").getAsString()
                + "&auth_code=" + user.get("auth_code").getAsString());
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        Req req = new Req("POST", URI.create(Urls.BASE_URL + path), null,
                Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded"), form.toString().getBytes("UTF-8"));
        JsonObject answer = JsonParser.parseString(new String(server.answer(req).body, "UTF-8")).getAsJsonObject();
        assertEquals(answer.toString(), "0", answer.get("err_no").getAsString());
        return answer.getAsJsonObject("data");
    }

    /** A text message from a user, in a group when group is not null. */
    protected static EMMessage text(String from, String group, String content, long time) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom(from);
        if (group != null) {
            m.setChatType(EMMessage.ChatType.GroupChat);
            m.setTo(group);
        }
        m.addBody(new EMTextMessageBody(content));
        m.setMsgTime(time);
        return m;
    }

    protected static void deliver(EMMessage... messages) {
        EMClient.getInstance().chatManager().receiveMessages(new ArrayList<EMMessage>(Arrays.asList(messages)));
    }

    protected static ListView listOf(HomeActivity home) {
        return ((PullToRefreshListView) home.findViewById(R.id.message_list)).getRefreshableView();
    }

    /** The list's rows (headers too) as laid out on screen. */
    protected static List<View> rows(ListView list) {
        shadowOf(list).populateItems();
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Delivers a message, waits for its conversation in the message tab and opens it. */
    protected static ChatActivity openChatWith(HomeActivity home, EMMessage first) {
        deliver(first);
        waitFor("the conversation", () -> listOf(home).getAdapter().getCount() > HEADERS);
        shadowOf(listOf(home)).performItemClick(HEADERS);
        ChatActivity chat = (ChatActivity) next(home);
        idleFor(150); // the chat itself is put on the screen a moment after the screen opens
        return chat;
    }

    protected static EaseChatMessageList messageList(Activity chat) {
        return find(chat.getWindow().getDecorView(), EaseChatMessageList.class);
    }

    protected static EaseChatInputMenu inputMenu(Activity chat) {
        return find(chat.getWindow().getDecorView(), EaseChatInputMenu.class);
    }

    /** The first view of the type under root. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown text view under root that reads text. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The bubble of a chat row, which takes the clicks on a message. */
    protected static View bubble(EaseChatRow row) throws Exception {
        Field f = EaseChatRow.class.getDeclaredField("bubbleLayout");
        f.setAccessible(true);
        return (View) f.get(row);
    }

    /** The position (headers counted) of the list's first row that shows text, or -1. */
    protected static int positionOf(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); a != null && i < a.getCount() - list.getFooterViewsCount(); i++) {
            StringBuilder sb = new StringBuilder();
            collect(a.getView(i, null, list), sb, false);
            if (sb.toString().contains(text)) {
                return i;
            }
        }
        return -1;
    }

    protected static boolean listed(ListView list, String text) {
        return positionOf(list, text) >= 0;
    }

    /** Waits for a row that shows text and taps it. */
    protected static void tapRow(ListView list, String text) {
        waitFor(text, () -> listed(list, text));
        shadowOf(list).performItemClick(positionOf(list, text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views under root. */
    protected static String allText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb, true);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb, boolean shownOnly) {
        if (v instanceof TextView && (!shownOnly || v.isShown())) {
            sb.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), sb, shownOnly);
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
