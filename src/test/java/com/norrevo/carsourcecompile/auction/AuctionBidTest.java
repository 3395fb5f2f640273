package com.norrevo.carsourcecompile.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.GroupAuctionMembers_Activity;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.AuctionDetailAc_Ui;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.AuctionFirstManager;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.auctiontotalprice.AuctionTotalPriceActivity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecharge.DepositrecordRechargeActivity_UI;
import com.norrevo.host.J;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A hall member's side: the auctions taken part in, a car's detail, bidding, the deposit, winning. */
public class AuctionBidTest extends AppTestCase {

    /**
     * True only while a pop-up shows and its content holds the given view, so a wait can tell the
     * bid pop-up from the refusal pop-up.
     */
    private static boolean popupShows(int viewId) {
        PopupWindow p = Ui.popup();
        return p != null && p.isShowing() && p.getContentView().findViewById(viewId) != null;
    }

    /** The content of the pop-up showing now. */
    private static View popup() {
        // Fails with a message instead of a null content when no pop-up is showing.
        assertTrue("a pop-up is showing", Ui.popup() != null && Ui.popup().isShowing());
        return Ui.popup().getContentView();
    }

    /** The member's auction tab with its rows loaded. */
    private ListView auctionTab(String phone) {
        // The app keeps "real name verified" in a singleton for the process; no one verified yet.
        AuctionFirstManager.getInstance().setIsRealName(false);
        loggedIn(phone);
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("auction");
        // Lets the tab switch run before its fragment is looked up by tag.
        idleFor(100);
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("auction");
        final ListView list = Ui.list(tab);
        // Rows load asynchronously; waits until the seeded car appears.
        waitFor("the auctions taken part in", () -> Ui.rowTexts(list).toString().contains("迈腾"));
        return list;
    }

    /** Opens the car's detail from the row, as a tap on the car does. */
    private AuctionDetailAc_Ui detail(ListView list, String car) {
        Ui.row(list, car).findViewById(R.id.car_container).performClick();
        AuctionDetailAc_Ui detail = (AuctionDetailAc_Ui) next((Activity) list.getContext());
        // The detail's prices are filled only after its auction loads.
        waitFor("the car's auction", () -> Ui.text(detail.getWindow().getDecorView(), R.id.qi_auction_time).startsWith("最高出价"));
        return detail;
    }

    /** The first tap on 出价 asks once to verify the real name; closing it and tapping again bids. */
    private void tapBid(AuctionDetailAc_Ui detail) {
        // The first tap meets the real-name dialog because the tab setup cleared the verified
        // flag; after closing it, the second tap reaches the bid pop-up.
        click(detail, R.id.give_price);
        Dialog auth = ShadowDialog.getLatestDialog();
        assertTrue(auth.isShowing());
        auth.findViewById(R.id.close_img).performClick();
        click(detail, R.id.give_price);
        waitFor("a pop-up", () -> Ui.popup() != null && Ui.popup().isShowing());
    }

    @Test
    public void memberBidsOnARunningCarAndTheStandInKeepsTheLead() {
        ListView list = auctionTab("13800000002");
        assertEquals("[迈腾 2018款 2.0T 自动旗舰型|北京/2018上牌/4.1/A|高|18.30万|12月31日 18:00结束|国五|来自：北京车商竞拍厅|进入竞价群|]",
                Ui.rowTexts(list).toString());
        AuctionDetailAc_Ui detail = detail(list, "迈腾");
        View screen = detail.getWindow().getDecorView();
        assertEquals("最高出价：18.30万", Ui.text(screen, R.id.qi_auction_time));
        assertEquals("起步价：18.00万", Ui.text(screen, R.id.auction_qi_price));
        assertEquals(View.GONE, screen.findViewById(R.id.auction_di_price).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chujia_lin).getVisibility());

        tapBid(detail);
        View pop = popup();
        assertEquals("你当前可对2辆车出价", Ui.text(pop, R.id.left_car_count));
        assertEquals("本车当前最高出价18.30万元", Ui.text(pop, R.id.max_price));
        ((TextView) pop.findViewById(R.id.input_price)).setText("18.2");
        pop.findViewById(R.id.chu_jia).performClick();
        assertEquals("你的出价不能低于当前价", lastToast());

        pop.findViewById(R.id.price_1000).performClick();
        // price_1000 adds 1000 yuan, that is 0.10万, to the lead: 18.30 + 0.10 = 18.40.
        assertEquals("18.40", Ui.text(pop, R.id.input_price));
        pop.findViewById(R.id.chu_jia).performClick();
        waitFor("the bid's answer", () -> "出价成功".equals(lastToast()));
        // 18.40万 is sent in yuan, 18.40 × 10000 = 184000; index 0 shows the refused 18.2 sent no
        // bid request at all.
        assertEquals("184000", server.requests("/auctionhall/v1/bid").get(0).params.get("price"));
        synchronized (server.lock()) {
            JsonObject top = null;
            // Picks the highest bid on auction 61001 by numeric value, so the member's 18.40 must
            // beat every seeded bid.
            for (JsonObject b : server.state().where("bids", "auction_id", "61001")) if (top == null || J.d(b, "bid", 0) > J.d(top, "bid", 0)) top = b;
            assertEquals("1002", J.s(top, "user_id"));
            assertEquals("18.40", J.s(top, "bid"));
            // A successful bid freezes deposit exactly once for the bidder.
            assertEquals(1, server.state().where("deposit_frozen", "user_id", "1002").size());
        }

        // A bid no higher than the lead is refused by the stand-in; the pop-up offers to bid again.
        click(detail, R.id.give_price);
        waitFor("the bid pop-up", () -> popupShows(R.id.chu_jia));
        // The bid just made used one of the member's cars: 2 before, 1 now.
        assertEquals("你当前可对1辆车出价", Ui.text(popup(), R.id.left_car_count));
        ((TextView) popup().findViewById(R.id.input_price)).setText("18.40");
        popup().findViewById(R.id.chu_jia).performClick();
        // The refusal replaces the bid form in the pop-up; an equal bid counts as not higher.
        waitFor("the refusal", () -> popupShows(R.id.fail_message));
        assertEquals("出价须高于当前最高价18.40万", Ui.text(popup(), R.id.fail_message));

        // The bid record is the H5 page of the auction's bids.
        popup().findViewById(R.id.re_chujia).performClick();
        click(detail, R.id.price_recode);
        AuctionTotalPriceActivity total = (AuctionTotalPriceActivity) next(detail);
        WebView web = Ui.find(total.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/auction/totalbid.html?auction_id=61001"));
    }

    @Test
    public void memberWhoseDepositIsAllHeldIsAskedToTopUpAndTheTopUpStaysUnpaid() {
        AuctionDetailAc_Ui detail = detail(auctionTab("13800000003"), "迈腾");
        tapBid(detail);
        // This member gets the deposit pop-up with the service phone instead of the bid form.
        waitFor("the service phone", () -> "400-800-1234".equals(Ui.text(popup(), R.id.phone)));
        popup().findViewById(R.id.charge).performClick();
        DepositrecordRechargeActivity_UI charge = (DepositrecordRechargeActivity_UI) next(detail);
        type(charge, R.id.moneyView, "2000");
        click(charge, R.id.zfb);
        click(charge, R.id.pay_button);
        waitFor("the deposit order", () -> !server.requests("/auctionhall/v1/insurance_order").isEmpty());
        // Payment is never completed, so after the order is placed the top-up screen must stay
        // open.
        idleFor(500);
        assertFalse(charge.isFinishing());
        synchronized (server.lock()) {
            // Index 1: the new order follows a record already held for user 1003.
            JsonObject order = server.state().where("deposit_records", "user_id", "1003").get(1);
            assertEquals("2000", J.s(order, "money"));
            assertEquals("unpaid", J.s(order, "status"));
        }
    }

    @Test
    public void wonCarIsListedUnderTransactionsAndAMemberLeftOutAppliesToJoinAgain() {
        synchronized (server.lock()) {
            // The member is taken out of hall 300001 before logging in, so the hall later treats
            // them as an outsider.
            J.remove(J.arr(server.state().get("auction_halls", "hall_id", "300001"), "members"), "1002");
        }
        loggedIn("13800000002");
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("person");
        Ui.idle();
        home.getSupportFragmentManager().findFragmentByTag("person").getView().findViewById(R.id.tranmanage).performClick();
        Activity trades = next(home);
        Ui.clickRow((ListView) trades.findViewById(R.id.tranmanage_lv), "我竞价到的车");
        Activity won = next(trades);
        idleFor(100);
        final ListView cars = Ui.list(Ui.in((android.support.v4.app.FragmentActivity) won, R.id.auction_from_me_container));
        waitFor("the cars won", () -> !Ui.rowTexts(cars).isEmpty());
        assertEquals("[奥迪A4L 2017款 35TFSI 时尚型|北京/2017上牌/5.6/B|21.00万元|国五|来自：北京车商竞拍厅|进入竞价群|]",
                Ui.rowTexts(cars).toString());

        Ui.row(cars, "奥迪").findViewById(R.id.go_group).performClick();
        GroupAuctionMembers_Activity hall = (GroupAuctionMembers_Activity) next(won);
        idleFor(100);
        final ListView hallCars = Ui.list(Ui.in(hall, R.id.group_auction_container));
        waitFor("the hall's cars", () -> !Ui.rowTexts(hallCars).isEmpty());
        assertEquals("北京车商竞拍厅", Ui.text(hall.getWindow().getDecorView(), R.id.title));
        assertEquals(View.VISIBLE, hall.findViewById(R.id.apply).getVisibility());
        Ui.clickRow(hallCars, "迈腾");
        // An outsider tapping a car gets a toast and no detail screen.
        assertEquals("您还没有加入该群", lastToast());

        click(hall, R.id.apply);
        waitFor("the application's answer", () -> "申请成功".equals(lastToast()));
        // The apply button hides once the application succeeds.
        assertEquals(View.GONE, hall.findViewById(R.id.apply).getVisibility());
        synchronized (server.lock()) {
            assertTrue(J.has(J.arr(server.state().get("auction_halls", "hall_id", "300001"), "members"), "1002"));
        }
        Ui.clickRow(hallCars, "迈腾");
        // Once joined, the same tap opens the car's detail with its auction id.
        assertEquals("61001", shadowOf(hall).getNextStartedActivity().getStringExtra("auctionId"));
    }
}
