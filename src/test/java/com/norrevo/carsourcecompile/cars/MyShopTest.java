package com.norrevo.carsourcecompile.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopSearchzaimaideche_Activity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopSetActivity;
import com.norrevo.carsourcecompile.main.home.myshop.cardetail.MyShopCarDetailActivity;
import com.norrevo.host.J;

import org.junit.Test;

import java.util.Arrays;

/** My shop: its cars on sale and taken off, price changes, the shop's settings and its search. */
public class MyShopTest extends CarsTestCase {

    Activity shop() {
        Activity shop = fromCircleTab(R.id.my_shop);
        assertTrue(shop instanceof MyShopActivity);
        waitFor("the shop", () -> "伟业二手车".equals(text(shop, R.id.personName)));
        return shop;
    }

    /** Taps a button of row i of a list (the row as drawn, so the adapter's listeners are set). */
    static void tapInRow(ListView lv, int i, int button) {
        int pos = i + lv.getHeaderViewsCount();
        View row = lv.getAdapter().getView(pos, null, lv);
        clickIn(row, button);
    }

    @Test
    public void carsOnSaleCanBeRepricedTakenOffAndSearched() {
        Activity shop = shop();
        assertEquals("专营德系二手车", text(shop, R.id.Detil));
        assertEquals("地址：北京市朝阳区东四环中路", text(shop, R.id.Address));
        ListView onSale = listOf(shop, R.id.myshopList1);
        waitRows(onSale, 2);
        assertEquals(Arrays.asList("迈腾 2018款 2.0T 自动旗舰型|北京 2018/4.1|¥19.5万|调价|下架|分享|删除",
                "迈腾 2018款 1.4T 自动豪华型|北京 2018/3.2|¥15.8万|调价|下架|分享|删除"), rows(onSale));

        tapInRow(onSale, 1, R.ViewIds.tiaojia);
        View d = dialog().findViewById(android.R.id.content);
        assertEquals("原价：15.8万", ((TextView) d.findViewById(R.ViewIds.yuanjia)).getText().toString());
        ((TextView) d.findViewById(R.ViewIds.xinjiage)).setText("14.9");
        clickIn(d, R.ViewIds.confirm_tv);
        waitForRequests("/shop/v1/modify_price", 1);
        waitFor("the new price", () -> rows(onSale).get(1).contains("¥14.9万"));
        assertEquals("14.9", J.s(server.state().get("cars", "car_id", "5001"), "net_price"));

        tapInRow(onSale, 0, R.ViewIds.xiajia);
        clickIn(dialog().findViewById(android.R.id.content), R.ViewIds.confirm_tv);
        waitForRequests("/shop/v1/offline", 1);
        waitFor("the row gone", () -> rows(onSale).size() == 1);
        assertEquals("1", J.s(server.state().get("cars", "car_id", "5002"), "is_offline"));
        click(shop, R.id.mAready_xia_jia_car_tv);
        idleFor(100);
        ListView off = listOf(shop, R.id.myshopList2);
        waitRows(off, 1);
        assertEquals(Arrays.asList("迈腾 2018款 2.0T 自动旗舰型|北京 2018/4.1|¥19.5万|删除"), rows(off));
        assertEquals(View.VISIBLE, off.getVisibility());

        tapRow(onSale, 0);
        Activity detail = next(shop);
        assertTrue(detail instanceof MyShopCarDetailActivity);
        waitFor("the detail", () -> "14.9万".equals(text(detail, R.id.car_detail_price)));
        assertEquals("迈腾 2018款 1.4T 自动豪华型", text(detail, R.id.car_detail_des));

        click(shop, R.id.mOn_sell_car_tv);
        click(shop, R.id.mSosuo_iv);
        Activity search = next(shop);
        assertTrue(search instanceof MyShopSearchzaimaideche_Activity);
        type(search, R.ViewIds.mInput_et, "1.4T");
        click(search, R.ViewIds.mSearch_iv);
        waitFor("the search", () -> server.requests("/shop/v1/my_sell_car_list").stream()
                .anyMatch(r -> "1.4T".equals(r.params.get("key_word"))));
        ListView found = listOf(search, R.ViewIds.mMy_shop_zaimaideche_plv);
        waitRows(found, 1);
        assertEquals(1, rows(found).size());
        assertTrue(rows(found).get(0).startsWith("迈腾 2018款 1.4T 自动豪华型"));
    }

    @Test
    public void shopSettingsKeepTheNameShortAndAreSavedWhenLeaving() {
        Activity shop = shop();
        click(shop, R.id.mShop_bg_iv);
        Activity set = next(shop);
        assertTrue(set instanceof MyShopSetActivity);
        assertEquals("伟业二手车", text(set, R.id.mShop_name_et));
        assertEquals("北京市朝阳区东四环中路", text(set, R.id.mShop_address_et));
        type(set, R.id.mShop_name_et, "伟业二手车旗舰店伟业二手车旗舰店伟业二手车旗舰店");
        assertEquals("店铺名称最多20个字", lastToast());
        assertEquals("伟业二手车旗舰店伟业二手车旗舰店伟业二手", text(set, R.id.mShop_name_et));

        type(set, R.id.mShop_name_et, "伟业名车");
        click(set, R.id.left);
        waitForRequests("/shop/v1/modify", 1);
        waitFor("saved", set::isFinishing);
        assertEquals("伟业名车", J.s(server.state().user("1001"), "shop_name"));
        assertEquals("专营德系二手车", J.s(server.state().user("1001"), "shop_desc"));
    }

    @Test
    public void aPriceTheServerRefusesLeavesTheRowAndDetectedCarsWaitInTheirTab() {
        Activity shop = shop();
        ListView onSale = listOf(shop, R.id.myshopList1);
        waitRows(onSale, 2);
        tapInRow(onSale, 0, R.ViewIds.tiaojia);
        clickIn(dialog().findViewById(android.R.id.content), R.ViewIds.confirm_tv);
        waitFor("the refusal", () -> "请输入价格".equals(lastToast()));
        assertTrue(rows(onSale).get(0).contains("¥19.5万"));
        assertEquals("19.5", J.s(server.state().get("cars", "car_id", "5002"), "net_price"));

        assertEquals(View.VISIBLE, shop.findViewById(R.id.mThree_fl).getVisibility());
        click(shop, R.id.mWait_sell_car_tv);
        idleFor(100);
        ListView waiting = listOf(shop, R.id.myshopList3);
        waitRows(waiting, 1);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        assertTrue(rows(waiting).get(0), rows(waiting).get(0).startsWith("迈腾 2018款 2.0T 自动旗舰型|北京市朝阳区东四环中路"));
        tapRow(waiting, 0);
        Intent report = shadowOf(shop).getNextStartedActivity();
        assertEquals(CheckReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("LFV3A23C8J3000001", report.getStringExtra("vin"));
    }
}
