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
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.hyphenate.chat.EMClient;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.ChatGrupMemberActiivty;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.ChatMemMessageActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.ChooseContactsActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.DeleteMemberActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.QunNickSetActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.SelectGroupActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshExpandableListView;
import com.norrevo.host.Req;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Launching a group chat and the chat's information: members, adding and removing, name, leaving. */
public class GroupTest extends ChatTestCase {

    /** Clicks the contact of that name in a contact picker's list, as a finger on its row. */
    static void pickContact(ExpandableListView list, String name) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (name.equals(((ContactEntity) a.getChild(g, c)).getName())) {
                    list.expandGroup(g);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(a.getChildView(g, c, false, null, list), flat, a.getChildId(g, c));
                    return;
                }
            }
        }
        throw new AssertionError("no contact " + name);
    }

    static boolean hasContact(ExpandableListView list, String name) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (name.equals(((ContactEntity) a.getChild(g, c)).getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ExpandableListView contacts(Activity picker) {
        return ((PullToRefreshExpandableListView) picker.findViewById(R.ViewIds.mContact_ptr_lv)).getRefreshableView();
    }

    @Test
    public void launchAGroupChatWithTwoFriends() {
        HomeActivity home = openHome("13800000001");
        click(home, R.id.pull_btn);
        SelectGroupActivity select = (SelectGroupActivity) next(home);
        final ExpandableListView list = contacts(select);
        waitFor("my friends", () -> hasContact(list, "李娜") && hasContact(list, "王强"));

        tap(withText(select.getWindow().getDecorView(), "确定"));
        assertEquals("请选择联系人", lastToast());

        pickContact(list, "李娜");
        pickContact(list, "王强");
        tap(withText(select.getWindow().getDecorView(), "确定(2)"));
        waitFor("the new group", () -> !server.requests("/chat/v1/create_group").isEmpty() && select.isFinishing());
        Req sent = server.requests("/chat/v1/create_group").get(0);
        assertEquals("1002,1003", sent.params.get("members"));
        Activity chat = next(select);
        assertTrue(chat instanceof ChatActivity);
        Bundle b = chat.getIntent().getBundleExtra("chat");
        assertEquals(2, b.getInt("chatType"));
        JsonObject group = server.state().get("groups", "group_id", b.getString("userId"));
        assertEquals("1001", group.get("owner_id").getAsString());
        assertEquals("群聊", group.get("group_name").getAsString());
        assertEquals("[\"1002\",\"1003\"]", group.get("members").toString());
    }

    /** The names shown in the chat information's member grid (action cells show none). */
    private static String gridNames(Activity info) {
        GridView grid = (GridView) info.findViewById(R.id.grid_mem);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_name_text);
            sb.append(name.getVisibility() == View.VISIBLE ? name.getText() : "+").append(' ');
        }
        return sb.toString().trim();
    }

    private ChatActivity openGroupChat(HomeActivity home) {
        chatServerKnowsGroup("200001");
        deliver(text("1003", "200001", "新到一台凯美瑞", System.currentTimeMillis() - 60000));
        waitFor("the group", () -> rows(listOf(home)).size() > 3);
        return openChat(home, 3);
    }

    @Test
    public void theOwnerSeesTheMembersRenamesTheGroupAndRemovesAndAddsAMember() {
        HomeActivity home = openHome("13800000001");
        ChatActivity chat = openGroupChat(home);
        waitFor("the group's title", () -> withText(chat.getWindow().getDecorView(), "京沪车商交流群(3)") != null);

        click(chat, R.id.right_img);
        ActivityController<? extends Activity> infoController = nextController(chat);
        Activity info = infoController.get();
        assertTrue(info instanceof ChatMemMessageActivity);
        waitFor("the members", () -> "张伟 李娜 王强 + +".equals(gridNames(info)));
        assertEquals("京沪车商交流群", ((TextView) info.findViewById(R.id.qun_nick)).getText().toString());
        assertEquals("全部群成员（3）", ((TextView) info.findViewById(R.id.mem_count)).getText().toString());

        click(info, R.id.rela_nick);
        Intent askName = shadowOf(info).getNextStartedActivity();
        Activity nick = Robolectric.buildActivity(QunNickSetActivity.class, askName).setup().get();
        type(nick, R.id.set_nick, "京沪车商群");
        click(nick, R.id.right);
        waitFor("the rename", () -> nick.isFinishing());
        shadowOf(info).receiveResult(askName, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("京沪车商群", ((TextView) info.findViewById(R.id.qun_nick)).getText().toString());
        assertEquals("京沪车商群", EMClient.getInstance().groupManager().getGroup("200001").getGroupName());

        GridView grid = (GridView) info.findViewById(R.id.grid_mem);
        grid.performItemClick(null, 4, 4);
        Activity remove = next(info);
        assertTrue(remove instanceof DeleteMemberActivity);
        ListView members = ((PullToRefreshListView) remove.findViewById(R.id.mem_list)).getRefreshableView();
        waitFor("the members to remove", () -> listed(members, "王强"));
        assertFalse("the owner is not offered", listed(members, "张伟"));
        shadowOf(members).performItemClick(1 + indexOf(members, "王强"));
        click(remove, R.id.right);
        waitFor("the removal", () -> "删除成功".equals(lastToast()));
        assertTrue(remove.isFinishing());
        assertEquals("[\"1002\"]", server.state().get("groups", "group_id", "200001").get("members").toString());
        infoController.pause().resume();
        waitFor("the members left", () -> "张伟 李娜 + +".equals(gridNames(info)));

        grid.performItemClick(null, 2, 2);
        Activity add = next(info);
        assertTrue(add instanceof ChooseContactsActivity);
        ExpandableListView friends = ((PullToRefreshExpandableListView) add.findViewById(R.ViewIds.mContact_ptr_lv)).getRefreshableView();
        waitFor("my friends", () -> hasContact(friends, "王强"));
        pickContact(friends, "王强");
        tap(withText(add.getWindow().getDecorView(), "确定(1)"));
        waitFor("the member added", () -> add.isFinishing());
        assertEquals("[\"1002\",\"1003\"]", server.state().get("groups", "group_id", "200001").get("members").toString());
        Activity back = next(add);
        assertEquals("200001", back.getIntent().getBundleExtra("chat").getString("userId"));
        assertTrue(chat.isFinishing() && info.isFinishing());
    }

    @Test
    public void aMemberSeesAllMembersCannotRenameAndLeavesTheGroup() {
        HomeActivity home = openHome("13800000002");
        ChatActivity chat = openGroupChat(home);
        click(chat, R.id.right_img);
        Activity info = next(chat);
        waitFor("the members", () -> "张伟 李娜 王强 +".equals(gridNames(info)));

        click(info, R.id.rela_nick);
        assertEquals("修改只对群主开放", lastToast());

        click(info, R.id.all_mem);
        Activity all = next(info);
        assertTrue(all instanceof ChatGrupMemberActiivty);
        ListView members = ((PullToRefreshListView) all.findViewById(R.id.mem_list)).getRefreshableView();
        waitFor("all members", () -> listed(members, "张伟") && listed(members, "李娜") && listed(members, "王强"));
        assertTrue(withText(all.getWindow().getDecorView(), "京沪车商交流群(3)") != null);

        click(info, R.id.del_but);
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.call_out));
        waitFor("leaving", () -> info.isFinishing() && chat.isFinishing());
        assertNull(EMClient.getInstance().groupManager().getGroup("200001"));
        assertNull(EMClient.getInstance().chatManager().getConversation("200001"));
        waitFor("the group gone from the message tab", () -> listOf(home).getAdapter().getCount() == 3);
    }
}
