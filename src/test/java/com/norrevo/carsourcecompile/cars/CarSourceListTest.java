package com.norrevo.carsourcecompile.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.PersonCarDetailActivity;

import com.norrevo.extend.view.cyhzexpandlistview.CYHZ_BrandViewLayout;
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
        System.out.println(rows);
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

    /** Taps a tab of the condition bar (0 sort, 1 area, 2 brand, 3 price, 4 more). */
    static void tab(Activity cars, int i) {
        ((ViewGroup) cars.findViewById(R.id.tab_container)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String tabText(Activity cars, int i) {
        return texts(((ViewGroup) cars.findViewById(R.id.tab_container)).getChildAt(i));
    }

    List<String> merchantRowsAfter(Activity cars, int requests) {
        waitForRequests("/car/v1/merchant/list", requests);
        ListView lv = listOf(cars, R.id.merchant_car_res_list);
        waitFor("the list", () -> !server.requests("/car/v1/merchant/list").isEmpty());
        idleFor(200);
        List<String> titles = new ArrayList<>();
        for (String r : rows(lv)) titles.add(r.split("\\|")[0]);
        return titles;
    }

    @Test
    public void priceSortAreaAndSeriesNarrowTheMerchantCars() {
        Activity cars = fromCircleTab(R.id.person_car);
        click(cars, R.id.merchant_res);
        assertEquals(Arrays.asList("别克GL8 2017款 GL8 2.0T 豪华型", "别克GL8 2017款 GL8 2.0T 豪华型",
                "凯美瑞 2019款 2.0L 自动舒适版", "迈腾 2018款 2.0T 自动旗舰型", "迈腾 2018款 1.4T 自动豪华型"), merchantRowsAfter(cars, 1));

        // price: one bound alone is refused; reversed bounds are swapped
        tab(cars, 3);
        View price = popup().getContentView();
        ((TextView) price.findViewById(R.id.min_price)).setText("19");
        clickIn(price, R.id.commit);
        assertEquals("请输入另一个价格", lastToast());
        ((TextView) price.findViewById(R.id.max_price)).setText("12");
        clickIn(price, R.id.commit);
        assertEquals("12-19万", tabText(cars, 3));
        List<String> rows = merchantRowsAfter(cars, 2);
        Req sent = last("/car/v1/merchant/list");
        assertEquals("12", sent.params.get("min_price"));
        assertEquals("19", sent.params.get("max_price"));
        assertEquals(4, rows.size());

        // sort: lowest price first
        tab(cars, 0);
        clickIn(popup().getContentView(), R.id.sort_2);
        assertEquals(Arrays.asList("凯美瑞 2019款 2.0L 自动舒适版", "迈腾 2018款 1.4T 自动豪华型",
                "别克GL8 2017款 GL8 2.0T 豪华型", "别克GL8 2017款 GL8 2.0T 豪华型"), merchantRowsAfter(cars, 3));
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
        assertEquals(Arrays.asList("凯美瑞 2019款 2.0L 自动舒适版", "别克GL8 2017款 GL8 2.0T 豪华型"), merchantRowsAfter(cars, 4));
        assertEquals("440100", last("/car/v1/merchant/list").params.get("city_geo_codes"));

        // brand: a series from the grid of series on sale
        tab(cars, 2);
        waitForRequests("/recommend/series", 1);
        GridView series = (GridView) popup().getContentView().findViewById(R.ViewIds.brand_grid);
        tapCell(series, "别克GL8");
        assertEquals("别克GL8", tabText(cars, 2));
        assertEquals(Arrays.asList("别克GL8 2017款 GL8 2.0T 豪华型"), merchantRowsAfter(cars, 5));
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
