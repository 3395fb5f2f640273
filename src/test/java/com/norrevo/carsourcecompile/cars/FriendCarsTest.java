package com.norrevo.carsourcecompile.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopSearchActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.inform.InformCarActivity;
import com.norrevo.host.J;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Friends' cars: the list, a friend's car, his shop with its search, and reporting a car. */
public class FriendCarsTest extends CarsTestCase {

    Activity friendCar(int row) {
        Activity cars = fromCircleTab(R.id.person_car);
        click(cars, R.id.friend_res);
        waitForRequests("/car/v1/friend/list", 1);
        ListView lv = listOf(cars, R.ViewIds.friend_car_res_list);
        waitRows(lv, 2);
        assertEquals(Arrays.asList(
                "别克GL8 2017款 GL8 2.0T 豪华型|广州 2017/7.6|2020-03-15|¥18.9万|好友 王强",
                "凯美瑞 2019款 2.0L 自动舒适版|广州 2019/2.8|2020-03-12|¥12.6万|好友 王强",
                "凯美瑞 2019款 2.0L 自动舒适版|上海 2019/1.5|2020-03-10|¥13.2万|好友 李娜"), rows(lv));
        tapRow(lv, row);
        Activity detail = next(cars);
        assertTrue(detail instanceof FriendCarDetailActivity);
        waitFor("the detail", () -> !text(detail, R.id.car_detail_des).isEmpty());
        return detail;
    }

    @Test
    public void friendsCarLeadsToHisShopWhichCanBeFollowedAndSearched() {
        Activity detail = friendCar(1);
        assertEquals("凯美瑞 2019款 2.0L 自动舒适版", text(detail, R.id.car_detail_des));
        assertEquals("¥12.6万", text(detail, R.id.car_detail_price));
        waitFor("the detection quotes", () -> text(detail, R.id.see_price).startsWith("有2个检测机构报价"));

        click(detail, R.id.wei_dian);
        Activity shop = next(detail);
        assertTrue(shop instanceof HeShopActivity);
        assertEquals("13800000003", shop.getIntent().getStringExtra("mobile"));
        waitForRequests("/shop/v1/other_car_list", 1);
        waitFor("the shop", () -> "强盛车行".equals(text(shop, R.ViewIds.personName)));
        assertEquals("地址:广州市天河区车陂路", text(shop, R.ViewIds.Address));
        assertEquals(Arrays.asList("别克GL8 2017款 GL8 2.0T 豪华型|广州   2017/7.6|¥18.9万",
                "凯美瑞 2019款 2.0L 自动舒适版|广州   2019/2.8|¥12.6万"), rows(listOf(shop, R.ViewIds.heshopList)));
        String before = text(shop, R.ViewIds.Yiguanzhurenshu);

        click(shop, R.ViewIds.guanzhu);
        waitFor("the follow", () -> "已关注".equals(lastToast()));
        int n = server.state().where("follows", "mobile", "13800000003").size();
        assertEquals("已有" + n + "人关注", text(shop, R.ViewIds.Yiguanzhurenshu));
        assertEquals("已有" + (n - 1) + "人关注", before);

        click(shop, R.ViewIds.llout);
        Activity search = next(shop);
        assertTrue(search instanceof HeShopSearchActivity);
        type(search, R.ViewIds.mInput_et, "GL8");
        click(search, R.ViewIds.mSearch_iv);
        waitForRequests("/shop/v1/other_car_list", 2);
        ListView found = listOf(search, R.ViewIds.mHe_shop_search_plv);
        waitRows(found, 1);
        assertEquals(Arrays.asList("别克GL8 2017款 GL8 2.0T 豪华型|广州   2017/7.6|¥18.9万"), rows(found));
        tapRow(found, 0);
        assertEquals("5005", next(search).getIntent().getStringExtra("car_id"));
    }

    @Test
    public void reportingACarSendsTheChosenReason() {
        Activity detail = friendCar(2);
        click(detail, R.id.right);
        clickIn(popup().getContentView(), R.ViewIds.ju_bao);
        Activity inform = next(detail);
        assertTrue(inform instanceof InformCarActivity);
        assertEquals("凯美瑞 2019款 2.0L 自动舒适版", text(inform, R.id.car_des));
        GridView reasons = (GridView) inform.findViewById(R.id.inform_car_content);
        CarSourceListTest.tapCell(reasons, "此车已售");

        waitFor("the report", () -> "成功举报".equals(lastToast()));
        assertTrue(inform.isFinishing());
        JsonObject report = server.state().where("actions", "kind", "inform_car").get(0);
        assertEquals("5003", J.s(report, "car_id"));
        assertEquals("8", J.s(report, "reason_type"));
    }
}
