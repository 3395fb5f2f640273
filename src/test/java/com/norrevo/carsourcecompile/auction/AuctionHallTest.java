package com.norrevo.carsourcecompile.auction;

import static com.norrevo.carsourcecompile.auction.Ui.idle;
import static com.norrevo.carsourcecompile.auction.Ui.pickArea;
import static com.norrevo.carsourcecompile.auction.Ui.pickTime;
import static com.norrevo.carsourcecompile.auction.Ui.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.address_list.view.ContactFragment;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.GroupAuctionOwner_Activity;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.ActionGroupDetailActivity_UI;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.AddMembersAc_UI;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.fragment.AddAllFriendsFragment;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.removemembers.RemoveMembersAuvtionActivity;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.PublishAuctionCarActivity;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.PublishAuctionCar_LastStepActivity;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.newauctiongroup.addgroupname.AddgroupName_CreateGroupActivity_UI;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.newauctiongroup.addgroupname.CropPicActivity;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.newauctiongroup.addgroupname.creategroupdesc.CreateGroupDescActivity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.extend.activity.AlbumGroupActivity;
import com.norrevo.host.J;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The auction hall seen by its owner: its cars by state, publishing a car, members, a new hall. */
public class AuctionHallTest extends AppTestCase {

    /**
     * Kept so a test can pause and resume the owner screen to make it reload.
     */
    private ActivityController<GroupAuctionOwner_Activity> ownerScreen;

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
        // Robolectric only records the started intent, so the owner screen is built from it here.
        Intent opened = shadowOf(service).getNextStartedActivity();
        assertEquals(GroupAuctionOwner_Activity.class.getName(), opened.getComponent().getClassName());
        ownerScreen = Robolectric.buildActivity(GroupAuctionOwner_Activity.class, opened).setup();
        GroupAuctionOwner_Activity owner = ownerScreen.get();
        idleFor(100);
        // The publish button shows only once the hall's status has loaded.
        waitFor("the hall's status", () -> owner.findViewById(R.id.publish_car).getVisibility() == View.VISIBLE);
        return owner;
    }

    private ListView tab(GroupAuctionOwner_Activity owner, int tab, String wanted) {
        click(owner, tab);
        idleFor(100);
        final ListView list = Ui.shownList(owner, R.id.car_container);
        waitFor(wanted, () -> Ui.rowTexts(list).toString().contains(wanted));
        return list;
    }

    /** The hall's detail (members), opened from the owner screen's title. */
    private ActionGroupDetailActivity_UI hallDetail(GroupAuctionOwner_Activity owner, String count) {
        click(owner, R.id.right_img);
        ActionGroupDetailActivity_UI detail = (ActionGroupDetailActivity_UI) next(owner);
        // The shown count is one more than the stored member list: members [1002, 1003] show 3.
        // The brackets are full-width.
        waitFor("the members", () -> Ui.text(detail.getWindow().getDecorView(), R.id.mem_count).equals("全部群成员（" + count + "）"));
        return detail;
    }

    /** Taps the grid's cell after the members: 0 adds, 1 removes. */
    private static Activity memberCell(ActionGroupDetailActivity_UI detail, int which) {
        GridView grid = (GridView) detail.findViewById(R.id.grid_mem);
        // The last two grid cells follow the members, add then remove: with 5 cells, add is at 3
        // and remove at 4.
        int pos = grid.getAdapter().getCount() - 2 + which;
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        return next(detail);
    }

    private AddMembersAc_UI addMembers(ActionGroupDetailActivity_UI detail) {
        AddMembersAc_UI add = (AddMembersAc_UI) memberCell(detail, 0);
        // Gives the add screen's opening search time to run.
        idleFor(600);
        return add;
    }

    /**
     * Copied under the lock; the order is the order of joining, which the assertions rely on.
     */
    private List<String> hallMembers() {
        synchronized (server.lock()) {
            List<String> l = new ArrayList<>();
            for (JsonElement e : J.arr(server.state().get("auction_halls", "hall_id", "300001"), "members")) l.add(e.getAsString());
            return l;
        }
    }

    private JsonObject auction(String field, String value) {
        synchronized (server.lock()) {
            // A deep copy, so the returned object doesn't change with, or race against, the server
            // state once the lock is released.
            return server.state().get("auctions", field, value).deepCopy();
        }
    }

    @Test
    public void ownerSeesTheHallsCarsByStatePutsAnUnsoldOneUpAgainAndDissolvesTheHall() {
        GroupAuctionOwner_Activity owner = ownerOpensHall();
        assertTrue(Ui.texts(owner.getWindow().getDecorView()).contains("北京车商竞拍厅"));
        assertEquals("[迈腾 2018款 2.0T 自动旗舰型|北京/2018上牌/4.1万公里/A|高|18.30万|12月31日 18:00结束|国五|]",
                Ui.rowTexts(tab(owner, R.id.auctioning, "迈腾")).toString());
        // Unsold (no bid reached the floor price): the last price, to delete or put up again.
        assertTrue(Ui.texts(Ui.row(tab(owner, R.id.pending, "宝马"), "宝马")).contains("15.00万|国五|删除|重新发起竞价"));
        assertEquals("[奥迪A4L 2017款 35TFSI 时尚型|北京/2017上牌/5.6万公里/B|¥21.00万|国五|]",
                Ui.rowTexts(tab(owner, R.id.chengjiao, "奥迪")).toString());

        Ui.row(tab(owner, R.id.pending, "宝马"), "宝马").findViewById(R.id.republish).performClick();
        Intent again = shadowOf(owner).getNextStartedActivity();
        assertEquals("61003", again.getStringExtra("auction_id"));
        assertTrue(again.getBooleanExtra("is_republish", false));
        PublishAuctionCar_LastStepActivity last = Robolectric.buildActivity(PublishAuctionCar_LastStepActivity.class, again).setup().get();
        pickTime(last, R.id.mCar_start_fl, 1, 9);
        pickTime(last, R.id.mCar_end_fl, 2, 18);
        type(last, R.id.mCar_money_end, "15.5");
        click(last, R.id.mCar_next_button);
        waitFor("the car put up again", () -> "发起竞价成功".equals(lastToast()));
        JsonObject a = auction("auction_id", "61003");
        assertEquals("3", J.s(a, "review"));
        // "15.5" is stored with two decimals.
        assertEquals("15.50", J.s(a, "floor_price"));
        // Putting a car up again keeps the car's own data; only times and prices are new.
        assertEquals("天津", J.s(a, "car_city"));

        // The hall's detail: all its members, then dissolving the hall closes its screens.
        ActionGroupDetailActivity_UI detail = hallDetail(owner, "3");
        click(detail, R.id.all_mem);
        final ListView members = Ui.list(next(detail), R.id.mem_list);
        waitFor("all members", () -> Ui.rowTexts(members).size() == 3);
        assertTrue(Ui.rowTexts(members).get(0).contains("张伟"));
        click(detail, R.id.del_button);
        waitFor("the hall dissolved", () -> "解散竞价群成功".equals(lastToast()));
        // Dissolving the hall closes the owner screen too.
        assertTrue(owner.isFinishing());
        synchronized (server.lock()) {
            assertEquals("1", J.s(server.state().get("auction_halls", "hall_id", "300001"), "dissolved"));
        }
    }

    @Test
    public void ownerPublishesADetectedCarInSteps() {
        GroupAuctionOwner_Activity owner = ownerOpensHall();
        click(owner, R.id.publish_btn);
        PublishAuctionCarActivity publish = (PublishAuctionCarActivity) next(owner);
        // The owner screen passes its car count on as a string.
        assertEquals("7", publish.getIntent().getStringExtra("car_num"));
        idleFor(100);
        final ListView cars = Ui.list(Ui.in(publish, R.ViewIds.container_frag));
        waitFor("the detected cars", () -> Ui.rowTexts(cars).size() == 2);
        Ui.clickRow(cars, "本田雅阁");
        View form = Ui.in(publish, R.ViewIds.container_frag).getView();
        waitFor("the plate's city", () -> "北京".equals(Ui.text(form, R.id.mCar_paizi)));

        // The form checks its fields in order; the date comes first.
        form.findViewById(R.id.mCar_next_button).performClick();
        assertEquals("请选择出厂日期", lastToast());
        form.findViewById(R.id.mChose_car_time).performClick();
        // Accepts the picker's default date.
        popup().getContentView().findViewById(R.id.sure_view).performClick();
        form.findViewById(R.id.mChose_car_place).performClick();
        pickArea("河北", "石家庄");
        for (int id : new int[]{R.id.mCar_color_no, R.id.mCar_change_no, R.id.mCar_mingpai_yes, R.id.mCar_guohu_yes,
                R.id.mCar_weizhang_no, R.id.mCar_baoyang_yes, R.id.mCar_shuoming_yes, R.id.mCar_bao_xian_no,
                R.id.mCar_bao_xian_ping_zheng_yes, R.id.mCar_jin_kou_no}) {
            form.findViewById(id).performClick();
        }
        form.findViewById(R.id.mCar_next_button).performClick();
        // Mortgage is checked separately from the ten choices above, after them.
        assertEquals("请选择是否有抵押", lastToast());
        form.findViewById(R.id.mCar_di_ya_no).performClick();
        form.findViewById(R.id.mChose_car_user_lay).performClick();
        popup().getContentView().findViewById(R.id.sure).performClick();
        form.findViewById(R.id.mChose_car_other_layout).performClick();
        popup().getContentView().findViewById(R.id.sure).performClick();
        ((TextView) form.findViewById(R.id.mCar_guohu_num)).setText("1");
        form.findViewById(R.id.mChose_car_palce_layout).performClick();
        pickArea("北京", "北京市");
        ((TextView) form.findViewById(R.id.mEdit_car_beizhu)).setText("一手车 原版原漆");
        form.findViewById(R.id.mCar_next_button).performClick();
        PublishAuctionCar_LastStepActivity last = (PublishAuctionCar_LastStepActivity) next(publish);

        click(last, R.id.mCar_next_button);
        assertEquals("请选择竞价开始时间", lastToast());
        pickTime(last, R.id.mCar_start_fl, 2, 10);
        // An end day before the start day is refused.
        pickTime(last, R.id.mCar_end_fl, 1, 18);
        type(last, R.id.mCar_money_end, "12");
        // The time check fires while the start price is still empty.
        click(last, R.id.mCar_next_button);
        assertEquals("请输入正确的时间", lastToast());
        pickTime(last, R.id.mCar_end_fl, 3, 18);
        type(last, R.id.mCar_money_start, "10");
        click(last, R.id.mCar_next_button);
        waitFor("the car put up", () -> "发起竞价成功".equals(lastToast()));
        assertTrue(last.isFinishing());
        assertTrue(publish.isFinishing());
        // The new auction is found by the detected car's id.
        JsonObject a = auction("detect_id", "60004");
        assertEquals("3", J.s(a, "review"));
        // "10" and "12" are stored with two decimals.
        assertEquals("10.00", J.s(a, "start_price"));
        assertEquals("12.00", J.s(a, "floor_price"));
        // The province and city picked are joined with "/".
        assertEquals("河北/石家庄", J.s(a, "car_city"));
        assertEquals("北京/北京市", J.s(a, "car_belong"));
        assertEquals("一手车 原版原漆", J.s(a, "car_remark"));

        // Back on the hall, the car waits in the pending tab for the platform's review.
        ownerScreen.pause().resume();
        idleFor(200);
        final ListView pending = Ui.shownList(owner, R.id.car_container);
        waitFor("the car in review", () -> Ui.rowTexts(pending).toString().contains("本田雅阁"));
        View row = Ui.row(pending, "本田雅阁");
        assertEquals(View.VISIBLE, row.findViewById(R.id.car_flag).getVisibility());
        // The start hour picked, 10, is what the pending row shows.
        assertTrue(Ui.texts(row).contains("10:00开始"));
    }

    @Test
    public void ownerFindsDealersByAreaOrNameAndAddsThem() {
        GroupAuctionOwner_Activity owner = ownerOpensHall();
        ActionGroupDetailActivity_UI detail = hallDetail(owner, "3");
        final AddMembersAc_UI add = addMembers(detail);
        final ListView found = Ui.list(add, R.id.list_view);
        waitFor("the dealers not in the hall", () -> Ui.rowTexts(found).size() == 2);
        assertEquals("[赵敏|杭州  |, 陈杰|成都  在售1辆|王强的好友|]", Ui.rowTexts(found).toString());
        click(add, R.id.right);
        // Confirming with nobody chosen is refused.
        assertEquals("请选择要加入的人", lastToast());

        // By area: the dealers of 成都, then all of them at once.
        click(add, R.id.area);
        pickArea("四川", "成都");
        popup().getContentView().findViewById(R.ViewIds.textButton).performClick();
        idleFor(600);
        waitFor("the dealers of 成都", () -> Ui.rowTexts(found).size() == 1);
        assertEquals("成都", Ui.text(add.getWindow().getDecorView(), R.id.area_container));
        assertEquals("共1人", Ui.text(add.getWindow().getDecorView(), R.id.total_size));
        // Index 1 because opening the add screen already sent a search; the area goes as the city
        // name.
        assertEquals("成都", server.requests("/auctionhall/v1/search").get(1).params.get("cities"));
        click(add, R.id.add_all);
        waitFor("the dealers added", () -> add.isFinishing());
        assertTrue(detail.isFinishing());
        // The one dealer of 成都 (1005) is appended after the existing members.
        assertEquals("[1002, 1003, 1005]", hallMembers().toString());

        // By name: the search box, then the dealer chosen; the dealer is told by a system message.
        final AddMembersAc_UI add2 = addMembers(hallDetail(owner, "4"));
        type(add2, R.id.search_input, "赵敏");
        ((TextView) add2.findViewById(R.id.search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleFor(600);
        final ListView byName = Ui.list(add2, R.id.list_view);
        waitFor("赵敏", () -> Ui.rowTexts(byName).toString().contains("赵敏"));
        Ui.clickRow(byName, "赵敏");
        // The confirm button counts the dealers chosen.
        assertEquals("确定(1)", Ui.text(add2.getWindow().getDecorView(), R.id.right));
        click(add2, R.id.right);
        waitFor("the dealer added", () -> add2.isFinishing());
        assertEquals("[1002, 1003, 1005, 1004]", hallMembers().toString());
        synchronized (server.lock()) {
            JsonObject told = server.state().where("messages", "user_id", "1004").get(0);
            // The added dealer gets a message carrying the hall's id as JSON.
            assertEquals("30", J.s(told, "push_type"));
            assertEquals("{\"auction_hall_id\":\"300001\"}", J.s(told, "data"));
        }
    }

    @Test
    public void ownerRemovesAMemberAndAddsMembersFromAChatGroupAndFromContacts() {
        GroupAuctionOwner_Activity owner = ownerOpensHall();
        RemoveMembersAuvtionActivity remove = (RemoveMembersAuvtionActivity) memberCell(hallDetail(owner, "3"), 1);
        final ListView members = Ui.list(remove, R.ViewIds.mem_list);
        waitFor("the members", () -> Ui.rowTexts(members).size() == 3);
        click(remove, R.id.right);
        waitFor("the refusal", () -> "请选择要删除的成员".equals(lastToast()));
        type(remove, R.ViewIds.search_input, "王");
        ListView search = (ListView) remove.findViewById(R.ViewIds.search_list);
        assertEquals(View.VISIBLE, search.getVisibility());
        Ui.clickRow(search, "王强");
        // The delete button counts the members chosen; the brackets are full-width.
        assertEquals("删除（1）", Ui.text(remove.getWindow().getDecorView(), R.id.right));
        click(remove, R.id.right);
        waitFor("the member removed", () -> "删除群成员成功".equals(lastToast()));
        assertEquals("[1002]", hallMembers().toString());

        // A second group of the same people, listed after the first and found by the search box.
        synchronized (server.lock()) {
            server.state().add("groups", null, J.o("group_id", "200002", "group_name", "沪杭二手车群", "owner_id", "1001", "members", J.a("1002", "1003")));
        }
        // One stored member left, so the detail shows 2.
        Activity add = addMembers(hallDetail(owner, "2"));
        click(add, R.id.add_from_groups);
        Activity groups = next(add);
        idleFor(100);
        final ListView list = Ui.list(groups, R.id.list_view);
        waitFor("the chat groups", () -> Ui.rowTexts(list).toString().contains("京沪车商交流群"));
        click(groups, R.id.right);
        assertEquals("请选择一个或多个群", lastToast());
        type(groups, R.id.search_input, "沪杭");
        Ui.clickRow((ListView) groups.findViewById(R.id.select_listview), "沪杭二手车群");
        click(groups, R.id.right);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要把“沪杭二手车群“群的所有成员加入到竞价群吗？", Ui.text(confirm.getWindow().getDecorView(), R.id.content));
        confirm.findViewById(R.id.que_ren).performClick();
        waitFor("the group's members added", () -> groups.isFinishing());
        assertTrue(add.isFinishing());
        // 1002 was already a member and is not added twice; only 1003 joins.
        assertEquals("[1002, 1003]", hallMembers().toString());

        // From contacts: friends already in the hall come chosen; a friend's friend is added.
        Activity add2 = addMembers(hallDetail(owner, "3"));
        click(add2, R.id.add_from_contacts);
        Activity contacts = next(add2);
        idleFor(400);
        click(contacts, R.id.all_contact);
        idleFor(400);
        final ContactFragment all = (ContactFragment) ((FragmentActivity) contacts).getSupportFragmentManager()
                .findFragmentById(R.id.frag_contain);
        // Waits until the all-contacts fragment replaced the first one and its three groups are
        // loaded.
        waitFor("all contacts", () -> all instanceof AddAllFriendsFragment && all.mContactAdapter.getGroupCount() == 3);
        assertEquals("共3人", Ui.text(all.getView(), R.ViewIds.num_tv_alls));
        ExpandableListView friends = all.mContact_elv;
        // Child 0 of group 0, turned into the flat position the list view's click expects.
        friends.performItemClick(null, friends.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        idle();
        click(contacts, R.id.right);
        waitFor("the friend added", () -> contacts.isFinishing());
        // Index 1: adding the chat group sent the first request. Only the friend not yet in the
        // hall is sent.
        assertEquals("1005", server.requests("/auctionhall/v1/add_member").get(1).params.get("user_ids"));
        assertEquals("[1002, 1003, 1005]", hallMembers().toString());
    }

    @Test
    public void ownerCreatesAHallWithACroppedPicture() throws Exception {
        loggedIn("13800000001");
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("person");
        idle();
        home.getSupportFragmentManager().findFragmentByTag("person").getView().findViewById(R.id.integral).performClick();
        Activity deposits = next(home);
        assertEquals("创建", ((TextView) deposits.findViewById(R.id.right)).getHint().toString());
        click(deposits, R.id.right);
        AddgroupName_CreateGroupActivity_UI create = (AddgroupName_CreateGroupActivity_UI) next(deposits);
        click(create, R.id.create_button);
        assertEquals("请填写相关群信息", lastToast());
        click(create, R.id.group_state);
        assertEquals(CreateGroupDescActivity.class.getName(), nextStartedClass(create));

        // The picture: the album hands back the photo chosen, the crop screen returns a square.
        File photo = new File(create.getCacheDir(), "hall.png");
        // A 600×400 picture, not square, so the crop's square result means something.
        Bitmap bmp = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG ignores the quality argument.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(create, R.id.img_framlay);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(AlbumGroupActivity.class.getName(), nextStartedClass(create));
        ArrayList<String> chosen = new ArrayList<>();
        // The album's choice arrives as a local broadcast of JSON strings, each holding a path.
        chosen.add("{\"path\":\"" + photo.getAbsolutePath() + "\"}");
        LocalBroadcastManager.getInstance(create).sendBroadcast(new Intent("imgselectaction").putStringArrayListExtra("imgselectkey", chosen));
        idle();
        ShadowActivity.IntentForResult toCrop = shadowOf(create).getNextStartedActivityForResult();
        // The crop screen gets the chosen photo's path.
        assertEquals(photo.getAbsolutePath(), toCrop.intent.getStringExtra("img"));
        CropPicActivity crop = Robolectric.buildActivity(CropPicActivity.class, toCrop.intent).setup().get();
        click(crop, R.id.right);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent cropped = shadowOf(crop).getResultIntent();
        Bitmap square = BitmapFactory.decodeFile(cropped.getStringExtra("img"));
        // One pixel of difference is allowed for rounding.
        assertTrue("square: " + square.getWidth() + "x" + square.getHeight(), Math.abs(square.getWidth() - square.getHeight()) <= 1);
        // Robolectric doesn't carry results between screens, so the crop's result is handed back
        // here.
        shadowOf(create).receiveResult(toCrop.intent, Activity.RESULT_OK, cropped);
        waitFor("the picture's upload", () -> "图片上传成功".equals(lastToast()));

        type(create, R.id.mGroupNameView, "天津车商竞价群");
        click(create, R.id.create_button);
        waitFor("the hall created", () -> create.isFinishing());
        // Creating the hall closes the screen it was started from too.
        assertTrue(deposits.isFinishing());
        synchronized (server.lock()) {
            JsonObject hall = server.state().get("auction_halls", "auction_hall_name", "天津车商竞价群");
            assertEquals("1001", J.s(hall, "owner_id"));
            assertEquals("0", J.s(hall, "hall_status"));
            // The head image is the uploaded picture's URL.
            assertTrue(J.s(hall, "head_image").startsWith("http://"));
        }
    }
}
