/*
 * Drives the circle tab's inquiry screens in Robolectric against the test `server`. Each test logs
 * a phone in and opens an entry through `clickCircleEntry`, then follows each started activity
 * with `next`. It asserts on screen text, intent extras, the URL a WebView last loaded, or the
 * server's recorded requests and stored rows. Content that arrives asynchronously is polled with
 * `waitFor` before it is read. The repair lookups share `open` and `lookUp`, and `lookUp` counts
 * apply_record requests before and after each submit so every step waits for its own answer.
 */
package com.norrevo.carsourcecompile.inquiry;

import static com.norrevo.carsourcecompile.batch.Screens.clickCircleEntry;
import static com.norrevo.carsourcecompile.batch.Screens.clickRow;
import static com.norrevo.carsourcecompile.batch.Screens.find;
import static com.norrevo.carsourcecompile.batch.Screens.pickCar;
import static com.norrevo.carsourcecompile.batch.Screens.rows;
import static com.norrevo.carsourcecompile.batch.Screens.text;
import static com.norrevo.carsourcecompile.batch.Screens.topWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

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
import com.norrevo.carsourcecompile.main.home.repair_inquire.CarCareActivity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.MyRepairRecordActivity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.RepairRecordInquiryActivity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.RepairRecordInquiryMoreActivity;
import com.norrevo.carsourcecompile.main.home.second_car_price.Second_Car_Price_Show_acty;
import com.norrevo.carsourcecompile.main.home.second_car_price.Second_Car_Price_acty;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PaySelectWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Inquiries from the circle tab: new car prices, used car prices, configurations, violations, and the
 * repair record lookup by VIN (brands served, the paid lookup, the extra details, my reports, a report).
 */
public class InquiryTest extends AppTestCase {

    /**
     * Finds a WebView under the activity's decor view and returns the URL its shadow last loaded;
     * the tests poll this against null before reading it.
     */
    private static String loaded(Activity a) {
        return shadowOf(find(a.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    @Test
    public void newCarPriceOfAModelShowsItsTrend() {
        loggedIn("13800000003");
        // `next` is cast to the expected screen, so a tap that opens a different activity fails
        // here with a ClassCastException.
        NewCarPriceActivity pick = (NewCarPriceActivity) next(clickCircleEntry(R.id.new_price));
        pick.findViewById(R.id.mChoose_car_model_fl).performClick();
        // Idles the main looper so the model chooser the click opened exists before `pickCar`
        // walks its brand, series and model levels in the top window.
        Screens.idle();
        pickCar(topWindow(pick), "丰田", "凯美瑞", "2015款 2.0G 豪华版");
        NewCarPriceShowActivity show = (NewCarPriceShowActivity) next(pick);
        // The chosen model reaches the price screen only as the model_id string extra, so a wrong
        // pick shows up as a different id here.
        assertEquals("30702", show.getIntent().getStringExtra("model_id"));
        // The trend section turns visible only after the price data has arrived, so the text
        // assertion below waits on it.
        waitFor("the price trend", () -> show.findViewById(R.id.mCar_price_trend_ll).getVisibility() == View.VISIBLE);
        assertTrue(text(show), text(show).contains("凯美瑞 2015款 2.0G 豪华版") && text(show).contains("查看汽车之家报价"));

        // Every model of the brand database has its price, and its source link opens that model's price page.
        pick.findViewById(R.id.mChoose_car_model_fl).performClick();
        // The picker activity stays under the first price screen, so it is reused for a second
        // pick without being opened again.
        Screens.idle();
        pickCar(topWindow(pick), "宝马", "宝马3系", "2014款 320Li 时尚型");
        NewCarPriceShowActivity bmw = (NewCarPriceShowActivity) next(pick);
        waitFor("its price trend", () -> bmw.findViewById(R.id.mCar_price_trend_ll).getVisibility() == View.VISIBLE);
        bmw.findViewById(R.id.data_source_link).performClick();
        Activity page = next(bmw);
        // The source link must carry the second pick's model_id rather than the first, which shows
        // the link follows the model now on screen.
        assertTrue(loaded(page), loaded(page).endsWith("price.html?model_id=30101"));
    }

    @Test
    public void usedCarPriceOfASeriesLoadsItsPage() {
        loggedIn("13800000003");
        Second_Car_Price_acty pick = (Second_Car_Price_acty) next(clickCircleEntry(R.id.old_price));
        pick.findViewById(R.ViewIds.mChoose_car_model_fl).performClick();
        Screens.idle();
        // A null third argument stops the pick at the series, since this screen prices a whole
        // series and has no model level.
        pickCar(topWindow(pick), "丰田", "凯美瑞", null);
        Second_Car_Price_Show_acty show = (Second_Car_Price_Show_acty) next(pick);
        assertTrue(text(show).contains("凯美瑞"));
        waitFor("the price page", () -> loaded(show) != null);
        // `page(...)` is applied to the loaded URL, so the assertion reads the listing that URL
        // serves rather than the address itself.
        assertTrue(loaded(show), page(loaded(show)).contains("凯美瑞 2019款 2.0L 自动舒适版 2019年 2.8万公里 12.6万"));
    }

    @Test
    public void configDifferencesBetweenTheSeriesModelsThenAllConfigsAndTrend() throws Exception {
        loggedIn("13800000003");
        ConfigureDifferenceActivity pick = (ConfigureDifferenceActivity) next(clickCircleEntry(R.id.check_config));
        pick.findViewById(R.ViewIds.mChoose_car_model_fl).performClick();
        Screens.idle();
        pickCar(topWindow(pick), "丰田", "凯美瑞", "2015款 2.0G 豪华版");
        ConfigureDifferenceShowActivity show = (ConfigureDifferenceShowActivity) next(pick);
        // Waits on another model's name because the series' other models only appear once the
        // difference data has loaded.
        waitFor("the differences", () -> text(show).contains("2015款 2.5HQ 旗舰版"));
        String t = text(show);
        // The series' models, this one marked, the configurations they share as tags, the on-sale one's price.
        assertTrue(t, t.contains("2015款 2.0G 豪华版 | (本车)") && t.contains("2015款 2.5HQ 旗舰版")
                && t.contains("新车参考价:27.98万") && t.contains("驱动方式：前驱") && t.contains("同 2019款 2.0L 自动舒适版 区别："));

        // Both the more-configurations row and the market-trend row are looked up inside this
        // container, which is why it is kept in `rows`.
        View rows = show.findViewById(R.id.car_consult_price_ll);
        rows.findViewById(R.id.more_configure_ll).performClick();
        AllConfigureActivity all = (AllConfigureActivity) next(show);
        // The all-configurations screen receives the model id inside a Bundle extra named bundle,
        // not as a plain string extra.
        assertEquals("30003", all.getIntent().getBundleExtra("bundle").getString("model_id"));
        waitFor("all configurations", () -> text(all).contains("2.0L 178马力"));
        assertTrue(text(all), text(all).contains("基本参数") && text(all).contains("发动机"));

        rows.findViewById(R.id.new_car_market_ll).performClick();
        // The trend row starts a second activity from the same show screen, and `next(show)` now
        // returns this newest one.
        CarPriceTrendActivity trend = (CarPriceTrendActivity) next(show);
        waitFor("the trend", () -> text(trend).contains("2019款 2.0L 自动舒适版 指导价走势"));

        // without a network the differences screen does not stay loading
        pick.findViewById(R.ViewIds.mChoose_car_model_fl).performClick();
        Screens.idle();
        pickCar(topWindow(pick), "丰田", "凯美瑞", "2015款 2.0G 豪华版");
        // The network is down only while the show screen starts; afterwards every dialog
        // Robolectric recorded as shown must be closed, so a failed load has to dismiss its
        // progress dialog rather than stay loading.
        networkDown();
        next(pick);
        networkBack();
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void violationQueryLoadsTheUsersPage() {
        loggedIn("13800000003");
        Illegal_query_Activity q = (Illegal_query_Activity) next(clickCircleEntry(R.id.check_weizhang));
        waitFor("the query page", () -> loaded(q) != null);
        // A plate parameter is appended to the loaded query URL before it is fetched, and the
        // answer must hold a violation with its fine and points.
        assertTrue(loaded(q), page(loaded(q) + "&plate=京A12345").contains("违反禁止标线指示 罚款200元 扣3分"));
    }

    /**
     * Reads all text under the decor view of the most recently shown dialog, such as the answer to
     * a lookup.
     */
    private static String dialogText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Logs the phone in and opens the repair lookup from the circle tab; each repair test begins
     * here.
     */
    private RepairRecordInquiryActivity open(String phone) {
        loggedIn(phone);
        return (RepairRecordInquiryActivity) next(clickCircleEntry(R.id.check_repair));
    }

    private void lookUp(RepairRecordInquiryActivity inquiry, String vin) {
        // `before` holds the apply_record requests already recorded, so in a test with several
        // lookups the wait ends on this submit's request rather than passing at once on an earlier
        // one.
        int before = server.requests("/vin/v1/apply_record").size();
        type(inquiry, R.id.mInput_vin_et, vin);
        click(inquiry, R.id.mCha_xun_tv);
        waitFor("the lookup's answer", () -> server.requests("/vin/v1/apply_record").size() > before);
        // The extra 200 ms lets the app handle the reply (dialog, toast or new screen) after the
        // server has recorded the request.
        idleFor(200);
    }

    @Test
    public void lookUpAVinThenReadItsReport() {
        RepairRecordInquiryActivity inquiry = open("13800000003");
        // The brands-served grid must reach 14 entries once the list has loaded.
        waitFor("the brands served", () -> find(inquiry.getWindow().getDecorView(), GridView.class).getCount() == 14);
        // The note gives the cost per lookup and the balance: 1500 − 20 = 1480 is the balance
        // asserted after the one paid lookup below.
        waitFor("the points note", () -> text(inquiry).contains("每次查询扣除 20 积分，当前积分 1500"));

        lookUp(inquiry, "LFV3A23C8J3000001");
        // The waiting dialog is kept so its cancel button can be tapped after its text has been
        // checked.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(), dialogText().contains("查询结果平均反馈时间为30分钟/单"));
        assertEquals("1480", server.userByPhone("13800000003").get("integral").getAsString());

        // Cancelling the waiting dialog leads from the inquiry screen to the user's own report
        // list.
        wait.findViewById(R.id.cancel).performClick();
        MyRepairRecordActivity mine = (MyRepairRecordActivity) next(inquiry);
        ListView list = find(mine.getWindow().getDecorView(), ListView.class);
        waitFor("my reports", () -> rows(list).size() == 1);
        // The single row is the report just requested, with its index marker and its title
        // followed by its status.
        assertTrue(rows(list).get(0), rows(list).get(0).contains("(1)") && rows(list).get(0).contains("迈腾 2018款 2.0T | 已查询"));

        clickRow(list, "迈腾");
        CarCareActivity report = (CarCareActivity) next(mine);
        // The report screen loads its details asynchronously, so the wait is on the VIN line
        // before the whole text is read.
        waitFor("the report", () -> text(report).contains("车 架 号 : LFV3A23C8J3000001"));
        String t = text(report);
        assertTrue(t, t.contains("品牌名称 : 迈腾 2018款 2.0T") && t.contains("2019-06-01 | 20000公里 | 保养 | 项目：更换机油、机滤 | 材料：机油 4L")
                && t.contains("此报告来源于：4S店维修保养记录"));
    }

    @Test
    public void lookUpRefusalsAndTheEngineNumberAskedFor() {
        RepairRecordInquiryActivity inquiry = open("13800000003");
        click(inquiry, R.id.mCha_xun_tv);
        // With the VIN field empty, the query button is refused by a toast before any `lookUp` is
        // made.
        assertEquals("请输入VIN码", lastToast());

        // This VIN has 16 characters against the 17 of the others; `lookUp` still waits for the
        // request, so the server is asked and its answer dialog reports the bad format.
        lookUp(inquiry, "LFV3A23C8J300000");
        assertTrue(dialogText().contains("VIN码格式不正确"));

        // This maker's records need the engine number: a page asks for it, then the lookup goes on.
        lookUp(inquiry, "LVGBE40K5FG000002");
        // For this VIN the answer is a toast asking for the engine number, and an extra-details
        // screen is started from the inquiry screen.
        assertEquals("该品牌查询需补充发动机号", lastToast());
        RepairRecordInquiryMoreActivity more = (RepairRecordInquiryMoreActivity) next(inquiry);
        WebView page = find(more.getWindow().getDecorView(), WebView.class);
        String form = page(shadowOf(page).getLastLoadedUrl());
        // The form loaded in that screen asks for the engine number only, not for a plate number.
        assertTrue(form, form.contains("发动机号") && !form.contains("车牌号"));
        // The balance is still 1500 while the extra details are outstanding, so no points are
        // taken at this stage.
        assertEquals("1500", server.userByPhone("13800000003").get("integral").getAsString());
        // Calls the page's WebViewClient directly with a URL of the kind the form sends, carrying
        // the entered fields as JSON: an empty plate tag and the engine number. Handling it must
        // finish the extra-details screen.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cyhz:{\"carNumTag\":\"\",\"engineTag\":\"1AZ123456\"}");
        assertTrue(more.isFinishing());
        idleFor(500);
        // The lookup resumes after the screen closes; server state is read under `server.lock()`
        // because the server changes the same state while it answers the app.
        waitFor("the lookup with the engine number", () -> {
            synchronized (server.lock()) {
                return server.state().get("vin_records", "vin", "LVGBE40K5FG000002") != null;
            }
        });
        synchronized (server.lock()) {
            // The stored record must carry the engine number that was passed through the form URL.
            assertEquals("1AZ123456", server.state().get("vin_records", "vin", "LVGBE40K5FG000002").get("engine").getAsString());
        }
    }

    @Test
    public void lookUpWithoutEnoughPointsOffersTheTopUp() {
        // This account holds too few points for a lookup, so the answer dialog reports the
        // failure.
        RepairRecordInquiryActivity inquiry = open("13800000004");
        lookUp(inquiry, "LFV3A23C8J3000001");
        assertTrue(dialogText().contains("积分不够，查询失败！"));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        // Cancel on that dialog starts the points top-up page from the inquiry screen.
        assertEquals(PaySelectWebActivity.class.getName(), nextStartedClass(inquiry));
        synchronized (server.lock()) {
            // No vin_records row exists for this user id, so a refused lookup stores nothing on
            // the server.
            assertTrue(server.state().where("vin_records", "user_id", "1004").isEmpty());
        }
    }
}
