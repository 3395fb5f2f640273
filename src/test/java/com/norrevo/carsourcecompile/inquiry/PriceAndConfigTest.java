package com.norrevo.carsourcecompile.inquiry;

import static com.norrevo.carsourcecompile.batch.Screens.clickCircleEntry;
import static com.norrevo.carsourcecompile.batch.Screens.pickCar;
import static com.norrevo.carsourcecompile.batch.Screens.text;
import static com.norrevo.carsourcecompile.batch.Screens.topWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.batch.Screens;
import com.norrevo.carsourcecompile.main.home.config_inquire.view.AllConfigureActivity;
import com.norrevo.carsourcecompile.main.home.config_inquire.view.ConfigureDifferenceActivity;
import com.norrevo.carsourcecompile.main.home.config_inquire.view.ConfigureDifferenceShowActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.CarPriceTrendActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.NewCarPriceActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.NewCarPriceShowActivity;
import com.norrevo.carsourcecompile.main.home.peccancy_inquire.Illegal_query_Activity;
import com.norrevo.carsourcecompile.main.home.second_car_price.Second_Car_Price_Show_acty;
import com.norrevo.carsourcecompile.main.home.second_car_price.Second_Car_Price_acty;

import org.junit.Test;

/** Inquiries from the circle tab: new car prices, used car prices, configurations, violations. */
public class PriceAndConfigTest extends AppTestCase {

    private static String loaded(Activity a) {
        return shadowOf(Screens.find(a.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    @Test
    public void newCarPriceOfAModelShowsItsTrend() {
        loggedIn("13800000003");
        NewCarPriceActivity pick = (NewCarPriceActivity) next(clickCircleEntry(R.id.new_price));
        pick.findViewById(R.id.mChoose_car_model_fl).performClick();
        Screens.idle();
        pickCar(topWindow(pick), "丰田", "凯美瑞", "2015款 2.0G 豪华版");
        NewCarPriceShowActivity show = (NewCarPriceShowActivity) next(pick);
        assertEquals("30702", show.getIntent().getStringExtra("model_id"));
        waitFor("the price trend", () -> show.findViewById(R.id.mCar_price_trend_ll).getVisibility() == View.VISIBLE);
        assertTrue(text(show), text(show).contains("凯美瑞 2015款 2.0G 豪华版") && text(show).contains("查看汽车之家报价"));

        // A model the price service does not know shows its answer and no chart.
        pick.findViewById(R.id.mChoose_car_model_fl).performClick();
        Screens.idle();
        pickCar(topWindow(pick), "宝马", "宝马3系", "2014款 320Li 时尚型");
        NewCarPriceShowActivity none = (NewCarPriceShowActivity) next(pick);
        waitFor("the answer", () -> server.requests("/car_models/v1/price_trends").size() >= 2);
        idleFor(200);
        assertEquals("车型不存在", lastToast());
        assertEquals(View.GONE, none.findViewById(R.id.mCar_price_trend_ll).getVisibility());
    }

    @Test
    public void usedCarPriceOfASeriesLoadsItsPage() {
        loggedIn("13800000003");
        Second_Car_Price_acty pick = (Second_Car_Price_acty) next(clickCircleEntry(R.id.old_price));
        pick.findViewById(R.ViewIds.mChoose_car_model_fl).performClick();
        Screens.idle();
        pickCar(topWindow(pick), "丰田", "凯美瑞", null);
        Second_Car_Price_Show_acty show = (Second_Car_Price_Show_acty) next(pick);
        assertTrue(text(show).contains("凯美瑞"));
        waitFor("the price page", () -> loaded(show) != null);
        assertTrue(loaded(show), loaded(show).contains("series_id=771"));
    }

    @Test
    public void configDifferencesBetweenTheSeriesModelsThenAllConfigsAndTrend() {
        loggedIn("13800000003");
        ConfigureDifferenceActivity pick = (ConfigureDifferenceActivity) next(clickCircleEntry(R.id.check_config));
        pick.findViewById(R.ViewIds.mChoose_car_model_fl).performClick();
        Screens.idle();
        pickCar(topWindow(pick), "丰田", "凯美瑞", "2015款 2.0G 豪华版");
        ConfigureDifferenceShowActivity show = (ConfigureDifferenceShowActivity) next(pick);
        waitFor("the differences", () -> text(show).contains("2015款 2.5HQ 旗舰版"));
        String t = text(show);
        // The series' models, this one marked, the configurations they share as tags, the on-sale one's price.
        assertTrue(t, t.contains("2015款 2.0G 豪华版 | (本车)") && t.contains("2015款 2.5HQ 旗舰版")
                && t.contains("新车参考价:27.98万") && t.contains("变速箱：6挡手自一体 | 驱动方式：前驱"));

        View rows = show.findViewById(R.id.car_consult_price_ll);
        rows.findViewById(R.id.more_configure_ll).performClick();
        AllConfigureActivity all = (AllConfigureActivity) next(show);
        assertEquals("30702", all.getIntent().getBundleExtra("bundle").getString("model_id"));
        waitFor("all configurations", () -> text(all).contains("2.0L 167马力"));
        assertTrue(text(all), text(all).contains("基本参数") && text(all).contains("发动机"));

        rows.findViewById(R.id.new_car_market_ll).performClick();
        CarPriceTrendActivity trend = (CarPriceTrendActivity) next(show);
        waitFor("the trend", () -> text(trend).contains("2015款 2.0G 豪华版 指导价走势"));
    }

    @Test
    public void violationQueryLoadsTheUsersPage() {
        loggedIn("13800000003");
        Illegal_query_Activity q = (Illegal_query_Activity) next(clickCircleEntry(R.id.check_weizhang));
        waitFor("the query page", () -> loaded(q) != null);
        assertTrue(loaded(q), loaded(q).contains("user_id=1003"));
    }
}
