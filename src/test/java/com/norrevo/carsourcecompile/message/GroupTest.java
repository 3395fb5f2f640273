/*
 * Exercises group chats through the ChatTestCase helpers: a contact picker creates a group, and
 * the chat's information screen lists, renames, removes and adds members. A member leaves the
 * group, the group's tab pages hold open and sealed car bids, notices and the group's car list,
 * and the extend menu sends car and shop cards. Contact pickers are driven by `contactAt`,
 * `pickContact` and `contacts`, which find a contact by name in an ExpandableListView's adapter
 * and tap its flat position once its letter group is open. The group pages are children of one
 * container, and `show` and `shown` return whichever child is visible after an idle. Results are
 * checked against `server.requests`, the `server.state` tables and the chat SDK's local group and
 * conversation.
 */
package com.norrevo.carsourcecompile.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.car_res.view.Brand_Pop;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.MessageHelper;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.ChatMemMessageActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.QunNickSetActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.view.CustomChatRow;
import com.norrevo.extend.view.pullrefresh.PullToRefreshExpandableListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Launching a group chat; the chat's information (members, adding and removing, name, leaving); the
 * group's pages in the chat (owner's turf, notices, the group's cars) and the "+" menu's cards.
 */
public class GroupTest extends ChatTestCase {

    /** The packed position of the contact of that name in a contact picker's list. */
    private static long contactAt(ExpandableListView list, String name) {
        // Walks every group and every child of the adapter, casting each child to ContactEntity,
        // and returns the packed position of the first name match; a null adapter or no match
        // gives PACKED_POSITION_VALUE_NULL.
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (name.equals(((ContactEntity) a.getChild(g, c)).getName())) {
                    return ExpandableListView.getPackedPositionForChild(g, c);
                }
            }
        }
        return ExpandableListView.PACKED_POSITION_VALUE_NULL;
    }

    private static boolean has(ExpandableListView list, String name) {
        // True once the adapter holds a contact of that name, in whichever letter group.
        return contactAt(list, name) != ExpandableListView.PACKED_POSITION_VALUE_NULL;
    }

    /** Waits for the contact of that name to show (its letter's group open) and taps it. */
    private static void pickContact(ExpandableListView list, String name) {
        // Both conditions are needed: a child of a collapsed group has no flat row to click, so
        // the wait holds until the name is loaded and its group is expanded.
        waitFor(name, () -> has(list, name) && list.isGroupExpanded(ExpandableListView.getPackedPositionGroup(contactAt(list, name))));
        // `performItemClick` runs the list's click handling for that flat row without a view, as a
        // tap on the row would.
        list.performItemClick(null, list.getFlatListPosition(contactAt(list, name)), 0);
    }

    private static ExpandableListView contacts(Activity picker, int id) {
        // The picker's pull-to-refresh wrapper holds the ExpandableListView, which
        // `getRefreshableView` returns.
        return ((PullToRefreshExpandableListView) picker.findViewById(id)).getRefreshableView();
    }

    @Test
    public void launchAGroupChatWithTwoFriends() {
        HomeActivity home = openHome("13800000001");
        click(home, R.id.pull_btn);
        Activity select = next(home);
        ExpandableListView list = contacts(select, R.ViewIds.mContact_ptr_lv);
        tap(withText(screen(select), "确定"));
        // Confirming before any contact is picked is refused by a toast.
        assertEquals("请选择联系人", lastToast());

        pickContact(list, "李娜");
        pickContact(list, "王强");
        // the delete key takes the last one picked off again
        select.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(withText(screen(select), "确定(1)") != null);
        pickContact(list, "王强");
        tap(withText(screen(select), "确定(2)"));
        // The picker finishes once the group has been created on the server.
        waitFor("the new group", () -> select.isFinishing());
        // The create_group request sends the member ids comma-separated, without the creator's own
        // id.
        assertEquals("1002,1003", server.requests("/chat/v1/create_group").get(0).params.get("members"));
        // The chat that opens receives a Bundle extra named chat, with chatType 2 and the new
        // group's id as userId, which is then looked up in the server's groups table.
        Bundle b = next(select).getIntent().getBundleExtra("chat");
        assertEquals(2, b.getInt("chatType"));
        JsonObject group = server.state().get("groups", "group_id", b.getString("userId"));
        assertEquals("1001", group.get("owner_id").getAsString());
        // The creator is stored as owner_id, and the members array holds only the two contacts
        // picked.
        assertEquals("[\"1002\",\"1003\"]", group.get("members").toString());

        // all friends lists friends' friends too; an existing group is picked from my groups
        click(home, R.id.pull_btn);
        Activity again = next(home);
        // all_contact switches to a second list with its own view id, one that also shows friends'
        // friends.
        click(again, R.ViewIds.all_contact);
        waitFor("friends' friends", () -> has(contacts(again, R.id.mContact_ptr_lvs), "陈杰"));
        // From the picker an existing group can be chosen instead; its chat opens with that
        // group's id, and the picker finishes.
        click(again, R.ViewIds.mInvite_qun);
        Activity groups = next(again);
        tapRow(listIn(groups, R.id.select_one_group_list), "京沪车商交流群");
        assertEquals("200001", next(groups).getIntent().getBundleExtra("chat").getString("userId"));
        assertTrue(again.isFinishing());
    }

    /** The names in the chat information's member grid ("+" for the add and remove cells). */
    private static String gridNames(Activity info) {
        // Builds each cell's view from the adapter with no convertView, so it reflects the
        // adapter's current data; a cell whose name is hidden is written as "+", which gives the
        // owner two trailing "+" cells and a member one.
        GridView grid = (GridView) info.findViewById(R.id.grid_mem);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_name_text);
            sb.append(name.getVisibility() == View.VISIBLE ? name.getText() : "+").append(' ');
        }
        return sb.toString().trim();
    }

    private ChatActivity openGroupChat(HomeActivity home) throws Exception {
        // Opens the chat from a group text message sent to group 200001; the title with the count
        // 3 shows that the group's data has loaded.
        ChatActivity chat = openChatWith(home, text("1003", "200001", "新到一台凯美瑞", ago(1)));
        waitFor("the group's title", () -> withText(screen(chat), "京沪车商交流群(3)") != null);
        return chat;
    }

    @Test
    public void theOwnerSeesTheMembersRenamesTheGroupAndRemovesAndAddsAMember() throws Exception {
        ChatActivity chat = openGroupChat(openHome("13800000001"));
        click(chat, R.id.right_img);
        Intent asked = shadowOf(chat).getNextStartedActivity();
        // The info screen is built from the started intent by `buildActivity`, which keeps its
        // ActivityController so the test can pause and resume it later.
        ActivityController<ChatMemMessageActivity> infoScreen = Robolectric.buildActivity(ChatMemMessageActivity.class, asked).setup();
        Activity info = infoScreen.get();
        // Three members followed by the add and the remove cell.
        waitFor("the members", () -> "张伟 李娜 王强 + +".equals(gridNames(info)));
        assertEquals("全部群成员（3）", text(screen(info), R.id.mem_count));

        click(info, R.id.rela_nick);
        Intent askName = shadowOf(info).getNextStartedActivity();
        // The rename screen is built from its own intent in the same way; `receiveResult` later
        // feeds its result code and intent back to the info screen, as returning from it would.
        Activity nick = Robolectric.buildActivity(QunNickSetActivity.class, askName).setup().get();
        type(nick, R.id.set_nick, "京沪车商群");
        click(nick, R.id.right);
        waitFor("the rename", () -> nick.isFinishing());
        shadowOf(info).receiveResult(askName, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("京沪车商群", text(screen(info), R.id.qun_nick));
        // The new name shows on the info screen and is also set on the chat SDK's local copy of
        // the group.
        assertEquals("京沪车商群", EMClient.getInstance().groupManager().getGroup("200001").getGroupName());

        GridView grid = (GridView) info.findViewById(R.id.grid_mem);
        // With three members at positions 0–2 and the add cell at 3, the remove cell sits at
        // position 4.
        grid.performItemClick(null, 4, 4); // the remove cell
        Activity remove = next(info);
        ListView members = listIn(remove, R.id.mem_list);
        tapRow(members, "王强");
        // The removal list leaves out the owner.
        assertFalse("the owner is not offered", listed(members, "张伟"));
        click(remove, R.id.right);
        waitFor("the removal", () -> "删除成功".equals(lastToast()));
        assertTrue(remove.isFinishing());
        // Only the remaining member is left in the server's members array.
        assertEquals("[\"1002\"]", server.state().get("groups", "group_id", "200001").get("members").toString());
        // Pausing and resuming the info screen through its controller makes it show the member
        // list after the removal.
        infoScreen.pause().resume();
        waitFor("the members left", () -> "张伟 李娜 + +".equals(gridNames(info)));

        // With two members left, the add cell moves to position 2 and the remove cell to 3.
        grid.performItemClick(null, 2, 2); // the add cell
        Activity add = next(info);
        pickContact(contacts(add, R.ViewIds.mContact_ptr_lv), "王强");
        tap(withText(screen(add), "确定(1)"));
        waitFor("the member added", () -> add.isFinishing());
        assertEquals("[\"1002\",\"1003\"]", server.state().get("groups", "group_id", "200001").get("members").toString());
        assertEquals("200001", next(add).getIntent().getBundleExtra("chat").getString("userId"));
        // Adding reopens the group chat as a new activity, while the old chat and info screens
        // both finish.
        assertTrue(chat.isFinishing() && info.isFinishing());
    }

    @Test
    public void aMemberSeesAllMembersCannotRenameAndLeavesTheGroup() throws Exception {
        HomeActivity home = openHome("13800000002");
        ChatActivity chat = openGroupChat(home);
        // without a network the chat information does not stay loading
        networkDown();
        click(chat, R.id.right_img);
        next(chat);
        networkBack();
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());

        click(chat, R.id.right_img);
        Activity info = next(chat);
        // A member's grid has a single "+" cell, since only the owner gets the remove cell.
        waitFor("the members", () -> "张伟 李娜 王强 +".equals(gridNames(info)));
        click(info, R.id.rela_nick);
        // The group-name row refuses non-owners with a toast.
        assertEquals("修改只对群主开放", lastToast());

        click(info, R.id.all_mem);
        Activity all = next(info);
        ListView members = listIn(all, R.id.mem_list);
        waitFor("all members", () -> listed(members, "张伟") && listed(members, "李娜") && listed(members, "王强"));

        click(info, R.id.del_but);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.call_out));
        // Confirming the leave dialog finishes both the info screen and the chat.
        waitFor("leaving", () -> info.isFinishing() && chat.isFinishing());
        // `onDestroy` is run by hand on the finished chat, after which no push listener may remain
        // registered.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(chat);
        assertNull("the closed chat hears no more pushes", MessageHelper.getInstance().getPushMessageListener());
        assertNull(EMClient.getInstance().groupManager().getGroup("200001"));
        assertNull(EMClient.getInstance().chatManager().getConversation("200001"));
        // The group's conversation must drop from the message tab until only the HEADERS rows
        // remain.
        waitFor("the group gone from the message tab", () -> listOf(home).getAdapter().getCount() == HEADERS);
    }


    /** Picks a group tab, or a button on the shown page, and returns the page then shown. */
    private static View show(ChatActivity chat, int id) {
        // Clicks the tab or button, then returns the page that is visible afterwards.
        click(chat, id);
        return shown(chat);
    }

    /**
     * Returns the first visible child of the tab container, since the pages are stacked there and
     * switched by visibility; a test that finds none fails.
     */
    private static View shown(ChatActivity chat) {
        idleFor(400); // a page shown again refreshes itself a moment later
        ViewGroup pages = (ViewGroup) chat.findViewById(R.ViewIds.tab_container_fra);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pages.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void theOwnerPutsUpACarForBidsAndPostsANotice() throws Exception {
        ChatActivity chat = openGroupChat(openHome("13800000001"));
        View turf = show(chat, R.ViewIds.qun_zhu_di_pan);
        // A new group's turf shows only its empty-content prompt.
        waitFor("the empty turf", () -> withText(turf, "还没有内容，点击下方发布，发一条吧！") != null);
        click(chat, R.id.sell_button);
        // The sell button opens a popup window; the option for an open bid is tapped in the latest
        // popup's content.
        tap(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "明拍"));
        // The page shown next lists the user's cars that may be put up for open bidding.
        View choose = shown(chat);
        assertTrue(allText(choose).contains("选择可明拍的车"));
        tapRow(listIn(choose, R.id.listViews), "迈腾 2018款 2.0T 自动旗舰型");
        type(chat, R.id.car_descs, "一手车，无事故");
        click(chat, R.id.sell_buttonView);
        waitFor("the car put up", () -> "发布竞价成功".equals(lastToast()));
        View shown = shown(chat);
        // The group's first action row must link the chosen car and the description typed.
        JsonObject action = server.state().where("group_actions", "group_id", "200001").get(0);
        assertEquals("5002", action.get("car_id").getAsString());
        assertEquals("一手车，无事故", action.get("content").getAsString());
        // The auction that action points to has is_open 1, an open auction.
        assertEquals("1", server.state().get("auctions", "auction_id", action.get("auction_id").getAsString()).get("is_open").getAsString());
        waitFor("the car on the turf", () -> allText(shown).contains("一手车，无事故"));

        show(chat, R.ViewIds.qun_gong_gao);
        // The notice tab is shown first, then its post button opens the editor page.
        show(chat, R.id.mGG_button);
        click(chat, R.ViewIds.mPublish_Button);
        // Posting with empty content is refused by a toast.
        assertEquals("发送内容不能为空", lastToast());
        type(chat, R.ViewIds.mContentView, "本周六上午群内看车");
        click(chat, R.ViewIds.mPublish_Button);
        waitFor("the notice", () -> "发布成功".equals(lastToast()));
        View notices = shown(chat);
        waitFor("the notice listed", () -> allText(notices).contains("本周六上午群内看车"));

        click(chat, R.ViewIds.delete_img);
        // delete_img hides the tan_kuang panel by setting it to GONE.
        assertEquals(View.GONE, chat.findViewById(R.ViewIds.tan_kuang).getVisibility());
    }

    @Test
    public void aMemberBidsOnTheOwnersCarSeesThePriceListAndTheGroupsCars() throws Exception {
        // As other users, through `fromPhoneOf`, the owner puts up an open auction and a third
        // member bids 15 before this member opens the chat.
        String action = fromPhoneOf("13800000001", "/auction/v1/put_up", "group_id", "200001", "car_id", "5001",
                "description", "迈腾1.4T，欢迎出价", "is_open", "1", "images", "[]").get("action_id").getAsString();
        fromPhoneOf("13800000003", "/auction/v1/bids", "group_id", "200001", "auction_id", action, "bid", "15");

        ChatActivity chat = openGroupChat(openHome("13800000002"));
        View turf = show(chat, R.ViewIds.qun_zhu_di_pan);
        // A non-owner's turf has its sell button gone.
        assertEquals(View.GONE, turf.findViewById(R.id.sell_button).getVisibility());
        waitFor("the car with its top bid", () -> allText(turf).contains("迈腾1.4T，欢迎出价") && allText(turf).contains("15.00万元"));
        tap(withText(turf, "出价"));
        tap(turf.findViewById(R.id.mSubmit_tv));
        // Submitting an empty amount is refused by a toast.
        assertEquals("请输入金额", lastToast());
        ((TextView) turf.findViewById(R.id.mComment_et)).setText("14");
        // 14 is below the current top of 15, so it is refused.
        tap(turf.findViewById(R.id.mSubmit_tv));
        assertEquals("您出价低于最高价", lastToast());
        tap(withText(turf, "出价"));
        ((TextView) turf.findViewById(R.id.mComment_et)).setText("16");
        // The bid button is tapped again, and 16, above the top of 15, is accepted.
        tap(turf.findViewById(R.id.mSubmit_tv));
        waitFor("the bid", () -> "出价成功".equals(lastToast()));
        String auction = server.state().get("group_actions", "action_id", action).get("auction_id").getAsString();
        // The auction now holds two bids: the earlier 15 and this 16.
        assertEquals(2, server.state().where("bids", "auction_id", auction).size());
        waitFor("my bid on top", () -> allText(turf).contains("16万元") && allText(turf).contains("李娜"));

        tap(withText(turf, "查看全部报价"));
        // The full price list opens from the chat and is read from the new activity's screen.
        Activity prices = next(chat);
        View list = screen(prices);
        waitFor("the bids by time", () -> allText(list).contains("李娜") && allText(list).contains("王强"));

        View cars = show(chat, R.ViewIds.qun_che_yuan);
        waitFor("the group's cars", () -> allText(cars).contains("迈腾1.4T，欢迎出价"));
        click(chat, R.ViewIds.mSelect_Car_layout);
        // The brand chooser is the latest popup; its selection methods are called directly with
        // group and child indexes, first for a brand and then for the all-series entry, as taps
        // would.
        Brand_Pop brands = (Brand_Pop) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        brands.getExSideItemImdex(1, 0); // 奥迪
        brands.getRightSideItemIndex(0, 0); // 全部车系
        // A brand none of the members has posted gives a toast, and the car list drops the shown
        // car.
        waitFor("no Audi in the group", () -> String.valueOf(lastToast()).contains("群成员都没有发布过"));
        assertFalse(allText(cars).contains("迈腾1.4T"));
        click(chat, R.ViewIds.mSelect_Car_layout);
        brands.getExSideItemImdex(4, 0); // 大众
        brands.getRightSideItemIndex(0, 0);
        waitFor("the Volkswagen", () -> allText(cars).contains("迈腾1.4T，欢迎出价"));

        // A sealed car takes a bid below its hidden top; the bidder's own last bid again is refused without the top.
        String sealed = fromPhoneOf("13800000001", "/auction/v1/put_up", "group_id", "200001", "car_id", "5002",
                "description", "迈腾2.0T，暗拍", "is_open", "0", "images", "[]").get("action_id").getAsString();
        fromPhoneOf("13800000003", "/auction/v1/bids", "group_id", "200001", "auction_id", sealed, "bid", "20");
        View again = show(chat, R.ViewIds.qun_zhu_di_pan);
        waitFor("the sealed car", () -> allText(again).contains("迈腾2.0T，暗拍"));
        // 18 is submitted twice against the sealed auction: the first pass waits for success, and
        // the second for the refusal quoting the bidder's own 18.
        for (String answer : new String[] {"出价成功", "出价须高于您上次的出价 18.00 万"}) {
            tap(withText(again, "出价"));
            ((TextView) again.findViewById(R.id.mComment_et)).setText("18");
            // Each pass taps the bid button, types the amount and submits, then waits for its own
            // toast.
            tap(again.findViewById(R.id.mSubmit_tv));
            waitFor(answer, () -> answer.equals(lastToast()));
        }
    }

    @Test
    public void shareMyCarAsACardAndOpenIt() throws Exception {
        ChatActivity chat = openChatWith(openHome("13800000001"), text("1002", null, "有迈腾吗", ago(0)));
        // `openExtend` picks the named entry from the chat's extend menu, here the user's own
        // cars.
        openExtend(chat, "我的车");
        Activity myCars = next(chat);
        tapRow(listIn(myCars, R.id.mMy_car_plv), "迈腾 2018款 2.0T 自动旗舰型");
        Activity edit = next(myCars);
        // The car's title loads asynchronously on the edit screen before the description is typed.
        waitFor("the car to share", () -> "迈腾 2018款 2.0T 自动旗舰型".equals(text(screen(edit), R.ViewIds.car_title)));
        type(edit, R.ViewIds.desc_edit, "车况精品，可小刀");
        tap(withText(screen(edit), "发送"));
        // The last message to that user must carry share_key equal to SHARED_CAR, marking it as a
        // car card.
        waitFor("the card in the chat", () -> last("1002").getIntAttribute("share_key", 0) == CustomChatRow.SHARED_CAR);
        String transmit = last("1002").getStringAttribute("car_id", "");
        // The message's car_id attribute holds a transmit id, which the server's transmits table
        // maps to the shared car.
        assertEquals("5002", server.state().get("transmits", "transmit_id", transmit).get("car_id").getAsString());
        // Both the car list and the edit screen finish once the card has been sent.
        assertTrue(myCars.isFinishing() && edit.isFinishing());
        CustomChatRow row = find(messageList(chat), CustomChatRow.class);
        assertEquals("迈腾 2018款 2.0T 自动旗舰型", text(row, R.id.tv_chatcontent));

        // Tapping the card's bubble opens the car detail with its title, price and the description
        // typed before.
        tap(bubble(row));
        Activity detail = next(chat);
        waitFor("the car", () -> "迈腾 2018款 2.0T 自动旗舰型".equals(text(screen(detail), R.ViewIds.car_detail_des)));
        assertEquals("19.5万", text(screen(detail), R.ViewIds.car_detail_price));
        assertEquals("车况精品，可小刀", text(screen(detail), R.ViewIds.car_detail_shuo_ming));
    }

    @Test
    public void shareAFriendsShopAndPickFriendsAndCollectedCars() throws Exception {
        // the phone's address book lists the friends whose shops may be shared
        fromPhoneOf("13800000005", "/user/v1/collect", "mobiles", "13800000003");
        // The chat is opened as the user whose address book was just collected, so that friend's
        // shop can be offered.
        ChatActivity chat = openChatWith(openHome("13800000005"), text("1003", null, "你的店在哪", ago(0)));
        openExtend(chat, "朋友的店");
        Activity shops = next(chat);
        pickContact(contacts(shops, R.ViewIds.mContact_ptr_lv), "王强");
        click(shops, R.id.right);
        // The shop card is marked by share_key SHARE_FRIEND_SHOP, and its desc attribute holds the
        // shop's name.
        waitFor("the shop card", () -> last("1003").getIntAttribute("share_key", 0) == CustomChatRow.SHARE_FRIEND_SHOP);
        assertEquals("强盛车行", last("1003").getStringAttribute("desc", ""));
        tap(bubble(find(messageList(chat), CustomChatRow.class)));
        Activity shop = next(chat);
        assertTrue(shop instanceof HeShopActivity);
        // Opening the card starts HeShopActivity with the friend's mobile as an extra.
        assertEquals("13800000003", shop.getIntent().getStringExtra("mobile"));

        openExtend(chat, "朋友的车");
        Activity friendCars = next(chat);
        tapRow(listIn(friendCars, R.ViewIds.friend_car_res_list), "别克GL8 2017款 GL8 2.0T 豪华型");
        // A row of a friend's cars opens the next screen with that car's car_id extra.
        assertEquals("5005", next(friendCars).getIntent().getStringExtra("car_id"));

        openExtend(chat, "收藏的车");
        Activity collected = next(chat);
        tapRow(listIn(collected, R.id.collectionList), "凯美瑞 2019款 2.0L 自动舒适版");
        // A collected car opens in the same way with its own car_id extra.
        assertEquals("5004", next(collected).getIntent().getStringExtra("car_id"));
    }
}
