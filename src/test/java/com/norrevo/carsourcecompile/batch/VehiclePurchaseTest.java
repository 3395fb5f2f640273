package com.norrevo.carsourcecompile.batch;

import static com.norrevo.carsourcecompile.batch.Screens.clickCircleEntry;
import static com.norrevo.carsourcecompile.batch.Screens.clickRow;
import static com.norrevo.carsourcecompile.batch.Screens.find;
import static com.norrevo.carsourcecompile.batch.Screens.row;
import static com.norrevo.carsourcecompile.batch.Screens.rows;
import static com.norrevo.carsourcecompile.batch.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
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
import com.norrevo.host.Req;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Vehicle purchase: merchants' requirements, publishing one, my requirements and their matching cars, my cars that fit. */
public class VehiclePurchaseTest extends AppTestCase {

    /** Circle tab -> purchase information, as the given user, on the given tab. */
    private VehiclePurchaseActivity open(String phone, int tab) {
        loggedIn(phone);
        VehiclePurchaseActivity p = (VehiclePurchaseActivity) next(clickCircleEntry(R.id.car_request));
        if (tab != 0) p.findViewById(tab).performClick();
        Screens.idle();
        return p;
    }

    private static int shown(Activity a, int listId) {
        View v = a.findViewById(listId);
        ListView l = v == null ? null : find(v, ListView.class);
        return l == null ? -1 : rows(l).size();
    }

    private static ListView list(Activity a, int listId) {
        return find(a.findViewById(listId), ListView.class);
    }

    /** Scrolls a wheel of the shown popup to the item and confirms with the popup's button. */
    private static void choose(Activity a, String... items) {
        View pop = Screens.topWindow(a);
        java.util.List<WheelView> wheels = Screens.all(pop, WheelView.class);
        for (int w = 0; w < items.length; w++) {
            android.view.ViewGroup rowsOf = (android.view.ViewGroup) wheels.get(w).getChildAt(0);
            int offset = 0;
            while (((TextView) rowsOf.getChildAt(offset)).getText().length() == 0) offset++;
            for (int i = offset; i < rowsOf.getChildCount(); i++) {
                if (!items[w].equals(((TextView) rowsOf.getChildAt(i)).getText().toString())) continue;
                // A finger drags the wheel to the row and lets go; the wheel settles on it.
                WheelView wheel = wheels.get(w);
                wheel.scrollTo(0, (i - offset) * rowsOf.getChildAt(i).getHeight());
                wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
                idleFor(1000);
            }
        }
        View sure = pop.findViewById(R.id.sure);
        (sure != null ? sure : pop.findViewById(R.id.sure_view)).performClick();
        Screens.idle();
    }

    @Test
    public void merchantsRequirementsListAndACallIsRecorded() {
        VehiclePurchaseActivity p = open("13800000003", 0);
        idleFor(100);
        waitFor("the merchants' requirements", () -> shown(p, R.ViewIds.mMerchant_purchase_plv) == 1);
        String rq = rows(list(p, R.ViewIds.mMerchant_purchase_plv)).get(0);
        assertTrue(rq, rq.contains("上海李娜") && rq.contains("车   系：迈腾") && rq.contains("最高价：20") && rq.contains("上牌时间：2017"));

        row(list(p, R.ViewIds.mMerchant_purchase_plv), "李娜").findViewById(R.ViewIds.mTake_phone_ll).performClick();
        Intent call = shadowOf(p).getNextStartedActivity();
        assertEquals("tel:13800000002", call.getDataString());
        waitFor("the call report", () -> !server.requests("/action/v1/call_onfire").isEmpty());
        assertEquals("65001", server.requests("/action/v1/call_onfire").get(0).params.get("requirement_id"));
    }

    @Test
    public void publishARequirementChecksEachFieldInTurn() {
        VehiclePurchaseActivity p = open("13800000003", 0);
        p.findViewById(R.ViewIds.mPublish_ji_qiu_tv).performClick();
        PublishRequirementActivity pub = (PublishRequirementActivity) next(p);

        click(pub, R.id.mSubmit_tv);
        assertEquals("请选择车系", lastToast());
        click(pub, R.id.mCar_pai_liang_fl);
        assertEquals("请先选择车系", lastToast());
        click(pub, R.id.mCar_series_fl);
        Screens.pickCar(Screens.topWindow(pub), "丰田", "凯美瑞", null);
        assertEquals("凯美瑞", ((TextView) pub.findViewById(R.id.mCar_series_tv)).getText().toString());
        click(pub, R.id.mSubmit_tv);
        assertEquals("请填写价格", lastToast());
        type(pub, R.id.mCar_price_et, "18.456");
        assertEquals("18.45", ((TextView) pub.findViewById(R.id.mCar_price_et)).getText().toString());
        click(pub, R.id.mSubmit_tv);
        assertEquals("请选择车身颜色", lastToast());
        click(pub, R.id.mCar_color_fl);
        choose(pub, "黑色");
        click(pub, R.id.mCar_shang_pai_time_fl);
        choose(pub, "2015", "2017");
        assertEquals("2015年 - 2017年", ((TextView) pub.findViewById(R.id.mCar_shang_pai_time_tv)).getText().toString());
        click(pub, R.id.mCar_bian_su_xiang_fl);
        choose(pub, "自动");
        click(pub, R.id.mCar_pai_liang_fl);
        waitFor("the series' displacements", () -> !server.requests("/requirement/v1/get_displacements").isEmpty()
                && Screens.all(Screens.topWindow(pub), WheelView.class).size() == 1);
        choose(pub, "2.0L");
        click(pub, R.id.mSubmit_tv);
        assertEquals("请填写备注", lastToast());
        type(pub, R.id.mRemark_ev, "要求 一手车");
        click(pub, R.id.mSubmit_tv);

        waitFor("the hint after publishing", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        JsonObject rq;
        synchronized (server.lock()) {
            rq = server.state().get("requirements", "series_ids", "771");
        }
        assertEquals("3", rq.get("brand_ids").getAsString());
        assertEquals("771", rq.get("series_ids").getAsString());
        assertEquals("丰田 凯美瑞", rq.get("brand").getAsString() + " " + rq.get("series").getAsString());
        assertEquals("18.45", rq.get("max_total_price").getAsString());
        assertEquals("5", rq.get("color").getAsString());
        assertEquals("AT", rq.get("gearbox").getAsString());
        assertEquals("2.0", rq.get("min_displacement").getAsString());
        assertEquals("2015-2017", rq.get("min_licence_year").getAsString() + "-" + rq.get("max_licence_year").getAsString());
        assertEquals("要求 一手车", rq.get("remark").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.mConfirm_tv).performClick();
        assertTrue(pub.isFinishing());
    }

    @Test
    public void myRequirementShowsItsMatchesAndOpensTheMatchingCar() {
        VehiclePurchaseActivity p = open("13800000002", R.id.mMy_ji_qiu_rb);
        waitFor("my requirements", () -> shown(p, R.id.mMy_purchase_plv) == 1);
        String mine = rows(list(p, R.id.mMy_purchase_plv)).get(0);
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
        waitFor("the car's detail", () -> text(car).contains("15.8"));
        System.out.println("DBG " + text(car));
        car.findViewById(R.id.car_detail_see_config).performClick();
        ConfigureActivity config = (ConfigureActivity) next(car);
        waitFor("the car's configurations", () -> text(config).contains("7挡双离合"));
        System.out.println("DBG " + text(config));
        config.findViewById(R.ViewIds.mConfig_diff_rb).performClick();
        waitFor("how it differs", () -> text(config).contains("2018款 2.0T 自动旗舰型"));
        System.out.println("DBG " + text(config));
    }

    @Test
    public void requirementWithoutMatchesCanBeDeleted() {
        VehiclePurchaseActivity p = open("13800000003", R.id.mMy_ji_qiu_rb);
        waitFor("my requirements", () -> shown(p, R.id.mMy_purchase_plv) == 1);
        clickRow(list(p, R.id.mMy_purchase_plv), "别克GL8");
        assertEquals("此求购信息暂无匹配车辆", lastToast());
        assertNull(shadowOf(p).getNextStartedActivity());

        row(list(p, R.id.mMy_purchase_plv), "别克GL8").findViewById(R.id.mMy_purchase_delete_iv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.mConfirm_tv).performClick();
        waitFor("the deletion", () -> "删除成功".equals(lastToast()));
        assertEquals("65002-1", server.requests("/requirement/v1/delete").get(0).params.get("req_ids_type"));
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
