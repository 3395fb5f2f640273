package com.norrevo.carsourcecompile.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.personal_center.depositmanage.AuctionManager_AuctionManagerActivity_UI;
import com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositfetch.Depositfetch_Success_Activity_UI;
import com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositfetch.DepositfetchMoneyActivity_UI;
import com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecharge.DepositrecordRechargeActivity_UI;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.host.J;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Deposit management: the totals, the records, a recharge (billing answers unpaid) and a withdrawal. */
public class DepositTest extends PersonTestCase {

    private AuctionManager_AuctionManagerActivity_UI deposit() {
        AuctionManager_AuctionManagerActivity_UI m = (AuctionManager_AuctionManagerActivity_UI) open(R.id.integral);
        waitFor("the totals", () -> "8000".equals(text(m, R.ViewIds.aution_money)));
        return m;
    }

    @Test
    public void showsTotalsAndTheRecords() {
        AuctionManager_AuctionManagerActivity_UI m = deposit();
        assertEquals("6000", text(m, R.ViewIds.aution_money_use));
        assertEquals("2000", text(m, R.ViewIds.aution_money_unuse));

        click(m, R.ViewIds.aution_history);
        Activity records = next(m);
        ListView list = find(records.findViewById(R.id.auction_from_me_container), PullToRefreshListView.class).getRefreshableView();
        idleFor(100);
        waitFor("the records", () -> rows(list) == 2);
        assertEquals(Arrays.asList("竞价保证金扣除 别克GL8", "保证金充值"), rowTexts(list, R.id.record_desc));
        assertEquals(Arrays.asList("-2000", "+10000"), rowTexts(list, R.id.record_money));
    }

    @Test
    public void rechargeChecksTheInputAndStaysUnpaid() {
        AuctionManager_AuctionManagerActivity_UI m = deposit();
        click(m, R.ViewIds.auction_recharge);
        DepositrecordRechargeActivity_UI pay = (DepositrecordRechargeActivity_UI) next(m);
        click(pay, R.id.pay_button);
        assertEquals("请输入金额", lastToast());
        type(pay, R.id.moneyView, "3000");
        click(pay, R.id.pay_button);
        assertEquals("请选择支付方式", lastToast());
        click(pay, R.id.zfb);
        click(pay, R.id.pay_button);
        assertEquals("请输入2000整数倍金额", lastToast());
        assertTrue(server.requests("/auctionhall/v1/insurance_order").isEmpty());

        type(pay, R.id.moneyView, "4000");
        click(pay, R.id.pay_button);
        waitFor("the payment's answer", () -> "网络异常".equals(lastPayToast()));
        assertFalse(pay.isFinishing());
        assertEquals("4000", server.requests("/auctionhall/v1/insurance_order").get(0).params.get("money"));
        List<JsonObject> rows = server.state().where("deposit_records", "user_id", "1005");
        assertEquals("unpaid", J.s(rows.get(rows.size() - 1), "status"));

        click(pay, R.id.wx);
        click(pay, R.id.pay_button);
        waitFor("the WeChat check", () -> "您尚未安装微信或者安装的微信版本不支持".equals(lastToast()));
        AuctionManager_AuctionManagerActivity_UI again = start(AuctionManager_AuctionManagerActivity_UI.class);
        waitFor("the totals again", () -> "6000".equals(text(again, R.ViewIds.aution_money_use)));
        assertEquals("8000", text(again, R.ViewIds.aution_money));
    }

    @Test
    public void withdrawChecksTheAmountAgainstTheBalance() {
        AuctionManager_AuctionManagerActivity_UI m = deposit();
        click(m, R.ViewIds.auction_apply);
        DepositfetchMoneyActivity_UI fetch = (DepositfetchMoneyActivity_UI) next(m);
        assertEquals("可用余额6000元", text(fetch, R.ViewIds.all_cash_view));
        String[][] refused = {{"", "请输入要提取的金额"}, {"0", "请输入要提取的金额"}, {"10000", "保证金余额不足，无法提取"},
                {"8000", "您提取的保证金多于余额"}, {"3000", "请输入2000整数倍"}};
        for (String[] r : refused) {
            type(fetch, R.ViewIds.edit_cashView, r[0]);
            click(fetch, R.ViewIds.cash_button);
            assertEquals(r[0], r[1], lastToast());
        }
        assertTrue(server.requests("/auctionhall/v1/apply_cash").isEmpty());

        type(fetch, R.ViewIds.edit_cashView, "4000");
        click(fetch, R.ViewIds.cash_button);
        waitFor("the withdrawal", fetch::isFinishing);
        Depositfetch_Success_Activity_UI done = (Depositfetch_Success_Activity_UI) next(fetch);
        waitFor("the service number", () -> text(done, R.ViewIds.people_phone).contains("400-800-1234"));
        click(done, R.ViewIds.sucess_button);
        assertTrue(done.isFinishing());
        AuctionManager_AuctionManagerActivity_UI again = start(AuctionManager_AuctionManagerActivity_UI.class);
        waitFor("the balance after it", () -> "2000".equals(text(again, R.ViewIds.aution_money_use)));
    }
}
