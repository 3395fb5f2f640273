package com.norrevo.carsourcecompile.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.common.view.brandview.SideBar;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase.PublishRequirementActivity;
import com.norrevo.extend.view.wheelview.WheelView;
import com.norrevo.host.Req;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The pickers (brand and series, colour, year range, wheels) and what they give their screens. */
public class PickerTest extends AppTestCase {

    static PopupWindow shownPop() {
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", p);
        assertTrue("popup not showing", p.isShowing());
        return p;
    }

    static <T extends View> T find(View root, Class<T> type, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        return type.cast(v);
    }

    /** Touches the letter bar at the row of the letter, as a finger sliding to it would. */
    static void touchLetter(SideBar bar, int index, int count) {
        float y = bar.getHeight() * (index + 0.5f) / count;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, bar.getWidth() / 2f, y, 0);
            bar.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown child row of the expandable list whose text is the given one. */
    static void tapChild(ExpandableListView list, String text) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            long packed = list.getExpandableListPosition(list.getFirstVisiblePosition() + i);
            if (ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD
                    && PullListTest.texts(row).contains(text)) {
                list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " is not shown in " + PullListTest.texts(list));
    }

    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (PullListTest.texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " is not shown in " + PullListTest.texts(list));
    }

    /** Turns the wheel with a slow finger drag by the given number of rows, then lets it settle. */
    static void spin(WheelView wheel, int rows) {
        int row = (int) (40 * wheel.getResources().getDisplayMetrics().density);
        int slop = ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop();
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() - 5;
        float dy = rows * row + slop;
        long t0 = SystemClock.uptimeMillis();
        drag(wheel, t0, t0, MotionEvent.ACTION_DOWN, x, y);
        int steps = Math.max(2, rows * 4);
        for (int i = 1; i <= steps; i++) drag(wheel, t0, t0 + 200L * i, MotionEvent.ACTION_MOVE, x, y - dy * i / steps);
        drag(wheel, t0, t0 + 200L * steps + 400, MotionEvent.ACTION_UP, x, y - dy);
        idleFor(1000);
    }

    private static void drag(View v, long down, long at, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Publishing a requirement from the circle tab: brand and series from the local brand
     * database through the letter bar, colour, year range, gearbox and displacement from the
     * bottom wheels; each choice shows on its row and the stand-in stores the ids picked.
     */
    @Test
    public void requirementTakesEveryPickedValue() {
        loggedIn("13800000001");
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("circle");
        shadowOf(Looper.getMainLooper()).idle();
        click(home, R.id.car_request);
        Activity purchase = next(home);
        idleFor(100);
        click(purchase, R.ViewIds.mPublish_ji_qiu_tv);
        PublishRequirementActivity publish = (PublishRequirementActivity) next(purchase);

        click(publish, R.id.mCar_pai_liang_fl);
        assertEquals("请先选择车系", lastToast());

        click(publish, R.id.mCar_series_fl);
        PopupWindow brands = shownPop();
        assertTrue(brands instanceof BrandPop);
        View content = brands.getContentView();
        SideBar bar = find(content, SideBar.class, R.ViewIds.side_bar);
        ExpandableListView brandList = find(content, ExpandableListView.class, R.ViewIds.expandable_elv);
        // letters A B C D F J R X: D is the fourth
        touchLetter(bar, 3, 8);
        assertEquals("D", brandList.getExpandableListAdapter().getGroup(
                ExpandableListView.getPackedPositionGroup(brandList.getExpandableListPosition(brandList.getFirstVisiblePosition()))));
        tapChild(brandList, "大众");
        View seriesPane = content.findViewById(R.ViewIds.ex_side_rl);
        assertEquals(View.VISIBLE, seriesPane.getVisibility());
        ListView series = find(content, ListView.class, R.ViewIds.ex_lv);
        idleFor(600);
        assertEquals(3, series.getAdapter().getCount());
        tapRow(series, "帕萨特");
        assertFalse(brands.isShowing());
        assertEquals("帕萨特", text(publish, R.id.mCar_series_tv));

        click(publish, R.id.mCar_color_fl);
        PopupWindow colors = shownPop();
        spin(find(colors.getContentView(), WheelView.class, R.id.wheel_view), 5);
        colors.getContentView().findViewById(R.id.sure).performClick();
        assertEquals("黑色", text(publish, R.id.mCar_color_tv));

        click(publish, R.id.mCar_shang_pai_time_fl);
        PopupWindow years = shownPop();
        spin(find(years.getContentView(), WheelView.class, R.id.year_wheel), 10);
        spin(find(years.getContentView(), WheelView.class, R.id.month_wheel), 2);
        years.getContentView().findViewById(R.id.sure_view).performClick();
        assertEquals("2010年 - 2012年", text(publish, R.id.mCar_shang_pai_time_tv));

        click(publish, R.id.mCar_bian_su_xiang_fl);
        PopupWindow gears = shownPop();
        spin(find(gears.getContentView(), WheelView.class, R.id.wheel_view), 1);
        gears.getContentView().findViewById(R.id.sure).performClick();

        click(publish, R.id.mCar_pai_liang_fl);
        waitFor("the displacements", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != gears);
        PopupWindow displacement = shownPop();
        displacement.getContentView().findViewById(R.id.sure).performClick();
        assertEquals("不限", text(publish, R.id.mCar_pai_liang_tv));

        type(publish, R.id.mCar_price_et, "12.5");
        type(publish, R.id.mRemark_ev, "急求一台");
        click(publish, R.id.mSubmit_tv);
        waitFor("the requirement", () -> !server.requests("/requirement/v1/explicit").isEmpty());
        Req sent = server.requests("/requirement/v1/explicit").get(0);
        assertEquals("1", sent.params.get("brand_ids"));
        assertEquals("528", sent.params.get("series_ids"));
        assertEquals("5", sent.params.get("color"));
        assertEquals("AT", sent.params.get("gearbox"));
        assertEquals("2010", sent.params.get("min_licence_year"));
        assertEquals("2012", sent.params.get("max_licence_year"));
        assertEquals("", sent.params.get("min_displacement"));
    }

    /**
     * Selling a car from my shop: the model through the brand picker's third pane, the car's and
     * the plate's places through the province and city picker over the local area database, the
     * month picker, emission and colour wheels, and a photo from the device's album, uploaded to
     * the stand-in before the car is published with its address.
     */
    @Test
    public void sellCarPublishesPickedModelPlacesAndAlbumPhoto() throws Exception {
        FakeMediaStore.install();
        FakeMediaStore.addPicture("Camera", "car1.jpg", 0);
        loggedIn("13800000001");
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("circle");
        shadowOf(Looper.getMainLooper()).idle();
        click(home, R.id.my_shop);
        Activity shop = next(home);
        click(shop, R.id.woyaomaiche);
        Activity sell = next(shop);

        click(sell, R.ViewIds.mFa_bu_tv);
        assertEquals("请选择车型", lastToast());

        click(sell, R.ViewIds.mCar_model_fl);
        PopupWindow brands = shownPop();
        View content = brands.getContentView();
        touchLetter(find(content, SideBar.class, R.ViewIds.side_bar), 4, 8);
        tapChild(find(content, ExpandableListView.class, R.ViewIds.expandable_elv), "丰田");
        tapRow(find(content, ListView.class, R.ViewIds.ex_lv), "凯美瑞");
        assertEquals(View.VISIBLE, content.findViewById(R.ViewIds.ex_third_side_rl).getVisibility());
        idleFor(600);
        tapChild(find(content, ExpandableListView.class, R.ViewIds.ex_third_elv), "2015款 2.0G 豪华版");
        assertFalse(brands.isShowing());
        assertEquals("凯美瑞 2015款 2.0G 豪华版", text(sell, R.ViewIds.mCar_model_tv));

        click(sell, R.ViewIds.mCar_pai_fang_fl);
        PopupWindow emission = shownPop();
        spin(find(emission.getContentView(), WheelView.class, R.id.wheel_view), 4);
        emission.getContentView().findViewById(R.id.sure).performClick();
        assertEquals("国 5", text(sell, R.ViewIds.mCar_pai_fang_tv));

        click(sell, R.ViewIds.mCar_color_fl);
        PopupWindow colors = shownPop();
        colors.getContentView().findViewById(R.id.sure).performClick();
        assertEquals("白色", text(sell, R.ViewIds.mCar_color_tv).trim());

        click(sell, R.ViewIds.mCar_location_fl);
        PopupWindow area = shownPop();
        ExpandableListView provinces = PullListTest.find(area.getContentView(), ExpandableListView.class);
        tapChild(provinces, "广东");
        idleFor(400);
        tapRow(PullListTest.find((ViewGroup) provinces.getParent(), ListView.class, provinces), "深圳");
        assertFalse(area.isShowing());
        assertEquals("广东/深圳", text(sell, R.ViewIds.mCar_location_tv));

        click(sell, R.ViewIds.mCar_num_location_fl);
        PopupWindow plate = shownPop();
        ExpandableListView plateProvinces = PullListTest.find(plate.getContentView(), ExpandableListView.class);
        tapChild(plateProvinces, "北京");
        idleFor(400);
        tapRow(PullListTest.find((ViewGroup) plateProvinces.getParent(), ListView.class, plateProvinces), "北京市");
        assertEquals("北京/北京市", text(sell, R.ViewIds.mCar_num_location_tv));

        click(sell, R.ViewIds.mCar_shang_pai_time_fl);
        PopupWindow month = shownPop();
        spin(find(month.getContentView(), WheelView.class, R.id.year_wheel), 15);
        spin(find(month.getContentView(), WheelView.class, R.id.month_wheel), 5);
        month.getContentView().findViewById(R.id.sure_view).performClick();
        assertEquals("2015年6月", text(sell, R.ViewIds.mCar_shang_pai_time_tv));

        click(sell, R.ViewIds.add_img);
        android.app.AlertDialog choose = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(choose).clickOnItem(0);
        Activity albums = next(sell);
        ListView folders = PullListTest.find(albums.getWindow().getDecorView(), ListView.class);
        assertEquals("Camera（1）", PullListTest.texts(folders.getChildAt(0)).get(0));
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        Activity room = next(albums);
        android.widget.GridView grid = PullListTest.find(room.getWindow().getDecorView(), android.widget.GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TextView done = null;
        for (TextView t : PullListTest.findAll(room.getWindow().getDecorView(), TextView.class)) {
            if (t.getText().toString().startsWith("完成")) done = t;
        }
        assertEquals("完成(1/10)", done.getText().toString());
        done.performClick();
        assertTrue(room.isFinishing());
        waitFor("the photo upload", () -> !server.requests("/upload/v1/upload").isEmpty());

        type(sell, R.ViewIds.mCar_xing_shi_li_cheng_ev, "3.5");
        type(sell, R.ViewIds.mCar_ling_shou_jia_ge_ev, "15.8");
        type(sell, R.ViewIds.mMore_describe_ev, "一手车");
        waitFor("the car", () -> {
            if (server.requests("/publish/v1/publish_car").isEmpty()) {
                sell.findViewById(R.ViewIds.mFa_bu_tv).performClick();
                idleFor(200);
            }
            return !server.requests("/publish/v1/publish_car").isEmpty();
        });
        Req sent = server.requests("/publish/v1/publish_car").get(0);
        assertEquals("3", sent.params.get("brand_id"));
        assertEquals("771", sent.params.get("series_id"));
        assertEquals("30702", sent.params.get("model_id"));
        assertEquals("5", sent.params.get("emission_standard"));
        assertEquals("1", sent.params.get("color"));
        assertEquals("440300", sent.params.get("car_city"));
        assertEquals("110100", sent.params.get("license_plate_city"));
        String url = new com.google.gson.JsonParser().parse(sent.params.get("images")).getAsJsonArray()
                .get(0).getAsJsonObject().get("url").getAsString();
        String key = url.substring(url.lastIndexOf('/') + 1);
        synchronized (server.lock()) {
            assertTrue(server.state().file(key).length > 0);
        }
    }
}
