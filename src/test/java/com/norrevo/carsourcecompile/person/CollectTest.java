package com.norrevo.carsourcecompile.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.PersonAlbumActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopActivity;
import com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.My_collection_Activity;
import com.norrevo.carsourcecompile.main.personal_center.collect.my_follow.My_bid_Acty;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;

import com.norrevo.host.J;
import com.norrevo.host.Req;

import org.junit.Test;

import java.util.Arrays;

/** Collections (saved cars, followed shops) and my car (shop and album), reached from the person tab. */
public class CollectTest extends PersonTestCase {

    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    @Test
    public void savedCarsOpenTheCarAndTheCheckedOnesAreDeleted() {
        Activity menu = open(R.id.collect);
        assertEquals(Arrays.asList("关注的微店", "收藏的车辆"), rowTexts((ListView) menu.findViewById(R.id.tranmanage_lv), R.id.lefttext));
        My_collection_Activity saved = (My_collection_Activity) pick(menu, 1);
        ListView lv = list(saved, R.id.collectionList);
        waitFor("the saved cars", () -> rows(lv) == 1);
        assertEquals(Arrays.asList("凯美瑞 2019款 2.0L 自动舒适版"), rowTexts(lv, R.id.car_describe));
        assertEquals("￥12.6万", rowTexts(lv, R.id.money).get(0));

        lv.performItemClick(row(lv, 1), 1, 1);
        Intent car = shadowOf(saved).getNextStartedActivity();
        assertEquals(MerchantCarDetailActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("5004", car.getStringExtra("car_id"));

        click(saved, R.id.right_img);
        assertEquals(View.VISIBLE, saved.findViewById(R.id.deleItem).getVisibility());
        click(saved, R.id.deleItem);
        assertEquals("请选择要删除的车辆", lastToast());
        lv.performItemClick(row(lv, 1), 1, 1);
        click(saved, R.id.deleItem);
        waitFor("the removal", () -> !server.requests("/favourite/v1/cancel").isEmpty());
        assertEquals("7001,", server.requests("/favourite/v1/cancel").get(0).params.get("favourite_ids"));
        assertTrue(server.state().where("favourites", "user_id", "1005").isEmpty());
        assertEquals(0, saved.mAdapter.getItems().size());
    }

    @Test
    public void followedShopsOpenTheShopAndToggleTheFollow() {
        My_bid_Acty shops = (My_bid_Acty) pick(open(R.id.collect), 0);
        ListView lv = list(shops, R.id.mybid_list);
        waitFor("the followed shops", () -> rows(lv) == 1);
        assertEquals(Arrays.asList("强盛车行"), rowTexts(lv, R.id.title));

        lv.performItemClick(row(lv, 1), 1, 1);
        Intent shop = shadowOf(shops).getNextStartedActivity();
        assertEquals(HeShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("13800000003", shop.getStringExtra("mobile"));

        row(lv, 1).findViewById(R.id.guanzhu).performClick();
        waitFor("the unfollow", () -> "取消关注".equals(lastToast()));
        assertTrue(server.state().where("follows", "user_id", "1005").isEmpty());
        row(lv, 1).findViewById(R.id.guanzhu).performClick();
        waitFor("the follow", () -> "已关注".equals(lastToast()));
        assertEquals("13800000003", server.state().where("follows", "user_id", "1005").get(0).get("mobile").getAsString());
    }

    @Test
    public void myCarOpensTheShopAndTheAlbum() {
        Activity menu = open(R.id.mycar);
        assertEquals(Arrays.asList("我的微店", "我的相册"), rowTexts((ListView) menu.findViewById(R.id.tranmanage_lv), R.id.lefttext));
        ListView lv = (ListView) menu.findViewById(R.id.tranmanage_lv);
        lv.performItemClick(row(lv, 0), 0, 0);
        assertEquals(MyShopActivity.class.getName(), nextStartedClass(menu));
        lv.performItemClick(row(lv, 1), 1, 1);
        Intent album = shadowOf(menu).getNextStartedActivity();
        assertEquals(PersonAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("1005", album.getStringExtra("user_id"));
        assertEquals("陈杰", album.getStringExtra("user_name"));
    }

    /** Saved cars page by a cursor: the next page starts after the last row shown (trhd, ex_ids). */
    @Test
    public void savedCarsPullUpContinuesAfterTheLastRowShown() {
        String[] cars = {"5001", "5002", "5003", "5005", "5007"};
        synchronized (server.lock()) {
            for (int i = 1; i <= 11; i++) {
                server.state().add("favourites", "favourite_id", J.o("favourite_id", String.valueOf(7001 + i),
                        "user_id", "1005", "car_id", cars[i % cars.length], "car_type", "4"));
            }
        }
        Activity saved = pick(open(R.id.collect), 1);
        PullToRefreshListView pull = (PullToRefreshListView) saved.findViewById(R.id.collectionList);
        waitFor("the first page", () -> rows(pull.getRefreshableView()) == 10);
        pullUp(pull);
        waitFor("the next page", () -> rows(pull.getRefreshableView()) == 12);
        Req next = server.requests("/favourite/v1/list").get(1);
        assertEquals("7003", next.params.get("trhd"));
        assertEquals("7003", next.params.get("ex_ids"));
        assertEquals("凯美瑞 2019款 2.0L 自动舒适版", rowTexts(pull.getRefreshableView(), R.id.car_describe).get(11));
    }
}
