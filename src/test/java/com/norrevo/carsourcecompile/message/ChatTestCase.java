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

import java.net.URI;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Base of the message area's tests: home open with the chat login done; messages come through the SDK stand-in. */
public abstract class ChatTestCase extends AppTestCase {
    /** The message tab's pull header and its headline and system-message rows. */
    static final int HEADERS = 3;

    /** Logs in, opens home and runs the chat login it started (on a chat store emptied first). */
    protected HomeActivity openHome(String phone) {
        // Logging out first makes the login as "0" a change of user, which empties the store.
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login("0", "0", null); // another user on this device empties the store
        EMClient.getInstance().logout(true);
        loggedIn(phone);
        HomeActivity home = start(HomeActivity.class);
        // Robolectric records started services but does not run them. The intent home sent is used
        // to build the service and run its command directly.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("home starts the chat login", service);
        Robolectric.buildService(AutoService.class, service).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 1200; // the tab's first refresh sleeps on its own thread
        waitFor("the screen to settle", () -> System.currentTimeMillis() > end);
        return home;
    }

    /** What another person's phone does: a request as that user (params as name, value...). */
    protected JsonObject fromPhoneOf(String phone, String path, String... params) throws Exception {
        JsonObject user;
        synchronized (server.lock()) {
            // The code is sent and the login is done straight on the server's state, under its
            // lock, because the server's own thread also changes that state.
            UserApi.sendVerify(server.state(), phone);
            user = UserApi.login(server.state(), phone, server.lastSmsCode(phone));
        }
        String form = "user_id=" + user.get("user_id").getAsString() + "&auth_code=" + user.get("auth_code").getAsString();
        // Params come in name, value pairs, and only values are URL-encoded. ("content", "a b")
        // adds "&content=a+b". An odd count fails with an index error.
        for (int i = 0; i < params.length; i += 2) {
            form += "&" + params[i] + "=" + URLEncoder.encode(params[i + 1], "UTF-8");
        }
        Req req = new Req("POST", URI.create(Urls.BASE_URL + path), null,
                Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded"), form.getBytes("UTF-8"));
        // The request goes straight to the server's handler, with no network.
        JsonObject answer = JsonParser.parseString(new String(server.answer(req).body, "UTF-8")).getAsJsonObject();
        // Anything other than err_no "0" fails the test and shows the whole answer.
        assertEquals(answer.toString(), "0", answer.get("err_no").getAsString());
        return answer.getAsJsonObject("data");
    }

    protected static long ago(long minutes) {
        // ago(5) is the time now minus 300000 ms.
        return System.currentTimeMillis() - minutes * 60000;
    }

    protected static EMMessage text(String from, String group, String content, long time) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom(from);
        // With a null group the message keeps the chat type it was created with, so it reads as a
        // one-to-one message.
        if (group != null) {
            m.setChatType(EMMessage.ChatType.GroupChat);
            m.setTo(group);
        }
        m.addBody(new EMTextMessageBody(content));
        m.setMsgTime(time);
        return m;
    }

    protected static EMMessage last(String chatId) {
        return EMClient.getInstance().chatManager().getConversation(chatId).getLastMessage();
    }

    protected static String body(EMMessage m) {
        return ((EMTextMessageBody) m.getBody()).getMessage();
    }

    /** Opens an entry of the chat's "+" menu. */
    protected static void openExtend(ChatActivity chat, String entry) {
        // withText finds only shown views, so "+" is tapped only while the entry is hidden.
        if (withText(inputMenu(chat), entry) == null) {
            tap(withText(inputMenu(chat), "+"));
        }
        // The clickable item is the label's parent, not the label.
        tap((View) withText(inputMenu(chat), entry).getParent());
    }

    protected static void deliver(EMMessage... messages) {
        // The messages are copied into an ArrayList, so the SDK gets a resizable list.
        EMClient.getInstance().chatManager().receiveMessages(new ArrayList<EMMessage>(Arrays.asList(messages)));
    }

    protected static ListView listOf(HomeActivity home) {
        return listIn(home, R.id.message_list);
    }

    protected static List<View> rows(ListView list) {
        // Makes the ListView create its row views, so they can be read as children.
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
        // A count above HEADERS means at least one conversation row follows the three header rows.
        waitFor("the conversation", () -> listOf(home).getAdapter().getCount() > HEADERS);
        // Position HEADERS is the first conversation row.
        shadowOf(listOf(home)).performItemClick(HEADERS);
        ChatActivity chat = (ChatActivity) next(home);
        // The chat opens a moment after the screen, so this idles before the caller reads it.
        idleFor(150); // the chat is put on the screen a moment after the screen opens
        return chat;
    }

    protected static ListView listIn(View v, int id) {
        // The layout holds a pull-to-refresh wrapper. The ListView is inside it.
        return ((PullToRefreshListView) v.findViewById(id)).getRefreshableView();
    }

    protected static ListView listIn(Activity a, int id) {
        return listIn(screen(a), id);
    }

    protected static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static EaseChatMessageList messageList(Activity chat) {
        return find(screen(chat), EaseChatMessageList.class);
    }

    protected static EaseChatInputMenu inputMenu(Activity chat) {
        return find(screen(chat), EaseChatInputMenu.class);
    }

    /**
     * Depth-first, the root tested before its children. Returns the first view that matches, or
     * null.
     */
    private static View first(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        // type.cast accepts null, so a missing view comes back as null rather than an error.
        return type.cast(first(root, type::isInstance));
    }

    /** The shown text view under root that reads text. */
    protected static TextView withText(View root, String text) {
        return (TextView) first(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * The predicate always answers false, so first visits every view. Each text ends with '|'.
     * Views "A" and "B" give "A|B|".
     */
    private static String texts(View root, boolean shownOnly) {
        StringBuilder sb = new StringBuilder();
        first(root, v -> {
            if (v instanceof TextView && (!shownOnly || v.isShown())) {
                sb.append(((TextView) v).getText()).append('|');
            }
            return false;
        });
        return sb.toString();
    }

    protected static String allText(View root) {
        return texts(root, true);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The bubble of a chat row, which takes the clicks on a message. */
    protected static View bubble(EaseChatRow row) throws Exception {
        // The bubble is kept in a private field of EaseChatRow, so it is read by reflection.
        Field f = EaseChatRow.class.getDeclaredField("bubbleLayout");
        f.setAccessible(true);
        return (View) f.get(row);
    }

    /** The position (headers counted) of the list's first item whose row shows text, or -1. */
    protected static int positionOf(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        // Header and footer positions are skipped. Each row is built afresh with getView, and
        // hidden text is included, so rows not on the screen are checked too. A list with no
        // adapter gives -1.
        for (int i = list.getHeaderViewsCount(); a != null && i < a.getCount() - list.getFooterViewsCount(); i++) {
            if (texts(a.getView(i, null, list), false).contains(text)) {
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
        // positionOf counts headers, just as performItemClick does.
        shadowOf(list).performItemClick(positionOf(list, text));
        // Runs the work the click posted to the main thread, so the caller sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
