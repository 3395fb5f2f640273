package com.norrevo.carsourcecompile.inquiry;

import static com.norrevo.carsourcecompile.batch.Screens.clickCircleEntry;
import static com.norrevo.carsourcecompile.batch.Screens.clickRow;
import static com.norrevo.carsourcecompile.batch.Screens.find;
import static com.norrevo.carsourcecompile.batch.Screens.rows;
import static com.norrevo.carsourcecompile.batch.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.home.repair_inquire.CarCareActivity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.MyRepairRecordActivity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.RepairRecordInquiryActivity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.RepairRecordInquiryMoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Repair record inquiry by VIN: the brands served, the paid lookup, the extra details, my reports and a report. */
public class RepairRecordTest extends AppTestCase {

    private RepairRecordInquiryActivity open(String phone) {
        loggedIn(phone);
        return (RepairRecordInquiryActivity) next(clickCircleEntry(R.id.check_repair));
    }

    private void lookUp(RepairRecordInquiryActivity inquiry, String vin) {
        int before = server.requests("/vin/v1/apply_record").size();
        type(inquiry, R.id.mInput_vin_et, vin);
        click(inquiry, R.id.mCha_xun_tv);
        waitFor("the lookup's answer", () -> server.requests("/vin/v1/apply_record").size() > before);
        idleFor(200);
    }

    @Test
    public void lookUpAVinThenReadItsReport() {
        RepairRecordInquiryActivity inquiry = open("13800000003");
        waitFor("the brands served", () -> find(inquiry.getWindow().getDecorView(), GridView.class).getCount() == 3);
        waitFor("the points note", () -> text(inquiry).contains("每次查询扣除 20 积分，当前积分 1500"));

        lookUp(inquiry, "LFV3A23C8J3000001");
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(text(wait.getWindow().getDecorView()), text(wait.getWindow().getDecorView()).contains("查询结果平均反馈时间为30分钟/单"));
        assertEquals("1480", server.userByPhone("13800000003").get("integral").getAsString());

        wait.findViewById(R.id.cancel).performClick();
        MyRepairRecordActivity mine = (MyRepairRecordActivity) next(inquiry);
        ListView list = find(mine.getWindow().getDecorView(), ListView.class);
        waitFor("my reports", () -> rows(list).size() == 1);
        assertTrue(rows(list).get(0), rows(list).get(0).contains("(1)") && rows(list).get(0).contains("迈腾 2018款 2.0T | 已查询"));

        clickRow(list, "迈腾");
        CarCareActivity report = (CarCareActivity) next(mine);
        waitFor("the report", () -> text(report).contains("车 架 号 : LFV3A23C8J3000001"));
        String t = text(report);
        assertTrue(t, t.contains("品牌名称 : 迈腾 2018款 2.0T") && t.contains("2019-06-01 | 20000公里 | 保养 | 项目：更换机油、机滤 | 材料：机油 4L")
                && t.contains("此报告来源于：4S店维修保养记录"));
    }

    @Test
    public void lookUpRefusalsAndTheEngineNumberAskedFor() {
        RepairRecordInquiryActivity inquiry = open("13800000003");
        click(inquiry, R.id.mCha_xun_tv);
        assertEquals("请输入VIN码", lastToast());

        lookUp(inquiry, "LFV3A23C8J300000");
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("VIN码格式不正确"));

        // This maker's records need the engine number: a page asks for it, then the lookup goes on.
        lookUp(inquiry, "LVGBE40K5FG000002");
        assertEquals("该品牌查询需补充发动机号", lastToast());
        RepairRecordInquiryMoreActivity more = (RepairRecordInquiryMoreActivity) next(inquiry);
        WebView page = find(more.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("supplement.html?show=2"));
        assertEquals("1500", server.userByPhone("13800000003").get("integral").getAsString());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cyhz:{\"carNumTag\":\"\",\"engineTag\":\"1AZ123456\"}");
        assertTrue(more.isFinishing());
        idleFor(500);
        waitFor("the second lookup", () -> server.requests("/vin/v1/apply_record").size() >= 3);
        assertEquals("1AZ123456", server.requests("/vin/v1/apply_record").get(2).params.get("engine"));
        try {
        waitFor("the points taken", () -> "1480".equals(server.userByPhone("13800000003").get("integral").getAsString()));
        } catch (AssertionError e) {
            System.out.println("DBG " + server.requests("/vin/v1/apply_record") + " " + server.userByPhone("13800000003") + " " + server.state().t("vin_records"));
            throw e;
        }
    }

    @Test
    public void lookUpWithoutEnoughPointsOffersTheTopUp() {
        RepairRecordInquiryActivity inquiry = open("13800000004");
        lookUp(inquiry, "LFV3A23C8J3000001");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(text(d.getWindow().getDecorView()).contains("积分不够，查询失败！"));
        d.findViewById(R.id.cancel).performClick();
        assertEquals("com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PaySelectWebActivity", shadowOf(inquiry).getNextStartedActivity().getComponent().getClassName());
        synchronized (server.lock()) {
            assertTrue(server.state().where("vin_records", "user_id", "1004").isEmpty());
        }
    }
}
