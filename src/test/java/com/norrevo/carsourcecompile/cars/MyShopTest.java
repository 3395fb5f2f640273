package com.norrevo.carsourcecompile.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.SellCarActivity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.CarPhotoView;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopActivity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopSearchzaimaideche_Activity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopSetActivity;
import com.norrevo.carsourcecompile.main.home.myshop.cardetail.MyShopCarDetailActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.extend.activity.AlbumGroupActivity;
import com.norrevo.extend.activity.AlbumModel;
import com.norrevo.extend.view.wheelview.WheelView;
import com.norrevo.host.J;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My shop: cars on sale and taken off, prices, detected cars waiting, settings, search; selling a car. */
public class MyShopTest extends CarsTestCase {
    Activity shop() {
        Activity shop = fromCircleTab(R.id.my_shop);
        assertEquals(MyShopActivity.class, shop.getClass());
        // The shop name comes with the shop request, so it marks the shop as loaded.
        waitFor("the shop", () -> "伟业二手车".equals(text(shop, R.id.personName)));
        return shop;
    }

    /** Taps a button of row i as drawn (the adapter sets the buttons' listeners when drawing). */
    static void tapInRow(ListView lv, int i, int button) {
        // With header rows the list's adapter counts the headers in its positions, so data row i
        // sits at i plus the header count; the view drawn here is a fresh one, not the one on
        // screen.
        clickIn(lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv), button);
    }

    @Test
    public void carsOnSaleCanBeRepricedTakenOffAndSearched() {
        Activity shop = shop();
        ListView onSale = listOf(shop, R.id.myshopList1);
        waitRows(onSale, 2);
        // Each row ends with its four buttons' texts; row 0 is car 5002 and row 1 car 5001, as the
        // state checks below show.
        assertEquals(Arrays.asList("迈腾 2018款 2.0T 自动旗舰型|北京 2018/4.1|¥19.5万|调价|下架|分享|删除",
                "迈腾 2018款 1.4T 自动豪华型|北京 2018/3.2|¥15.8万|调价|下架|分享|删除"), rows(onSale));

        // Row 1, car 5001 at 15.8, gets the new price.
        tapInRow(onSale, 1, R.ViewIds.tiaojia);
        View d = dialog();
        assertEquals("原价：15.8万", ((TextView) d.findViewById(R.ViewIds.yuanjia)).getText().toString());
        ((TextView) d.findViewById(R.ViewIds.xinjiage)).setText("14.9");
        clickIn(d, R.ViewIds.confirm_tv);
        waitForRequests("/shop/v1/modify_price", 1);
        waitFor("the new price", () -> rows(onSale).get(1).contains("¥14.9万"));
        assertEquals("14.9", J.s(server.state().get("cars", "car_id", "5001"), "net_price"));

        // Row 0, car 5002, is taken off after its confirm dialog.
        tapInRow(onSale, 0, R.ViewIds.xiajia);
        clickIn(dialog(), R.ViewIds.confirm_tv);
        waitForRequests("/shop/v1/offline", 1);
        // Only the repriced car is left on sale, so the later tapRow(onSale, 0) opens car 5001.
        waitFor("the row gone", () -> rows(onSale).size() == 1);
        assertEquals("1", J.s(server.state().get("cars", "car_id", "5002"), "is_offline"));
        click(shop, R.id.mAready_xia_jia_car_tv);
        // The off-sale tab loads its list when chosen; the idle lets the switch finish before the
        // list is read.
        idleFor(100);
        ListView off = listOf(shop, R.id.myshopList2);
        waitRows(off, 1);
        assertEquals(Arrays.asList("迈腾 2018款 2.0T 自动旗舰型|北京 2018/4.1|¥19.5万|删除"), rows(off));

        tapRow(onSale, 0);
        Activity detail = next(shop, MyShopCarDetailActivity.class);
        waitFor("the detail", () -> "14.9万".equals(text(detail, R.id.car_detail_price)));
        assertEquals("迈腾 2018款 1.4T 自动豪华型", text(detail, R.id.car_detail_des));

        click(shop, R.id.mOn_sell_car_tv);
        click(shop, R.id.mSosuo_iv);
        Activity search = next(shop, MyShopSearchzaimaideche_Activity.class);
        type(search, R.ViewIds.mInput_et, "1.4T");
        click(search, R.ViewIds.mSearch_iv);
        // The same path may also serve the unfiltered shop list, so the wait looks for a request
        // carrying the key word instead of counting requests.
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
        Activity set = next(shop, MyShopSetActivity.class);
        assertEquals("伟业二手车", text(set, R.id.mShop_name_et));
        type(set, R.id.mShop_name_et, "伟业二手车旗舰店伟业二手车旗舰店伟业二手车旗舰店");
        assertEquals("店铺名称最多20个字", lastToast());
        // Thirty characters are typed but the field keeps the first 20 (the eight-character name
        // twice plus four) and warns with a toast.
        assertEquals("伟业二手车旗舰店伟业二手车旗舰店伟业二手", text(set, R.id.mShop_name_et));

        type(set, R.id.mShop_name_et, "伟业名车");
        // Leaving by the back button saves the settings: the modify request goes out and the
        // screen closes.
        click(set, R.id.left);
        waitForRequests("/shop/v1/modify", 1);
        waitFor("saved", set::isFinishing);
        // The saved name is stored on user 1001, the owner of this shop.
        assertEquals("伟业名车", J.s(server.state().user("1001"), "shop_name"));
    }

    @Test
    public void aPriceTheServerRefusesLeavesTheRowAndDetectedCarsWaitInTheirTab() {
        Activity shop = shop();
        ListView onSale = listOf(shop, R.id.myshopList1);
        waitRows(onSale, 2);
        tapInRow(onSale, 0, R.ViewIds.tiaojia);
        // Confirming with the price field empty is refused; the toast is the only sign, so the
        // wait is on it.
        clickIn(dialog(), R.ViewIds.confirm_tv);
        waitFor("the refusal", () -> "请输入价格".equals(lastToast()));
        assertTrue(rows(onSale).get(0).contains("¥19.5万"));
        assertEquals("19.5", J.s(server.state().get("cars", "car_id", "5002"), "net_price"));

        // The detected-car tab is shown for this user.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.mThree_fl).getVisibility());
        click(shop, R.id.mWait_sell_car_tv);
        idleFor(100);
        ListView waiting = listOf(shop, R.id.myshopList3);
        waitRows(waiting, 1);
        List<String> rows = rows(waiting);
        assertEquals(server.state().where("detects", "user_id", "1001").size(), rows.size());
        // The row is found by its text because the order of detected cars is not asserted.
        int i = rows.indexOf("迈腾 2018款 2.0T 自动旗舰型|北京市朝阳区东四环中路|2020-03-08");
        assertTrue(rows.toString(), i >= 0);
        tapRow(waiting, i);
        Intent report = shadowOf(shop).getNextStartedActivity();
        assertEquals(CheckReportActivity.class.getName(), report.getComponent().getClassName());
        // Tapping a detected car opens its check report by VIN rather than a car detail.
        assertEquals("LFV3A23C8J3000001", report.getStringExtra("vin"));
    }

    void publish(Activity sell, String message) {
        click(sell, R.ViewIds.mFa_bu_tv);
        // The toast names the first field still missing, which proves the order the form checks
        // them in.
        assertEquals(message, lastToast());
    }

    /** Scrolls the wheel of the latest bottom pop-up to item i and confirms. */
    static void wheel(int i) {
        View pop = popup();
        ((WheelView) pop.findViewById(R.id.wheel_view)).setSeletion(i);
        // The wheel's position is taken only when sure is tapped.
        clickIn(pop, R.id.sure);
    }

    /** Opens a place picker and picks the province, then its city at row i. */
    static void place(Activity sell, int field, String province, int i) {
        click(sell, field);
        pickChild(views(popup(), ExpandableListView.class).get(0), province);
        // Row i indexes the chosen province's cities; row 0 is its first city.
        tapRow(plainList(popup()), i);
    }

    @Test
    public void theFormIsCheckedInOrderAndThePublishedCarHasItsPhoto() throws Exception {
        Activity shop = fromCircleTab(R.id.my_shop);
        click(shop, R.id.woyaomaiche);
        Activity sell = next(shop, SellCarActivity.class);
        // An empty form stops at the car model first.
        publish(sell, "请选择车型");

        click(sell, R.ViewIds.mCar_model_fl);
        View brands = popup();
        List<ExpandableListView> sides = views(brands, ExpandableListView.class);
        pickChild(sides.get(0), "丰田");
        ListView series = plainList(brands);
        // The brand's series show in the list beside the brand list; row 1 is 凯美瑞.
        assertEquals(Arrays.asList("RAV4荣放", "凯美瑞", "卡罗拉"), rows(series));
        tapRow(series, 1);
        pickChild(sides.get(1), "2015款 2.0G 豪华版");
        // The model field joins the series and the style picked in the second expandable list.
        assertEquals("凯美瑞 2015款 2.0G 豪华版", text(sell, R.ViewIds.mCar_model_tv));
        publish(sell, "请选择排放");

        click(sell, R.ViewIds.mCar_pai_fang_fl);
        // Item 4 of the emission wheel ends up stored as 国五, and item 4 of the colour wheel as 黑色.
        wheel(4);
        publish(sell, "请选择车身颜色");
        click(sell, R.ViewIds.mCar_color_fl);
        wheel(4);
        publish(sell, "请选择车辆所在地");

        // Row 0 of 浙江 is stored as 杭州 and row 0 of 北京 as 北京市, as the published car shows.
        place(sell, R.ViewIds.mCar_location_fl, "浙江", 0);
        publish(sell, "请选择车牌归属地");
        place(sell, R.ViewIds.mCar_num_location_fl, "北京", 0);
        publish(sell, "请选择上牌时间");

        click(sell, R.ViewIds.mCar_shang_pai_time_fl);
        View time = popup();
        ((WheelView) time.findViewById(R.id.year_wheel)).setSeletion(16);
        ((WheelView) time.findViewById(R.id.month_wheel)).setSeletion(3);
        // Year item 16 and month item 3 are stored as 2016年4月, so the month wheel counts from
        // zero.
        clickIn(time, R.id.sure_view);
        publish(sell, "请填写行驶里程");

        // mileage keeps two whole digits (10k km), the price four, both two decimals at most
        type(sell, R.ViewIds.mCar_xing_shi_li_cheng_ev, "123");
        // Typing 123 keeps 12: the mileage field allows two whole digits and drops the third.
        assertEquals("12", text(sell, R.ViewIds.mCar_xing_shi_li_cheng_ev));
        publish(sell, "请填写零售价格");
        type(sell, R.ViewIds.mCar_ling_shou_jia_ge_ev, "12.888");
        // The price field cuts to two decimals: 12.888 becomes 12.88.
        assertEquals("12.88", text(sell, R.ViewIds.mCar_ling_shou_jia_ge_ev));
        publish(sell, "请填写更多描述");

        // two photos from the album, opened again after it was closed without any; the second is
        // removed again from its big view
        for (int opened = 0; opened < 2; opened++) {
            click(sell, R.ViewIds.add_img);
            // Item 0 of the source dialog opens the album; the second round checks it opens again
            // after closing without photos.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            idle();
            assertEquals(AlbumGroupActivity.class.getName(), nextStartedClass(sell));
        }
        // the album hands back the photos picked there
        ArrayList<String> chosen = new ArrayList<>();
        for (String name : new String[]{"front.jpg", "back.jpg"}) {
            // Real JPEG files are written to the screen's cache dir, so the uploads have picture
            // data to send.
            File photo = new File(sell.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            AlbumModel picked = new AlbumModel();
            picked.setPath(photo.getPath());
            // The album's answer is each AlbumModel's string form, built here from the file path
            // alone.
            chosen.add(picked.toString());
        }
        // The sell screen takes the picked photos from this local broadcast, as it would from the
        // album.
        LocalBroadcastManager.getInstance(sell).sendBroadcast(new Intent("imgselectaction").putStringArrayListExtra("imgselectkey", chosen));
        idle();
        View photos = sell.findViewById(R.ViewIds.mImages_container);
        waitForRequests("/upload/v1/upload", 2);
        waitFor("the uploads", () -> views(photos, CarPhotoView.class).size() == 2 && texts(photos).isEmpty());

        views(photos, CarPhotoView.class).get(1).performClick();
        Activity big = nextController(sell).get();
        // The big view receives the tapped photo's index, 1 for the second.
        assertEquals(1, big.getIntent().getIntExtra("pos", -1));
        click(big, R.id.mDelete_tv);
        // Deleting there removes the photo from the sell screen at once, leaving one.
        assertEquals(1, views(photos, CarPhotoView.class).size());

        type(sell, R.ViewIds.mMore_describe_ev, "一手车，原版原漆");
        click(sell, R.ViewIds.mFa_bu_tv);
        waitFor("published", () -> "发布成功".equals(lastToast()));
        assertTrue(sell.isFinishing());
        List<JsonObject> mine = server.state().where("cars", "user_id", "1001");
        JsonObject car = mine.get(mine.size() - 1);
        assertEquals("凯美瑞 2015款 2.0G 豪华版|国五|黑色|杭州|北京市|2016年4月|12|12.88|一手车，原版原漆", String.join("|",
                J.s(car, "title"), J.s(car, "emission_standard"), J.s(car, "color"), J.s(car, "from_city"), J.s(car, "license_plate_city"),
                J.s(car, "licence_date"), J.s(car, "mileage"), J.s(car, "net_price"), J.s(car, "description")));
        // Only one image is stored with the car; the deleted photo is not sent.
        assertEquals(1, J.arr(car, "images").size());
    }
}
