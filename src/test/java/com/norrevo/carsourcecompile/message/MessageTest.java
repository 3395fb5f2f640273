package com.norrevo.carsourcecompile.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.norrevo.carsourcecompile.common.utils.DateUtils;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.FragmentTableAdapter;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.message.ContextMenuActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.SelectChatAtMemActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.showbigimage.ShowAllBigImageActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.view.CustomTextChatRow;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.List;
import javax.imageio.ImageIO;

/** The message tab (conversations, unread, the fixed rows) and the chat (text, emoji, photos, menu, @). */
public class MessageTest extends ChatTestCase {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 3600 * 1000L;

    private static int unread(String chatId) {
        return EMClient.getInstance().chatManager().getConversation(chatId).getUnreadMsgCount();
    }

    private static View messageFlag(HomeActivity home) throws Exception {
        // The message tab's red flag view is reached through HomeActivity's private adapter field.
        Field f = HomeActivity.class.getDeclaredField("mTableAdapter");
        f.setAccessible(true);
        return ((FragmentTableAdapter) f.get(home)).getMessageFlagView();
    }

    @Test
    public void conversationsNewestFirstWithUnreadAndATapOpensTheChat() throws Exception {
        HomeActivity home = openHome("13800000001");
        ListView list = listOf(home);
        assertEquals(View.GONE, messageFlag(home).getVisibility());
        long now = System.currentTimeMillis();
        // 1002 sends at -3h and -2h, and the group gets one message at -4h, giving two
        // conversations.
        deliver(text("1002", null, "周末看车吗", now - 3 * HOUR), text("1002", null, "在吗", now - 2 * HOUR),
                text("1003", "200001", "新到一台凯美瑞", now - 4 * HOUR));
        // The fixed rows, HEADERS of them, come before the conversations.
        waitFor("both conversations", () -> list.getAdapter().getCount() == HEADERS + 2);
        assertEquals(View.VISIBLE, messageFlag(home).getVisibility());

        // A group message at -1h is now the newest, so the group moves to the top with 2 unread.
        deliver(text("1002", "200001", "价格可谈", now - HOUR));
        waitFor("the group on top, both named", () -> "京沪车商交流群".equals(text(rows(list).get(HEADERS), R.id.chat_name))
                && "李娜".equals(text(rows(list).get(HEADERS + 1), R.id.chat_name)));
        List<View> rows = rows(list);
        assertEquals("价格可谈", text(rows.get(HEADERS), R.id.chat_content));
        assertEquals("2", text(rows.get(HEADERS), R.id.unread_message));
        assertEquals("在吗", text(rows.get(HEADERS + 1), R.id.chat_content));
        // A conversation row shows the time of its newest message, here the -2h one.
        assertEquals(DateUtils.getTime_String(now - 2 * HOUR), text(rows.get(HEADERS + 1), R.id.chat_time));
        assertEquals("2", text(rows.get(HEADERS + 1), R.id.unread_message));

        shadowOf(list).performItemClick(HEADERS + 1);
        Bundle b = next(home).getIntent().getBundleExtra("chat");
        assertEquals(1, b.getInt("chatType"));
        assertEquals("1002", b.getString("userId"));
        idleFor(150);
        // Opening the chat clears 1002's unread count. The group's 2 remain in the total below.
        assertEquals(0, unread("1002"));
        assertEquals(2, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    @Test
    public void theSystemMessagesAndHeadlineRowsOpenTheirScreens() {
        HomeActivity home = openHome("13800000001");
        ListView list = listOf(home);
        // the rows show the newest system message (first listed) and the newest article
        String newest = server.state().where("messages", "user_id", "1001").stream()
                .max(Comparator.comparingLong(m -> Long.parseLong(m.get("msg_id").getAsString()))).get().get("desc").getAsString();
        // Row 1 is the headline row and row 2 the system messages row.
        waitFor("the fixed rows", () -> newest.equals(text(rows(list).get(2), R.id.chat_content))
                && "SUV价格整体回落，MPV保值率领先".equals(text(rows(list).get(1), R.id.chat_content)));
        View system = rows(list).get(2);
        assertEquals("1", text(system, R.id.unread_message));

        tap(system);
        // Tapping the row hides its unread badge at once, before the next screen loads.
        assertEquals(View.GONE, system.findViewById(R.id.unread_message).getVisibility());
        Activity service = next(home);
        ListView messages = listIn(service, R.id.message_list);
        waitFor("the system messages", () -> listed(messages, "李娜 收藏了你的车源 迈腾 2018款 1.4T") && listed(messages, newest));
        // Opening the list marks message 9001 read on the server.
        waitFor("all read", () -> "1".equals(server.state().get("messages", "msg_id", "9001").get("is_read").getAsString()));
        click(service, R.id.left);
        assertTrue(service.isFinishing());

        tap(rows(list).get(1));
        Activity headline = next(home);
        PullToRefreshListView pull = find(screen(headline), PullToRefreshListView.class);
        SimulationGestureUtil.simulationGesture(pull, headline); // the headlines come as the list is pulled down
        tapRow(pull.getRefreshableView(), "三月车市行情");
        assertTrue(listed(pull.getRefreshableView(), "二手车过户新规解读"));
        Activity article = next(headline);
        String url = "http://h5.carsource.example:8089/appH5/topline/6002.html";
        assertEquals(url, article.getIntent().getStringExtra("url"));
        assertEquals(url, shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void sendTextEmojiAndBigExpressionAndSeeAnIncomingMessage() {
        ChatActivity chat = openChatWith(openHome("13800000001"), text("1002", null, "周末看车吗", ago(60)));
        View list = messageList(chat);
        assertTrue(allText(list).contains("周末看车吗"));
        // Opening a chat marks its messages read.
        assertEquals(0, unread("1002"));
        EaseChatInputMenu input = inputMenu(chat);
        input.getEditText().setText("下午到");
        tap(withText(input, "发送"));
        assertEquals("下午到", body(last("1002")));
        assertTrue(allText(list).contains("下午到"));

        tap(withText(input, "表情"));
        EaseEmojiconMenu emoji = find(input, EaseEmojiconMenu.class);
        GridView faces = find(emoji, GridView.class);
        tap(faces.getAdapter().getView(1, null, faces));
        assertEquals("[:D]", input.getEditText().getText().toString());
        tap(withText(input, "发送"));
        assertEquals("[:D]", body(last("1002")));
        // the second tab's big expressions are sent at once, each as a message
        tap(((LinearLayout) emoji.getChildAt(1)).getChildAt(1));
        tap(faces.getAdapter().getView(0, null, faces));
        assertEquals("[动态表情1]", body(last("1002")));
        assertTrue(last("1002").getBooleanAttribute("em_is_big_expression", false));

        deliver(text("1002", null, "几点", ago(0)));
        waitFor("the incoming message", () -> allText(list).contains("几点"));
        // A message that arrives while its chat is open is read at once.
        assertEquals(0, unread("1002"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // saving to the gallery decodes the picture
    public void sendAPhotoOpenItLargeAndSaveIt() throws Exception {
        ChatActivity chat = openChatWith(openHome("13800000001"), text("1002", null, "发张照片", ago(60)));
        openExtend(chat, "拍照");
        Intent camera = shadowOf(chat).getNextStartedActivity();
        String path = camera.getStringExtra("outputpath");
        // The parent folder is made first, as ImageIO.write does not create missing folders.
        new File(path).getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(path)); // the camera's photo
        // The camera returns no data. The photo is taken from the path that was handed to it.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        // Runs the tasks queued by the result so the message is sent before it is read back.
        idleFor(0);
        EMMessage photo = last("1002");
        assertEquals(path, ((EMImageMessageBody) photo.getBody()).getLocalUrl());

        tap(bubble(find(messageList(chat), EaseChatRowImage.class)));
        Intent large = shadowOf(chat).getNextStartedActivity();
        assertEquals(photo.getMsgId(), large.getStringExtra("msg_id"));
        Activity show = Robolectric.buildActivity(ShowAllBigImageActivity.class, large).setup().get();
        // Leaves time for the large picture to load before looking for it.
        idleFor(600);
        EasePhotoView image = find(screen(show), EasePhotoView.class);
        waitFor("the large photo", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        image.performLongClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        tap(pop.getContentView().findViewById(R.id.save));
        // The save entry closes the popup before the save is reported.
        assertFalse(pop.isShowing());
        waitFor("the saved picture", () -> "图片已保存到图库".equals(lastToast()));
    }

    /** Hands a finished screen's result back to the screen that asked for it, as the system does. */
    private static void returnResult(Activity caller, Intent asked, Activity finished) {
        // A result is handed back only from a screen that has finished.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(asked, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idleFor(0);
    }

    /** Long-presses a text message and picks an entry of the menu that opens. */
    private static void pickFromMenu(ChatActivity chat, String message, int entry) {
        withText(messageList(chat), message).performLongClick();
        Intent asked = shadowOf(chat).getNextStartedActivity();
        // The long press only starts the menu screen, so it is built here from that intent.
        Activity menu = Robolectric.buildActivity(ContextMenuActivity.class, asked).setup().get();
        click(menu, entry);
        returnResult(chat, asked, menu);
    }

    @Test
    public void copyAndDeleteAMessageFromItsMenu() {
        HomeActivity home = openHome("13800000001");
        deliver(text("1002", null, "车在4S店保养过", ago(120)));
        ChatActivity chat = openChatWith(home, text("1002", null, "明天来看", ago(60)));
        pickFromMenu(chat, "车在4S店保养过", R.id.copy_msg);
        assertEquals("车在4S店保养过", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // Copying leaves both messages in the conversation.
        assertEquals(2, EMClient.getInstance().chatManager().getConversation("1002").getAllMsgCount());

        pickFromMenu(chat, "明天来看", R.id.delete_msg);
        // Deleting the newer message makes the older one the last.
        assertEquals("车在4S店保养过", body(last("1002")));
        assertNull(withText(messageList(chat), "明天来看"));
        waitFor("the tab's digest", () -> "车在4S店保养过".equals(text(rows(listOf(home)).get(HEADERS), R.id.chat_content)));
    }

    @Test
    public void mentionAGroupMemberPickedFromTheMemberList() {
        ChatActivity chat = openChatWith(openHome("13800000001"), text("1002", "200001", "大家好", ago(60)));
        EditText field = inputMenu(chat).getEditText();
        // Typing "@" in a group chat starts the member picker.
        field.getText().append("@");
        Intent asked = shadowOf(chat).getNextStartedActivity();
        // picking oneself mentions nobody
        Activity pick = Robolectric.buildActivity(SelectChatAtMemActivity.class, asked).setup().get();
        tapRow(listIn(pick, R.id.mem_list), "张伟");
        // Picking oneself ends the picker cancelled, so a new picker is built from the same
        // intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pick).getResultCode());
        pick = Robolectric.buildActivity(SelectChatAtMemActivity.class, asked).setup().get();
        tapRow(listIn(pick, R.id.mem_list), "李娜");
        returnResult(chat, asked, pick);
        // The mention is inserted with a trailing space, ready for the text.
        assertEquals("@李娜 ", field.getText().toString());

        field.getText().append("下午三点看车");
        tap(withText(inputMenu(chat), "发送"));
        EMMessage sent = last("200001");
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertEquals("@李娜 下午三点看车", body(sent));
        // The at attribute names members by id, so "@李娜" is sent as "@1002".
        assertEquals("@1002 下午三点看车", sent.getStringAttribute("at", ""));
        assertNotNull(find(messageList(chat), CustomTextChatRow.class));
    }
}
