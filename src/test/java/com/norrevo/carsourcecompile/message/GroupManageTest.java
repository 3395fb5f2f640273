package com.norrevo.carsourcecompile.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;

import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.activity.CarPriceListActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;


/** The group's tabs in the chat: the owner's turf (cars put up for bids), notices, the group's cars. */
public class GroupManageTest extends ChatTestCase {

    private ChatActivity openGroupChat(HomeActivity home) {
        chatServerKnowsGroup("200001");
        deliver(text("1003", "200001", "新到一台凯美瑞", System.currentTimeMillis() - 60000));
        waitFor("the group", () -> rows(listOf(home)).size() > 3);
        ChatActivity chat = openChat(home, 3);
        waitFor("the group's title", () -> withText(chat.getWindow().getDecorView(), "京沪车商交流群(3)") != null);
        return chat;
    }

    /** The page shown in the group tabs' overlay. */
    private static View shownTab(ChatActivity chat) {
        ViewGroup tabs = (ViewGroup) chat.findViewById(R.ViewIds.tab_container_fra);
        View shown = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertNull("one page shows at a time", shown);
                shown = tabs.getChildAt(i);
            }
        }
        assertNotNull(shown);
        return shown;
    }

    /** Whether the shown page is the one that holds the view id. */
    private static boolean showing(ChatActivity chat, int id) {
        return shownTab(chat).findViewById(id) != null;
    }

    @Test
    public void theOwnerPutsUpACarForBidsAndPostsANotice() {
        HomeActivity home = openHome("13800000001");
        ChatActivity chat = openGroupChat(home);

        click(chat, R.ViewIds.qun_zhu_di_pan);
        assertEquals(View.VISIBLE, chat.findViewById(R.ViewIds.tan_kuang).getVisibility());
        assertTrue(showing(chat, R.id.sell_button));
        View turf = shownTab(chat);
        waitFor("the empty turf", () -> withText(turf, "还没有内容，点击下方发布，发一条吧！") != null);
        click(chat, R.id.sell_button);
        assertTrue(showing(chat, R.id.listViews));
        ListView cars = ((PullToRefreshListView) shownTab(chat).findViewById(R.id.listViews)).getRefreshableView();
        waitFor("my cars", () -> listed(cars, "迈腾 2018款 2.0T 自动旗舰型"));
        shadowOf(cars).performItemClick(1 + indexOf(cars, "迈腾 2018款 2.0T 自动旗舰型"));
        idleFor(0);
        assertTrue(showing(chat, R.id.car_descs));
        type(chat, R.id.car_descs, "一手车，无事故");
        click(chat, R.id.sell_buttonView);
        waitFor("the car put up", () -> "发布竞价成功".equals(lastToast()));
        JsonObject action = server.state().where("group_actions", "group_id", "200001").get(0);
        assertEquals("5002", action.get("car_id").getAsString());
        assertEquals("一手车，无事故", action.get("content").getAsString());
        assertTrue(showing(chat, R.id.sell_button));
        View list = shownTab(chat);
        idleFor(400);
        waitFor("the car on the turf", () -> allText(list).contains("一手车，无事故"));

        click(chat, R.ViewIds.qun_gong_gao);
        assertTrue(showing(chat, R.id.mGG_button));
        click(chat, R.id.mGG_button);
        assertTrue(showing(chat, R.ViewIds.mPublish_Button));
        click(chat, R.ViewIds.mPublish_Button);
        assertEquals("发送内容不能为空", lastToast());
        type(chat, R.ViewIds.mContentView, "本周六上午群内看车");
        click(chat, R.ViewIds.mPublish_Button);
        waitFor("the notice", () -> "发布成功".equals(lastToast()));
        assertTrue(showing(chat, R.id.mGG_button));
        View notices = shownTab(chat);
        idleFor(400);
        waitFor("the notice listed", () -> allText(notices).contains("本周六上午群内看车"));

        click(chat, R.ViewIds.delete_img);
        assertEquals(View.GONE, chat.findViewById(R.ViewIds.tan_kuang).getVisibility());
    }

    @Test
    public void aMemberBidsOnTheOwnersCarSeesThePriceListAndTheGroupsCars() {
        Map<String, String> car = new HashMap<String, String>();
        car.put("group_id", "200001");
        car.put("car_id", "5001");
        car.put("description", "迈腾1.4T，欢迎出价");
        car.put("is_open", "1");
        car.put("images", "[]");
        String action = fromPhoneOf("13800000001", "/auction/v1/put_up", car).get("action_id").getAsString();
        Map<String, String> bid = new HashMap<String, String>();
        bid.put("group_id", "200001");
        bid.put("auction_id", action);
        bid.put("bid", "15");
        fromPhoneOf("13800000003", "/auction/v1/bids", bid);

        HomeActivity home = openHome("13800000002");
        ChatActivity chat = openGroupChat(home);
        click(chat, R.ViewIds.qun_zhu_di_pan);
        View turf = shownTab(chat);
        assertEquals(View.GONE, turf.findViewById(R.id.sell_button).getVisibility());
        idleFor(400);
        waitFor("the car with its top bid", () -> allText(turf).contains("迈腾1.4T，欢迎出价") && allText(turf).contains("15.00万元"));

        tap(withText(turf, "出价"));
        assertEquals(View.VISIBLE, turf.findViewById(R.id.mComment_fl).getVisibility());
        tap(turf.findViewById(R.id.mSubmit_tv));
        assertEquals("请输入金额", lastToast());
        ((TextView) turf.findViewById(R.id.mComment_et)).setText("14");
        tap(turf.findViewById(R.id.mSubmit_tv));
        assertEquals("您出价低于最高价", lastToast());
        tap(withText(turf, "出价"));
        ((TextView) turf.findViewById(R.id.mComment_et)).setText("16");
        tap(turf.findViewById(R.id.mSubmit_tv));
        waitFor("the bid", () -> "出价成功".equals(lastToast()));
        assertEquals(2, server.state().t("bids").size() - 3);
        waitFor("my bid on top", () -> allText(turf).contains("16万元") && allText(turf).contains("李娜"));

        tap(withText(turf, "查看全部报价"));
        Activity prices = next(chat);
        assertTrue(prices instanceof CarPriceListActivity);
        assertEquals(action, prices.getIntent().getStringExtra("car_id"));
        View list = prices.getWindow().getDecorView();
        waitFor("the bids by time", () -> allText(list).contains("李娜") && allText(list).contains("王强"));
        click(prices, R.id.max_price_txt);
        try { waitFor("the bids by price", () -> allText(list).indexOf("16") >= 0); } catch (AssertionError e) { System.out.println("PRICES " + allText(list)); throw e; }

        click(chat, R.ViewIds.qun_che_yuan);
        View cars = shownTab(chat);
        idleFor(400);
        waitFor("the group's cars", () -> allText(cars).contains("迈腾1.4T，欢迎出价"));
    }
}
