package com.norrevo.carsourcecompile.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.home.car_res.BrowseBigPicActivity;
import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopSearchActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.inform.InformCarActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.search.MerchantCarResSearchActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CarReleaseHistoryActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CheckWebViewActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.MyWebViewActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.PersonCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.search.PersonCarResSearchActivity;
import com.norrevo.host.J;
import com.norrevo.host.Req;
import com.norrevo.net.netroid.image.NetworkImageView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/**
 * A car of a person, a friend and a merchant: search, pictures, publications, inspection page,
 * sharing; the friend's shop (follow, search), reporting; calling a merchant and tagging the car.
 */
public class CarDetailTest extends CarsTestCase {
    /** The newest personal car, opened from the list the circle tab leads to. */
    Activity magotan() {
        // The list screen opened from the circle tab's person_car entry; its first load must bring
        // both seeded personal cars before any rows are read.
        Activity cars = fromCircleTab(R.id.person_car);
        assertEquals(CarSourceActivity.class, cars.getClass());
        ListView lv = listOf(cars, R.ViewIds.person_car_res_list);
        waitRows(lv, 2);
        // Each row reads title|city licence-year/mileage|date|price, newest first, so row 0 is the
        // car the other tests open.
        assertEquals(Arrays.asList("迈腾 2018款 1.4T 自动豪华型|杭州 2018/5.5|2020-03-20|¥14.3万",
                "凯美瑞 2019款 2.0L 自动舒适版|上海 2019/1.5|2020-03-10|¥13.2万"), rows(lv));
        assertEquals(View.VISIBLE, cars.findViewById(R.id.top_tip).getVisibility());
        tapRow(lv, 0);
        Activity detail = next(cars, PersonCarDetailActivity.class);
        // The description fills only when the detail request answers, so it signals that the price
        // and note checked below are loaded.
        waitFor("the detail", () -> !text(detail, R.id.car_detail_des).isEmpty());
        assertEquals("¥14.3万", text(detail, R.id.car_detail_price));
        assertEquals("自用车，诚心出售", text(detail, R.id.car_detail_shuo_ming));
        return detail;
    }

    @Test
    public void aSearchWithoutMatchSaysSo() {
        Activity cars = fromCircleTab(R.id.person_car);
        click(cars, R.id.search_btn);
        Activity search = next(cars, PersonCarResSearchActivity.class);
        type(search, R.ViewIds.search_content, "奥迪");
        click(search, R.ViewIds.search_btn);
        waitFor("the answer", () -> "非常抱歉，没有找到您想要的车".equals(lastToast()));
        assertEquals("奥迪", last("/car/v1/personal/list").params.get("key_word"));
        // No rows means the search list was not filled with the unfiltered cars either.
        assertEquals(0, rows(listOf(search, R.ViewIds.car_res_list)).size());
    }

    @Test
    public void picturesOpenBigAndThePublicationsLeadToTheSourcePage() {
        Activity detail = magotan();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.more_one_publish).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.fram_ll).getVisibility()); // no unit in 杭州

        List<NetworkImageView> pics = views(detail.findViewById(R.id.car_pics), NetworkImageView.class);
        pics.get(1).performClick();
        Activity big = next(detail, BrowseBigPicActivity.class);
        // Index 1 of photoList is the second picture, the one tapped, and the pager opens on that
        // same index.
        assertEquals("http://img.carsource.example/car/5007_2.jpg", big.getIntent().getStringArrayListExtra("photoList").get(1));
        assertEquals(1, ((ViewPager) big.findViewById(R.ViewIds.mPicture_vp)).getCurrentItem());

        click(detail, R.id.car_detail_link);
        Activity history = next(detail, CarReleaseHistoryActivity.class);
        ListView lv = (ListView) history.findViewById(R.id.list);
        waitRows(lv, 2);
        // The first publication carries a link (查看链接) and opens a web page; the second, from the
        // app's own circle, has none.
        assertEquals(Arrays.asList("2020-03-12|二手车之家|14.8|查看链接", "2020-03-20|二手车圈子|14.3"), rows(lv));
        tapRow(lv, 0);
        Activity page = next(history, MyWebViewActivity.class);
        assertEquals("http://www.che168.example/dealer/5007.html", page.getIntent().getStringExtra("url"));
        waitForRequests("/car/v1/view_source_page", 1);

        click(detail, R.id.cha_kan);
        Activity check = next(detail, CheckWebViewActivity.class);
        // The inspection page address carries car id 5007, the same id the picture URLs use.
        assertTrue(check.getIntent().getStringExtra("url").contains("detection.html?car_id=5007&"));
    }

    @Test
    public void sharingSendsTheEditedPriceButThePlatformNeverSignsIn() {
        Activity detail = magotan();
        click(detail, R.id.right);
        clickIn(popup(), R.ViewIds.fen_xinag);
        View share = popup();
        TextView price = (TextView) share.findViewById(R.id.price);
        // The share pop-up starts from the listed price 14.3, without the 万 unit.
        assertEquals("14.3", price.getText().toString());
        price.setText("13.955");
        // The field keeps two decimals by cutting, not rounding: 13.955 becomes 13.95, and that
        // cut value is what the share request sends.
        assertEquals("13.95", price.getText().toString());
        clickIn(share, R.id.share);

        waitForRequests("/car/v1/share", 1);
        Req sent = server.requests("/car/v1/share").get(0);
        assertEquals("5007", sent.params.get("car_id"));
        assertEquals("13.95", sent.params.get("price"));
        // The toast warning that the shared page shows the user's phone comes with the share
        // sheet, so it marks the sheet as ready to read.
        waitFor("the share sheet", () -> "分享后的页面，您的电话将替换原有卖家电话。请留意。".equals(lastToast()));
        TextView wechat = views(dialog(), TextView.class).get(0);
        assertEquals("微信好友", wechat.getText().toString());
        wechat.performClick();
        idle();
        // Tapping the first option of the sheet ends in the cancelled toast rather than a shared
        // page.
        assertEquals("分享已取消", lastToast());
    }

    Activity friendCar(int row) {
        Activity cars = fromCircleTab(R.id.person_car);
        click(cars, R.id.friend_res);
        ListView lv = listOf(cars, R.ViewIds.friend_car_res_list);
        // Three friend cars are expected; row 1 and the friend suffix on row 2 pin the order the
        // row argument relies on.
        waitRows(lv, 3);
        List<String> rows = rows(lv);
        assertEquals(3, rows.size());
        assertEquals("凯美瑞 2019款 2.0L 自动舒适版|广州 2019/2.8|2020-03-12|¥12.6万|好友 王强", rows.get(1));
        assertTrue(rows.get(2).endsWith("|好友 李娜"));
        tapRow(lv, row);
        Activity detail = next(cars, FriendCarDetailActivity.class);
        waitFor("the detail", () -> !text(detail, R.id.car_detail_des).isEmpty());
        return detail;
    }

    @Test
    public void aFriendsCarLeadsToHisShopWhichCanBeFollowedAndSearched() throws Exception {
        // Row 1 is the Camry whose city is 广州.
        Activity detail = friendCar(1);
        // the units of the car's city (广州) alone
        waitFor("the inspection quotes", () -> text(detail, R.id.see_price).equals("有1个检测机构报价，低至260元起，查看报价"));

        click(detail, R.id.wei_dian);
        Activity shop = next(detail, HeShopActivity.class);
        // The shop name arrives with the shop request, so its text gates the address and list
        // checks.
        waitFor("the shop", () -> "强盛车行".equals(text(shop, R.ViewIds.personName)));
        assertEquals("地址:广州市天河区车陂路", text(shop, R.ViewIds.Address));
        ListView cars = listOf(shop, R.ViewIds.heshopList);
        waitRows(cars, 2);
        assertEquals(Arrays.asList("别克GL8 2017款 GL8 2.0T 豪华型|广州   2017/7.6|¥18.9万",
                "凯美瑞 2019款 2.0L 自动舒适版|广州   2019/2.8|¥12.6万"), rows(cars));

        click(shop, R.ViewIds.guanzhu);
        waitFor("the follow", () -> "已关注".equals(lastToast()));
        int n = server.state().where("follows", "mobile", "13800000003").size();
        assertEquals("已有" + n + "人关注", text(shop, R.ViewIds.Yiguanzhurenshu));

        click(shop, R.ViewIds.llout);
        Activity search = next(shop, HeShopSearchActivity.class);
        click(search, R.ViewIds.mSearch_iv);
        // An empty search is refused on the screen with a toast; no list wait follows it.
        assertEquals("请输入搜索内容", lastToast());
        type(search, R.ViewIds.mInput_et, "GL8");
        click(search, R.ViewIds.mSearch_iv);
        ListView found = listOf(search, R.ViewIds.mHe_shop_search_plv);
        waitRows(found, 1);
        assertEquals(Arrays.asList("别克GL8 2017款 GL8 2.0T 豪华型|广州   2017/7.6|¥18.9万"), rows(found));
        // a search lost to the network runs again from the search button
        networkDown();
        click(search, R.ViewIds.mSearch_iv);
        networkBack();
        // The retry must fill the same list again with the single GL8 row.
        click(search, R.ViewIds.mSearch_iv);
        waitRows(found, 1);
        tapRow(found, 0);
        // The found car opens a detail carrying car id 5005.
        assertEquals("5005", next(search).getIntent().getStringExtra("car_id"));
    }

    @Test
    public void reportingACarSendsTheChosenReason() {
        Activity detail = friendCar(2);
        click(detail, R.id.right);
        clickIn(popup(), R.ViewIds.ju_bao);
        Activity inform = next(detail, InformCarActivity.class);
        // The report screen receives the car's title from the detail.
        assertEquals("凯美瑞 2019款 2.0L 自动舒适版", text(inform, R.id.car_des));
        // Picking the 此车已售 cell sends the report at once; no confirm button is tapped.
        tapCell((GridView) inform.findViewById(R.id.inform_car_content), "此车已售");

        waitFor("the report", () -> "成功举报".equals(lastToast()));
        // A successful report closes the screen.
        assertTrue(inform.isFinishing());
        JsonObject report = server.state().where("actions", "kind", "inform_car").get(0);
        assertEquals("5003", J.s(report, "car_id"));
        // The chosen cell is stored as reason_type 8 for car 5003, the friend car in row 2.
        assertEquals("8", J.s(report, "reason_type"));
    }

    @Test
    public void callingTheSellerIsLoggedAndTheCarCanBeTaggedAfterTheCall() {
        Activity cars = fromCircleTab(R.id.person_car);
        click(cars, R.id.merchant_res);
        click(cars, R.id.search_btn);
        Activity search = next(cars, MerchantCarResSearchActivity.class);
        type(search, R.id.search_content, "GL8");
        click(search, R.id.search_btn);
        ListView found = listOf(search, R.id.car_res_list);
        // The merchant search for GL8 returns two listings of the same model from different
        // dealers; row 1 is the 广州 one.
        waitRows(found, 2);
        assertEquals(Arrays.asList("别克GL8 2017款 GL8 2.0T 豪华型|成都 2017/9.0|2020-03-18|¥17.5万|杰出车商",
                "别克GL8 2017款 GL8 2.0T 豪华型|广州 2017/7.6|2020-03-15|¥18.9万|强盛车行"), rows(found));
        tapRow(found, 1);

        // The controller is kept so the detail can later be paused and stopped, as a screen left
        // for a call would be.
        ActivityController<? extends Activity> c = nextController(search);
        Activity detail = c.get();
        assertTrue(detail instanceof MerchantCarDetailActivity);
        // The wait is on the new-car price text; the trend line is read right after it.
        waitFor("the new-car price", () -> text(detail, R.id.car_detail_new_price).equals("新车参考价:32.99万"));
        assertEquals("一个月内下降1.00万", text(detail, R.id.car_detail_trend_price));

        click(detail, R.id.car_detail_contact);
        View contact = dialog();
        // The contact dialog's texts in order: cancel, call, the contact name and the number that
        // gets dialled.
        assertEquals("取消|呼叫|联系人：王强|13800000003", texts(contact));
        clickIn(contact, R.id.call_out);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
        waitForRequests("/action/v1/call_sells", 1);
        assertEquals("5005", J.s(server.state().where("actions", "kind", "call_sells").get(0), "car_id"));

        // back from the call, the screen asks how it went
        c.pause().stop();
        // The tag dialog's flag_grid is read only after pause and stop; picking 此车已售 sends add_tag
        // and closes the detail.
        tapCell((GridView) dialog().findViewById(R.id.flag_grid), "此车已售");
        waitForRequests("/car/v1/add_tag", 1);
        waitFor("the screen closes", detail::isFinishing);
        JsonObject tag = server.state().t("car_tags").get(0);
        assertEquals("5005", J.s(tag, "car_id"));
        // The stored tag has tag_type 4 for car 5005.
        assertEquals("4", J.s(tag, "tag_type"));
    }
}
