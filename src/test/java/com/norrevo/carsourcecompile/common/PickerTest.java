package com.norrevo.carsourcecompile.common;

import static com.norrevo.carsourcecompile.common.Ui.find;
import static com.norrevo.carsourcecompile.common.Ui.findAll;
import static com.norrevo.carsourcecompile.common.Ui.shownPop;
import static com.norrevo.carsourcecompile.common.Ui.spin;
import static com.norrevo.carsourcecompile.common.Ui.tapRow;
import static com.norrevo.carsourcecompile.common.Ui.text;
import static com.norrevo.carsourcecompile.common.Ui.texts;
import static com.norrevo.carsourcecompile.common.Ui.touchLetter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.utils.StateSaveUtil;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.common.view.brandview.SideBar;
import com.norrevo.extend.view.wheelview.WheelView;
import com.norrevo.host.Req;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The pickers over the local databases (brand and series, province and city) and the wheels. */
public class PickerTest extends CommonTestCase {

    /** The second-level list (cities) of the province picker shown. */
    private static ListView cities(View picker) {
        // The province list is an ExpandableListView, which is itself a ListView. The first plain
        // ListView is therefore the city list.
        for (ListView l : findAll(picker, ListView.class)) if (!(l instanceof ExpandableListView)) return l;
        throw new AssertionError("no city list");
    }

    /**
     * The requirement's brand and year pickers, driven by finger: the letter bar jumps the brand
     * list to its letter, a brand slides in its series from the local database and a series ends
     * the pick; the start-year wheel, when it settles, makes the end wheel start at that year.
     */
    @Test
    public void letterBarAndWheelsFollowTheFinger() {
        Activity purchase = fromCircleTab(R.id.car_request);
        idleFor(100);
        click(purchase, R.ViewIds.mPublish_ji_qiu_tv);
        Activity publish = next(purchase);
        click(publish, R.id.mCar_series_fl);
        PopupWindow brands = shownPop();
        assertTrue(brands instanceof BrandPop);
        View content = brands.getContentView();
        ExpandableListView brandList = find(content, ExpandableListView.class, R.ViewIds.expandable_elv);
        // Index 3 of 8 letters is D; the touch lands at 3.5/8 of the bar's height.
        touchLetter(find(content, SideBar.class, R.ViewIds.side_bar), 3, 8); // A B C D F J R X
        // The first visible flat row is mapped back to its group, and that group must be D's.
        assertEquals("D", brandList.getExpandableListAdapter().getGroup(ExpandableListView.getPackedPositionGroup(
                brandList.getExpandableListPosition(brandList.getFirstVisiblePosition()))));
        // The series panel stays hidden until a brand is tapped.
        assertEquals(View.GONE, content.findViewById(R.ViewIds.ex_side_rl).getVisibility());
        tapRow(brandList, "大众");
        assertEquals(View.VISIBLE, content.findViewById(R.ViewIds.ex_side_rl).getVisibility());
        ListView series = find(content, ListView.class, R.ViewIds.ex_lv);
        // The series load from the local database and slide in; 600 ms of idling lets both finish.
        idleFor(600);
        assertEquals(4, series.getAdapter().getCount());
        tapRow(series, "帕萨特");
        assertFalse(brands.isShowing());
        assertEquals("帕萨特", text(publish, R.id.mCar_series_tv));

        click(publish, R.id.mCar_shang_pai_time_fl);
        View years = shownPop().getContentView();
        WheelView start = find(years, WheelView.class, R.id.year_wheel);
        WheelView end = find(years, WheelView.class, R.id.month_wheel);
        spin(start, 10);
        // Once the start wheel settles, the end wheel begins at the chosen start year. The empty
        // strings are its padding rows.
        assertEquals(Arrays.asList("", "", "2010", "2011", "2012", "2013", "", ""), texts(end));
        // Two rows on from the start year gives 2012 as the end.
        spin(end, 2);
        years.findViewById(R.id.sure_view).performClick();
        assertEquals("2010年 - 2012年", text(publish, R.id.mCar_shang_pai_time_tv));
    }

    /**
     * The car-source filters over the local databases: in the area tab the province list's letter
     * bar jumps to Z and a province slides in its cities; in the brand tab the brand list
     * (ExSideView) opens a brand's series behind "全部车系"; each pick filters the list.
     */
    @Test
    public void carSourceAreaAndBrandTabsFilterFromTheLetterLists() {
        Activity cars = fromCircleTab(R.id.person_car);
        waitFor("the list", () -> !server.requests("/car/v1/personal/list").isEmpty());
        ViewGroup tabs = (ViewGroup) cars.findViewById(R.id.tab_container);

        tabs.getChildAt(1).performClick();
        View area = shownPop().getContentView();
        ExpandableListView provinces = find(area, ExpandableListView.class);
        // Zhejiang is not shown before the jump, so tapping it below proves the letter bar
        // scrolled.
        assertFalse(texts(provinces).contains("浙江"));
        // Index 8 of 9 letters is Z; this province bar has no "#".
        touchLetter(find(area, SideBar.class), 8, 9); // B C G H J L S T Z
        tapRow(provinces, "浙江");
        idleFor(400);
        assertEquals(Arrays.asList("全部城市", "杭州", "宁波", "温州"), texts(cities(area)));
        tapRow(cities(area), "宁波");
        // The city pick reaches the list request only as its geo code parameter.
        waitFor("the list in 宁波", () -> "330200".equals(last("/car/v1/personal/list").params.get("city_geo_codes")));

        tabs.getChildAt(2).performClick();
        View brands = shownPop().getContentView();
        // The brand bar here starts with "#", so D is index 4 of 9, not 3 of 8 as in the
        // requirement picker.
        touchLetter(find(brands, SideBar.class, R.ViewIds.side_bar), 4, 9); // # A B C D F J R X
        tapRow(find(brands, ExpandableListView.class, R.ViewIds.expandable_elv), "大众");
        ListView series = find(brands, ListView.class, R.ViewIds.ex_lv);
        idleFor(600);
        List<String> shown = texts(series); // the series in the collation order of the device's language
        assertEquals("全部车系", shown.get(0));
        // The order depends on the device's collation, so only the fixed first row and the members
        // are checked.
        assertTrue(shown.size() == 5 && shown.containsAll(Arrays.asList("迈腾", "朗逸", "帕萨特", "途观")));
        tapRow(series, "途观");
        waitFor("the list of 途观", () -> "874".equals(last("/car/v1/personal/list").params.get("series_ids")));
        // The city filter chosen earlier is still sent after the brand changes.
        assertEquals("330200", last("/car/v1/personal/list").params.get("city_geo_codes"));
        assertTrue(texts(tabs.getChildAt(2)).contains("途观"));
    }

    private Req last(String path) {
        List<Req> r = server.requests(path);
        // Throws if no request with that path was recorded.
        return r.get(r.size() - 1);
    }

    /** The car-source filters live for the process; later tests start without this one's. */
    @After
    public void forgetFilters() {
        // The filters are kept in static state, so each tag's keys "8" and "16" are cleared to
        // keep them from leaking into the next test.
        for (String tag : new String[] {"0", "1", "2", "4"}) {
            StateSaveUtil.clearTag(tag, "8");
            StateSaveUtil.clearTag(tag, "16");
        }
    }
}
