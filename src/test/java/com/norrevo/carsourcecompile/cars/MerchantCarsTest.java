package com.norrevo.carsourcecompile.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.search.MerchantCarResSearchActivity;
import com.norrevo.host.J;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Merchants' cars: searching them, calling the seller and tagging the car after the call. */
public class MerchantCarsTest extends CarsTestCase {

    @Test
    public void callingTheSellerIsLoggedAndTheCarCanBeTaggedAfterTheCall() {
        Activity cars = fromCircleTab(R.id.person_car);
        click(cars, R.id.merchant_res);
        click(cars, R.id.search_btn);
        Activity search = next(cars);
        assertTrue(search instanceof MerchantCarResSearchActivity);
        type(search, R.id.search_content, "GL8");
        click(search, R.id.search_btn);
        ListView found = listOf(search, R.id.car_res_list);
        waitRows(found, 2);
        assertEquals(Arrays.asList("别克GL8 2017款 GL8 2.0T 豪华型|成都 2017/9.0|2020-03-18|¥17.5万|杰出车商",
                "别克GL8 2017款 GL8 2.0T 豪华型|广州 2017/7.6|2020-03-15|¥18.9万|强盛车行"), rows(found));
        tapRow(found, 1);

        ActivityController<? extends Activity> c = nextController(search);
        Activity detail = c.get();
        assertTrue(detail instanceof MerchantCarDetailActivity);
        waitFor("the detail", () -> !text(detail, R.id.car_detail_des).isEmpty());
        assertEquals("¥18.9万", text(detail, R.id.car_detail_price));
        assertEquals("6挡自动", text(detail, R.id.car_detail_gear_box));
        waitFor("the new-car price", () -> text(detail, R.id.car_detail_new_price).equals("新车参考价:32.99万"));
        assertEquals("一个月内下降1.00万", text(detail, R.id.car_detail_trend_price));

        click(detail, R.id.car_detail_contact);
        Dialog contact = dialog();
        assertEquals("取消|呼叫|联系人：王强|13800000003", texts(contact.findViewById(android.R.id.content)));
        clickIn(contact.findViewById(android.R.id.content), R.id.call_out);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
        waitForRequests("/action/v1/call_sells", 1);
        assertEquals("5005", J.s(server.state().where("actions", "kind", "call_sells").get(0), "car_id"));

        // back from the call, the screen asks how the call went
        c.pause().stop();
        Dialog flags = dialog();
        GridView grid = (GridView) flags.findViewById(R.id.flag_grid);
        CarSourceListTest.tapCell(grid, "此车已售");
        waitForRequests("/car/v1/add_tag", 1);
        waitFor("the screen closes", detail::isFinishing);
        JsonObject tag = server.state().t("car_tags").get(0);
        assertEquals("5005", J.s(tag, "car_id"));
        assertEquals("4", J.s(tag, "tag_type"));
    }
}
