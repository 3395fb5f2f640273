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

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPDetailActivity;
import com.easemob.redpacketui.ui.activity.RPRedPacketActivity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;

import org.junit.Test;

/** Red packets in a single chat: sending one (the payment never completes) and opening a received one. */
public class ChatRedPacketTest extends RedPacketTestCase {

    /**
     * The send screen is started for a result. The first /settings answer comes before it is
     * taken.
     */
    private FragmentActivity sendScreen(FragmentActivity chat) {
        extendMenu(chat, "红包");
        answered("/settings", 1);
        assertEquals(RPRedPacketActivity.class.getName(), shadowOf(chat).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        return (FragmentActivity) next(chat);
    }

    @Test
    public void singlePacketChecksTheAmountAndItsCardPaymentStaysUnpaid() {
        HomeActivity home = home("13800000001");
        account("1001", "0.00", "", true);
        FragmentActivity chat = chatFrom(home, text("1002", "1001", "你好"));
        FragmentActivity send = sendScreen(chat);
        Fragment form = fragment(send, "tag_send_packet");
        View sendButton = view(form, R.id.btn_single_put_money);
        // Until an amount is typed, the send button cannot be clicked.
        assertFalse(sendButton.isClickable());
        type(form, R.id.et_money_amount, "300");
        // 300 is over the 200.00 cap for a single packet.
        assertEquals("单个红包金额不可超过200.00元", tip());
        type(form, R.id.et_money_amount, "0.001"); // a third decimal is dropped
        // 0.001 becomes 0.00, which is refused as zero.
        assertEquals("红包金额不能为0", tip());
        type(form, R.id.et_money_amount, "5");
        assertNull(tip());
        // 5 is shown as ￥5.00.
        assertEquals("￥5.00", text(form, R.id.tv_money));

        // the bound card is the only way to pay: its SMS code is asked for at once
        tap(sendButton);
        answered("/pay/card/apply", 1);
        Fragment pay = fragment(send, "pwdPayDialog");
        assertEquals("￥5.00", text(pay, R.id.tv_pay_money_amount));
        assertEquals("工商银行(尾号4458)", text(pay, R.id.tv_pay_type_text));
        assertEquals("请输入手机138****0001收到的验证码", text(pay, R.id.tv_pwd_type_title));
        String code = lastSms();
        // Whichever six digits differ from the real code are typed, so the first try is always
        // wrong.
        typeCode(pay, R.id.et_pay_pwd, code.equals("000000") ? "111111" : "000000");
        answered("/pay/card/verify", 1);
        assertEquals("验证码错误", text(pay, R.id.tv_pwd_type_title));
        typeCode(pay, R.id.et_pay_pwd, code);
        // The answer count is a running total; 2 means the retry was answered.
        answered("/pay/card/verify", 2);
        assertEquals("支付未完成：支付服务不可用", text(fragment(send, "tipsDialog"), R.id.tv_msg));
        assertFalse(send.isFinishing());
        // No packet is stored and no packet row appears in the chat.
        assertTrue(server.state().t("rp_packets").isEmpty());
        assertNull(chatRow(chat, "查看红包"));
    }

    /** Above the change's no-password quota without a pay password, the tip leads to card binding. */
    @Test
    public void theChangeWithoutAPayPasswordLeadsToCardBinding() {
        HomeActivity home = home("13800000001");
        account("1001", "20.00", "", false);
        FragmentActivity send = sendScreen(chatFrom(home, text("1002", "1001", "你好")));
        Fragment form = fragment(send, "tag_send_packet");
        type(form, R.id.et_money_amount, "5");
        tap(form, R.id.btn_single_put_money);
        answered("/pay/info", 1);
        Fragment tip = fragment(send, "tipsDialog");
        assertEquals("请先绑定银行卡并设置支付密码", text(tip, R.id.tv_msg));
        assertEquals("确定", text(tip, R.id.btn_ok));
        assertEquals("取消", text(tip, R.id.btn_cancel));
        shownInOrder(tip, R.id.tv_title, R.id.tv_msg, R.id.dialog_hint_divider, R.id.btn_ok, R.id.btn_cancel);
        tap(tip, R.id.btn_ok);
        // The tip binds with tag 3; the bind started from the list of ways to pay uses 1.
        assertEquals(3, shadowOf(send).getNextStartedActivity().getIntExtra("bind_from_tag", 0));
    }

    /** After a card payment the card is offered first; choosing the change shows its balance. */
    @Test
    public void theChangeChosenInsteadOfTheRecentCardShowsItsBalance() {
        HomeActivity home = home("13800000001");
        account("1001", "60", "", true);
        // This records a card as the last way paid, so the card dialog comes first.
        RPPreferenceManager.getInstance().setRecentPayType(1);
        FragmentActivity send = sendScreen(chatFrom(home, text("1002", "1001", "你好")));
        Fragment form = fragment(send, "tag_send_packet");
        type(form, R.id.et_money_amount, "8");
        tap(form, R.id.btn_single_put_money);
        answered("/pay/card/apply", 1);
        tap(fragment(send, "pwdPayDialog"), R.id.layout_pay);
        // Row 0 of the ways to pay is the change.
        tapRow(view(fragment(send, "choosePayDialog"), R.id.pay_type_list), 0);
        Fragment change = fragment(send, "noPwdPayDialog");
        assertEquals("￥8.00", text(change, R.id.tv_pay_money_amount));
        // A balance of 60 is shown as ￥60.00.
        assertEquals("零钱(剩余￥60.00)", text(change, R.id.tv_pay_change_balance));
    }

    /** Without a card or a balance Alipay is offered; its order, like a newly added card, stays unpaid. */
    @Test
    public void withoutACardAlipayAndANewCardBothStayUnpaid() {
        HomeActivity home = home("13800000001");
        FragmentActivity send = sendScreen(chatFrom(home, text("1002", "1001", "你好")));
        Fragment form = fragment(send, "tag_send_packet");
        type(form, R.id.et_money_amount, "12.5");
        tap(form, R.id.btn_single_put_money);
        answered("/pay/info", 1);
        Fragment alipay = fragment(send, "noPwdPayDialog");
        // 12.5 is shown as ￥12.50.
        assertEquals("￥12.50", text(alipay, R.id.tv_pay_money_amount));
        assertEquals("支付宝支付", text(alipay, R.id.tv_pay_change_balance));
        tap(alipay, R.id.btn_pay_no_pwd);
        answered("/pay/alipay/order", 1);
        assertEquals("支付宝支付暂不可用，未完成支付", lastToast());

        // the change (0.00) cannot pay; a card is added from the ways to pay
        tap(alipay, R.id.layout_pay_change);
        ListView ways = view(fragment(send, "choosePayDialog"), R.id.pay_type_list);
        // There are three ways to pay; row 2 adds a card.
        assertEquals(3, ways.getAdapter().getCount());
        tapRow(ways, 2);
        Intent bindIntent = shadowOf(send).peekNextStartedActivityForResult().intent;
        assertEquals(1, bindIntent.getIntExtra("bind_from_tag", 0));
        FragmentActivity bind = (FragmentActivity) next(send);
        fillCard(bind, ID_CARD);
        answered("/pay/card/apply", 1);
        // The amount is sent as typed, "12.5", not in the shown ￥12.50 form.
        assertEquals("12.5", param("/pay/card/apply", 0, "amount"));
        assertEquals(CARD_NO, param("/pay/card/apply", 0, "card_no"));
        // The bind screen's result is handed back to the send screen, which then asks for the new
        // card's code.
        shadowOf(send).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        settle();
        Fragment pay = fragment(send, "pwdPayDialog");
        assertEquals("工商银行(尾号4458)", text(pay, R.id.tv_pay_type_text));
        typeCode(pay, R.id.et_pay_pwd, lastSms());
        answered("/pay/card/verify", 1);
        assertEquals("支付未完成：支付服务不可用", text(fragment(send, "tipsDialog"), R.id.tv_msg));
        assertTrue(server.state().t("rp_packets").isEmpty());
    }

    @Test
    public void aReceivedPacketOpensIntoTheBalanceAndLeavesANote() {
        HomeActivity home = home("13800000001");
        // This packet holds a single share of 8.88.
        String id = packet("1002", "1001", "", "", "恭喜发财", new String[]{"8.88"});
        FragmentActivity chat = chatFrom(home, packetMessage("1002", "李娜", "1001", id, "恭喜发财", ""));
        assertTrue(findText(chatRow(chat, "恭喜发财"), "查看红包") != null);
        tapBubble(chat, "恭喜发财");
        Fragment open = fragment(chat, "open_packet_dialog");
        assertEquals("李娜", text(open, R.id.tv_username));
        tap(open, R.id.btn_open_money);
        answered("/packet/receive", 1);
        assertEquals(id, param("/packet/receive", 0, "id"));

        Activity detail = next(chat);
        assertTrue(detail instanceof RPDetailActivity);
        // Opening the packet fetches the details twice; reopening it below brings the total to 3.
        answered("/packet/detail", 2);
        assertEquals("李娜的红包", ((TextView) detail.findViewById(R.id.tv_money_sender)).getText().toString());
        assertEquals("8.88元", ((TextView) detail.findViewById(R.id.tv_money_amount)).getText().toString());
        // The 8.88 that was taken lands in the change.
        assertEquals("8.88", account("1001").get("balance").getAsString());
        assertTrue(chatRow(chat, "你领取了李娜的红包") != null);

        // opened again, the packet goes straight to its details
        tapBubble(chat, "恭喜发财");
        answered("/packet/detail", 3);
        assertEquals(RPDetailActivity.class.getName(), nextStartedClass(chat));
        // The second tap skips the open dialog, so only one receive request is ever sent.
        assertEquals(1, server.requests("/api/v1/packet/receive").size());
    }
}
