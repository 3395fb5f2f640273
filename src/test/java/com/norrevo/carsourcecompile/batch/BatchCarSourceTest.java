package com.norrevo.carsourcecompile.batch;

import static com.norrevo.carsourcecompile.batch.Screens.clickCircleEntry;
import static com.norrevo.carsourcecompile.batch.Screens.clickRow;
import static com.norrevo.carsourcecompile.batch.Screens.find;
import static com.norrevo.carsourcecompile.batch.Screens.row;
import static com.norrevo.carsourcecompile.batch.Screens.rows;
import static com.norrevo.carsourcecompile.batch.Screens.shown;
import static com.norrevo.carsourcecompile.batch.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.home.batchcarsource.BatchCarSourceActivity;
import com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar.MyOfferedCarActivity;
import com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.PackageDetailActivity;
import com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.maintenancerecord.MaintenanceRecordActivity;
import com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.ruledesc.RuleDescActivity;

import org.junit.Test;

import java.util.List;

/** Batch car sources: the packages, a package's cars, its rule and records, offers and the deposit check. */
public class BatchCarSourceTest extends AppTestCase {

    /**
     * The first ListView under the window, depth first. Lists inside other lists' rows are not
     * searched.
     */
    private ListView list(Activity a) {
        return find(a.getWindow().getDecorView(), ListView.class);
    }

    /** Circle tab -> batch car sources, its packages listed. */
    private BatchCarSourceActivity openPackages(String phone) {
        loggedIn(phone);
        BatchCarSourceActivity batch = (BatchCarSourceActivity) next(clickCircleEntry(R.id.package_car));
        idleFor(100); // the list starts its first load 50 ms after it is shown
        // Waits until the first load has filled at least one row.
        waitFor("the packages", () -> rows(list(batch)).size() > 0);
        return batch;
    }

    /** ... -> the open package's cars. */
    private PackageDetailActivity openPackage(String phone) {
        BatchCarSourceActivity batch = openPackages(phone);
        clickRow(list(batch), "北京国企车辆打包");
        PackageDetailActivity detail = (PackageDetailActivity) next(batch);
        waitFor("the package's cars", () -> rows(list(detail)).size() == 2);
        return detail;
    }

    @Test
    public void openPackagesListAndAPackageShowsItsCars() {
        BatchCarSourceActivity batch = openPackages("13800000003");
        List<String> bags = rows(list(batch));
        assertEquals(1, bags.size());
        // Row texts are the row's visible texts, each followed by " | ".
        assertTrue(bags.get(0), bags.get(0).contains("北京国企车辆打包（5辆） | 车辆数量：2 | 报价截止时间：2099-12-31 18:00:00"));

        clickRow(list(batch), "北京国企车辆打包");
        PackageDetailActivity detail = (PackageDetailActivity) next(batch);
        // The package is passed on as the "bag_id" extra.
        assertEquals("63001", detail.getIntent().getStringExtra("bag_id"));
        waitFor("the package's cars", () -> rows(list(detail)).size() == 2);
        assertTrue(text(detail).contains("北京国企车辆打包（5辆）"));
        String passat = text(row(list(detail), "帕萨特"));
        assertTrue(passat, passat.contains("编号：P001") && passat.contains("上牌时间：2016-05") && passat.contains("行驶里程：8.2万公里"));
        // "万 |" appears only where an offer amount is shown, so its absence means no offer of mine
        // is shown.
        assertFalse("no offer of mine yet", passat.contains("万 |"));
        assertTrue("an earlier offer of mine", text(row(list(detail), "卡罗拉")).contains("7.80万"));
    }

    @Test
    public void ruleAndMaintenanceRecordsOfAPackagedCar() {
        PackageDetailActivity detail = openPackage("13800000003");
        // Lets pending work finish before the title bar's right button is tapped.
        Screens.idle();
        detail.findViewById(R.id.right).performClick();
        RuleDescActivity rule = (RuleDescActivity) next(detail);
        waitFor("the rule", () -> text(rule).contains("单车报价，价高者得；报价截止后统一公布结果。"));

        row(list(detail), "帕萨特").findViewById(R.id.repair_detail).performClick();
        MaintenanceRecordActivity records = (MaintenanceRecordActivity) next(detail);
        assertEquals("64001", records.getIntent().getStringExtra("car_id"));
        waitFor("the records", () -> rows(list(records)).size() == 2);
        assertTrue(text(records), text(records).contains("帕萨特 2016款 1.8T | 上牌时间：2016-05"));
        assertTrue(rows(list(records)).toString(), rows(list(records)).get(1).contains("维修总价：3400 | 4.6万公里 | 2019-11 更换刹车片"));
    }

    @Test
    public void offerOnACarWithTheDepositInPlace() {
        PackageDetailActivity detail = openPackage("13800000005");
        View passat = row(list(detail), "帕萨特");
        passat.findViewById(R.id.commit_price).performClick();
        // An empty price gives this toast when the offer is tapped.
        assertEquals("请给出报价", lastToast());

        EditText price = (EditText) passat.findViewById(R.id.bid_price);
        price.setText("1234");
        assertEquals("the input keeps at most three digits", "123", price.getText().toString());
        price.setText("12.5");
        passat.findViewById(R.id.commit_price).performClick();
        waitFor("the offer's answer", () -> "报价成功".equals(lastToast()));
        // The price is sent as typed and stored with two decimals: "12.5" becomes "12.50".
        assertEquals("12.5", server.requests("/pAuction/v1/bid").get(0).params.get("price"));
        // Server state is read under the server's lock.
        synchronized (server.lock()) {
            assertEquals("12.50", server.state().get("bag_bids", "user_id", "1005").get("bid").getAsString());
        }
        assertTrue(text(row(list(detail), "帕萨特")).contains("12.50万"));
    }

    @Test
    public void offerWithoutDepositOpensTheDepositPopup() {
        PackageDetailActivity detail = openPackage("13800000004");
        View passat = row(list(detail), "帕萨特");
        ((EditText) passat.findViewById(R.id.bid_price)).setText("10");
        passat.findViewById(R.id.commit_price).performClick();
        waitFor("the offer's answer", () -> !server.requests("/pAuction/v1/bid").isEmpty());
        // Gives the answer's handling time to show the deposit pop-up.
        idleFor(200);
        View pop = Screens.topWindow(detail);
        assertTrue(text(pop), pop.findViewById(R.id.charge) != null);
        synchronized (server.lock()) {
            // No bid is stored for the user without a deposit.
            assertTrue(server.state().where("bag_bids", "user_id", "1004").isEmpty());
        }
        pop.findViewById(R.id.charge).performClick();
        assertEquals("com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecharge.DepositrecordRechargeActivity_UI",
                nextStartedClass(detail));
    }

    @Test
    public void myOfferedCarsBiddingWonAndLost() {
        loggedIn("13800000003");
        // Not openPackages, because this test does not need the package list loaded.
        BatchCarSourceActivity batch = (BatchCarSourceActivity) next(clickCircleEntry(R.id.package_car));
        batch.findViewById(R.id.right).performClick();
        MyOfferedCarActivity mine = (MyOfferedCarActivity) next(batch);
        // shown() gives -1 until the list is there, so this waits for both the list and its one
        // row.
        waitFor("the cars I bid on", () -> shown(mine, R.ViewIds.biding_list_view) == 1);
        ListView bidding = (ListView) mine.findViewById(R.ViewIds.biding_list_view);
        String row = rows(bidding).get(0);
        assertTrue(row, row.contains("卡罗拉 2017款 1.2T") && row.contains("来自：北京国企车辆打包（5辆）")
                && row.contains("编号：P002") && row.contains("我的报价： | 7.80万"));


        // Each tab shows its own list, found by its own id.
        mine.findViewById(R.id.bid_success).performClick();
        waitFor("the cars I won", () -> shown(mine, R.ViewIds.bid_success_list_view) == 1);
        ListView won = (ListView) mine.findViewById(R.ViewIds.bid_success_list_view);
        assertTrue(rows(won).get(0), rows(won).get(0).contains("速腾 2017款 1.4T") && rows(won).get(0).contains("6.20万 | 已成交"));

        mine.findViewById(R.id.bid_fail).performClick();
        waitFor("the cars I lost", () -> shown(mine, R.ViewIds.bid_fail_list_view) == 1);
        ListView lost = (ListView) mine.findViewById(R.ViewIds.bid_fail_list_view);
        assertTrue(rows(lost).get(0), rows(lost).get(0).contains("朗逸 2018款 1.5L") && rows(lost).get(0).contains("8.50万 | 未成交"));
    }
}
