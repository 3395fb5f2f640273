package com.norrevo.carsourcecompile.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.personal_center.app_recommend.App_RecommendActivity;
import com.norrevo.carsourcecompile.main.personal_center.collect.CollectVc;
import com.norrevo.carsourcecompile.main.personal_center.depositmanage.AuctionManager_AuctionManagerActivity_UI;
import com.norrevo.carsourcecompile.main.personal_center.my_infor.PersonalSetActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_infor.auth.AuthNameActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.New_My_Integration;
import com.norrevo.carsourcecompile.main.personal_center.mycar.MyCarVc;
import com.norrevo.carsourcecompile.main.personal_center.setting.SettingAc;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.TransactionManageAc;
import com.norrevo.extend.activity.AlbumGroupActivity;
import com.norrevo.extend.activity.AlbumModel;
import com.norrevo.extend.activity.CCA_SystemImgPorter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The person tab: what it shows, where its entries lead, the profile and the real-name check. */
public class PersonCenterTest extends PersonTestCase {
    @Test
    public void tabShowsTheUserAndOpensEachEntry() {
        HomeActivity home = personTab();
        waitFor("points and deposit", () -> "60".equals(text(home, R.id.jifen)) && "8000".equals(text(home, R.id.deposit)));

        Object[][] entries = {{R.id.tranmanage, TransactionManageAc.class}, {R.id.collect, CollectVc.class},
                {R.id.mycar, MyCarVc.class}, {R.id.recommend, App_RecommendActivity.class}, {R.id.setting, SettingAc.class},
                {R.id.integral, AuctionManager_AuctionManagerActivity_UI.class}, {R.id.mWodejifen_rl, New_My_Integration.class}};
        for (Object[] e : entries) {
            click(home, (Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), nextStartedClass(home));
        }
        click(home, R.id.percentages);
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalSetActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("陈杰", profile.getStringExtra("remark"));
        assertEquals("http://img.carsource.example/head/1005.jpg", profile.getStringExtra("img"));
        assertFalse(profile.getBooleanExtra("isAuth", true));
    }

    /** A new name and a camera shot: the shot is compressed and uploaded, the save stores both. */
    @Test
    public void profileSavesNicknameAndAvatarFromTheCamera() throws Exception {
        HomeActivity home = personTab();
        click(home, R.id.percentages);
        PersonalSetActivity set = (PersonalSetActivity) next(home);
        assertEquals("陈杰", text(set, R.id.nick_name));
        assertEquals("未实名", text(set, R.id.real_name));

        type(set, R.id.nick_name, "");
        click(set, R.id.save_message);
        assertEquals("请填写修改信息", lastToast());

        type(set, R.id.nick_name, "杰出车商陈杰");
        click(set, R.id.head_image);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity camera = next(set);
        String path = camera.getIntent().getStringExtra(CCA_SystemImgPorter.PATH);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor("the upload", () -> "图片上传成功".equals(lastToast()));
        assertEquals(1, server.requests("/upload/v1/get_upload_token").size());

        click(set, R.id.save_message);
        waitFor("the save", () -> "修改成功".equals(lastToast()));
        JsonObject me = server.userByPhone(PHONE);
        assertEquals("杰出车商陈杰", me.get("user_name").getAsString());
        assertTrue(me.get("head_image").getAsString().startsWith("http"));
        assertEquals(me.get("head_image").getAsString(), userShare().getString("head_image", ""));
        assertTrue(set.isFinishing());
        waitFor("the tab's new name", () -> "杰出车商陈杰".equals(text(home, R.id.personName)));
    }

    /** The album hands its pick over by broadcast: a missing file is refused, a real one is uploaded. */
    @Test
    public void avatarFromTheAlbumIsUploadedAndAMissingPictureRefused() throws Exception {
        HomeActivity home = personTab();
        click(home, R.id.percentages);
        PersonalSetActivity set = (PersonalSetActivity) next(home);
        File picked = new File(set.getCacheDir(), "album-1.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String[] picks = {new File(set.getCacheDir(), "gone.jpg").getPath(), picked.getPath()};
        String[] toasts = {"图片不存在", "图片上传成功"};
        for (int i = 0; i < picks.length; i++) {
            click(set, R.id.head_image);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            assertEquals(AlbumGroupActivity.class.getName(), nextStartedClass(set));
            AlbumModel model = new AlbumModel();
            model.setPath(picks[i]);
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add(model.toString());
            LocalBroadcastManager.getInstance(set).sendBroadcast(new Intent("imgselectaction").putStringArrayListExtra("imgselectkey", chosen));
            final String toast = toasts[i];
            waitFor(toast, () -> toast.equals(lastToast()));
        }
        assertEquals(1, server.requests("/upload/v1/get_upload_token").size());
    }

    @Test
    public void realNameCheckValidatesAndMarksTheUserVerified() {
        HomeActivity home = personTab();
        assertEquals(View.GONE, home.findViewById(R.id.auth_logo).getVisibility());
        click(home, R.id.percentages);
        PersonalSetActivity set = (PersonalSetActivity) next(home);
        click(set, R.id.auth_frg);
        AuthNameActivity auth = (AuthNameActivity) next(set);

        type(auth, R.id.name, "陈");
        click(auth, R.id.commit);
        assertEquals("请输入姓名", lastToast());
        type(auth, R.id.name, "陈杰先生你好");
        assertEquals("陈杰先生", text(auth, R.id.name));
        click(auth, R.id.commit);
        assertEquals("请输入身份证号码", lastToast());
        type(auth, R.id.id_num, "11010519900101123");
        click(auth, R.id.commit);
        assertEquals("请输入18位有效身份证号码", lastToast());

        type(auth, R.id.name, "陈杰");
        type(auth, R.id.id_num, "51010719880808123X");
        click(auth, R.id.commit);
        waitFor("the check", auth::isFinishing);
        assertEquals("51010719880808123X", server.userByPhone(PHONE).get("id_code").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        shadowOf(set).receiveResult(shadowOf(set).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(auth).getResultIntent());
        assertEquals("陈杰", text(set, R.id.real_name));
        assertEquals(View.VISIBLE, set.findViewById(R.id.shi_ming).getVisibility());
        assertFalse(set.findViewById(R.id.auth_frg).isClickable());
        assertEquals("1", userShare().getString("is_real_name", ""));
    }

    /** The share sheet offers WeChat; the platform never authorises, so the share ends cancelled. */
    @Test
    public void recommendingTheAppSharesItsLinkButTheShareIsNeverAuthorised() {
        App_RecommendActivity rec = (App_RecommendActivity) open(R.id.recommend);
        WebView page = (WebView) rec.findViewById(R.id.web_view);
        waitFor("the recommendation page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/share/app.html?user_id=1005"));

        click(rec, R.id.right_img);
        waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友").performClick();
        assertEquals("分享已取消", lastToast());
        waitFor("the share report", () -> !server.requests("/feature/v1/share_app_succeed").isEmpty());
        assertTrue(new File(com.norrevo.carsourcecompile.common.base.CarSourceApplication.APPLICATION_PATH, "logo.png").length() > 0);
    }
}
