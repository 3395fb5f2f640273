package com.norrevo.carsourcecompile.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.home.car_res.BrowseBigPicActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CarReleaseHistoryActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CheckWebViewActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.MyWebViewActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.PersonCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.search.PersonCarResSearchActivity;
import com.norrevo.host.Req;
import com.norrevo.net.netroid.image.NetworkImageView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** A personal car: searching for it, its pictures, where it was published, the inspection page and sharing it. */
public class PersonCarDetailTest extends CarsTestCase {

    /** Searches the personal cars for a word from the list's search button; the search screen. */
    Activity search(String word) {
        Activity cars = fromCircleTab(R.id.person_car);
        click(cars, R.id.search_btn);
        Activity search = next(cars);
        assertTrue(search instanceof PersonCarResSearchActivity);
        type(search, R.ViewIds.search_content, word);
        click(search, R.ViewIds.search_btn);
        return search;
    }

    Activity detailFromSearch() {
        Activity search = search("迈腾");
        waitForRequests("/car/v1/personal/list", 2);
        ListView found = listOf(search, R.ViewIds.car_res_list);
        waitRows(found, 1);
        assertEquals(Arrays.asList("迈腾 2018款 1.4T 自动豪华型|杭州 2018/5.5|2020-03-20|¥14.3万"), rows(found));
        tapRow(found, 0);
        Activity detail = next(search);
        assertTrue(detail instanceof PersonCarDetailActivity);
        waitFor("the detail", () -> !text(detail, R.id.car_detail_des).isEmpty());
        return detail;
    }

    @Test
    public void searchFindsByWordAndSaysSoWhenNothingMatches() {
        Activity search = search("奥迪");
        waitForRequests("/car/v1/personal/list", 2);
        waitFor("the answer", () -> "非常抱歉，没有找到您想要的车".equals(lastToast()));
        assertEquals("奥迪", last("/car/v1/personal/list").params.get("key_word"));
        assertEquals(0, rows(listOf(search, R.ViewIds.car_res_list)).size());
    }

    @Test
    public void picturesOpenBigAndThePublicationsLeadToTheSourcePage() {
        Activity detail = detailFromSearch();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.more_one_publish).getVisibility());

        List<NetworkImageView> pics = views(detail.findViewById(R.id.car_pics), NetworkImageView.class);
        assertEquals(2, pics.size());
        pics.get(1).performClick();
        Activity big = next(detail);
        assertTrue(big instanceof BrowseBigPicActivity);
        assertEquals(Arrays.asList("http://img.carsource.example/car/5007_1.jpg", "http://img.carsource.example/car/5007_2.jpg"),
                big.getIntent().getStringArrayListExtra("photoList"));
        assertEquals(1, ((ViewPager) big.findViewById(R.ViewIds.mPicture_vp)).getCurrentItem());

        click(detail, R.id.car_detail_link);
        Activity history = next(detail);
        assertTrue(history instanceof CarReleaseHistoryActivity);
        ListView lv = (ListView) history.findViewById(R.id.list);
        waitFor("the publications", () -> lv.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("2020-03-12|二手车之家|14.8|查看链接", "2020-03-20|二手车圈子|14.3"), rows(lv));
        tapRow(lv, 0);
        Activity page = next(history);
        assertTrue(page instanceof MyWebViewActivity);
        assertEquals("http://www.che168.example/dealer/5007.html", page.getIntent().getStringExtra("url"));
        waitForRequests("/car/v1/view_source_page", 1);

        click(detail, R.id.cha_kan);
        Activity check = next(detail);
        assertTrue(check instanceof CheckWebViewActivity);
        assertEquals("申请检测", check.getIntent().getStringExtra("title"));
        assertTrue(check.getIntent().getStringExtra("url").endsWith("detection.html?car_id=5007"));
    }

    @Test
    public void sharingSendsTheEditedPriceButThePlatformNeverSignsIn() {
        Activity detail = detailFromSearch();
        click(detail, R.id.right);
        clickIn(popup().getContentView(), R.ViewIds.fen_xinag);
        View share = popup().getContentView();
        assertEquals("迈腾 2018款 1.4T 自动豪华型", ((TextView) share.findViewById(R.id.title_content)).getText().toString());
        TextView price = (TextView) share.findViewById(R.id.price);
        assertEquals("14.3", price.getText().toString());
        price.setText("13.955");
        assertEquals("13.95", price.getText().toString());
        clickIn(share, R.id.share);

        waitForRequests("/car/v1/share", 1);
        Req sent = server.requests("/car/v1/share").get(0);
        assertEquals("5007", sent.params.get("car_id"));
        assertEquals("3", sent.params.get("car_type"));
        assertEquals("13.95", sent.params.get("price"));
        waitFor("the share sheet", () -> "分享后的页面，您的电话将替换原有卖家电话。请留意。".equals(lastToast()));
        ViewGroup sheet = (ViewGroup) dialog().findViewById(android.R.id.content);
        TextView wechat = views(sheet, TextView.class).get(0);
        assertEquals("微信好友", wechat.getText().toString());
        wechat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享已取消", lastToast());
    }

    Req last(String path) {
        List<Req> r = server.requests(path);
        return r.get(r.size() - 1);
    }
}
