package com.norrevo.carsourcecompile.person;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.PersonAlbumActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopActivity;
import com.norrevo.host.J;

import org.junit.Test;

import java.util.Arrays;

/** Collections (saved cars, a car's check price, followed shops) and my car (shop and album). */
public class CollectTest extends PersonTestCase {

    @Test
    public void savedCarsOpenTheCarAndTheCheckedOnesAreDeleted() {
        // Row 1 of the collect menu is the saved cars; row 0 (used below) is the followed shops.
        Activity saved = pick(open(R.id.collect), 1);
        ListView lv = list(saved, R.id.collectionList);
        waitFor("the saved cars", () -> rows(lv) == 1);
        assertEquals("凯美瑞 2019款 2.0L 自动舒适版", rowTexts(lv, R.id.car_describe).get(0));
        assertEquals("￥12.6万", rowTexts(lv, R.id.money).get(0));
        lv.performItemClick(row(lv, 0), 1, 1);
        Activity car = next(saved);
        assertTrue(car instanceof MerchantCarDetailActivity);
        // The car's check-price page: a unit of the car's city is paid at the cashier for an order kept for me and the car.
        waitFor("the car detail's price page", () -> {
            // The click is repeated on every poll until it starts a screen, so a click made before
            // the car's data has arrived does not fail the test.
            car.findViewById(R.id.see_price).performClick();
            return shadowOf(car).peekNextStartedActivity() != null;
        });
        Activity price = next(car);
        WebView page = (WebView) price.findViewById(R.id.rule_webview);
        // 5004 is the id of the one saved car; the page must be opened for that car.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("detection.html?car_id=5004&"));
        tapLink(page, "车检通广州站");
        Activity pay = next(price);
        assertEquals("金额：260元", text(pay, R.ViewIds.pay_money));
        // The order is found by the car id, and it must belong to the seed user 1005.
        JsonObject order = server.state().get("check_orders", "car_id", "5004");
        assertEquals("1005", J.s(order, "user_id"));
        // The cashier is handed the server's order id as orderNo, so payment and order stay
        // linked.
        assertEquals(J.s(order, "order_id"), pay.getIntent().getStringExtra("orderNo"));
        // listed among my inspection orders with the time it was made
        assertTrue(J.s(order, "order_date").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Row 2 of the transaction menu lists the inspection orders.
        Activity orders = pick(open(R.id.tranmanage), 2);
        waitFor("the page's order", () -> rowTexts(list(orders, R.ViewIds.myapply_list), R.id.dingdan_time)
                .contains("下单时间：" + J.s(order, "order_date")));

        // right_img enters the edit mode; deleting with no row checked only shows a toast and
        // sends nothing.
        click(saved, R.id.right_img);
        click(saved, R.id.deleItem);
        assertEquals("请选择要删除的车辆", lastToast());
        // In edit mode the same tap checks the row instead of opening the car.
        lv.performItemClick(row(lv, 0), 1, 1);
        click(saved, R.id.deleItem);
        waitFor("the removal", () -> !server.requests("/favourite/v1/cancel").isEmpty());
        // The ids go as a comma-terminated list, so a single favourite is sent as "7001,".
        assertEquals("7001,", server.requests("/favourite/v1/cancel").get(0).params.get("favourite_ids"));
        assertTrue(server.state().where("favourites", "user_id", "1005").isEmpty());
        assertEquals(0, rows(lv));
    }

    @Test
    public void followedShopsOpenTheShopAndToggleTheFollow() {
        Activity shops = pick(open(R.id.collect), 0);
        ListView lv = list(shops, R.id.mybid_list);
        waitFor("the followed shops", () -> rows(lv) == 1);
        assertEquals("强盛车行", rowTexts(lv, R.id.title).get(0));
        lv.performItemClick(row(lv, 0), 1, 1);
        Intent shop = shadowOf(shops).getNextStartedActivity();
        assertEquals(HeShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("13800000003", shop.getStringExtra("mobile"));

        row(lv, 0).findViewById(R.id.guanzhu).performClick();
        waitFor("the unfollow", () -> "取消关注".equals(lastToast()));
        assertTrue(server.state().where("follows", "user_id", "1005").isEmpty());
        row(lv, 0).findViewById(R.id.guanzhu).performClick();
        waitFor("the follow", () -> "已关注".equals(lastToast()));
        assertEquals("13800000003", J.s(server.state().get("follows", "user_id", "1005"), "mobile"));
    }

    @Test
    public void myCarOpensTheShopAndTheAlbum() {
        Activity menu = open(R.id.mycar);
        assertEquals(Arrays.asList("我的微店", "我的相册"), rowTexts((ListView) menu.findViewById(R.id.tranmanage_lv), R.id.lefttext));
        assertTrue(pick(menu, 0) instanceof MyShopActivity);
        Activity album = pick(menu, 1);
        assertTrue(album instanceof PersonAlbumActivity);
        assertEquals("1005", album.getIntent().getStringExtra("user_id"));
        assertEquals("陈杰", album.getIntent().getStringExtra("user_name"));
    }
}
