/*
 * Robolectric tests that drive the transaction screens against the test server, polling with
 * waitFor wherever an answer arrives asynchronously. The orders helper opens the transaction menu,
 * checks its three rows, picks the third and waits for the two seeded orders. The tests then cover
 * each order's buttons and a failed payment, paging and refreshing that list, the check report
 * with its photos, parts and sharing, and the check order form, which reports one missing step at
 * a time before handing the new order to the cashier.
 */
package com.norrevo.carsourcecompile.person;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.AreaPopView;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PayMainActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.*;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.host.J;
import com.norrevo.net.netroid.image.NetworkImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** Transactions: the inspection orders (paying answers unpaid), the check report, and ordering a check. */
public class TransactionTest extends PersonTestCase {

    /** The transaction menu and its third row, the inspection orders, loaded. */
    private Activity orders() {
        // The menu labels are checked exactly, so that index 2 below is known to be the
        // inspection-order row.
        Activity menu = open(R.id.tranmanage);
        assertEquals(Arrays.asList("我竞价到的车", "我出价的批量车源", "我的车辆检测申请"),
                rowTexts((ListView) menu.findViewById(R.id.tranmanage_lv), R.id.lefttext));
        Activity orders = pick(menu, 2);
        // The list fills only after the server answers, so the row count is polled rather than
        // read at once.
        waitFor("the orders", () -> rows(list(orders, R.ViewIds.myapply_list)) == 2);
        return orders;
    }

    @Test
    public void ordersShowTheirStateAndAnUnpaidOneStaysUnpaid() {
        Activity orders = orders();
        ListView lv = list(orders, R.ViewIds.myapply_list);
        assertEquals(Arrays.asList("广州  别克GL8 2017款 GL8 2.0T 豪华型", "北京  迈腾 2018款 2.0T 自动旗舰型"), rowTexts(lv, R.id.car_desc));
        // Row 0 is the unpaid order and row 1 the finished one, as the visibility checks that
        // follow show.
        View unpaid = row(lv, 0);
        View done = row(lv, 1);
        assertEquals(View.GONE, unpaid.findViewById(R.id.see_baogao).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.pay_tet).getVisibility());
        // The unpaid order's unit has no phone, so tapping the contact shows a toast instead of
        // dialling; the finished one dials its number through a tel: intent.
        unpaid.findViewById(R.id.lian_xi_phone).performClick();
        assertEquals("该检测单位没有联系方式", lastToast());
        done.findViewById(R.id.lian_xi_phone).performClick();
        assertEquals("tel:010-55500001", shadowOf(orders).getNextStartedActivity().getDataString());

        // Paying opens the cashier at the unpaid order's amount; the payment then fails with a
        // network-error toast, the cashier stays open and the order's stored status is still "1".
        unpaid.findViewById(R.id.pay_tet).performClick();
        PayMainActivity cashier = (PayMainActivity) next(orders);
        assertEquals("金额：260元", text(cashier, R.ViewIds.pay_money));
        click(cashier, R.ViewIds.zfb);
        click(cashier, R.ViewIds.goto_pay);
        waitFor("the payment's answer", () -> "网络异常".equals(lastPayToast()));
        assertFalse(cashier.isFinishing());
        assertEquals("1", J.s(server.state().get("check_orders", "order_id", "8002"), "status"));
    }

    /**
     * Ten orders a page: pulling up at the end brings the second page below the first, each order
     * once; pulling down at the top brings the first page alone again, even when the list is
     * scrolled before it comes.
     */
    @Test
    public void ordersPageByTen() throws Exception {
        // Seeding under the server lock keeps the server from answering while rows are added; the
        // 10 added orders plus the 2 existing ones make 12, so one full page of 10 and a second
        // page of 2.
        synchronized (server.lock()) {
            for (int i = 1; i <= 10; i++) {
                server.state().add("check_orders", "order_id", J.o("user_id", "1005", "order_id", 8100 + i,
                        "order_city", "北京", "status", "2", "status_desc", "检测中", "order_car", "迈腾 " + i));
            }
        }
        Activity orders = pick(open(R.id.tranmanage), 2);
        PullToRefreshListView pull = (PullToRefreshListView) orders.findViewById(R.ViewIds.myapply_list);
        waitFor("the first page", () -> rows(pull.getRefreshableView()) == 10);
        assertEquals("检测中", rowTexts(pull.getRefreshableView(), R.id.jiance_ing).get(0));
        pullUp(pull);
        // 12 rows means the second page was appended below the first with no order repeated; the
        // last row, index 11, is a seeded order from before.
        waitFor("the second page", () -> rows(pull.getRefreshableView()) == 12);
        // Request 1 is the second order_list call, the one for page 2.
        assertEquals("2", server.requests("/check/v1/order_list").get(1).params.get("page_no"));
        assertEquals("北京  迈腾 2018款 2.0T 自动旗舰型", rowTexts(pull.getRefreshableView(), R.id.car_desc).get(11));
        // While the lock is held, the refresh answer can't arrive, so the pull-down and the scroll
        // both happen first; the list must still come back to the first page alone.
        synchronized (server.lock()) { // the finger scrolls on before the answer comes
            pullDown(pull);
            pull.getRefreshableView().scrollListBy(pull.getHeight());
        }
        waitFor("the first page again", () -> rows(pull.getRefreshableView()) == 10);

        // a next page lost to the network is asked for again by the next pull
        pullUp(pull);
        waitFor("the second page", () -> rows(pull.getRefreshableView()) == 12);
        // The pull made while the network is down does not reach the server, so it adds no
        // request.
        networkDown();
        pullUp(pull);
        networkBack();
        pullUp(pull);
        // Requests so far: first page, page 2, refresh, page 2 again, then this one, making 5.
        waitFor("the third page", () -> server.requests("/check/v1/order_list").size() == 5);
        // The fifth request asks for page 3, so the lost pull did not advance the page counter.
        assertEquals("3", server.requests("/check/v1/order_list").get(4).params.get("page_no"));
    }

    @Test
    public void reportShowsTheCarItsRatingPartsPhotosAndShares() {
        Activity orders = orders();
        // Only the finished order, row 1, shows the report button.
        row(list(orders, R.ViewIds.myapply_list), 1).findViewById(R.id.see_baogao).performClick();
        CheckReportActivity report = (CheckReportActivity) next(orders);
        waitFor("the report", () -> "迈腾 2018款 2.0T 自动旗舰型".equals(text(report, R.id.mCar_photo_title_tv)));
        assertEquals("1项/10项", text(report, R.id.jiashicangjiancha));
        assertEquals("车况评级：A级", text(report, R.id.jibie));
        // Tapping the first photo in the pager passes the photo URL list to the large-photo
        // screen; peek leaves the intent for next to open.
        find(report.findViewById(R.id.mCar_pic_vp), NetworkImageView.class).performClick();
        Intent photos = shadowOf(report).peekNextStartedActivity();
        assertEquals(Arrays.asList("http://img.carsource.example/detect/60001_1.jpg"), photos.getStringArrayListExtra("photoList"));
        BrowsePicActivity large = (BrowsePicActivity) next(report);
        NetworkImageView photo = find(large.findViewById(R.id.mPicture_vp), NetworkImageView.class);
        // The large photo loads asynchronously, so the bitmap is polled before its width is
        // checked.
        waitFor("the large photo", () -> ((BitmapDrawable) photo.getDrawable()).getBitmap() != null);
        assertEquals(320, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth()); // the picture the host drew
        click(report, R.id.pingjiguize);
        // The rating rules screen is sent the report's grade, "A".
        assertEquals("A", shadowOf(report).peekNextStartedActivity().getStringExtra("rate"));
        assertTrue(next(report) instanceof Rate_Rule_Activity);

        click(report, R.id.dital);
        Activity base = next(report);
        assertTrue(base instanceof ShowCheckReportActivity);
        // The base part fills from the server, so the test waits for the VIN to appear.
        waitFor("the base part's VIN", () -> withText(base.getWindow().getDecorView(), "LFV3A23C8J3000001") != null);
        assertEquals("2套", answer(base, "钥匙数量"));
        assertEquals("1", answer(base, "过户次数"));
        assertNotNull(withText(base.getWindow().getDecorView(), "登记证")); // documents 7: 行驶证, 登记证, 保险单
        base.findViewById(1004).performClick(); // the cockpit part
        waitFor("the seat's problem", () -> withText(base.getWindow().getDecorView(), "座椅轻微磨损") != null);

        click(report, R.id.right_img);
        // The share button starts a contact picker for a result; the test keeps that request so it
        // can answer it below.
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        Activity picker = next(report);
        // Confirming with no contact chosen is refused with a toast.
        click(picker, R.id.right);
        assertEquals("请选择联系人", lastToast()); // nobody picked yet
        // Answering with RESULT_CODE and a share_to number triggers the share call, which must
        // carry the report's VIN.
        shadowOf(report).receiveResult(pick.intent, CheckReportActivity.RESULT_CODE, new Intent().putExtra("share_to", "13800000001"));
        waitFor("the share", () -> "分享成功".equals(lastToast()));
        assertEquals("LFV3A23C8J3000001", server.requests("/detect/v1/share").get(0).params.get("vin"));
    }

    /** The answer shown under a check item's title. */
    private static String answer(Activity a, String title) {
        // The item view is the parent of the title text; its answer text view sits inside that
        // same parent.
        View item = (View) withText(a.getWindow().getDecorView(), title).getParent();
        return ((TextView) item.findViewById(R.id.mAnswer_content_tv)).getText().toString();
    }

    /** Submits the order form and checks what it asks for. */
    private static void refused(Activity order, String toast) {
        // R.id.car_check is the form's submit button here, the same id that opens the form from
        // the home screen.
        click(order, R.id.car_check);
        assertEquals(toast, lastToast());
    }

    /**
     * The date dialog's positive button opens the time dialog, so idle runs after each click to
     * let the next dialog or result show; the time is always 10:30.
     */
    private static void pickTime(Calendar day) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Ordering a check from the circle tab: each missing step is asked for in turn; the order goes to the cashier. */
    @Test
    public void orderingACheckAsksForEachStepAndOpensTheCashier() {
        HomeActivity home = personTab();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("circle");
        idle();
        click(home, R.id.car_check);
        CheckCarDetailActivity order = (CheckCarDetailActivity) next(home);
        refused(order, "请选择被检车辆");
        click(order, R.id.car_check_fram);
        // The check-unit picker is refused until a car type has been chosen.
        assertEquals("请选择要检测的车辆类型", lastToast());
        click(order, R.id.car_fram);
        BrandPop brands = (BrandPop) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing index 0 at each of the three brand levels picks a brand, then a series, then a
        // model, which fills car_name.
        brands.getExSideItemImdex(0, 0);
        brands.getRightSideItemIndex(0, 0);
        brands.getThirdSideItemIndex(0, 0);
        assertTrue(text(order, R.id.car_name).startsWith("奥迪A4L 20"));
        refused(order, "请选择车辆所在地");
        click(order, R.id.car_place_fram);
        AreaPopView area = (AreaPopView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first province and then its first city fill the place as province/city.
        area.onChildClick(null, null, 0, 0, 0);
        area.onItemClick(null, null, 0, 0);
        assertEquals("北京/北京市", text(order, R.id.car_place));
        refused(order, "请选择车检时间");
        // A day in the past is refused with a toast and leaves the time empty, so the next submit
        // still asks for it.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        click(order, R.id.car_check_time_fram);
        pickTime(day);
        assertEquals("请选择正确的时间", lastToast());
        refused(order, "请选择车检时间");
        // Yesterday plus 3 gives a day two days ahead, which is accepted.
        day.add(Calendar.DAY_OF_MONTH, 3);
        click(order, R.id.car_check_time_fram);
        pickTime(day);
        // The shown time uses a full-width colon, while the stored order_date below uses an ASCII
        // colon.
        assertEquals(String.format(Locale.ROOT, "%tF 10：30", day), text(order, R.id.car_check_time));
        refused(order, "请输入联系人姓名");
        type(order, R.id.car_people_name, "陈杰");
        refused(order, "请输入联系电话");
        type(order, R.id.car_people_phone, PHONE);
        refused(order, "请选择检测单位");

        click(order, R.id.car_check_fram);
        Activity gov = next(order);
        WebView page = (WebView) gov.findViewById(R.id.rule_webview);
        // The check-unit web page is loaded with the city chosen for the car.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("&city=北京市"));
        // Tapping a unit's link closes the page and sends the unit back, which fills the price of
        // 300 yuan.
        tapLink(page, "安心检测北京站");
        assertTrue(gov.isFinishing());
        idle();
        assertEquals("300元", text(order, R.id.car_check_price));
        click(order, R.id.car_check);
        // The order is created on the server before the cashier opens, so the test polls for the
        // started activity.
        waitFor("the order", () -> shadowOf(order).peekNextStartedActivity() != null);
        PayMainActivity cashier = (PayMainActivity) next(order);
        // The new order is the third stored for user 1005; its id must be the orderNo handed to
        // the cashier.
        JsonObject made = server.state().where("check_orders", "user_id", "1005").get(2);
        assertEquals(J.s(made, "order_id"), cashier.getIntent().getStringExtra("orderNo"));
        assertEquals("陈杰", J.s(made, "contactor"));
        assertEquals(String.format(Locale.ROOT, "%tF 10:30", day), J.s(made, "order_date"));
        assertEquals("010-55500001", J.s(made, "quotor_contactor"));
        assertEquals("金额：300元", text(cashier, R.ViewIds.pay_money));
    }
}
