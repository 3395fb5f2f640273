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
import android.widget.TextView;

import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPDetailActivity;
import com.easemob.redpacketui.widget.ChatRowRedPacket;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.host.J;

import org.junit.Test;

/** Red packets in a group chat: the count and amount rules, exclusive packets and the takers' list. */
public class GroupRedPacketTest extends RedPacketTestCase {

    private String groupId;

    /** The group 1001 owns with 1002 and 1003, on the chat server and the backend. */
    private FragmentActivity groupChat(HomeActivity home, EMMessage message) throws Exception {
        EMGroup group = EMClient.getInstance().groupManager().createGroup("京沪车商交流群", "交流", new String[]{"1002", "1003"}, "", null);
        groupId = group.getGroupId();
        synchronized (server.lock()) {
            server.state().add("groups", null, J.o("group_id", groupId, "group_name", "京沪车商交流群", "owner_id", "1001",
                    "members", J.a("1002", "1003"), "group_desc", "交流"));
        }
        if (message == null) {
            message = text("1002", groupId, "大家好");
        }
        message.setTo(groupId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        return chatFrom(home, message);
    }

    @Test
    public void countAndAmountRulesThenAnExclusivePacketPaidFromTheChange() throws Exception {
        HomeActivity home = home("13800000001");
        account("1001", "20.00", "135790", true);
        FragmentActivity chat = groupChat(home, null);
        extendMenu(chat, "红包");
        answered("/settings", 1);
        FragmentActivity send = (FragmentActivity) next(chat);
        Fragment form = fragment(send, "tag_send_packet");
        View sendButton = view(form, R.id.btn_group_put_money);

        type(form, R.id.et_money_amount, "10");
        assertEquals("请至少选择1个红包", tip());
        type(form, R.id.et_money_count, "101");
        assertEquals("一次最多可发100个红包", tip());
        type(form, R.id.et_money_count, "3");
        assertNull(tip());
        assertTrue(sendButton.isClickable());
        assertEquals("￥10.00", text(form, R.id.tv_money));
        type(form, R.id.et_money_amount, "0.02");
        assertEquals("单个红包金额不可低于0.01元", tip());
        assertFalse(sendButton.isClickable());
        type(form, R.id.et_money_amount, "700");
        assertEquals("单个红包金额不可超过200.00元", tip());

        // an ordinary packet: the amount is each one's, the total is shown
        tap(form, R.id.tv_change_type);
        idleFor(400);
        assertEquals("改为拼手气红包", text(form, R.id.tv_change_type));
        type(form, R.id.et_money_amount, "2.5");
        assertEquals("￥7.50", text(form, R.id.tv_money));

        // an exclusive packet for 李娜, chosen among the group's members
        tap(form, R.id.layout_members);
        Intent pick = shadowOf(send).peekNextStartedActivityForResult().intent;
        Activity members = next(send);
        ListView list = (ListView) members.findViewById(R.id.list);
        waitFor("the members", () -> list.getAdapter().getCount() == 3);
        assertEquals("所有人", ((TextView) findText(list.getAdapter().getView(0, null, list), "所有人")).getText().toString());
        assertTrue(findText(list.getAdapter().getView(1, null, list), "李娜") != null);
        shadowOf(list).performItemClick(1);
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        idleFor(300);
        assertEquals("李娜", text(form, R.id.tv_receive_name));
        assertEquals("1", text(form, R.id.et_money_count));
        assertFalse(view(form, R.id.et_money_count).isEnabled());
        type(form, R.id.et_money_amount, "6");
        tap(sendButton);
        answered("/pay/info", 1);

        // the change covers it, so the pay password is asked for
        Fragment pay = fragment(send, "pwdPayDialog");
        assertEquals("零钱(剩余￥20.00)", text(pay, R.id.tv_pay_type_text));
        typeCode(pay, R.id.et_pay_pwd, "123456");
        answered("/packet/send", 1);
        assertEquals("member", param("/packet/send", 0, "type"));
        assertEquals("1002", param("/packet/send", 0, "receiver_id"));
        assertEquals(groupId, param("/packet/send", 0, "group_id"));
        assertEquals("6.00", param("/packet/send", 0, "amount"));
        assertEquals("支付密码错误", text(pay, R.id.tv_pwd_type_title));
        assertEquals("20.00", server.state().get("rp_accounts", "user_id", "1001").get("balance").getAsString());

        // paying with the card instead asks for its SMS code
        tap(pay, R.id.layout_pay);
        Fragment choose = fragment(send, "choosePayDialog");
        ListView ways = view(choose, R.id.pay_type_list);
        assertEquals(3, ways.getAdapter().getCount());
        tapRow(ways, 1);
        answered("/pay/card/apply", 1);
        assertEquals("6.00", param("/pay/card/apply", 0, "amount"));
        assertEquals("工商银行(尾号4458)", text(pay, R.id.tv_pay_type_text));
        assertTrue(server.state().t("rp_packets").isEmpty());
    }

    @Test
    public void aRandomPacketListsItsTakersAndAnotherMembersExclusiveOneStaysClosed() throws Exception {
        HomeActivity home = home("13800000001");
        String id = packet("1002", "", "", "rand", "大吉大利", new String[]{"1.20", "3.30", "0.50"}, "1003");
        FragmentActivity chat = groupChat(home, packetMessage("1002", "李娜", "", id, "大吉大利", "rand"));

        tapBubble(lastRow(chat, ChatRowRedPacket.class), "大吉大利");
        answered("/packet/detail", 1);
        Fragment open = fragment(chat, "open_packet_dialog");
        assertEquals("发了一个红包，金额随机", text(open, R.id.tv_open_title));
        tap(open, R.id.btn_open_money);
        answered("/packet/receive", 1);
        Activity detail = next(chat);
        assertTrue(detail instanceof RPDetailActivity);
        answered("/packet/detail", 2);
        ListView takers = (ListView) find(detail.getWindow().getDecorView(), ListView.class);
        waitFor("the takers", () -> takers.getAdapter() != null && takers.getAdapter().getCount() >= 3);
        View head = takers.getAdapter().getView(0, null, takers);
        assertTrue(findText(head, "领取2/3个") != null && findText(head, "3.30元") != null);
        View first = takers.getAdapter().getView(1, null, takers);
        View second = takers.getAdapter().getView(2, null, takers);
        assertTrue(findText(first, "王强") != null && findText(first, "1.20元") != null);
        assertTrue(findText(second, "张伟") != null && findText(second, "3.30元") != null);
        assertTrue(findText(second, "手气最佳") != null);

        // 王强's exclusive packet: 张伟 may only glance at it
        String exclusive = packet("1002", "1003", groupId, "member", "专属你的", new String[]{"5.00"});
        EMMessage m = packetMessage("1002", "李娜", groupId, exclusive, "专属你的", "member");
        m.setAttribute("money_receiver_id", "1003");
        m.setChatType(EMMessage.ChatType.GroupChat);
        EMMessage hello = text("1003", groupId, "谢谢");
        hello.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().receiveMessages(java.util.Arrays.asList(hello, m));
        // the chat learns 王强's name once his message is shown
        waitFor("王强's name", () -> {
            com.hyphenate.easeui.widget.EaseChatMessageList list = messages(chat);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (findText(list.getAdapter().getView(i, null, list), "王强") != null) return true;
            }
            return false;
        });
        tapBubble(lastRow(chat, ChatRowRedPacket.class), "专属你的");
        answered("/packet/detail", 3);
        Fragment only = fragment(chat, "exclusive_packet_dialog");
        assertEquals("给王强发了一个专属红包", text(only, R.id.tv_exclusive_title));
        assertEquals("默默关掉", text(only, R.id.btn_exclusive_open_money));
        tap(only, R.id.btn_exclusive_open_money);
        assertFalse(shown(chat, "exclusive_packet_dialog"));
        assertEquals(1, server.requests("/api/v1/packet/receive").size());
    }
}
