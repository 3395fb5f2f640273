package com.norrevo.carsourcecompile.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.norrevo.carsourcecompile.main.home.first_page.CheckBaoXianWebViewActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.PersonCarDetailActivity;

import com.norrevo.carsourcecompile.main.home.car_res.view.BothWaySildeBar;
import com.norrevo.extend.view.cyhzexpandlistview.CYHZ_BrandViewLayout;
import com.google.gson.JsonObject;
import com.norrevo.host.Req;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The car-source list reached from the circle tab: personal, friends' and merchants' cars, filters. */
public class CarSourceListTest extends CarsTestCase {

    @Test
    public void personalCarsListedNewestFirstAndOpenInTheDetail() {
        Activity cars = fromCircleTab(R.id.person_car);
        assertTrue(cars instanceof CarSourceActivity);
        waitForRequests("/car/v1/personal/list", 1);
        ListView lv = listOf(cars, R.ViewIds.person_car_res_list);
        waitRows(lv, 2);
        List<String> rows = rows(lv);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("迈腾 2018款 1.4T 自动豪华型|杭州 2018/5.5"));
        assertTrue(rows.get(0), rows.get(0).endsWith("¥14.3万"));
        assertTrue(rows.get(1), rows.get(1).startsWith("凯美瑞 2019款 2.0L 自动舒适版"));
        assertEquals(View.VISIBLE, cars.findViewById(R.id.top_tip).getVisibility());

        tapRow(lv, 0);
        Activity detail = next(cars);
        assertTrue(detail instanceof PersonCarDetailActivity);
        assertEquals("5007", detail.getIntent().getStringExtra("car_id"));
        waitForRequests("/car/v1/detail", 1);
        waitFor("the detail", () -> !text(detail, R.id.car_detail_des).isEmpty());
        assertEquals("迈腾 2018款 1.4T 自动豪华型", text(detail, R.id.car_detail_des));
        assertEquals("¥14.3万", text(detail, R.id.car_detail_price));
        assertEquals("5.5", text(detail, R.id.car_detail_mile));
        assertEquals("杭州", text(detail, R.id.car_detail_address));
        assertEquals("自用车，诚心出售", text(detail, R.id.car_detail_shuo_ming));
    }

    @Test
    public void insurancePageLoadsTheAddressTheServerGives() {
        Activity page = fromCircleTab(R.id.check_baoxian);
        assertTrue(page instanceof CheckBaoXianWebViewActivity);
        WebView web = (WebView) page.findViewById(R.id.webview);
        waitFor("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://h5.carsource.example:8089/appH5/insurance/query.html?user_id=1001", shadowOf(web).getLastLoadedUrl());
    }

    /** Taps a tab of the condition bar (0 sort, 1 area, 2 brand, 3 price, 4 more). */
    static void tab(Activity cars, int i) {
        ((ViewGroup) cars.findViewById(R.id.tab_container)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String tabText(Activity cars, int i) {
        return texts(((ViewGroup) cars.findViewById(R.id.tab_container)).getChildAt(i));
    }

    /** After the given number of list requests, the titles of the merchant cars shown become these. */
    void merchantTitles(Activity cars, int requests, String... titles) {
        waitForRequests("/car/v1/merchant/list", requests);
        ListView lv = listOf(cars, R.id.merchant_car_res_list);
        List<String> expected = Arrays.asList(titles);
        List<String> shown = new ArrayList<>();
        try {
            waitFor("the titles " + expected, () -> {
                shown.clear();
                for (String r : rows(lv)) shown.add(r.split("\\|")[0]);
                return shown.equals(expected);
            });
        } catch (AssertionError e) {
            assertEquals(expected, shown);
        }
    }

    @Test
    public void priceSortAreaAndSeriesNarrowTheMerchantCars() {
        Activity cars = fromCircleTab(R.id.person_car);
        click(cars, R.id.merchant_res);
        merchantTitles(cars, 1, "别克GL8 2017款 GL8 2.0T 豪华型", "别克GL8 2017款 GL8 2.0T 豪华型",
                "凯美瑞 2019款 2.0L 自动舒适版", "迈腾 2018款 2.0T 自动旗舰型", "迈腾 2018款 1.4T 自动豪华型");

        // price: one bound alone is refused; reversed bounds are swapped
        tab(cars, 3);
        View price = popup().getContentView();
        ((TextView) price.findViewById(R.id.min_price)).setText("19");
        clickIn(price, R.id.commit);
        assertEquals("请输入另一个价格", lastToast());
        ((TextView) price.findViewById(R.id.max_price)).setText("12");
        clickIn(price, R.id.commit);
        assertEquals("12-19万", tabText(cars, 3));
        merchantTitles(cars, 2, "别克GL8 2017款 GL8 2.0T 豪华型", "别克GL8 2017款 GL8 2.0T 豪华型",
                "凯美瑞 2019款 2.0L 自动舒适版", "迈腾 2018款 1.4T 自动豪华型");
        Req sent = last("/car/v1/merchant/list");
        assertEquals("12", sent.params.get("min_price"));
        assertEquals("19", sent.params.get("max_price"));

        // sort: lowest price first
        tab(cars, 0);
        clickIn(popup().getContentView(), R.id.sort_2);
        merchantTitles(cars, 3, "凯美瑞 2019款 2.0L 自动舒适版", "迈腾 2018款 1.4T 自动豪华型",
                "别克GL8 2017款 GL8 2.0T 豪华型", "别克GL8 2017款 GL8 2.0T 豪华型");
        assertEquals("3", last("/car/v1/merchant/list").params.get("order_by"));
        assertEquals("价格", tabText(cars, 0));

        // area: 广东 > 广州 from the province list
        tab(cars, 1);
        View area = popup().getContentView();
        CYHZ_BrandViewLayout picker = (CYHZ_BrandViewLayout) area.findViewById(R.id.city_list);
        pickChild(picker.getExpandableListView(), "广东");
        ListView cities = null;
        for (int i = 0; i < picker.getChildCount(); i++) {
            View c = picker.getChildAt(i);
            if (c instanceof ListView && !(c instanceof ExpandableListView)) cities = (ListView) c;
        }
        assertEquals(Arrays.asList("全部城市", "广州", "深圳", "佛山", "东莞"), rows(cities));
        tapRow(cities, 1);
        assertEquals("广州", tabText(cars, 1));
        merchantTitles(cars, 4, "凯美瑞 2019款 2.0L 自动舒适版", "别克GL8 2017款 GL8 2.0T 豪华型");
        assertEquals("440100", last("/car/v1/merchant/list").params.get("city_geo_codes"));

        // brand: a series from the grid of series on sale
        tab(cars, 2);
        waitForRequests("/recommend/series", 1);
        GridView series = (GridView) popup().getContentView().findViewById(R.ViewIds.brand_grid);
        tapCell(series, "别克GL8");
        assertEquals("别克GL8", tabText(cars, 2));
        merchantTitles(cars, 5, "别克GL8 2017款 GL8 2.0T 豪华型");
        assertEquals("2003", last("/car/v1/merchant/list").params.get("series_ids"));
    }

    static void tapCell(GridView g, String text) {
        ListAdapter a = g.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, g);
            if (texts(v).equals(text)) {
                g.performItemClick(v, i, a.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no cell " + text);
    }

    @Test
    public void moreFiltersApplyWhenConfirmedAndResetClearsThem() {
        Activity cars = fromCircleTab(R.id.person_car);
        ListView lv = listOf(cars, R.ViewIds.person_car_res_list);
        waitRows(lv, 2);
        View none = cars.findViewById(R.ViewIds.person_wu_che);

        // a manual gearbox: none of the personal cars has one
        tab(cars, 4);
        View more = popup().getContentView();
        tapCell((GridView) more.findViewById(R.id.select_box), "手动");
        clickIn(more, R.id.car_count);
        waitForRequests("/car/v1/personal/list", 2);
        assertEquals("MT", last("/car/v1/personal/list").params.get("gearbox"));
        waitFor("the empty hint", () -> none.getVisibility() == View.VISIBLE);
        assertEquals("暂无符合条件的车源", texts(none));
        assertEquals(0, rows(lv).size());

        // reset, then licence years from 2019 on
        tab(cars, 4);
        more = popup().getContentView();
        clickIn(more, R.id.reset);
        BothWaySildeBar licence = (BothWaySildeBar) more.findViewById(R.id.select_shang_pai);
        slideMinTo(licence, 2019);
        clickIn(more, R.id.car_count);
        waitForRequests("/car/v1/personal/list", 3);
        Req sent = last("/car/v1/personal/list");
        assertEquals("", sent.params.get("gearbox"));
        assertEquals("2019", sent.params.get("min_licence_year"));
        assertEquals(String.valueOf(licence.getMax()), sent.params.get("max_licence_year"));
        waitRows(lv, 1);
        assertEquals(View.GONE, none.getVisibility());
        List<String> rows = rows(lv);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("凯美瑞 2019款 2.0L 自动舒适版|上海 2019/1.5"));
    }

    @Test
    public void pullingUpLoadsTheNextPageAfterTheLastCarShown() {
        synchronized (server.lock()) {
            JsonObject model = server.state().get("cars", "car_id", "5003");
            for (int i = 1; i <= 11; i++) {
                JsonObject c = model.deepCopy();
                c.addProperty("car_id", String.valueOf(6000 + i));
                c.addProperty("title", "凯美瑞 旧车" + i);
                c.addProperty("t1", String.format("202001%02d080000", i));
                server.state().t("cars").add(c);
            }
        }
        Activity cars = fromCircleTab(R.id.person_car);
        ListView lv = listOf(cars, R.ViewIds.person_car_res_list);
        waitRows(lv, 10);
        idleFor(100);
        assertEquals(10, rows(lv).size());

        lv.setSelection(lv.getAdapter().getCount() - 1);
        idleFor(100);
        View pull = cars.findViewById(R.ViewIds.person_car_res_list);
        long t = SystemClock.uptimeMillis();
        float y = pull.getHeight() - 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 15; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y - i * 40, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, y - 600, 0));
        waitForRequests("/car/v1/personal/list", 2);
        Req next = last("/car/v1/personal/list");
        // the cursor is the last car shown, the 10th of 13 newest first
        assertEquals("4", next.params.get("trhd"));
        assertEquals("6004", next.params.get("ex_ids"));
        waitRows(lv, 13);
        List<String> rows = rows(lv);
        assertEquals(13, rows.size());
        assertTrue(rows.get(9), rows.get(9).startsWith("凯美瑞 旧车4|"));
        assertTrue(rows.get(12), rows.get(12).startsWith("凯美瑞 旧车1|"));
    }

    /** Drags the slider's left thumb to the right until it reads the given year, then lets go. */
    static void slideMinTo(View bar, int year) {
        // the slider places its thumbs when first drawn, which the screen does before a finger comes
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        BothWaySildeBar slider = (BothWaySildeBar) bar;
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        float x = 2;
        while (slider.getMin() < year && x < bar.getWidth()) {
            x += 1;
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t += 5, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(year, slider.getMin());
    }

    Req last(String path) {
        List<Req> r = server.requests(path);
        return r.get(r.size() - 1);
    }

    /** Taps the child row showing the given text in an expanded list. */
    static void pickChild(ExpandableListView elv, String text) {
        ExpandableListAdapter a = elv.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                View v = a.getChildView(g, c, false, null, elv);
                if (texts(v).contains(text)) {
                    int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    elv.performItemClick(v, flat, a.getChildId(g, c));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }
}
