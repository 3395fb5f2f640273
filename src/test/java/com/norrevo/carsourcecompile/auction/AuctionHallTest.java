package com.norrevo.carsourcecompile.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.GroupAuctionOwner_Activity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.message.service.ServiceActivity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.PublishAuctionCarActivity;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.PublishAuctionCar_LastStepActivity;
import com.norrevo.extend.view.cyhzexpandlistview.CYHZ_BrandViewLayout;
import com.google.gson.JsonObject;
import com.norrevo.host.J;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The auction hall seen by its owner: opening it, its cars by state, members, publishing a car. */
public class AuctionHallTest extends AppTestCase {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the owner in and opens the hall from the system message saying its service is open. */
    private GroupAuctionOwner_Activity ownerOpensHall() {
        loggedIn("13800000001");
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("message");
        idle();
        Fragment messages = home.getSupportFragmentManager().findFragmentByTag("message");
        Ui.row(Ui.list(messages), "系统消息").performClick();
        Activity service = next(home);
        idleFor(100);
        final ListView list = Ui.list(service, R.id.message_list);
        waitFor("the system messages", () -> Ui.rowTexts(list).toString().contains("竞价群"));
        Ui.row(list, "已开通竞价服务").findViewById(R.id.message_content_lin).performClick();
        GroupAuctionOwner_Activity owner = (GroupAuctionOwner_Activity) next(service);
        idleFor(100);
        waitFor("the hall's cars", () -> server.requests("/auctionhall/v1/auction_group_list").size() > 0);
        idleFor(100);
        return owner;
    }

    private ListView tab(GroupAuctionOwner_Activity owner, int tab, String wanted) {
        click(owner, tab);
        idleFor(100);
        final ListView list = Ui.list(Ui.in(owner, R.id.car_container));
        waitFor(wanted, () -> Ui.rowTexts(list).toString().contains(wanted));
        return list;
    }

    @Test
    public void ownerOpensTheHallFromItsMessageAndSeesItsCarsByState() {
        GroupAuctionOwner_Activity owner = ownerOpensHall();
        System.out.println("DBG " + Ui.texts(owner.getWindow().getDecorView()));
        ListView running = tab(owner, R.id.auctioning, "迈腾");
        System.out.println("DBG running " + Ui.rowTexts(running));
        ListView pending = tab(owner, R.id.pending, "宝马");
        System.out.println("DBG pending " + Ui.rowTexts(pending));
        ListView sold = tab(owner, R.id.chengjiao, "奥迪");
        System.out.println("DBG sold " + Ui.rowTexts(sold));
    }

    private static PopupWindow popup() {
        return ShadowApplication.getInstance().getLatestPopupWindow();
    }

    /** Picks a province, then a city, in the area pop up as a tap on each row does. */
    private static void pickArea(String province, String city) {
        CYHZ_BrandViewLayout view = (CYHZ_BrandViewLayout) popup().getContentView();
        ExpandableListView provinces = view.getExpandableListView();
        ExpandableListAdapter a = provinces.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                View row = a.getChildView(g, c, false, null, provinces);
                if (!Ui.texts(row).contains(province)) continue;
                int flat = provinces.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                provinces.performItemClick(row, flat, 0);
                idle();
                for (ListView l : listsIn(view)) if (!(l instanceof ExpandableListView)) Ui.clickRow(l, city);
                return;
            }
        }
        throw new AssertionError("no province " + province);
    }

    private static java.util.List<ListView> listsIn(View v) {
        java.util.List<ListView> r = new java.util.ArrayList<>();
        if (v instanceof ListView) r.add((ListView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) r.addAll(listsIn(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return r;
    }

    /** Picks a day from today and an hour in the date, then the time dialog the screen opens. */
    private static void pickTime(Activity a, int frame, int daysAhead, int hour) {
        click(a, frame);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysAhead);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void ownerPublishesADetectedCarInSteps() {
        GroupAuctionOwner_Activity owner = ownerOpensHall();
        waitFor("the publish bar", () -> owner.findViewById(R.id.publish_car).getVisibility() == View.VISIBLE);
        click(owner, R.id.publish_btn);
        PublishAuctionCarActivity publish = (PublishAuctionCarActivity) next(owner);
        assertEquals("7", publish.getIntent().getStringExtra("car_num"));
        idleFor(100);
        final ListView cars = Ui.list(Ui.in(publish, R.ViewIds.container_frag));
        waitFor("the detected cars", () -> Ui.rowTexts(cars).size() == 2);
        System.out.println("DBG cars " + Ui.rowTexts(cars));
        Ui.clickRow(cars, "本田雅阁");
        idle();
        View form = Ui.in(publish, R.ViewIds.container_frag).getView();
        waitFor("the plate's city", () -> "北京".equals(Ui.text(form, R.id.mCar_paizi)));

        form.findViewById(R.id.mCar_next_button).performClick();
        assertEquals("请选择出厂日期", lastToast());
        form.findViewById(R.id.mChose_car_time).performClick();
        popup().getContentView().findViewById(R.id.sure_view).performClick();
        form.findViewById(R.id.mChose_car_place).performClick();
        pickArea("河北", "石家庄");
        for (int id : new int[]{R.id.mCar_color_no, R.id.mCar_change_no, R.id.mCar_mingpai_yes, R.id.mCar_guohu_yes,
                R.id.mCar_weizhang_no, R.id.mCar_baoyang_yes, R.id.mCar_shuoming_yes, R.id.mCar_bao_xian_no,
                R.id.mCar_bao_xian_ping_zheng_yes, R.id.mCar_jin_kou_no}) {
            form.findViewById(id).performClick();
        }
        form.findViewById(R.id.mCar_next_button).performClick();
        assertEquals("请选择是否有抵押", lastToast());
        form.findViewById(R.id.mCar_di_ya_no).performClick();
        form.findViewById(R.id.mChose_car_user_lay).performClick();
        popup().getContentView().findViewById(R.id.sure).performClick();
        form.findViewById(R.id.mChose_car_other_layout).performClick();
        popup().getContentView().findViewById(R.id.sure).performClick();
        ((android.widget.TextView) form.findViewById(R.id.mCar_guohu_num)).setText("1");
        form.findViewById(R.id.mChose_car_palce_layout).performClick();
        pickArea("北京", "北京市");
        ((android.widget.TextView) form.findViewById(R.id.mEdit_car_beizhu)).setText("一手车 原版原漆");
        form.findViewById(R.id.mCar_next_button).performClick();
        PublishAuctionCar_LastStepActivity last = (PublishAuctionCar_LastStepActivity) next(publish);

        click(last, R.id.mCar_next_button);
        assertEquals("请选择竞价开始时间", lastToast());
        pickTime(last, R.id.mCar_start_fl, 2, 10);
        pickTime(last, R.id.mCar_end_fl, 1, 18);
        type(last, R.id.mCar_money_end, "12");
        click(last, R.id.mCar_next_button);
        assertEquals("请输入正确的时间", lastToast());
        pickTime(last, R.id.mCar_end_fl, 3, 18);
        type(last, R.id.mCar_money_start, "10");
        click(last, R.id.mCar_next_button);
        waitFor("the car put up", () -> "发起竞价成功".equals(lastToast()));
        assertTrue(last.isFinishing());
        JsonObject a = server.requests("/auctionhall/v1/put_up").get(0).json;
        System.out.println("DBG put " + server.requests("/auctionhall/v1/put_up").get(0).params);
    }
}
