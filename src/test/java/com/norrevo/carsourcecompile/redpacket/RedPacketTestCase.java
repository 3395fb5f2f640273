package com.norrevo.carsourcecompile.redpacket;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;
import com.easemob.redpacketui.utils.ClickGuard;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.common.service.AutoService;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.message.model.NewLocalMessageEntity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.host.J;
import com.norrevo.host.State;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

/** Ways into the red packet screens from the app's start, and what the stand-in holds for them. */
abstract class RedPacketTestCase extends AppTestCase {
    /**
     * Typed into the card forms and stored on seeded cards. The withdraw screen shows its last
     * four digits as "**** 4458", and the number field groups it by four.
     */
    static final String CARD_NO = "6222021001122334458";

    /** Each test is a new process: the SDK uses this application, the tap guard has no last tap. */
    @Before
    public void freshProcess() throws Exception {
        RPPreferenceManager.attach(RuntimeEnvironment.getApplication());
        // Static fields keep their values across tests that share a class loader. setLong with a
        // null target writes the static field, and getDeclaredField throws NoSuchFieldException if
        // ClickGuard renames either field.
        for (String name : new String[]{"lastClickTime", "lastDoubleClickTime"}) {
            Field f = ClickGuard.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setLong(null, 0L);
        }
    }

    /** The home screen of a logged-in user, signed in to the chat as the app's service does. */
    HomeActivity home(String phone) {
        // Logging out first means the sign-in below starts with no chat session, whatever an
        // earlier test left.
        EMClient.getInstance().logout(true);
        loggedIn(phone);
        HomeActivity home = start(HomeActivity.class);
        // Robolectric only records the services an activity starts. So the service is built from
        // that intent and created here, and onStartCommand runs with flags 0 and start id 1.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(AutoService.class, service).create().startCommand(0, 1);
        return home;
    }

    /** The person tab's change row opens the wallet. */
    FragmentActivity wallet(HomeActivity home) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("person");
        // Runs the posted work of the tab switch so the person tab's views exist before the row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // This id comes from the app's own R, not the red packet UI's R imported above.
        click(home, com.example.zhihuangtongerqi.R.id.ling_qian);
        FragmentActivity wallet = (FragmentActivity) next(home);
        // The balance text starts empty and is filled later, so callers only continue once it
        // holds a value.
        waitFor("the balance", () -> ((TextView) wallet.findViewById(R.id.tv_change_balance)).getText().length() > 0);
        return wallet;
    }

    /** Delivers message and opens its conversation from the message tab. */
    FragmentActivity chatFrom(HomeActivity home, EMMessage message) {
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(message));
        ListView list = ((PullToRefreshListView) home.findViewById(com.example.zhihuangtongerqi.R.id.message_list)).getRefreshableView();
        // Group messages are listed under the group id, which is the recipient, and single chats
        // under the sender.
        String id = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
        waitFor("the conversation", () -> row(list, id) >= 0);
        shadowOf(list).performItemClick(row(list, id));
        FragmentActivity chat = (FragmentActivity) next(home);
        idleFor(500);
        return chat;
    }

    @SuppressWarnings("unchecked")
    private static int row(ListView list, String conversationId) {
        // Rows 0 to 2 are never read or cast, so a conversation at those positions is not found.
        for (int i = 3; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (conversationId.equals(((NewLocalMessageEntity<EMConversation>) item).getBindModel().getUserName())) return i;
        }
        // -1 means the conversation is not listed yet; chatFrom keeps waiting until it is.
        return -1;
    }

    static EMMessage text(String from, String to, String text) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom(from);
        m.setTo(to);
        m.addBody(new EMTextMessageBody(text));
        return m;
    }

    /** A red packet message as RedPacketUtil writes it. */
    static EMMessage packetMessage(String from, String nick, String to, String id, String greeting, String type) {
        // The sender id goes both into the message's from field and into money_sender_id.
        EMMessage m = text(from, to, "[红包]" + greeting);
        m.setAttribute("is_money_msg", true);
        m.setAttribute("ID", id);
        m.setAttribute("money_greeting", greeting);
        m.setAttribute("money_type", type);
        m.setAttribute("money_sender_id", from);
        m.setAttribute("money_sender", nick);
        return m;
    }

    /** Taps the chat's "more" panel item with the given name. */
    static void extendMenu(Activity chat, String name) {
        // This is the first match in depth-first order. A chat without an extend menu gives null
        // here and fails on the next line.
        EaseChatExtendMenu menu = find(chat.getWindow().getDecorView(), EaseChatExtendMenu.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Cells are built from the adapter with no recycled view, so the panel need not be
            // laid out or visible.
            View cell = menu.getAdapter().getView(i, null, menu);
            if (findText(cell, name) != null) {
                cell.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    /** The newest chat row holding text, or null. */
    static View chatRow(Activity chat, String text) {
        EaseChatMessageList list = find(chat.getWindow().getDecorView(), EaseChatMessageList.class);
        // Counting down from the last position means the newest of several rows with the same text
        // is returned.
        for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, text) != null) return row;
        }
        return null;
    }

    /** Taps the bubble around text. */
    static void tapBubble(Activity chat, String text) {
        // If no row holds text, or no ancestor has a click listener, this ends in an exception
        // rather than a failed assertion.
        View v = findText(chatRow(chat, text), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View findText(View root, String text) {
        // Matches whole text only, not a part of it. A null root gives null.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = findText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    static <T extends View> T find(View root, Class<T> type) {
        // The root itself counts as a match; otherwise the first match in depth-first order wins.
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T t = find(((ViewGroup) root).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** The screen part or dialog shown under tag, once the answer it waits for is in. */
    static Fragment fragment(FragmentActivity a, String tag) {
        waitFor(tag, () -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(Fragment f, int id) {
        // A dialog fragment's views live in its dialog's window. Without a dialog, the fragment's
        // own view is searched.
        View root = f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : f.getView();
        T v = (T) root.findViewById(id);
        // The message names the id's resource entry, so a failure shows which view was missing.
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        return v;
    }

    static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    /** The shown views of a dialog, one below the other in the given order. */
    static void shownInOrder(Fragment f, int... ids) {
        // Each neighbouring pair is checked, so fewer than two ids checks nothing. Views in
        // different parents fail even if they are drawn one below the other.
        for (int i = 1; i < ids.length; i++) {
            View above = view(f, ids[i - 1]), below = view(f, ids[i]);
            assertTrue(above.isShown() && below.isShown());
            ViewGroup box = (ViewGroup) above.getParent();
            assertTrue(box == below.getParent() && box.indexOfChild(above) < box.indexOfChild(below));
        }
    }

    /** Taps after a pause, so the double-tap guards let it through. */
    static void tap(View v) {
        // performClick calls the listener even on a view that is not clickable. The check below is
        // what makes such a tap fail.
        idleFor(1100);
        if (!v.isClickable()) throw new AssertionError("not tappable: " + v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Fragment f, int id) {
        tap(view(f, id));
    }

    static void type(Fragment f, int id, String text) {
        ((TextView) view(f, id)).setText(text);
        // Runs work posted by the text watchers before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types digits into a six-box password or code field. */
    static void typeCode(Fragment f, int id, String code) {
        // The digits go into the grid's child at index 1, taken here as its input TextView. A
        // different child layout fails the cast.
        GridPasswordView grid = view(f, id);
        ((TextView) grid.getChildAt(1)).setText(code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at position of a list whose rows react to touches. */
    static void tapRow(ListView list, int position) {
        // A ListView creates its row views only after measure and layout; 720x1280 is a fixed
        // screen size.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // position indexes the visible children. It equals the adapter position only while the
        // list is at its top, and a row beyond the screen gives null.
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share down time t and are 50 ms apart, so the list sees one short tap rather
        // than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The send screens' pop-up tip, or null. */
    static String tip() {
        // This is the newest popup of the whole application. A dismissed popup gives null.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null
                : ((TextView) popup.getContentView().findViewById(R.id.tv_popup_msg)).getText().toString();
    }

    static final String ID_CARD = "110105198501011234";

    /** Fills the add-card form (card number, name, id card, phone) and goes on. */
    void fillCard(FragmentActivity bind, String idCard) {
        Fragment card = fragment(bind, "bind_bank_card");
        type(card, R.id.ed_bankcard_number, CARD_NO);
        // Waits for the single card-bin request that typing the number causes, before the other
        // fields are filled.
        answered("/card/bin", 1);
        type(card, R.id.ed_real_name, "张伟");
        type(card, R.id.ed_id_card_number, idCard);
        type(card, R.id.ed_phone_number, "13800000001");
        tap(card, R.id.bind_bankcard_next_step);
    }

    /** Waits for the red packet server to have answered path count times. */
    void answered(String path, int count) {
        // Callers pass paths without the /api/v1 prefix under which the server records them.
        waitFor(path, () -> server.requests("/api/v1" + path).size() >= count);
        settle();
    }

    /**
     * i counts from 0; get throws when fewer requests were made.
     */
    String param(String path, int i, String name) { // a parameter of the i-th request
        return server.requests("/api/v1" + path).get(i).params.get(name);
    }

    JsonObject account(String userId) {
        return server.state().get("rp_accounts", "user_id", userId);
    }

    /** A red packet account as earlier payments and bindings left it. */
    void account(String userId, String balance, String payPwd, boolean withCard) {
        // The server answers on its own threads, so state is written under its lock.
        synchronized (server.lock()) {
            JsonArray cards = new JsonArray();
            if (withCard) cards.add(J.o("CardId", "9", "CardNo", CARD_NO, "BankName", "工商银行", "Telephone", "13800000001"));
            server.state().add("rp_accounts", null, J.o("user_id", userId, "balance", balance, "pay_pwd", payPwd, "cards", cards));
        }
    }

    /** A packet sent earlier; shares are what each taker gets, taken who took one. */
    String packet(String sender, String receiver, String group, String type, String greeting, String[] shares, String... taken) {
        synchronized (server.lock()) {
            JsonArray takers = new JsonArray();
            // Amounts are summed in whole cents. Shares "1.00" and "2.00" give 300 cents and
            // amount "3.00". Rounding also turns 8.88 * 100 = 887.99… into 888.
            long cents = 0;
            for (int i = 0; i < shares.length; i++) {
                // The i-th taker gets the i-th share. Takers beyond the shares are ignored, and
                // shares beyond the takers stay untaken.
                if (i < taken.length) takers.add(J.o("user_id", taken[i], "money", shares[i], "time", State.now()));
                cents += Math.round(Double.parseDouble(shares[i]) * 100);
            }
            return server.state().add("rp_packets", "ID", J.o("sender", sender, "receiver_id", receiver, "group_id", group,
                    "type", type, "amount", String.format("%d.%02d", cents / 100, cents % 100), "count", String.valueOf(shares.length),
                    "greeting", greeting, "shares", J.a((Object[]) shares), "taken", takers, "time", State.now())).get("ID").getAsString();
        }
    }

    /** The code of the newest SMS the red packet server sent. */
    String lastSms() {
        synchronized (server.lock()) {
            String code = null;
            // The last non-captcha entry wins, so this is the newest code. Null when there is
            // none.
            for (JsonObject s : server.state().t("rp_sms")) if (!"captcha".equals(s.get("purpose").getAsString())) code = s.get("code").getAsString();
            return code;
        }
    }
}
