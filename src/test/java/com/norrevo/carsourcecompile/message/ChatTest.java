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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.norrevo.carsourcecompile.common.view.photos.camera.CustomCameraActivity;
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

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/** The chat: text, emoji, incoming messages, photos, the message menu and @ a member. */
public class ChatTest extends ChatTestCase {
    private static final long MINUTE = 60000;

    static EMMessage last(String chatId) {
        return EMClient.getInstance().chatManager().getConversation(chatId).getLastMessage();
    }

    static String body(EMMessage m) {
        return ((EMTextMessageBody) m.getBody()).getMessage();
    }

    private static int count(String chatId) {
        return EMClient.getInstance().chatManager().getConversation(chatId).getAllMsgCount();
    }

    @Test
    public void sendTextEmojiAndBigExpressionAndSeeAnIncomingMessage() {
        ChatActivity chat = openChatWith(openHome("13800000001"), text("1002", null, "周末看车吗", System.currentTimeMillis() - MINUTE));
        View list = messageList(chat);
        assertTrue(allText(list).contains("周末看车吗"));
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("1002").getUnreadMsgCount());

        EaseChatInputMenu input = inputMenu(chat);
        input.getEditText().setText("下午到");
        tap(withText(input, "发送"));
        EMMessage sent = last("1002");
        assertEquals("下午到", body(sent));
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        assertEquals("", input.getEditText().getText().toString());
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
        assertEquals(4, count("1002"));

        deliver(text("1002", null, "几点", System.currentTimeMillis()));
        waitFor("the incoming message", () -> allText(list).contains("几点"));
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("1002").getUnreadMsgCount());
    }

    @Test
    public void sendAPhotoAndOpenItLarge() throws Exception {
        ChatActivity chat = openChatWith(openHome("13800000001"), text("1002", null, "发张照片", System.currentTimeMillis() - MINUTE));
        openExtend(chat, "拍照");
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(CustomCameraActivity.class.getName(), camera.getComponent().getClassName());
        String path = camera.getStringExtra("outputpath");
        new File(path).getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(path)); // the camera's photo
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        EMMessage photo = last("1002");
        assertEquals(path, ((EMImageMessageBody) photo.getBody()).getLocalUrl());
        EaseChatRowImage row = find(messageList(chat), EaseChatRowImage.class);
        tap(bubble(row));
        Intent large = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShowAllBigImageActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(photo.getMsgId(), large.getStringExtra("msg_id"));
        Activity show = Robolectric.buildActivity(ShowAllBigImageActivity.class, large).setup().get();
        idleFor(600);
        EasePhotoView image = find(show.getWindow().getDecorView(), EasePhotoView.class);
        waitFor("the large photo", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        // a long press offers to save it; saving (MediaStore) needs Robolectric's native graphics
        image.performLongClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        tap(pop.getContentView().findViewById(R.id.cancel));
        assertFalse(pop.isShowing());
    }

    /** Opens an entry of the chat's "+" menu. */
    static void openExtend(ChatActivity chat, String entry) {
        EaseChatInputMenu input = inputMenu(chat);
        if (withText(input, entry) == null) {
            tap(withText(input, "+"));
        }
        tap((View) withText(input, entry).getParent());
    }

    /** Hands a finished screen's result back to the screen that asked for it, as the system does. */
    private static void returnResult(Activity caller, Intent asked, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(asked, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses a text message and picks an entry of the menu that opens. */
    private static void pickFromMenu(ChatActivity chat, String message, int entry) {
        withText(messageList(chat), message).performLongClick();
        Intent asked = shadowOf(chat).getNextStartedActivity();
        assertEquals(ContextMenuActivity.class.getName(), asked.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(ContextMenuActivity.class, asked).setup().get();
        click(menu, entry);
        returnResult(chat, asked, menu);
    }

    @Test
    public void copyAndDeleteAMessageFromItsMenu() {
        HomeActivity home = openHome("13800000001");
        deliver(text("1002", null, "车在4S店保养过", System.currentTimeMillis() - 2 * MINUTE));
        ChatActivity chat = openChatWith(home, text("1002", null, "明天来看", System.currentTimeMillis() - MINUTE));

        pickFromMenu(chat, "车在4S店保养过", R.id.copy_msg);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("车在4S店保养过", clipboard.getText().toString());
        assertEquals(2, count("1002"));

        pickFromMenu(chat, "明天来看", R.id.delete_msg);
        assertEquals(1, count("1002"));
        assertNull(withText(messageList(chat), "明天来看"));
        // the message tab now shows the message before it
        waitFor("the tab's digest", () -> "车在4S店保养过".equals(text(rows(listOf(home)).get(HEADERS), R.id.chat_content)));
    }

    @Test
    public void mentionAGroupMemberPickedFromTheMemberList() {
        ChatActivity chat = openChatWith(openHome("13800000001"), text("1002", "200001", "大家好", System.currentTimeMillis() - MINUTE));
        EditText field = inputMenu(chat).getEditText();
        field.getText().append("@");
        Intent asked = shadowOf(chat).getNextStartedActivity();
        assertEquals(SelectChatAtMemActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("200001", asked.getStringExtra("mems"));
        // picking oneself mentions nobody
        Activity pick = Robolectric.buildActivity(SelectChatAtMemActivity.class, asked).setup().get();
        tapRow(((PullToRefreshListView) pick.findViewById(R.id.mem_list)).getRefreshableView(), "张伟");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pick).getResultCode());

        pick = Robolectric.buildActivity(SelectChatAtMemActivity.class, asked).setup().get();
        tapRow(((PullToRefreshListView) pick.findViewById(R.id.mem_list)).getRefreshableView(), "李娜");
        returnResult(chat, asked, pick);
        assertEquals("@李娜 ", field.getText().toString());

        field.getText().append("下午三点看车");
        tap(withText(inputMenu(chat), "发送"));
        EMMessage sent = last("200001");
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertEquals("@李娜 下午三点看车", body(sent));
        assertEquals("@1002 下午三点看车", sent.getStringAttribute("at", ""));
        assertNotNull(find(messageList(chat), CustomTextChatRow.class));
    }
}
