package com.norrevo.carsourcecompile.batch;

import static com.norrevo.carsourcecompile.batch.Screens.clickCircleEntry;
import static com.norrevo.carsourcecompile.batch.Screens.clickRow;
import static com.norrevo.carsourcecompile.batch.Screens.list;
import static com.norrevo.carsourcecompile.batch.Screens.row;
import static com.norrevo.carsourcecompile.batch.Screens.rows;
import static com.norrevo.carsourcecompile.batch.Screens.shown;
import static com.norrevo.carsourcecompile.batch.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.home.config_inquire.ConfigureActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.VehiclePurchaseActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.MatchRequirementActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase.PublishRequirementActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.MatchCarsActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.MatchCarsDetailActivity;
import com.norrevo.extend.view.wheelview.WheelView;
import com.norrevo.host.J;
import com.norrevo.host.Req;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Vehicle purchase: merchants' requirements, publishing one, my requirements and their matching cars, my cars that fit. */
public class VehiclePurchaseTest extends AppTestCase {

    /**
     * Kept so that a test can check the home screen's entry flag after opening the purchase
     * screen.
     */
    private Activity home;

    /** Circle tab -> purchase information, as the given user, on the given tab. */
    private VehiclePurchaseActivity open(String phone, int tab) {
        loggedIn(phone);
        home = clickCircleEntry(R.id.car_request);
        VehiclePurchaseActivity p = (VehiclePurchaseActivity) next(home);
        // A tab of 0 stays on the first tab.
        if (tab != 0) p.findViewById(tab).performClick();
        Screens.idle();
        return p;
    }

    /** Drags each wheel of the shown popup to the item, lets go, and confirms. */
    private static void choose(Activity a, String... items) {
        View pop = Screens.topWindow(a);
        java.util.List<WheelView> wheels = Screens.all(pop, WheelView.class);
        // Wheels are taken in depth-first order, and the n-th item goes to the n-th wheel.
        for (int w = 0; w < items.length; w++) {
            android.view.ViewGroup rowsOf = (android.view.ViewGroup) wheels.get(w).getChildAt(0);
            // Leading empty rows are padding. With two empty rows, the item in child 3 is item 1,
            // so the wheel scrolls one row height.
            int offset = 0;
            while (((TextView) rowsOf.getChildAt(offset)).getText().length() == 0) offset++;
            for (int i = offset; i < rowsOf.getChildCount(); i++) {
                if (!items[w].equals(((TextView) rowsOf.getChildAt(i)).getText().toString())) continue;
                wheels.get(w).scrollTo(0, (i - offset) * rowsOf.getChildAt(i).getHeight());
                // Lifting the finger ends the drag so the wheel settles on the item; idleFor gives
                // it time to settle.
                wheels.get(w).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
                idleFor(1000);
            }
        }
        // Popups name their confirm view either sure or sure_view.
        View sure = pop.findViewById(R.id.sure);
        (sure != null ? sure : pop.findViewById(R.id.sure_view)).performClick();
        Screens.idle();
    }

    private static String shows(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void merchantsRequirementsListPageOnAndACallIsRecorded() {
        synchronized (server.lock()) {
            // Eleven requirements of user 1005, with highest prices 21 to 31, added before the
            // screen loads.
            for (int i = 1; i <= 11; i++) {
                server.state().add("requirements", "rq_id", J.o("user_id", "1005", "rq_type", "1", "brand_ids", "103",
                        "series_ids", "2003", "brand", "别克", "series", "别克GL8", "max_total_price", String.valueOf(20 + i), "color", "5", "gearbox", "AT"));
            }
        }
        VehiclePurchaseActivity p = open("13800000003", 0);
        idleFor(100);
        // The first page shows 10 rows.
        waitFor("the first page", () -> shown(p, R.ViewIds.mMerchant_purchase_plv) == 10);
        Screens.pullUp(p.findViewById(R.ViewIds.mMerchant_purchase_plv), list(p, R.ViewIds.mMerchant_purchase_plv));
        // 12 rows: the 11 added here and the one already there (李娜's, last).
        waitFor("the next page", () -> shown(p, R.ViewIds.mMerchant_purchase_plv) == 12);
        java.util.List<String> all = rows(list(p, R.ViewIds.mMerchant_purchase_plv));
        // All 12 rows differ, so no row is repeated across the two pages.
        assertEquals(12, new java.util.HashSet<>(all).size());
        // The stored color "5" shows as 黑色 and the gearbox "AT" as 自动.
        assertTrue(all.get(0), all.get(0).contains("车辆颜色：黑色") && all.get(0).contains("变  速 箱：自动"));
        // The next page starts after the last row shown (65003..65013 were added, newest first).
        Req second = server.requests("/requirement/v1/onfire").get(1);
        assertEquals("65004/65004", second.params.get("thrd") + "/" + second.params.get("ex_ids"));
        String rq = all.get(11);
        assertTrue(rq, rq.contains("上海李娜") && rq.contains("车   系：迈腾") && rq.contains("最高价：20") && rq.contains("上牌时间：2017"));

        row(list(p, R.ViewIds.mMerchant_purchase_plv), "李娜").findViewById(R.ViewIds.mTake_phone_ll).performClick();
        // Tapping the phone starts a dial intent with the poster's number.
        assertEquals("tel:13800000002", shadowOf(p).getNextStartedActivity().getDataString());
        waitFor("the call report", () -> !server.requests("/action/v1/call_onfire").isEmpty());
        assertEquals("65001", server.requests("/action/v1/call_onfire").get(0).params.get("requirement_id"));
    }

    @Test
    public void publishARequirementChecksEachFieldInTurn() {
        VehiclePurchaseActivity p = open("13800000003", 0);
        p.findViewById(R.ViewIds.mPublish_ji_qiu_tv).performClick();
        PublishRequirementActivity pub = (PublishRequirementActivity) next(p);

        // Each submit reports the first field still missing, in the order checked below.
        click(pub, R.id.mSubmit_tv);
        assertEquals("请选择车系", lastToast());
        click(pub, R.id.mCar_pai_liang_fl);
        // The displacement can only be chosen once a series is picked.
        assertEquals("请先选择车系", lastToast());
        click(pub, R.id.mCar_series_fl);
        Screens.pickCar(Screens.topWindow(pub), "丰田", "凯美瑞", null);
        assertEquals("凯美瑞", shows(pub, R.id.mCar_series_tv));
        click(pub, R.id.mSubmit_tv);
        assertEquals("请填写价格", lastToast());
        type(pub, R.id.mCar_price_et, "18.456");
        // The price input keeps two decimals: "18.456" becomes "18.45".
        assertEquals("18.45", shows(pub, R.id.mCar_price_et));
        click(pub, R.id.mSubmit_tv);
        assertEquals("请选择车身颜色", lastToast());
        click(pub, R.id.mCar_color_fl);
        choose(pub, "黑色");
        click(pub, R.id.mCar_shang_pai_time_fl);
        // Two wheels: the first and the last licence year.
        choose(pub, "2015", "2017");
        assertEquals("2015年 - 2017年", shows(pub, R.id.mCar_shang_pai_time_tv));
        click(pub, R.id.mCar_bian_su_xiang_fl);
        choose(pub, "自动");
        click(pub, R.id.mCar_pai_liang_fl);
        // Waits for the series' displacements to arrive and for the one-wheel popup that shows
        // them.
        waitFor("the series' displacements", () -> !server.requests("/requirement/v1/get_displacements").isEmpty()
                && Screens.all(Screens.topWindow(pub), WheelView.class).size() == 1);
        choose(pub, "2.0L");
        // another series forgets the displacement chosen for the one before
        click(pub, R.id.mCar_series_fl);
        Screens.pickCar(Screens.topWindow(pub), "宝马", "宝马3系", null);
        click(pub, R.id.mSubmit_tv);
        assertEquals("请选择排量", lastToast());
        click(pub, R.id.mCar_series_fl);
        Screens.pickCar(Screens.topWindow(pub), "丰田", "凯美瑞", null);
        click(pub, R.id.mCar_pai_liang_fl);
        choose(pub, "2.0L");
        click(pub, R.id.mSubmit_tv);
        assertEquals("请填写备注", lastToast());
        type(pub, R.id.mRemark_ev, "要求 一手车");
        click(pub, R.id.mSubmit_tv);

        waitFor("the hint after publishing", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        StringBuilder stored = new StringBuilder();
        synchronized (server.lock()) {
            // The published requirement is found by the series id 771 it was stored with.
            JsonObject rq = server.state().get("requirements", "series_ids", "771");
            for (String k : new String[]{"brand_ids", "brand", "series", "max_total_price", "color", "gearbox", "min_displacement",
                    "min_licence_year", "max_licence_year", "remark"}) stored.append(rq.get(k).getAsString()).append('/');
        }
        // Stored values: brand id 3, color 5 for 黑色, AT for 自动, and displacement 2.0 from "2.0L".
        assertEquals("3/丰田/凯美瑞/18.45/5/AT/2.0/2015/2017/要求 一手车/", stored.toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.mConfirm_tv).performClick();
        // Confirming the hint closes the publish screen.
        assertTrue(pub.isFinishing());
        // This user's one earlier requirement plus the new one.
        waitFor("the new one in my requirements", () -> shown(p, R.id.mMy_purchase_plv) == 2);
    }

    @Test
    public void myRequirementShowsItsMatchesAndOpensTheMatchingCar() {
        VehiclePurchaseActivity p = open("13800000002", R.id.mMy_ji_qiu_rb);
        assertEquals("new matches flag the entry", View.VISIBLE, home.findViewById(R.id.car_request_flag).getVisibility());
        waitFor("my requirements", () -> shown(p, R.id.mMy_purchase_plv) == 1);
        String mine = rows(list(p, R.id.mMy_purchase_plv)).get(0);
        // The match count is the row's last text.
        assertTrue(mine, mine.contains("车   系：迈腾") && mine.contains("求购迈腾，车况要好") && mine.endsWith("3 | "));

        clickRow(list(p, R.id.mMy_purchase_plv), "迈腾");
        MatchCarsActivity matches = (MatchCarsActivity) next(p);
        assertEquals("65001", matches.getIntent().getStringExtra("rq_id"));
        waitFor("the matching cars", () -> shown(matches, R.id.mMatch_cars_plv) == 3);
        assertTrue(rows(list(matches, R.id.mMatch_cars_plv)).toString(),
                text(row(list(matches, R.id.mMatch_cars_plv), "1.4T")).contains("￥15.8万"));
        clickRow(list(matches, R.id.mMatch_cars_plv), "1.4T");
        MatchCarsDetailActivity car = (MatchCarsDetailActivity) next(matches);
        assertEquals("5001", car.getIntent().getStringExtra("car_id"));
        waitFor("the car's detail", () -> text(car).contains("15.8万"));
        assertTrue(text(car).contains("迈腾 2018款 1.4T 自动豪华型"));
        synchronized (server.lock()) {
            assertEquals("the three matches are seen now", 3, server.state().t("match_seen").size());
        }

        // Its configurations: all of them, then how the series' models differ.
        car.findViewById(R.id.car_detail_see_config).performClick();
        ConfigureActivity config = (ConfigureActivity) next(car);
        waitFor("the car's configurations", () -> text(config).contains("发动机 | 1.4T 150马力 | 变速箱 | 7挡双离合"));
        config.findViewById(R.ViewIds.mConfig_diff_rb).performClick();
        waitFor("how it differs", () -> text(config).contains("2018款 2.0T 自动旗舰型"));
        assertTrue(text(config), text(config).contains("新车参考价:28.69万") && !text(config).contains("1.4T 150马力"));
    }

    @Test
    public void requirementWithoutMatchesCanBeDeleted() {
        VehiclePurchaseActivity p = open("13800000003", R.id.mMy_ji_qiu_rb);
        waitFor("my requirements", () -> shown(p, R.id.mMy_purchase_plv) == 1);
        clickRow(list(p, R.id.mMy_purchase_plv), "别克GL8");
        // Without matches, only a toast is shown and no screen opens.
        assertEquals("此求购信息暂无匹配车辆", lastToast());
        assertNull(shadowOf(p).getNextStartedActivity());

        row(list(p, R.id.mMy_purchase_plv), "别克GL8").findViewById(R.id.mMy_purchase_delete_iv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.mConfirm_tv).performClick();
        waitFor("the deletion", () -> "删除成功".equals(lastToast()));
        // The deleted requirement is sent as its id and type joined by "-".
        assertEquals("65002-1", server.requests("/requirement/v1/delete").get(0).params.get("req_ids_type"));
        // The deleted row is gone from the list without a reload.
        assertEquals(0, shown(p, R.id.mMy_purchase_plv));
        synchronized (server.lock()) {
            assertNull(server.state().get("requirements", "rq_id", "65002"));
        }
    }

    @Test
    public void myCarsThatFitOthersRequirementsOpenTheRequirement() {
        VehiclePurchaseActivity p = open("13800000001", R.id.mWo_ti_gong_cars_rb);
        waitFor("my cars that fit", () -> shown(p, R.id.mWo_provide_cars_plv) == 2);
        String car = text(row(list(p, R.id.mWo_provide_cars_plv), "1.4T"));
        // The row's last text is how many requirements the car fits, 1 here, matching the one row
        // below.
        assertTrue(car, car.contains("迈腾 2018款 1.4T 自动豪华型") && car.contains("￥15.8万") && car.endsWith("1 | "));

        clickRow(list(p, R.id.mWo_provide_cars_plv), "1.4T");
        MatchRequirementActivity reqs = (MatchRequirementActivity) next(p);
        assertEquals("5001", reqs.getIntent().getStringExtra("car_id"));
        waitFor("the requirements it fits", () -> shown(reqs, R.id.mMatch_requirement_plv) == 1);
        String rq = rows(list(reqs, R.id.mMatch_requirement_plv)).get(0);
        assertTrue(rq, rq.contains("上海李娜") && rq.contains("最高价：20"));
        Req sent = server.requests("/requirement/v1/my_cars_matches").get(0);
        assertEquals("5001", sent.params.get("car_id"));
    }
}
