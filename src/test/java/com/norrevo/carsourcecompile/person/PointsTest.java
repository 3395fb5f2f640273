package com.norrevo.carsourcecompile.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.IntegraRuleActivty;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.New_My_Integration;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PayMainActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PaySelectWebActivity;
import com.norrevo.host.J;

import org.junit.Test;

import java.util.List;

/** Points: the balance with its hint and history page, the rules, and buying points (billing answers unpaid). */
public class PointsTest extends PersonTestCase {

    private New_My_Integration points() {
        New_My_Integration p = (New_My_Integration) open(R.id.mWodejifen_rl);
        waitFor("the balance and hint", () -> text(p, R.ViewIds.jifen_tishii).contains("积分记录"));
        return p;
    }

    @Test
    public void showsTheBalanceTheHistoryAndTheRules() {
        New_My_Integration p = points();
        assertEquals("当前积分：60", text(p, R.ViewIds.jifen));
        assertEquals("当前积分 60，积分记录 1 条", text(p, R.ViewIds.jifen_tishii).trim());
        assertTrue(shadowOf((WebView) p.findViewById(R.ViewIds.web_score)).getLastLoadedUrl().endsWith("history.html?user_id=1005"));

        click(p, R.ViewIds.jifen_tishii);
        Activity rules = next(p);
        assertTrue(rules instanceof IntegraRuleActivty);
        waitFor("the rule page", () -> shadowOf((WebView) rules.findViewById(R.ViewIds.rule_webview)).getLastLoadedUrl() != null);
        assertTrue(shadowOf((WebView) rules.findViewById(R.ViewIds.rule_webview)).getLastLoadedUrl().endsWith("/integral/rule.html"));
    }

    /** The pay page hands a package over by a "cyhz:" link; the order is made and stays unpaid. */
    @Test
    public void buyingAPackageMakesAnOrderThatStaysUnpaid() {
        New_My_Integration p = points();
        click(p, R.ViewIds.pay_money);
        PaySelectWebActivity select = (PaySelectWebActivity) next(p);
        WebView page = (WebView) select.findViewById(R.id.rule_webview);
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("select.html?user_id=1005&auth_code=" + userShare().getString("auth_code", "")));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "cyhz:{\"denomination_type\":\"2\",\"denomination\":\"50\",\"integral\":\"500\",\"gift\":\"50\"}"));
        PayMainActivity cashier = (PayMainActivity) next(select);
        assertEquals("金额：50元", text(cashier, R.ViewIds.pay_money));

        click(cashier, R.ViewIds.goto_pay);
        assertEquals("请选择支付方式！", lastToast());
        assertTrue(server.requests("/user/v1/pay").isEmpty());
        click(cashier, R.ViewIds.zfb);
        click(cashier, R.ViewIds.goto_pay);
        waitFor("the payment's answer", () -> "网络异常".equals(lastPayToast()));
        assertFalse(cashier.isFinishing());
        assertEquals("2", server.requests("/user/v1/pay").get(0).params.get("denomination_type"));
        synchronized (server.lock()) {
            List<JsonObject> orders = server.state().where("orders", "user_id", "1005");
            assertEquals(1, orders.size());
            assertEquals("unpaid", J.s(orders.get(0), "status"));
            assertEquals("60", J.s(server.state().user("1005"), "integral"));
        }
    }
}
