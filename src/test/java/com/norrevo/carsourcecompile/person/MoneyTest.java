package com.norrevo.carsourcecompile.person;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.personal_center.depositmanage.AuctionManager_AuctionManagerActivity_UI;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.host.J;

import org.junit.Test;

import java.util.Arrays;

/** Deposit (totals, records, recharge, withdrawal) and points (balance, rules, buying); payments answer unpaid. */
public class MoneyTest extends PersonTestCase {

    /**
     * Waiting for the total of 8000 makes sure the deposit answer has been shown before any test
     * reads the screen.
     */
    private Activity deposit() {
        Activity m = open(R.id.integral);
        waitFor("the totals", () -> "8000".equals(text(m, R.ViewIds.aution_money)));
        return m;
    }

    /** The deposit screen on another visit: total and free money. */
    private void totalsAfterwards(String total, String free) {
        // A new screen is started so the totals come from a fresh request rather than the screen
        // already open.
        Activity again = start(AuctionManager_AuctionManagerActivity_UI.class);
        waitFor("the totals", () -> free.equals(text(again, R.ViewIds.aution_money_use)));
        assertEquals(total, text(again, R.ViewIds.aution_money));
    }

    @Test
    public void depositShowsItsRecordsAndARechargeStaysUnpaid() {
        Activity m = deposit();
        // The 8000 total is 6000 free plus 2000 frozen; the records below add up to it: +10000
        // recharge, -2000 deducted.
        assertEquals("2000", text(m, R.ViewIds.aution_money_unuse));
        click(m, R.ViewIds.aution_history);
        Activity records = next(m);
        ListView lv = find(records.findViewById(R.id.auction_from_me_container), PullToRefreshListView.class).getRefreshableView();
        idleFor(100);
        waitFor("the records", () -> rows(lv) == 2);
        assertEquals(Arrays.asList("竞价保证金扣除 别克GL8", "保证金充值"), rowTexts(lv, R.id.record_desc));
        assertEquals(Arrays.asList("-2000", "+10000"), rowTexts(lv, R.id.record_money));

        // Recharge checks run in order: amount present, pay method chosen, a multiple of 2000;
        // 3000 and 2000.5 are refused before any order request is sent.
        click(m, R.ViewIds.auction_recharge);
        Activity pay = next(m);
        click(pay, R.id.pay_button);
        assertEquals("请输入金额", lastToast());
        type(pay, R.id.moneyView, "3000");
        click(pay, R.id.pay_button);
        assertEquals("请选择支付方式", lastToast());
        click(pay, R.id.zfb);
        click(pay, R.id.pay_button);
        assertEquals("请输入2000整数倍金额", lastToast());
        type(pay, R.id.moneyView, "2000.5");
        click(pay, R.id.pay_button);
        assertEquals("请输入2000整数倍金额", lastToast());
        assertTrue(server.requests("/auctionhall/v1/insurance_order").isEmpty());
        // 4000 is 2 × 2000, so the order is made and left unpaid, and the pay screen stays open
        // after the payment fails.
        type(pay, R.id.moneyView, "4000");
        click(pay, R.id.pay_button);
        waitFor("the payment's answer", () -> "网络异常".equals(lastPayToast()));
        assertFalse(pay.isFinishing());
        assertEquals("unpaid", J.s(server.state().get("deposit_records", "money", "4000"), "status"));
        click(pay, R.id.wx);
        click(pay, R.id.pay_button);
        waitFor("the WeChat check", () -> "您尚未安装微信或者安装的微信版本不支持".equals(lastToast()));
        // The totals are unchanged, 8000 and 6000, because the recharge never got paid.
        totalsAfterwards("8000", "6000");
    }

    @Test
    public void withdrawChecksTheAmountAgainstTheBalance() {
        Activity m = deposit();
        click(m, R.ViewIds.auction_apply);
        Activity fetch = next(m);
        assertEquals("可用余额6000元", text(fetch, R.ViewIds.all_cash_view));
        // Empty and 0 share a message; 10000 exceeds the 8000 total, while 8000 exceeds only the
        // 6000 free and gets its own message; 3000 and 20.5 are not multiples of 2000.
        String[][] refused = {{"", "请输入要提取的金额"}, {"0", "请输入要提取的金额"}, {"10000", "保证金余额不足，无法提取"},
                {"8000", "您提取的保证金多于余额"}, {"3000", "请输入2000整数倍"}, {"20.5", "请输入2000整数倍"}};
        for (String[] r : refused) {
            type(fetch, R.ViewIds.edit_cashView, r[0]);
            click(fetch, R.ViewIds.cash_button);
            // The typed amount is the assertion message, so a failure names the input that broke.
            assertEquals(r[0], r[1], lastToast());
        }
        assertTrue(server.requests("/auctionhall/v1/apply_cash").isEmpty());
        // A bid freezes 4000 more while the screen is open: the server refuses what is no longer free.
        synchronized (server.lock()) {
            // The server state is changed while server.lock() is held, so the change does not
            // interleave with a request the server is answering.
            server.state().add("deposit_frozen", null, J.o("user_id", "1005", "money", "4000"));
        }
        // 4000 passes the screen's check against the 6000 it showed, but only 6000 − 4000 = 2000
        // is still free on the server.
        type(fetch, R.ViewIds.edit_cashView, "4000");
        click(fetch, R.ViewIds.cash_button);
        waitFor("the server's refusal", () -> "可提现保证金不足".equals(lastToast()));
        assertFalse(fetch.isFinishing());
        // Afterwards the total is 8000 − 2000 = 6000, and the frozen 2000 + 4000 leaves 0 free.
        type(fetch, R.ViewIds.edit_cashView, "2000");
        click(fetch, R.ViewIds.cash_button);
        waitFor("the withdrawal", fetch::isFinishing);
        Activity done = next(fetch);
        waitFor("the service number", () -> text(done, R.ViewIds.people_phone).contains("400-800-1234"));
        totalsAfterwards("6000", "0");
    }

    private Activity points() {
        Activity p = open(R.id.mWodejifen_rl);
        // The hint is filled in together with the balance, so waiting on it covers both.
        waitFor("the balance and hint", () -> text(p, R.ViewIds.jifen_tishii).contains("积分记录"));
        return p;
    }

    @Test
    public void pointsShowTheBalanceTheHistoryAndTheRules() {
        Activity p = points();
        assertEquals("当前积分：60", text(p, R.ViewIds.jifen));
        assertEquals("当前积分 60，积分记录 1 条", text(p, R.ViewIds.jifen_tishii).trim());
        String history = shadowOf((WebView) p.findViewById(R.ViewIds.web_score)).getLastLoadedUrl();
        assertTrue(history.endsWith("history.html?user_id=1005") && page(history).contains("注册赠送 +60"));
        click(p, R.ViewIds.jifen_tishii);
        Activity rules = next(p);
        waitFor("the rule page", () -> shadowOf((WebView) rules.findViewById(R.ViewIds.rule_webview)).getLastLoadedUrl() != null);
        assertTrue(page(shadowOf((WebView) rules.findViewById(R.ViewIds.rule_webview)).getLastLoadedUrl()).contains("每次扣除 20 积分"));
    }

    /** The pay page hands a package over by a "cyhz:" link; the order is made and stays unpaid. */
    @Test
    public void buyingPointsMakesAnOrderThatStaysUnpaid() {
        Activity p = points();
        click(p, R.ViewIds.pay_money);
        Activity select = next(p);
        WebView page = (WebView) select.findViewById(R.id.rule_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("select.html?user_id=1005&auth_code=" + userShare().getString("auth_code", "")));
        // Tapping this package leads from the web page to the cashier at 50元.
        tapLink(page, "50元 500积分");
        Activity cashier = next(select);
        assertEquals("金额：50元", text(cashier, R.ViewIds.pay_money));
        click(cashier, R.ViewIds.goto_pay);
        assertEquals("请选择支付方式！", lastToast());
        click(cashier, R.ViewIds.zfb);
        click(cashier, R.ViewIds.goto_pay);
        waitFor("the payment's answer", () -> "网络异常".equals(lastPayToast()));
        assertFalse(cashier.isFinishing());
        // The package chosen on the page reaches the pay request as its denomination_type.
        assertEquals("2", server.requests("/user/v1/pay").get(0).params.get("denomination_type"));
        assertEquals("unpaid", J.s(server.state().get("orders", "user_id", "1005"), "status"));
        // The unpaid order adds no points, so the balance stays at 60.
        assertEquals("60", J.s(server.state().user("1005"), "integral"));
    }
}
