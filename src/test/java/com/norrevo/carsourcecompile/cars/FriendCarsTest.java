package com.norrevo.carsourcecompile.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopSearchActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.inform.InformCarActivity;

import org.junit.Test;

import java.util.List;

/** Friends' cars: the list, a friend's car, his shop with its search, and reporting a car. */
public class FriendCarsTest extends CarsTestCase {

    @Test
    public void friendsCarLeadsToHisShopWhichCanBeFollowedAndSearched() {
        Activity cars = fromCircleTab(R.id.person_car);
        click(cars, R.id.friend_res);
        waitForRequests("/car/v1/friend/list", 1);
        ListView lv = listOf(cars, R.ViewIds.friend_car_res_list);
        waitFor("the rows", () -> lv.getAdapter().getCount() > 2);
        List<String> rows = rows(lv);
        System.out.println(rows);

        tapRow(lv, 1);
        Activity detail = next(cars);
        assertTrue(detail instanceof FriendCarDetailActivity);
        waitFor("the detail", () -> !text(detail, R.id.car_detail_des).isEmpty());
        idleFor(300);
        System.out.println(texts(detail.getWindow().getDecorView()));

        click(detail, R.id.wei_dian);
        Activity shop = next(detail);
        assertTrue(shop instanceof HeShopActivity);
        waitForRequests("/shop/v1/other_car_list", 1);
        idleFor(300);
        System.out.println(texts(shop.getWindow().getDecorView()));
        System.out.println(rows(listOf(shop, R.ViewIds.heshopList)));
        click(shop, R.ViewIds.guanzhu);
        waitForRequests("/shop/v1/follow", 1);
        idleFor(300);
        System.out.println(lastToast() + " " + text(shop, R.ViewIds.Yiguanzhurenshu));

        click(shop, R.ViewIds.llout);
        Activity search = next(shop);
        assertTrue(search instanceof HeShopSearchActivity);
        type(search, R.ViewIds.mInput_et, "GL8");
        click(search, R.ViewIds.mSearch_iv);
        waitForRequests("/shop/v1/other_car_list", 2);
        idleFor(300);
        System.out.println(rows(listOf(search, R.ViewIds.mHe_shop_search_plv)));
    }
}
