package com.norrevo.carsourcecompile.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.BrowsePictureActivity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.SellCarActivity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.CarPhotoView;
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

/** Selling a car from my shop: the form's checks in order, its pickers, a photo and the publication. */
public class SellCarTest extends CarsTestCase {

    void publish(Activity sell, String message) {
        click(sell, R.ViewIds.mFa_bu_tv);
        assertEquals(message, lastToast());
    }

    /** Scrolls the wheel of the latest bottom pop-up to item i and confirms. */
    static void wheel(int i) {
        View pop = popup().getContentView();
        ((WheelView) pop.findViewById(R.id.wheel_view)).setSeletion(i);
        clickIn(pop, R.id.sure);
    }

    static ListView plainList(View root) {
        for (ListView l : views(root, ListView.class)) if (!(l instanceof ExpandableListView)) return l;
        throw new AssertionError("no list");
    }

    @Test
    public void theFormIsCheckedInOrderAndThePublishedCarHasItsPhoto() throws Exception {
        Activity shop = fromCircleTab(R.id.my_shop);
        click(shop, R.id.woyaomaiche);
        Activity sell = next(shop);
        assertTrue(sell instanceof SellCarActivity);
        publish(sell, "请选择车型");

        click(sell, R.ViewIds.mCar_model_fl);
        View brands = popup().getContentView();
        List<ExpandableListView> sides = views(brands, ExpandableListView.class);
        CarSourceListTest.pickChild(sides.get(0), "丰田");
        ListView series = plainList(brands);
        assertEquals(Arrays.asList("RAV4荣放", "凯美瑞", "卡罗拉"), rows(series));
        tapRow(series, 1);
        CarSourceListTest.pickChild(sides.get(1), "2015款 2.0G 豪华版");
        assertEquals("凯美瑞 2015款 2.0G 豪华版", text(sell, R.ViewIds.mCar_model_tv));
        publish(sell, "请选择排放");

        click(sell, R.ViewIds.mCar_pai_fang_fl);
        wheel(4);
        assertEquals("国 5", text(sell, R.ViewIds.mCar_pai_fang_tv));
        publish(sell, "请选择车身颜色");
        click(sell, R.ViewIds.mCar_color_fl);
        wheel(4);
        assertEquals("  黑色", text(sell, R.ViewIds.mCar_color_tv));
        publish(sell, "请选择车辆所在地");

        click(sell, R.ViewIds.mCar_location_fl);
        View area = popup().getContentView();
        CarSourceListTest.pickChild(views(area, ExpandableListView.class).get(0), "浙江");
        ListView cities = plainList(area);
        assertEquals(Arrays.asList("杭州", "宁波", "温州"), rows(cities));
        tapRow(cities, 0);
        assertEquals("浙江/杭州", text(sell, R.ViewIds.mCar_location_tv));
        publish(sell, "请选择车牌归属地");
        click(sell, R.ViewIds.mCar_num_location_fl);
        View plate = popup().getContentView();
        CarSourceListTest.pickChild(views(plate, ExpandableListView.class).get(0), "北京");
        tapRow(plainList(plate), 0);
        assertEquals("北京/北京市", text(sell, R.ViewIds.mCar_num_location_tv));
        publish(sell, "请选择上牌时间");

        click(sell, R.ViewIds.mCar_shang_pai_time_fl);
        View time = popup().getContentView();
        ((WheelView) time.findViewById(R.id.year_wheel)).setSeletion(16);
        ((WheelView) time.findViewById(R.id.month_wheel)).setSeletion(3);
        clickIn(time, R.id.sure_view);
        assertEquals("2016年4月", text(sell, R.ViewIds.mCar_shang_pai_time_tv));
        publish(sell, "请填写行驶里程");

        // mileage keeps two whole digits (10k km), the price four, both two decimals at most
        type(sell, R.ViewIds.mCar_xing_shi_li_cheng_ev, "123");
        assertEquals("12", text(sell, R.ViewIds.mCar_xing_shi_li_cheng_ev));
        publish(sell, "请填写零售价格");
        type(sell, R.ViewIds.mCar_ling_shou_jia_ge_ev, "12.888");
        assertEquals("12.88", text(sell, R.ViewIds.mCar_ling_shou_jia_ge_ev));
        publish(sell, "请填写更多描述");

        // two photos from the album; the second is removed again from its big view
        click(sell, R.ViewIds.add_img);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AlbumGroupActivity.class.getName(), nextStartedClass(sell));
        ArrayList<String> chosen = new ArrayList<>();
        for (String name : new String[]{"front.jpg", "back.jpg"}) {
            File photo = new File(sell.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            AlbumModel picked = new AlbumModel();
            picked.setPath(photo.getPath());
            chosen.add(picked.toString());
        }
        LocalBroadcastManager.getInstance(sell).sendBroadcast(new Intent("imgselectaction").putStringArrayListExtra("imgselectkey", chosen));
        shadowOf(Looper.getMainLooper()).idle();
        View photos = sell.findViewById(R.ViewIds.mImages_container);
        waitForRequests("/upload/v1/upload", 2);
        waitFor("the uploads", () -> views(photos, CarPhotoView.class).size() == 2 && texts(photos).isEmpty());

        views(photos, CarPhotoView.class).get(1).performClick();
        Activity big = nextController(sell).get();
        assertTrue(big instanceof BrowsePictureActivity);
        assertEquals(1, big.getIntent().getIntExtra("pos", -1));
        click(big, R.id.mDelete_tv);
        assertEquals(1, views(photos, CarPhotoView.class).size());

        type(sell, R.ViewIds.mMore_describe_ev, "一手车，原版原漆");
        click(sell, R.ViewIds.mFa_bu_tv);
        waitFor("published", () -> "发布成功".equals(lastToast()));
        assertTrue(sell.isFinishing());
        List<JsonObject> mine = server.state().where("cars", "user_id", "1001");
        JsonObject car = mine.get(mine.size() - 1);
        assertEquals("凯美瑞 2015款 2.0G 豪华版", J.s(car, "title"));
        assertEquals("国五", J.s(car, "emission_standard"));
        assertEquals("黑色", J.s(car, "color"));
        assertEquals("杭州", J.s(car, "from_city"));
        assertEquals("北京市", J.s(car, "license_plate_city"));
        assertEquals("2016年4月", J.s(car, "licence_date"));
        assertEquals("12.88", J.s(car, "net_price"));
        assertEquals("一手车，原版原漆", J.s(car, "description"));
        assertEquals(1, J.arr(car, "images").size());
    }
}
