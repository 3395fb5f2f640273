package com.norrevo.carsourcecompile.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.redpacketui.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.home.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The wallet from the person tab: balance, cards, pay password, withdrawal, recharge, records, identity. */
public class WalletTest extends RedPacketTestCase {

    /**
     * An overload of the base class's text(Fragment, int), for activities.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void thePersonTabAndTheWalletShowTheBalance() {
        HomeActivity home = home("13800000001");
        // Stored after sign-in but before the wallet is opened. User 1001 is the account of phone
        // 13800000001 in these tests.
        account("1001", "12.34", "", false);
        FragmentActivity wallet = wallet(home);
        assertEquals("￥12.34", text(wallet, R.id.tv_change_balance));
        assertEquals("已认证", text(wallet, R.id.tv_verify_identity));
        settle();
        // Child 0 of the change row holds the balance, shown there without the ￥ sign.
        TextView row = (TextView) ((ViewGroup) home.findViewById(com.example.zhihuangtongerqi.R.id.ling_qian)).getChildAt(0);
        waitFor("the balance on the person tab", () -> "12.34".equals(row.getText().toString()));
        // no card yet: withdrawing asks for one
        tap(wallet.findViewById(R.id.tv_change_withdraw));
        Fragment hint = fragment(wallet, "HintMessageDialog");
        assertEquals("请先绑定银行卡并设置支付密码", text(hint, R.id.dialog_hint_msg));
        assertEquals("提示", text(hint, R.id.dialog_hint_title));
        shownInOrder(hint, R.id.dialog_hint_title, R.id.dialog_hint_msg);
    }

    /** Forgetting the pay password binds a card again, checks its SMS code and sets a new password. */
    @Test
    public void aCardBoundByItsSmsCodeSetsThePayPasswordAndIsListedUntilRemoved() {
        FragmentActivity wallet = wallet(home("13800000001"));
        tap(wallet.findViewById(R.id.tv_forget_pay_pwd));
        FragmentActivity bind = (FragmentActivity) next(wallet);
        // 4 marks a bind started from forgetting the pay password. The card list's add button
        // below uses 5.
        assertEquals(4, bind.getIntent().getIntExtra("bind_from_tag", 0));
        Fragment card = fragment(bind, "bind_bank_card");
        // This id card differs from ID_CARD in its last digit, and the form refuses it with the
        // toast below. It is then retyped and the form submitted again.
        fillCard(bind, "110105198501011235");
        assertEquals("6222 0210 0112 2334 458", text(card, R.id.ed_bankcard_number)); // grouped by four
        assertEquals("请输入正确的身份证号", lastToast());
        type(card, R.id.ed_id_card_number, ID_CARD);
        tap(card, R.id.bind_bankcard_next_step);
        answered("/card/bind", 1);
        // Only the corrected id card reaches the server.
        assertEquals("110105198501011234", param("/card/bind", 0, "id_card"));

        Fragment captcha = fragment(bind, "phone_captcha");
        assertEquals("验证码已发送至手机138****0001", text(captcha, R.id.tv_captcha_name));
        String code = lastSms();
        // Any code other than the sent one is wrong, so 111111 is used when the sent code happens
        // to be 000000.
        type(captcha, R.id.ed_input_captcha, code.equals("000000") ? "111111" : "000000");
        tap(captcha, R.id.btn_captcha_confirm);
        answered("/card/bind/verify", 1);
        assertEquals("验证码错误", lastToast());
        type(captcha, R.id.ed_input_captcha, code);
        tap(captcha, R.id.btn_captcha_confirm);

        Fragment password = fragment(bind, "set_pay_password");
        typeCode(password, R.id.gpv_pay_inputView, "135790");
        assertEquals("请再次输入支付密码", text(password, R.id.tv_pay_password_hint));
        typeCode(password, R.id.gpv_pay_inputView, "135791");
        assertEquals("两次输入的密码不一致，请重新设置", text(password, R.id.tv_set_pay_error_hint));
        // After a mismatch the password must be entered twice more; the mismatched pair is not
        // kept.
        typeCode(password, R.id.gpv_pay_inputView, "135790");
        typeCode(password, R.id.gpv_pay_inputView, "135790");
        answered("/pwd/set", 1);
        assertEquals("支付密码设置成功", lastToast());
        assertTrue(bind.isFinishing());
        // The server stores the pay password exactly as typed.
        assertEquals("135790", account("1001").get("pay_pwd").getAsString());

        // the card is listed under my bank cards and can be removed there
        tap(wallet.findViewById(R.id.tv_my_bankcard));
        answered("/card/list", 1);
        Fragment list = fragment(wallet, "tag_card_list");
        ListView cards = view(list, R.id.bankcard_list);
        View row = cards.getAdapter().getView(0, null, cards);
        assertTrue(findText(row, "工商银行") != null);
        row.performLongClick();
        Fragment ask = fragment(wallet, "HintMessageDialog");
        assertEquals("确定要解绑这张银行卡吗？", text(ask, R.id.dialog_hint_msg));
        tap(ask, R.id.dialog_hint_ok);
        answered("/card/remove", 1);
        assertEquals(0, account("1001").getAsJsonArray("cards").size());
        // The list on screen empties too, not only the stored account.
        assertEquals(0, cards.getAdapter().getCount());
        tap(list, R.id.btn_add_card);
        assertEquals(5, shadowOf(wallet).getNextStartedActivity().getIntExtra("bind_from_tag", 0));
    }

    @Test
    public void aWithdrawalChecksTheAmountCompletesTheCardAndStaysUnpaid() {
        // Seeded before sign-in: a balance of 20.00, a pay password and one card.
        account("1001", "20.00", "135790", true);
        FragmentActivity wallet = wallet(home("13800000001"));
        tap(wallet.findViewById(R.id.tv_change_withdraw));
        Fragment withdraw = fragment(wallet, "tag_change_withdraw");
        assertEquals("工商银行(**** **** **** 4458)", text(withdraw, R.id.tv_withdraw_bankcard_name));
        // The limits checked here: more than the 20.00 balance is refused, and less than 1.00 is
        // refused; 5 passes.
        type(withdraw, R.id.et_withdraw_amount, "30");
        tap(withdraw, R.id.btn_change_withdraw_confrim);
        assertEquals("提现金额不能超过零钱余额", lastToast());
        type(withdraw, R.id.et_withdraw_amount, "0.5");
        tap(withdraw, R.id.btn_change_withdraw_confrim);
        assertEquals("单笔提现金额不能低于1.00元", lastToast());
        type(withdraw, R.id.et_withdraw_amount, "5");
        tap(withdraw, R.id.btn_change_withdraw_confrim);

        // the card lacks its branch: province, city and branch are picked from lists
        Fragment complete = fragment(wallet, "tag_complete_card");
        int[] fields = {R.id.tv_province_name, R.id.tv_city_name, R.id.tv_open_bank_name};
        String[] paths = {"/bank/provinces", "/bank/cities", "/bank/branches"};
        // Each field opens a picker list. The test waits for that list's request and then takes
        // its first row, going province, city, branch in that order.
        for (int i = 0; i < 3; i++) {
            tap(complete, fields[i]);
            answered(paths[i], 1);
            tapRow(view(fragment(wallet, "dialog"), R.id.bank_city_list), 0);
        }
        assertEquals("北京", text(complete, R.id.tv_city_name));
        assertEquals("北京朝阳支行", text(complete, R.id.tv_open_bank_name));
        tap(complete, R.id.btn_complete_ok);
        answered("/card/complete", 1);
        JsonObject card = account("1001").getAsJsonArray("cards").get(0).getAsJsonObject();
        assertEquals("工商银行北京朝阳支行", card.get("BankBranchName").getAsString());

        Fragment pwd = fragment(wallet, "WithdrawPwdDialog");
        assertEquals("￥5.00", text(pwd, R.id.tv_pay_money_amount));
        typeCode(pwd, R.id.et_pay_pwd, "123456");
        // The wrong password makes the first /withdraw request and the right one the second.
        answered("/withdraw", 1);
        assertEquals("支付密码错误", text(pwd, R.id.tv_pwd_type_title));
        typeCode(pwd, R.id.et_pay_pwd, "135790");
        answered("/withdraw", 2);
        assertEquals("提现未完成：提现服务不可用", lastToast());
        // The withdrawal does not complete, so nothing is taken from the balance.
        assertEquals("20.00", account("1001").get("balance").getAsString());
    }

    /** Without a card the recharge asks to add one; the new card's payment stays unpaid. */
    @Test
    public void aRechargeByANewCardStaysUnpaid() {
        FragmentActivity wallet = wallet(home("13800000001"));
        tap(wallet.findViewById(R.id.tv_change_recharge));
        Fragment recharge = fragment(wallet, "tag_change_recharge");
        assertFalse(view(recharge, R.id.btn_recharge).isEnabled());
        type(recharge, R.id.et_recharge_amount, "3000");
        tap(recharge, R.id.btn_recharge);
        assertEquals("单笔充值金额不能超过2000.00元", lastToast());
        type(recharge, R.id.et_recharge_amount, "50");
        tap(recharge, R.id.btn_recharge);
        Fragment addCard = fragment(wallet, "addCardDialog");
        assertEquals("￥50.00", text(addCard, R.id.tv_pay_money_amount));
        tap(addCard, R.id.layout_pay_add_card);
        // The request intent is kept so the bind screen's result can be handed back for that same
        // request.
        Intent bindIntent = shadowOf(wallet).peekNextStartedActivityForResult().intent;
        FragmentActivity bind = (FragmentActivity) next(wallet);
        fillCard(bind, ID_CARD);
        answered("/pay/card/apply", 1);
        assertEquals("50", param("/pay/card/apply", 0, "amount"));
        // Robolectric does not pass a finished activity's result to its caller, so it is delivered
        // by hand.
        shadowOf(wallet).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        settle();

        Fragment pay = fragment(wallet, "pwdPayDialog");
        assertEquals("零钱充值", text(pay, R.id.tv_subtitle));
        assertEquals("￥50.00", text(pay, R.id.tv_pay_money_amount));
        // On this payment the SMS code is entered in the password field.
        typeCode(pay, R.id.et_pay_pwd, lastSms());
        answered("/pay/card/verify", 1);
        assertEquals("支付未完成：支付服务不可用", text(fragment(wallet, "tipsDialog"), R.id.tv_msg));
        // The payment did not complete, so the balance stays at 0.00.
        assertEquals("0.00", account("1001").get("balance").getAsString());
    }

    @Test
    public void theRecordsListReceivedAndSentPackets() {
        // User 1001 receives 8.88 here and 2.00 from the group packet below, making 10.88 from 2
        // packets. The 2.00 beats the other share of 1.00, which counts as one best-luck win.
        packet("1002", "1001", "", "", "恭喜发财", new String[]{"8.88"}, "1001");
        packet("1003", "", "200001", "rand", "大吉大利", new String[]{"1.00", "2.00"}, "1002", "1001");
        // No takers, so this sent packet shows "0/1个".
        packet("1001", "1002", "", "", "生日快乐", new String[]{"6.00"});
        FragmentActivity wallet = wallet(home("13800000001"));
        tap(wallet.findViewById(R.id.tv_my_red_packet_records));
        FragmentActivity records = (FragmentActivity) next(wallet);
        answered("/records/received", 1);
        ListView received = view(fragment(records, "tag_received"), R.id.record_list);
        View head = received.getAdapter().getView(0, null, received);
        // Row 0 is the summary head; the packets follow from row 1.
        assertTrue(findText(head, "10.88") != null && findText(head, "收到红包2个，手气最佳1次") != null);
        assertTrue(findText(received.getAdapter().getView(1, null, received), "王强") != null);
        assertTrue(findText(received.getAdapter().getView(2, null, received), "8.88元") != null);

        // Switches tabs by tapping the tab whose label reads "发出的红包".
        tap(findText(records.getWindow().getDecorView(), "发出的红包"));
        answered("/records/sent", 1);
        ListView sent = view(fragment(records, "tag_sent"), R.id.record_list);
        assertTrue(findText(sent.getAdapter().getView(0, null, sent), "发出红包1个") != null);
        View row = sent.getAdapter().getView(1, null, sent);
        assertTrue(findText(row, "6.00元") != null && findText(row, "0/1个") != null);
    }

    @Test
    public void identityCardPhotosFromTheAlbumGoToReview() throws Exception {
        FragmentActivity wallet = wallet(home("13800000002"));
        assertEquals("未认证", text(wallet, R.id.tv_verify_identity));
        tap(wallet.findViewById(R.id.layout_verify_identity));
        Fragment verify = fragment(wallet, "tag_verify_identity");
        View submit = view(verify, R.id.btn_submit_review);
        assertFalse(submit.isEnabled());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id.jpg");
        // A small real JPEG, so both album picks point at a decodable image file.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        for (int side : new int[]{R.id.iv_vi_front_picture, R.id.iv_vi_behind_picture}) {
            tap(verify, side);
            PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            chooser.getContentView().findViewById(R.id.tv_choose_album).performClick();
            Intent pick = shadowOf(wallet).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The picked image is handed back by hand for the same pick intent.
            shadowOf(wallet).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        assertTrue(submit.isEnabled());
        tap(submit);
        answered("/identity/review", 1);
        assertEquals("pending", account("1002").get("review").getAsString());
        tap(fragment(wallet, "HintMessageDialog"), R.id.dialog_hint_ok);
        // The wallet's identity status is checked only once the third /balance answer is in.
        answered("/balance", 3);
        assertEquals("认证中", text(wallet, R.id.tv_verify_identity));
        assertFalse(wallet.findViewById(R.id.layout_verify_identity).isClickable());
    }
}
