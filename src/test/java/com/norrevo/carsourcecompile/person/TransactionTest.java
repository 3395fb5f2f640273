package com.norrevo.carsourcecompile.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.AreaPopView;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckCarDetailActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckCarShowDetailActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckGovActivity;
import com.norrevo.host.J;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.auctionedtomecar.AuctionedToMeCar_Activity;
import com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar.MyOfferedCarActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PayMainActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.My_Apply_Activity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.address_list_select.AddressListSelectActivity1;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.BrowsePicActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.Rate_Rule_Activity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.ShowCheckReportActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.netroid.image.NetworkImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** Transactions: the menu, the inspection orders (pay one: billing answers unpaid) and the check report. */
public class TransactionTest extends PersonTestCase {

    private My_Apply_Activity orders() {
        Activity menu = open(R.id.tranmanage);
        ListView lv = (ListView) menu.findViewById(R.id.tranmanage_lv);
        assertEquals(Arrays.asList("我竞价到的车", "我出价的批量车源", "我的车辆检测申请"), rowTexts(lv, R.id.lefttext));
        Class<?>[] opens = {AuctionedToMeCar_Activity.class, MyOfferedCarActivity.class};
        for (int i = 0; i < opens.length; i++) {
            lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
            assertEquals(opens[i].getName(), nextStartedClass(menu));
        }
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
        My_Apply_Activity orders = (My_Apply_Activity) next(menu);
        ListView list = list(orders);
        waitFor("the orders", () -> rows(list) == 2);
        return orders;
    }

    private static ListView list(Activity orders) {
        return ((PullToRefreshListView) orders.findViewById(R.ViewIds.myapply_list)).getRefreshableView();
    }

    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    @Test
    public void ordersShowTheirStateAndAnUnpaidOneGoesToTheCashier() {
        My_Apply_Activity orders = orders();
        ListView lv = list(orders);
        assertEquals(Arrays.asList("广州  别克GL8 2017款 GL8 2.0T 豪华型", "北京  迈腾 2018款 2.0T 自动旗舰型"), rowTexts(lv, R.id.car_desc));
        assertEquals(Arrays.asList("下单时间：2020-04-02 14:00", "下单时间：2020-03-08 09:30"), rowTexts(lv, R.id.dingdan_time));
        View unpaid = row(lv, 0);
        View done = row(lv, 1);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.pay_tet).getVisibility());
        assertEquals(View.GONE, unpaid.findViewById(R.id.see_baogao).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.see_baogao).getVisibility());

        unpaid.findViewById(R.id.lian_xi_phone).performClick();
        assertEquals("该检测单位没有联系方式", lastToast());
        done.findViewById(R.id.lian_xi_phone).performClick();
        assertEquals("tel:010-55500001", shadowOf(orders).getNextStartedActivity().getDataString());

        unpaid.findViewById(R.id.pay_tet).performClick();
        PayMainActivity cashier = (PayMainActivity) next(orders);
        assertEquals("金额：260元", text(cashier, R.ViewIds.pay_money));
        click(cashier, R.ViewIds.wx);
        click(cashier, R.ViewIds.goto_pay);
        assertEquals("您尚未安装微信或者安装的微信版本不支持", lastToast());
        click(cashier, R.ViewIds.zfb);
        click(cashier, R.ViewIds.goto_pay);
        waitFor("the payment's answer", () -> "网络异常".equals(lastPayToast()));
        assertFalse(cashier.isFinishing());
        assertTrue(server.requests("/user/v1/pay").isEmpty());
        assertEquals("1", server.state().get("check_orders", "order_id", "8002").get("status").getAsString());
    }

    @Test
    public void reportShowsTheCarItsRatingPartsPhotosAndShares() {
        My_Apply_Activity orders = orders();
        row(list(orders), 1).findViewById(R.id.see_baogao).performClick();
        CheckReportActivity report = (CheckReportActivity) next(orders);
        assertEquals("60001", report.getIntent().getStringExtra("detect_id"));
        waitFor("the report", () -> "迈腾 2018款 2.0T 自动旗舰型".equals(text(report, R.id.mCar_photo_title_tv)));
        assertEquals("车所在地：北京", text(report, R.id.mCar_city_tv));
        assertEquals("行驶里程：4.1", text(report, R.id.mXing_shi_gong_li_tv));
        assertEquals("1项/10项", text(report, R.id.jiashicangjiancha));
        assertEquals("1/1", text(report, R.id.mPhoto_num_tv));
        find(report.findViewById(R.id.mCar_pic_vp), NetworkImageView.class).performClick();
        Intent photos = shadowOf(report).getNextStartedActivity();
        assertEquals(BrowsePicActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img.carsource.example/detect/60001_1.jpg"), photos.getStringArrayListExtra("photoList"));

        click(report, R.id.pingjiguize);
        Intent rule = shadowOf(report).peekNextStartedActivity();
        assertEquals("A", rule.getStringExtra("rate"));
        assertTrue(next(report) instanceof Rate_Rule_Activity);

        click(report, R.id.dital);
        ShowCheckReportActivity parts = (ShowCheckReportActivity) next(report);
        waitFor("the base part's VIN", () -> withText(parts.getWindow().getDecorView(), "LFV3A23C8J3000001") != null);
        click(report, R.id.check4);
        ShowCheckReportActivity cockpit = (ShowCheckReportActivity) next(report);
        waitFor("the cockpit part", () -> !server.requests("/detect/v1/get_cockpit_info").isEmpty());
        assertEquals("60001", server.requests("/detect/v1/get_cockpit_info").get(0).params.get("detect_id"));

        click(report, R.id.right_img);
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        AddressListSelectActivity1 picker = (AddressListSelectActivity1) next(report);
        click(picker, R.id.right);
        assertEquals("请选择联系人", lastToast());
        shadowOf(report).receiveResult(pick.intent, CheckReportActivity.RESULT_CODE, new Intent().putExtra("share_to", "13800000001"));
        waitFor("the share", () -> "分享成功".equals(lastToast()));
        assertEquals("LFV3A23C8J3000001", server.requests("/detect/v1/share").get(0).params.get("vin"));
    }

    private static void pickDate(Calendar day, int hour) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ordering a check from the circle tab: each step is asked for in turn, then the order goes to the cashier. */
    @Test
    public void orderingACheckAsksForEachStepAndOpensTheCashier() {
        HomeActivity home = personTab();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("circle");
        shadowOf(Looper.getMainLooper()).idle();
        click(home, R.id.car_check);
        CheckCarDetailActivity order = (CheckCarDetailActivity) next(home);

        click(order, R.id.car_check);
        assertEquals("请选择被检车辆", lastToast());
        click(order, R.id.car_check_fram);
        assertEquals("请选择要检测的车辆类型", lastToast());
        click(order, R.id.car_fram);
        BrandPop brands = (BrandPop) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        brands.getExSideItemImdex(0, 0);
        brands.getRightSideItemIndex(0, 0);
        brands.getThirdSideItemIndex(0, 0);
        assertTrue(text(order, R.id.car_name), text(order, R.id.car_name).startsWith("奥迪A4L 20"));
        click(order, R.id.car_check);
        assertEquals("请选择车辆所在地", lastToast());
        click(order, R.id.car_place_fram);
        AreaPopView area = (AreaPopView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        area.onChildClick(null, null, 0, 0, 0);
        area.onItemClick(null, null, 0, 0);
        assertEquals("北京/北京市", text(order, R.id.car_place));

        click(order, R.id.car_check);
        assertEquals("请选择车检时间", lastToast());
        click(order, R.id.car_check_time_fram);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(day, 10);
        assertEquals("请选择正确的时间", lastToast());
        click(order, R.id.car_check_time_fram);
        day.add(Calendar.DAY_OF_MONTH, 3);
        pickDate(day, 10);
        assertEquals(String.format(Locale.ROOT, "%tF 10：30", day), text(order, R.id.car_check_time));

        click(order, R.id.car_check);
        assertEquals("请输入联系人姓名", lastToast());
        type(order, R.id.car_people_name, "陈杰");
        click(order, R.id.car_check);
        assertEquals("请输入联系电话", lastToast());
        type(order, R.id.car_people_phone, PHONE);
        click(order, R.id.car_check);
        assertEquals("请选择检测单位", lastToast());

        click(order, R.id.car_check_fram);
        CheckGovActivity gov = (CheckGovActivity) next(order);
        WebView page = (WebView) gov.findViewById(R.id.rule_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("&city=北京市"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cyhz:{\"title\":\"安心检测北京站\",\"pId\":\"1\",\"price\":\"300\"}");
        assertTrue(gov.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("300元", text(order, R.id.car_check_price));

        click(order, R.id.car_check);
        waitFor("the order", () -> shadowOf(order).peekNextStartedActivity() != null);
        PayMainActivity cashier = (PayMainActivity) next(order);
        JsonObject made = server.state().where("check_orders", "user_id", "1005").get(2);
        assertEquals(made.get("order_id").getAsString(), cashier.getIntent().getStringExtra("orderNo"));
        assertEquals("1", J.s(made, "quotor_id"));
        assertEquals("陈杰", J.s(made, "contactor"));
        assertEquals(String.format(Locale.ROOT, "%tY%<tm%<td103000", day), J.s(made, "order_date"));
        assertEquals("金额：300元", text(cashier, R.ViewIds.pay_money));
    }

    /** A saved car's "see the check price" page hands the check fee to the cashier by a "cyhz:" link. */
    @Test
    public void checkPricePageOfASavedCarGoesToTheCashier() {
        Activity saved = pick(open(R.id.collect), 1);
        ListView lv = ((PullToRefreshListView) saved.findViewById(R.id.collectionList)).getRefreshableView();
        waitFor("the saved car", () -> rows(lv) == 1);
        lv.performItemClick(row(lv, 0), 1, 1);
        Activity car = next(saved);
        waitFor("the car detail's price page", () -> {
            car.findViewById(R.id.see_price).performClick();
            return shadowOf(car).peekNextStartedActivity() != null;
        });
        CheckCarShowDetailActivity price = (CheckCarShowDetailActivity) next(car);
        WebView page = (WebView) price.findViewById(R.id.rule_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("detection.html?car_id=5004"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "cyhz:{\"title\":\"%E8%BD%A6%E8%BE%86%E6%A3%80%E6%B5%8B\",\"money\":\"300\",\"orderId\":\"8001\"}");
        PayMainActivity cashier = (PayMainActivity) next(price);
        assertEquals("车辆检测", cashier.getIntent().getStringExtra("title"));
        assertEquals("8001", cashier.getIntent().getStringExtra("orderNo"));
        assertEquals("金额：300元", text(cashier, R.ViewIds.pay_money));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cyhz:{\"systemaction\":\"finish\"}");
        assertTrue(price.isFinishing());
    }

    /** Ten orders a page: pulling up at the end brings the second page below the first, each order once. */
    @Test
    public void ordersPageByTenAndPullingUpAddsTheNextPage() {
        synchronized (server.lock()) {
            for (int i = 1; i <= 10; i++) {
                server.state().add("check_orders", "order_id", J.o("user_id", "1005", "order_id", String.valueOf(8100 + i),
                        "quote", "300元", "quotor", "安心检测北京站", "quotor_contactor", "010-55500001", "order_city", "北京",
                        "status", "2", "status_desc", "检测中", "order_car", "迈腾 " + i, "order_date", "2020-05-" + (10 + i)));
            }
        }
        Activity orders = pick(open(R.id.tranmanage), 2);
        PullToRefreshListView pull = (PullToRefreshListView) orders.findViewById(R.ViewIds.myapply_list);
        waitFor("the first page", () -> rows(pull.getRefreshableView()) == 10);
        assertEquals("北京  迈腾 10", rowTexts(pull.getRefreshableView(), R.id.car_desc).get(0));
        assertEquals("检测中", ((TextView) row(pull.getRefreshableView(), 0).findViewById(R.id.jiance_ing)).getText().toString());

        pullUp(pull);
        waitFor("the second page", () -> server.requests("/check/v1/order_list").size() == 2);
        idleFor(100);
        assertEquals("2", server.requests("/check/v1/order_list").get(1).params.get("page_no"));
        assertEquals(12, rows(pull.getRefreshableView()));
        assertEquals("北京  迈腾 2018款 2.0T 自动旗舰型", rowTexts(pull.getRefreshableView(), R.id.car_desc).get(11));
    }
}
