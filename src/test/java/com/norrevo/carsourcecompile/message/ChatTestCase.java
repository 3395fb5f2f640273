package com.norrevo.carsourcecompile.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.host.Req;
import com.norrevo.host.api.UserApi;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.common.service.AutoService;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The message area's tests: a user logged in, the home screen open and the chat login done as
 * the started AutoService does it; messages from others arrive through the chat SDK stand-in.
 */
public abstract class ChatTestCase extends AppTestCase {

    /**
     * Logs the user in, opens the home screen and runs the chat login service it started. The
     * chat store of the process is emptied first (another user signing in on this device).
     */
    protected HomeActivity openHome(String phone) {
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login("0", "0", null);
        EMClient.getInstance().logout(true);
        loggedIn(phone);
        HomeActivity home = start(HomeActivity.class);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the home screen starts the chat login", service);
        Robolectric.buildService(AutoService.class, service).create().startCommand(0, 1);
        settle();
        return home;
    }

    /**
     * Lets the app's background work of the moment finish while the main looper runs (the message
     * tab's list refresh sleeps on its own thread between its steps).
     */
    protected static void settle() {
        final long end = System.currentTimeMillis() + 1200;
        waitFor("the screen to settle", () -> System.currentTimeMillis() > end);
    }

    /**
     * Makes the chat server know a group the backend holds (the backend creates each chat group on
     * the chat server under the same id). The chat SDK stand-in has no server side for groups yet,
     * so the test puts the group into its store as the server's answer would.
     */
    protected void chatServerKnowsGroup(String groupId) {
        JsonObject g = server.state().get("groups", "group_id", groupId);
        try {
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
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * What another person's phone does: the request of path with params, sent as the user of that
     * phone straight to the stand-in; returns the answer's data.
     */
    protected JsonObject fromPhoneOf(String phone, String path, Map<String, String> params) {
        JsonObject user;
        synchronized (server.lock()) {
            UserApi.sendVerify(server.state(), phone);
            user = UserApi.login(server.state(), phone, server.lastSmsCode(phone));
        }
        StringBuilder form = new StringBuilder("user_id=" + user.get("user_id").getAsString()
                + "&auth_code=" + user.get("auth_code").getAsString());
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            Req req = new Req("POST", URI.create(Urls.BASE_URL + path), null, headers, form.toString().getBytes("UTF-8"));
            JsonObject answer = JsonParser.parseString(new String(server.answer(req).body, "UTF-8")).getAsJsonObject();
            assertEquals(answer.toString(), "0", answer.get("err_no").getAsString());
            return answer.getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the given one started, with its controller (to pause and resume it). */
    protected static ActivityController<? extends Activity> nextController(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A text message from a user (single chat), or in a group when group is not null. */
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

    /** The list's rows (headers too) as laid out on screen. */
    protected static List<View> rows(ListView list) {
        shadowOf(list).populateItems();
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected static ListView listOf(HomeActivity home) {
        return ((PullToRefreshListView) home.findViewById(R.id.message_list)).getRefreshableView();
    }

    /** Opens the conversation row at position (headers counted) of the message tab. */
    protected static ChatActivity openChat(HomeActivity home, int position) {
        shadowOf(listOf(home)).performItemClick(position);
        ChatActivity chat = (ChatActivity) next(home);
        // The chat itself is put on the screen a moment after the screen opens.
        idleFor(150);
        return chat;
    }

    /** The chat's message list and input bar. */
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
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view under root whose text is text. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The bubble of a chat row, which takes the clicks on a message. */
    protected static View bubble(EaseChatRow row) {
        try {
            Field f = EaseChatRow.class.getDeclaredField("bubbleLayout");
            f.setAccessible(true);
            return (View) f.get(row);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a row of the list's adapter shows text. */
    protected static boolean listed(ListView list, String text) {
        try {
            indexOf(list, text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** The index of the first item of the list's adapter whose row shows text (headers excluded). */
    protected static int indexOf(ListView list, String text) {
        android.widget.ListAdapter a = list.getAdapter();
        int headers = list.getHeaderViewsCount();
        for (int i = headers; i < a.getCount() - list.getFooterViewsCount(); i++) {
            StringBuilder sb = new StringBuilder();
            collect(a.getView(i, null, list), sb, false);
            if (sb.toString().contains(text)) {
                return i - headers;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static void tap(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of all text views under root, in order. */
    protected static String allText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb, true);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb, boolean shownOnly) {
        if (v instanceof TextView && (!shownOnly || v.isShown())) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb, shownOnly);
            }
        }
    }

    protected static String text(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull(v);
        return ((TextView) v).getText().toString();
    }
}
