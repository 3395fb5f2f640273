package com.norrevo.carsourcecompile.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.easemob.redpacketui.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.host.J;

import org.junit.Test;

import java.util.Arrays;

/** Red packets in a group chat: count and amount rules, exclusive packets and the takers' list. */
public class GroupRedPacketTest extends RedPacketTestCase {

    /**
     * groupChat sets this field and inGroup reads it, so groupChat must run first.
     */
    private String groupId;

    /** The group 1001 owns with 1002 and 1003, on the chat server and the backend. */
    private FragmentActivity groupChat(HomeActivity home, EMMessage message) throws Exception {
        // The group is made on the chat SDK and then recorded in the backend under the same id,
        // with 1001 as owner.
        groupId = EMClient.getInstance().groupManager().createGroup("京沪车商交流群", "", new String[]{"1002", "1003"}, "", null).getGroupId();
        synchronized (server.lock()) {
            server.state().add("groups", null, J.o("group_id", groupId, "group_name", "京沪车商交流群", "owner_id", "1001", "members", J.a("1002", "1003")));
        }
        return chatFrom(home, inGroup(message));
    }

    private EMMessage inGroup(EMMessage message) { // addressed to the group
        message.setTo(groupId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        return message;
    }

    private static ListView list(Activity a) {
        // This returns the first ListView in the window.
        return find(a.getWindow().getDecorView(), ListView.class);
    }

    @Test
    public void countAndAmountRulesThenAnExclusivePacketPaidFromTheChange() throws Exception {
        HomeActivity home = home("13800000001");
        account("1001", "20.00", "135790", false);
        FragmentActivity chat = groupChat(home, text("1002", "", "大家好"));
        extendMenu(chat, "红包");
        answered("/settings", 1);
        FragmentActivity send = (FragmentActivity) next(chat);
        Fragment form = fragment(send, "tag_send_packet");
        View sendButton = view(form, R.id.btn_group_put_money);
        type(form, R.id.et_money_amount, "10");
        // An amount without a count is refused.
        assertEquals("请至少选择1个红包", tip());
        type(form, R.id.et_money_count, "101");
        // 101 is over the limit of 100 packets.
        assertEquals("一次最多可发100个红包", tip());
        type(form, R.id.et_money_count, "3");
        assertNull(tip());
        assertTrue(sendButton.isClickable());
        assertEquals("￥10.00", text(form, R.id.tv_money));
        type(form, R.id.et_money_amount, "0.02");
        // A random 0.02 over 3 packets gives about 0.0067 each, which is below 0.01.
        assertEquals("单个红包金额不可低于0.01元", tip());
        assertFalse(sendButton.isClickable());
        type(form, R.id.et_money_amount, "700");
        // 700 over 3 packets gives about 233.33 each, which is over 200.00.
        assertEquals("单个红包金额不可超过200.00元", tip());
        // an ordinary packet: the amount is each one's, the total is shown
        tap(form, R.id.tv_change_type);
        idleFor(400);
        // The label now offers to switch back to a random packet.
        assertEquals("改为拼手气红包", text(form, R.id.tv_change_type));
        type(form, R.id.et_money_amount, "2.5");
        // 2.5 × 3 = 7.50.
        assertEquals("￥7.50", text(form, R.id.tv_money));

        // an exclusive packet for 李娜, picked among the group's members
        tap(form, R.id.layout_members);
        Intent pick = shadowOf(send).peekNextStartedActivityForResult().intent;
        Activity members = next(send);
        waitFor("the members", () -> list(members).getAdapter().getCount() == 3);
        // Row 1 is 李娜, who is sent as receiver_id 1002.
        shadowOf(list(members)).performItemClick(1);
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        idleFor(300);
        assertEquals("李娜", text(form, R.id.tv_receive_name));
        // An exclusive packet has exactly one taker, so the count is locked.
        assertFalse(view(form, R.id.et_money_count).isEnabled());
        type(form, R.id.et_money_amount, "6");
        tap(sendButton);
        // the change covers it, so the pay password is asked for
        Fragment pay = fragment(send, "pwdPayDialog");
        assertEquals("零钱(剩余￥20.00)", text(pay, R.id.tv_pay_type_text));
        typeCode(pay, R.id.et_pay_pwd, "123456");
        answered("/packet/send", 1);
        assertEquals("member", param("/packet/send", 0, "type"));
        assertEquals("1002", param("/packet/send", 0, "receiver_id"));
        assertEquals(groupId, param("/packet/send", 0, "group_id"));
        // Here the amount is sent formatted as "6.00".
        assertEquals("6.00", param("/packet/send", 0, "amount"));
        // The typed 123456 differs from the account's 135790, so it is refused and the change
        // stays at 20.00.
        assertEquals("支付密码错误", text(pay, R.id.tv_pwd_type_title));
        assertEquals("20.00", account("1001").get("balance").getAsString());

        assertTrue(server.state().t("rp_packets").isEmpty());
    }

    @Test
    public void aRandomPacketListsItsTakersAndAnotherMembersExclusiveOneStaysClosed() throws Exception {
        HomeActivity home = home("13800000001");
        // The shares are 1.20, 3.30 and 0.50, and 王强 has already taken 1.20 before 张伟 opens the
        // packet.
        String id = packet("1002", "", "", "rand", "大吉大利", new String[]{"1.20", "3.30", "0.50"}, "1003");
        FragmentActivity chat = groupChat(home, packetMessage("1002", "李娜", "", id, "大吉大利", "rand"));
        tapBubble(chat, "大吉大利");
        Fragment open = fragment(chat, "open_packet_dialog");
        assertEquals("发了一个红包，金额随机", text(open, R.id.tv_open_title));
        tap(open, R.id.btn_open_money);
        answered("/packet/receive", 1);
        Activity detail = next(chat);
        // The takers' list is waited for until it has its header row and two takers.
        waitFor("the takers", () -> list(detail) != null && list(detail).getAdapter() != null && list(detail).getAdapter().getCount() >= 3);
        ListView takers = list(detail);
        assertTrue(findText(takers.getAdapter().getView(0, null, takers), "领取2/3个") != null);
        View first = takers.getAdapter().getView(1, null, takers);
        View second = takers.getAdapter().getView(2, null, takers);
        assertTrue(findText(first, "王强") != null && findText(first, "1.20元") != null);
        assertTrue(findText(second, "张伟") != null && findText(second, "3.30元") != null);
        // 3.30 beats 1.20, so 张伟's share is marked best.
        assertTrue(findText(second, "手气最佳") != null);

        // 王强's exclusive packet: once the chat knows him, 张伟 sees whose it is and can only close it
        String exclusive = packet("1002", "1003", groupId, "member", "专属你的", new String[]{"5.00"});
        EMMessage m = inGroup(packetMessage("1002", "李娜", "", exclusive, "专属你的", "member"));
        // This attribute makes the packet exclusive to 1003.
        m.setAttribute("money_receiver_id", "1003");
        // The text from 1003 arrives first so the chat learns 王强's name.
        EMClient.getInstance().chatManager().receiveMessages(Arrays.asList(inGroup(text("1003", "", "谢谢")), m));
        waitFor("王强's name", () -> chatRow(chat, "王强") != null);
        tapBubble(chat, "专属你的");
        Fragment only = fragment(chat, "exclusive_packet_dialog");
        assertEquals("给王强发了一个专属红包", text(only, R.id.tv_exclusive_title));
        assertEquals("默默关掉", text(only, R.id.btn_exclusive_open_money));
        tap(only, R.id.btn_exclusive_open_money);
        // Closing it only dismisses the dialog; no receive request is sent.
        assertFalse(only.isAdded());
        assertEquals(1, server.requests("/api/v1/packet/receive").size());

        // 张伟's own exclusive packet opens with the plain packet's word and takes the money
        String own = packet("1002", "1001", groupId, "member", "给你的", new String[]{"2.00"});
        EMMessage mine = inGroup(packetMessage("1002", "李娜", "", own, "给你的", "member"));
        mine.setAttribute("money_receiver_id", "1001");
        EMClient.getInstance().chatManager().receiveMessages(Arrays.asList(mine));
        waitFor("the own packet", () -> chatRow(chat, "给你的") != null);
        tapBubble(chat, "给你的");
        Fragment forMe = fragment(chat, "exclusive_packet_dialog");
        assertEquals("拆红包", text(forMe, R.id.btn_exclusive_open_money));
        tap(forMe, R.id.btn_exclusive_open_money);
        answered("/packet/receive", 2);
        // The second receive request is for 张伟's own packet.
        assertEquals(own, param("/packet/receive", 1, "id"));
    }
}
