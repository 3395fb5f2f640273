package com.norrevo.carsourcecompile.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.home.car_res.view.BothWaySildeBar;
import com.norrevo.carsourcecompile.main.home.first_page.CheckBaoXianWebViewActivity;
import com.norrevo.extend.view.cyhzexpandlistview.CYHZ_BrandViewLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The car lists reached from the circle tab: their filters and paging; the insurance page. */
public class CarSourceListTest extends CarsTestCase {
    /**
     * Titles of the seeded cars as list rows begin; two merchants list the same GL8, so it can
     * appear twice.
     */
    static final String GL8 = "别克GL8 2017款 GL8 2.0T 豪华型", CAMRY = "凯美瑞 2019款 2.0L 自动舒适版",
            MAGOTAN14 = "迈腾 2018款 1.4T 自动豪华型", MAGOTAN20 = "迈腾 2018款 2.0T 自动旗舰型";

    @Test
    public void insurancePageLoadsTheAddressTheServerGives() {
        Activity page = fromCircleTab(R.id.check_baoxian);
        assertEquals(CheckBaoXianWebViewActivity.class, page.getClass());
        WebView web = (WebView) page.findViewById(R.id.webview);
        waitFor("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://h5.carsource.example:8089/appH5/insurance/query.html?user_id=1001", shadowOf(web).getLastLoadedUrl());
        assertTrue(page(shadowOf(web).getLastLoadedUrl() + "&vin=LFV3A23C8J3000001").contains("交强险到期：2020-12"));
    }

    /** Taps a tab of the condition bar (0 sort, 1 area, 2 brand, 3 price, 4 more). */
    static void tab(Activity cars, int i) {
        ((ViewGroup) cars.findViewById(R.id.tab_container)).getChildAt(i).performClick();
        // Idling runs the main looper, so the pop-up the tab opens exists before popup() reads it.
        idle();
    }

    static String tabText(Activity cars, int i) {
        // The tab's label is the joined text of the tab's child view.
        return texts(((ViewGroup) cars.findViewById(R.id.tab_container)).getChildAt(i));
    }

    /** After the given number of list requests, the merchant cars shown have these titles. */
    void merchantTitles(Activity cars, int requests, String... titles) {
        // Waiting for the request count first keeps the title check from passing on rows from an
        // earlier request.
        waitForRequests("/car/v1/merchant/list", requests);
        ListView lv = listOf(cars, R.id.merchant_car_res_list);
        waitFor("the titles " + Arrays.toString(titles), () -> {
            List<String> shown = new ArrayList<>();
            // Only the first |-separated field, the title, is compared; split takes a regex, hence
            // the escaped bar.
            for (String r : rows(lv)) shown.add(r.split("\\|")[0]);
            return shown.equals(Arrays.asList(titles));
        });
    }

    @Test
    public void priceSortAreaAndSeriesNarrowTheMerchantCars() throws Exception {
        Activity cars = fromCircleTab(R.id.person_car);
        click(cars, R.id.merchant_res);
        merchantTitles(cars, 1, GL8, GL8, CAMRY, MAGOTAN20, MAGOTAN14);

        // price: one bound alone is refused; reversed bounds are swapped
        tab(cars, 3);
        View price = popup();
        ((TextView) price.findViewById(R.id.min_price)).setText("19");
        clickIn(price, R.id.commit);
        // With only min_price filled the commit is refused with a toast and no request is sent, so
        // the next count below is 2, not 3.
        assertEquals("请输入另一个价格", lastToast());
        ((TextView) price.findViewById(R.id.max_price)).setText("12");
        clickIn(price, R.id.commit);
        // Min 19 and max 12 go out as min_price 12 and max_price 19 and show as 12-19万; MAGOTAN20
        // drops out of the five.
        assertEquals("12-19万", tabText(cars, 3));
        merchantTitles(cars, 2, GL8, GL8, CAMRY, MAGOTAN14);
        assertEquals("12", last("/car/v1/merchant/list").params.get("min_price"));
        assertEquals("19", last("/car/v1/merchant/list").params.get("max_price"));

        tab(cars, 0);
        clickIn(popup(), R.id.sort_2);
        assertEquals("价格", tabText(cars, 0));
        // sort_2 keeps the price range and only reorders the four cars.
        merchantTitles(cars, 3, CAMRY, MAGOTAN14, GL8, GL8);

        // area: 广东 > 广州
        tab(cars, 1);
        CYHZ_BrandViewLayout area = (CYHZ_BrandViewLayout) popup().findViewById(R.id.city_list);
        pickChild(area.getExpandableListView(), "广东");
        // The city list starts with a 全部城市 row, so row 1 is 广州, the first city.
        assertEquals(Arrays.asList("全部城市", "广州", "深圳", "佛山", "东莞"), rows(plainList(area)));
        tapRow(plainList(area), 1);
        assertEquals("广州", tabText(cars, 1));
        // Filters stack: the area keeps the price range and the sort, leaving two cars.
        merchantTitles(cars, 4, CAMRY, GL8);
        assertEquals("440100", last("/car/v1/merchant/list").params.get("city_geo_codes"));

        // brand: a series from the grid of the series on sale
        tab(cars, 2);
        // The brand grid is filled from a series request, which must answer before a cell can be
        // tapped.
        waitForRequests("/recommend/series", 1);
        tapCell((GridView) popup().findViewById(R.ViewIds.brand_grid), "别克GL8");
        assertEquals("别克GL8", tabText(cars, 2));
        merchantTitles(cars, 5, GL8);
        assertEquals("2003", last("/car/v1/merchant/list").params.get("series_ids"));

        // a list lost to the network loads again with the next sort
        networkDown();
        tab(cars, 0);
        clickIn(popup(), R.id.sort_1);
        networkBack();
        tab(cars, 0);
        clickIn(popup(), R.id.sort_2);
        // The sort after networkBack is the sixth list request seen and still shows the one GL8
        // left by the earlier filters.
        merchantTitles(cars, 6, GL8);
    }

    @Test
    public void moreFiltersApplyWhenConfirmedAndResetClearsThem() {
        Activity cars = fromCircleTab(R.id.person_car);
        ListView lv = listOf(cars, R.ViewIds.person_car_res_list);
        waitRows(lv, 2);
        // The hint view is taken before any filter, so the same view is checked shown and later
        // hidden.
        View none = cars.findViewById(R.ViewIds.person_wu_che);

        // no personal car has a manual gearbox
        tab(cars, 4);
        // 手动 goes out as gearbox MT; the filter applies only when car_count is tapped.
        tapCell((GridView) popup().findViewById(R.id.select_box), "手动");
        clickIn(popup(), R.id.car_count);
        waitForRequests("/car/v1/personal/list", 2);
        assertEquals("MT", last("/car/v1/personal/list").params.get("gearbox"));
        waitFor("the empty hint", () -> none.getVisibility() == View.VISIBLE);
        assertEquals("暂无符合条件的车源", texts(none));

        // reset, then licence years from 2019 on
        tab(cars, 4);
        // Reset clears the gearbox, which the next request sends as an empty string rather than
        // dropping it.
        clickIn(popup(), R.id.reset);
        BothWaySildeBar licence = (BothWaySildeBar) popup().findViewById(R.id.select_shang_pai);
        slideMinTo(licence, 2019);
        clickIn(popup(), R.id.car_count);
        waitForRequests("/car/v1/personal/list", 3);
        assertEquals("", last("/car/v1/personal/list").params.get("gearbox"));
        assertEquals("2019", last("/car/v1/personal/list").params.get("min_licence_year"));
        // Only the Camry, licensed in 2019, is left; the hint goes back to GONE.
        waitRows(lv, 1);
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(Arrays.asList(CAMRY + "|上海 2019/1.5|2020-03-10|¥13.2万"), rows(lv));
    }

    /** Drags the slider's left thumb right until it reads the year, then lets go. */
    static void slideMinTo(BothWaySildeBar bar, int year) {
        // the slider places its thumbs when first drawn, which the screen does before a finger comes
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // All events share downTime t; each move is 5 ms and 1 px later, so the thumb passes each
        // year in turn.
        long t = SystemClock.uptimeMillis();
        // x starts at 2, on the left thumb as the draw above placed it.
        float x = 2, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Stops at the first position where the slider reads the year, or at the right edge if it
        // never does; the assertion then catches an overshoot or a year never reached.
        while (bar.getMin() < year && x < bar.getWidth()) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t += 5, MotionEvent.ACTION_MOVE, ++x, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertEquals(year, bar.getMin());
    }

    @Test
    public void pullingUpLoadsThePageAfterTheLastCarShown() {
        synchronized (server.lock()) {
            for (int i = 1; i <= 11; i++) {
                // Each copy is a deep copy of car 5003, so the seeded car keeps its own id and
                // title; the copies get ids 6001 to 6011 and t1 days 01 to 11 of the same month.
                JsonObject c = server.state().get("cars", "car_id", "5003").deepCopy();
                c.addProperty("car_id", String.valueOf(6000 + i));
                c.addProperty("title", "凯美瑞 旧车" + i);
                c.addProperty("t1", String.format("202001%02d080000", i));
                server.state().t("cars").add(c);
            }
        }
        Activity cars = fromCircleTab(R.id.person_car);
        ListView lv = listOf(cars, R.ViewIds.person_car_res_list);
        // Thirteen cars exist but the first page holds 10; idling 100 ms more shows no second page
        // loads by itself.
        waitRows(lv, 10);
        idleFor(100);
        assertEquals(10, rows(lv).size());

        // scrolled to the end, a finger pulls the list up
        lv.setSelection(lv.getAdapter().getCount() - 1);
        idleFor(100);
        View pull = cars.findViewById(R.ViewIds.person_car_res_list);
        long t = SystemClock.uptimeMillis();
        // The finger starts 10 px above the list's bottom and moves up 40 px per step, 600 px over
        // 15 steps, a pull the list answers with a next-page request.
        float y = pull.getHeight() - 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 15; i++) pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y - i * 40, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, y - 600, 0));
        waitForRequests("/car/v1/personal/list", 2);
        // the cursor is the last car shown, the 10th of 13
        assertEquals("4", last("/car/v1/personal/list").params.get("trhd"));
        // Newest first, the rows are the two seeded cars, then 6011 down to 6004; the 10th, car
        // 6004 made with i = 4, is the one the request names.
        assertEquals("6004", last("/car/v1/personal/list").params.get("ex_ids"));
        waitRows(lv, 13);
        List<String> rows = rows(lv);
        assertEquals(13, rows.size());
        // Rows 10 to 12 are the rest, 6003 down to 6001, so row 10 is 旧车3; the row text doubles as
        // the failure message.
        assertTrue(rows.get(10), rows.get(10).startsWith("凯美瑞 旧车3|"));
    }
}
