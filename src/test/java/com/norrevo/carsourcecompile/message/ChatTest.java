package com.norrevo.carsourcecompile.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.view.photos.camera.CustomCameraActivity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.message.ContextMenuActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatCarDetailActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.FriendCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.FriendShopActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.MyCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.MyCollectCarActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshExpandableListView;
import com.norrevo.carsourcecompile.main.message.chat_room.view.CustomChatRow;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.SelectChatAtMemActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.view.CustomTextChatRow;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.carsourcecompile.main.message.chat_room.showbigimage.ShowAllBigImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import java.util.Collections;
import java.util.List;

/** The chat: what is sent and received, emoji, pictures, the message menu, @ and car cards. */
public class ChatTest extends ChatTestCase {

    private static List<EMMessage> messages(String chatId) {
        return EMClient.getInstance().chatManager().getConversation(chatId).getAllMessages();
    }

    private static String body(EMMessage m) {
        return ((EMTextMessageBody) m.getBody()).getMessage();
    }

    private static EMMessage last(String chatId) {
        return EMClient.getInstance().chatManager().getConversation(chatId).getLastMessage();
    }

    @Test
    public void sendTextEmojiAndBigExpressionAndSeeAnIncomingMessage() {
        HomeActivity home = openHome("13800000001");
        deliver(text("1002", null, "周末看车吗", System.currentTimeMillis() - 60000));
        waitFor("the conversation", () -> messages("1002").size() == 1 && rows(listOf(home)).size() > 3);
        ChatActivity chat = openChat(home, 3);
        EaseChatMessageList list = messageList(chat);
        assertTrue(allText(list).contains("周末看车吗"));
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("1002").getUnreadMsgCount());

        EaseChatInputMenu input = inputMenu(chat);
        input.getEditText().setText("下午到");
        tap(withText(input, "发送"));
        EMMessage sent = last("1002");
        assertEquals("下午到", body(sent));
        assertEquals(EMMessage.Direct.SEND, sent.direct());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        assertEquals("", input.getEditText().getText().toString());
        assertTrue(allText(list).contains("下午到"));

        tap(withText(input, "表情"));
        EaseEmojiconMenu emoji = find(input, EaseEmojiconMenu.class);
        assertEquals(View.VISIBLE, emoji.getVisibility());
        GridView faces = find(emoji, GridView.class);
        tap(faces.getAdapter().getView(1, null, faces));
        assertEquals("[:D]", input.getEditText().getText().toString());
        tap(withText(input, "发送"));
        assertEquals("[:D]", body(last("1002")));
        // the second tab holds the big expressions, each sent at once as a message of its own
        LinearLayout tabs = (LinearLayout) emoji.getChildAt(1);
        tap(tabs.getChildAt(1));
        tap(faces.getAdapter().getView(0, null, faces));
        EMMessage big = last("1002");
        assertEquals("[动态表情1]", body(big));
        assertTrue(big.getBooleanAttribute("em_is_big_expression", false));
        assertEquals(4, messages("1002").size());

        deliver(text("1002", null, "几点", System.currentTimeMillis()));
        waitFor("the incoming message", () -> allText(list).contains("几点"));
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("1002").getUnreadMsgCount());
    }

    /** A small JPEG written where a camera would write it. */
    static void writeJpeg(String path) throws Exception {
        File f = new File(path);
        f.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        img.setRGB(10, 10, 0xff0000);
        ImageIO.write(img, "jpg", f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendAPhotoAndOpenItLargeAndSaveIt() throws Exception {
        HomeActivity home = openHome("13800000001");
        deliver(text("1002", null, "发张照片看看", System.currentTimeMillis() - 60000));
        waitFor("the conversation", () -> rows(listOf(home)).size() > 3);
        ChatActivity chat = openChat(home, 3);
        EaseChatInputMenu input = inputMenu(chat);
        tap(withText(input, "+"));
        tap((View) withText(input, "拍照").getParent());
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(CustomCameraActivity.class.getName(), camera.getComponent().getClassName());
        String path = camera.getStringExtra("outputpath");
        writeJpeg(path);
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        EMMessage photo = last("1002");
        assertEquals(EMMessage.Type.IMAGE, photo.getType());
        assertEquals(path, ((EMImageMessageBody) photo.getBody()).getLocalUrl());
        EaseChatRowImage row = find(messageList(chat), EaseChatRowImage.class);
        assertNotNull("the photo shows in the chat", row);

        tap(bubble(row));
        Intent large = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShowAllBigImageActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(photo.getMsgId(), large.getStringExtra("msg_id"));
        Activity show = Robolectric.buildActivity(ShowAllBigImageActivity.class, large).setup().get();
        idleFor(600);
        EasePhotoView image = find(show.getWindow().getDecorView(), EasePhotoView.class);
        waitFor("the large photo", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        image.performLongClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        tap(pop.getContentView().findViewById(R.id.save));
        waitFor("the saved toast", () -> "图片已保存到图库".equals(lastToast()));
        assertFalse(pop.isShowing());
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
        long now = System.currentTimeMillis();
        deliver(text("1002", null, "车在4S店保养过", now - 120000), text("1002", null, "明天来看", now - 60000));
        waitFor("the conversation", () -> rows(listOf(home)).size() > 3);
        ChatActivity chat = openChat(home, 3);

        pickFromMenu(chat, "车在4S店保养过", R.id.copy_msg);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("车在4S店保养过", clipboard.getText().toString());
        assertEquals(2, messages("1002").size());

        pickFromMenu(chat, "明天来看", R.id.delete_msg);
        assertEquals(1, messages("1002").size());
        assertNull(withText(messageList(chat), "明天来看"));
        assertNotNull(withText(messageList(chat), "车在4S店保养过"));
        // the message tab now shows the message before it
        waitFor("the tab's digest", () -> "车在4S店保养过".equals(text(rows(listOf(home)).get(3), R.id.chat_content)));
    }

    @Test
    public void mentionAGroupMemberPickedFromTheMemberList() {
        HomeActivity home = openHome("13800000001");
        deliver(text("1002", "200001", "大家好", System.currentTimeMillis() - 60000));
        waitFor("the group", () -> rows(listOf(home)).size() > 3);
        ChatActivity chat = openChat(home, 3);
        EditText field = inputMenu(chat).getEditText();

        field.getText().append("@");
        Intent asked = shadowOf(chat).getNextStartedActivity();
        assertEquals(SelectChatAtMemActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("200001", asked.getStringExtra("mems"));
        Activity pick = Robolectric.buildActivity(SelectChatAtMemActivity.class, asked).setup().get();
        ListView members = ((PullToRefreshListView) pick.findViewById(R.id.mem_list)).getRefreshableView();
        waitFor("the members", () -> listed(members, "李娜"));
        // picking oneself adds nobody
        shadowOf(members).performItemClick(1 + indexOf(members, "张伟"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pick).getResultCode());

        pick = Robolectric.buildActivity(SelectChatAtMemActivity.class, asked).setup().get();
        final ListView again = ((PullToRefreshListView) pick.findViewById(R.id.mem_list)).getRefreshableView();
        waitFor("the members", () -> listed(again, "李娜"));
        shadowOf(again).performItemClick(1 + indexOf(again, "李娜"));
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

    @Test
    public void shareMyCarAsACardAndOpenIt() {
        HomeActivity home = openHome("13800000001");
        deliver(text("1002", null, "有迈腾吗", System.currentTimeMillis() - 60000));
        waitFor("the conversation", () -> rows(listOf(home)).size() > 3);
        ChatActivity chat = openChat(home, 3);
        EaseChatInputMenu input = inputMenu(chat);
        tap(withText(input, "+"));
        tap((View) withText(input, "我的车").getParent());
        Activity myCars = next(chat);
        assertTrue(myCars instanceof MyCarActivity);
        ListView cars = ((PullToRefreshListView) myCars.findViewById(R.id.mMy_car_plv)).getRefreshableView();
        waitFor("my cars", () -> listed(cars, "迈腾 2018款 2.0T 自动旗舰型"));
        shadowOf(cars).performItemClick(cars.getHeaderViewsCount() + indexOf(cars, "迈腾 2018款 2.0T 自动旗舰型"));
        Activity edit = next(myCars);
        waitFor("the car to share", () -> "迈腾 2018款 2.0T 自动旗舰型".equals(
                ((TextView) edit.findViewById(R.ViewIds.car_title)).getText().toString()));
        type(edit, R.ViewIds.desc_edit, "车况精品，可小刀");
        tap(withText(edit.getWindow().getDecorView(), "发送"));
        waitFor("the card in the chat", () -> last("1002").getIntAttribute("share_key", 0) == 110);

        EMMessage card = last("1002");
        String transmit = card.getStringAttribute("car_id", "");
        assertEquals("5002", server.state().get("transmits", "transmit_id", transmit).get("car_id").getAsString());
        assertTrue(myCars.isFinishing() && edit.isFinishing());
        CustomChatRow row = find(messageList(chat), CustomChatRow.class);
        assertNotNull(row);
        assertEquals("迈腾 2018款 2.0T 自动旗舰型", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());

        tap(bubble(row));
        Activity detail = next(chat);
        assertTrue(detail instanceof ChatCarDetailActivity);
        assertEquals(transmit, detail.getIntent().getStringExtra("car_id"));
        waitFor("the car", () -> "迈腾 2018款 2.0T 自动旗舰型".equals(
                ((TextView) detail.findViewById(R.ViewIds.car_detail_des)).getText().toString()));
        assertEquals("19.5万", ((TextView) detail.findViewById(R.ViewIds.car_detail_price)).getText().toString());
        assertEquals("车况精品，可小刀", ((TextView) detail.findViewById(R.ViewIds.car_detail_shuo_ming)).getText().toString());
    }

    /** Opens an entry of the chat's "+" menu. */
    private static Activity openExtend(ChatActivity chat, String entry) {
        EaseChatInputMenu input = inputMenu(chat);
        if (withText(input, entry) == null) {
            tap(withText(input, "+"));
        }
        tap((View) withText(input, entry).getParent());
        return next(chat);
    }

    @Test
    public void shareAFriendsShopAndPickFriendsAndCollectedCars() {
        // the phone's address book, which lists the friends whose shops may be shared
        fromPhoneOf("13800000005", "/user/v1/collect", Collections.singletonMap("mobiles", "13800000003"));
        HomeActivity home = openHome("13800000005");
        deliver(text("1003", null, "你的店在哪", System.currentTimeMillis() - 60000));
        waitFor("the conversation", () -> rows(listOf(home)).size() > 3);
        ChatActivity chat = openChat(home, 3);

        Activity shops = openExtend(chat, "朋友的店");
        assertTrue(shops instanceof FriendShopActivity);
        ExpandableListView friends = ((PullToRefreshExpandableListView) shops.findViewById(R.ViewIds.mContact_ptr_lv)).getRefreshableView();
        waitFor("my friends' shops", () -> GroupTest.hasContact(friends, "王强"));
        GroupTest.pickContact(friends, "王强");
        click(shops, R.id.right);
        assertTrue(shops.isFinishing());
        waitFor("the shop card", () -> last("1003").getIntAttribute("share_key", 0) == CustomChatRow.SHARE_FRIEND_SHOP);
        EMMessage card = last("1003");
        assertEquals("强盛车行", card.getStringAttribute("desc", ""));
        assertEquals("13800000003", card.getStringAttribute("mobile", ""));
        CustomChatRow row = find(messageList(chat), CustomChatRow.class);
        assertEquals("强盛车行", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
        tap(bubble(row));
        Activity shop = next(chat);
        assertTrue(shop instanceof HeShopActivity);
        assertEquals("13800000003", shop.getIntent().getStringExtra("mobile"));

        Activity friendCars = openExtend(chat, "朋友的车");
        assertTrue(friendCars instanceof FriendCarActivity);
        ListView cars = ((PullToRefreshListView) friendCars.findViewById(R.ViewIds.friend_car_res_list)).getRefreshableView();
        waitFor("my friends' cars", () -> listed(cars, "别克GL8 2017款 GL8 2.0T 豪华型"));
        shadowOf(cars).performItemClick(1 + indexOf(cars, "别克GL8 2017款 GL8 2.0T 豪华型"));
        Activity edit = next(friendCars);
        assertEquals("5005", edit.getIntent().getStringExtra("car_id"));

        Activity collected = openExtend(chat, "收藏的车");
        assertTrue(collected instanceof MyCollectCarActivity);
        ListView mine = ((PullToRefreshListView) collected.findViewById(R.id.collectionList)).getRefreshableView();
        waitFor("my collected cars", () -> listed(mine, "凯美瑞 2019款 2.0L 自动舒适版"));
        shadowOf(mine).performItemClick(1 + indexOf(mine, "凯美瑞 2019款 2.0L 自动舒适版"));
        assertEquals("5004", next(collected).getIntent().getStringExtra("car_id"));
    }
}
