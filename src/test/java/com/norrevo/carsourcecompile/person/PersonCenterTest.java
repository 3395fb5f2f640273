package com.norrevo.carsourcecompile.person;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_infor.PersonalSetActivity;
import com.norrevo.extend.activity.AlbumGroupActivity;
import com.norrevo.extend.activity.AlbumModel;
import com.norrevo.extend.activity.CCA_SystemImgPorter;
import com.norrevo.host.J;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The person tab: what it shows, where its entries lead, the profile, the real-name check, recommending the app. */
public class PersonCenterTest extends PersonTestCase {

    /**
     * Writes a real 1200×900 JPEG where the camera shot is expected, so there is an actual file to
     * compress and upload.
     */
    private static void jpeg(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void tabShowsTheUserAndOpensEachEntry() {
        HomeActivity home = personTab();
        // Points and deposit arrive in separate answers, so the wait covers both.
        waitFor("points and deposit", () -> "60".equals(text(home, R.id.jifen)) && "8000".equals(text(home, R.id.deposit)));
        // Each entry id is mapped to the simple class name of the screen it must start.
        Object[][] entries = {{R.id.tranmanage, "TransactionManageAc"}, {R.id.collect, "CollectVc"}, {R.id.mycar, "MyCarVc"},
                {R.id.recommend, "App_RecommendActivity"}, {R.id.setting, "SettingAc"}, {R.id.mWodejifen_rl, "New_My_Integration"},
                {R.id.integral, "AuctionManager_AuctionManagerActivity_UI"}, {R.id.percentages, "PersonalSetActivity"}};
        for (Object[] e : entries) {
            // getNextStartedActivity consumes the intent, so each pass reads only the screen
            // started by its own click.
            click(home, (Integer) e[0]);
            Intent started = shadowOf(home).getNextStartedActivity();
            // Matching on "." plus the name keeps a class whose name merely ends the same way from
            // passing.
            assertTrue(started.getComponent().getClassName().endsWith("." + e[1]));
        }
    }

    /** The album's pick of a missing file is refused; a camera shot is compressed and uploaded; the save stores name and picture. */
    @Test
    public void profileSavesTheNameAndAPicture() throws Exception {
        HomeActivity home = personTab();
        PersonalSetActivity set = (PersonalSetActivity) open(home, R.id.percentages);
        assertEquals("未实名", text(set, R.id.real_name));
        // With an empty name and no new picture, the save is refused.
        type(set, R.id.nick_name, "");
        click(set, R.id.save_message);
        assertEquals("请填写修改信息", lastToast());

        click(set, R.id.head_image);
        // Item 0 of the picture dialog is the album; item 1, used below, is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(AlbumGroupActivity.class.getName(), nextStartedClass(set));
        // The album answers by the local broadcast "imgselectaction" carrying AlbumModel strings;
        // this path in the cache dir is never written, so the file is missing.
        AlbumModel gone = new AlbumModel();
        gone.setPath(new File(set.getCacheDir(), "gone.jpg").getPath());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(gone.toString());
        LocalBroadcastManager.getInstance(set).sendBroadcast(new Intent("imgselectaction").putStringArrayListExtra("imgselectkey", chosen));
        waitFor("the refusal", () -> "图片不存在".equals(lastToast()));

        click(set, R.id.head_image);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity camera = next(set);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The file must exist at the path the camera screen was given before the result is
        // delivered, since the shot is read from there.
        jpeg(camera.getIntent().getStringExtra(CCA_SystemImgPorter.PATH));
        // Robolectric never runs the capture activity, so its result is fed in by hand.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor("the upload", () -> "图片上传成功".equals(lastToast()));
        type(set, R.id.nick_name, "杰出车商陈杰");
        click(set, R.id.save_message);
        waitFor("the save", () -> "修改成功".equals(lastToast()));
        String head = J.s(server.userByPhone(PHONE), "head_image");
        // The stored picture must be the uploaded URL, not the seed user's /1005.jpg.
        assertTrue(head, head.startsWith("http") && !head.endsWith("/1005.jpg"));
        assertEquals(head, userShare().getString("head_image", ""));
        assertTrue(set.isFinishing());
        waitFor("the tab's new name", () -> "杰出车商陈杰".equals(text(home, R.id.personName)));
    }

    @Test
    public void realNameCheckValidatesAndMarksTheUserVerified() {
        Activity set = open(R.id.percentages);
        click(set, R.id.auth_frg);
        Activity auth = next(set);
        // A one-character name, an empty id and a 17-digit id are each refused locally.
        String[][] refused = {{"陈", "", "请输入姓名"}, {"陈杰", "", "请输入身份证号码"}, {"陈杰", "11010519900101123", "请输入18位有效身份证号码"}};
        for (String[] r : refused) {
            type(auth, R.id.name, r[0]);
            type(auth, R.id.id_num, r[1]);
            click(auth, R.id.commit);
            assertEquals(r[2], lastToast());
        }
        // The name field keeps at most four characters: "陈杰先生你好" becomes "陈杰先生".
        type(auth, R.id.name, "陈杰先生你好");
        assertEquals("陈杰先生", text(auth, R.id.name));
        // Eighteen characters ending in XX pass the local length check, so the refusal must come
        // from the server.
        type(auth, R.id.id_num, "5101071988080812XX");
        click(auth, R.id.commit);
        waitFor("the server's refusal", () -> "证件号码格式不正确".equals(lastToast()));
        assertFalse(auth.isFinishing());
        type(auth, R.id.name, "陈杰");
        type(auth, R.id.id_num, "51010719880808123X");
        click(auth, R.id.commit);
        waitFor("the check", auth::isFinishing);
        assertEquals("51010719880808123X", J.s(server.userByPhone(PHONE), "id_code"));
        // The auth screen's result is handed back to the profile screen by hand, because
        // Robolectric does not deliver it.
        shadowOf(set).receiveResult(shadowOf(set).getNextStartedActivityForResult().intent,
                shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        assertEquals("陈杰", text(set, R.id.real_name));
        assertEquals(View.VISIBLE, set.findViewById(R.id.shi_ming).getVisibility());
        // Once the user is verified, the real-name entry no longer accepts clicks.
        assertFalse(set.findViewById(R.id.auth_frg).isClickable());
        assertEquals("1", userShare().getString("is_real_name", ""));
    }

    /** The share sheet offers WeChat; the platform never authorises, so the share ends cancelled. */
    @Test
    public void recommendingTheAppOffersAShareThatIsNeverAuthorised() {
        Activity rec = open(R.id.recommend);
        WebView page = (WebView) rec.findViewById(R.id.web_view);
        waitFor("the recommendation page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/share/app.html?user_id=1005"));
        click(rec, R.id.right_img);
        waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友").performClick();
        assertEquals("分享已取消", lastToast());
        // The report request is expected even though the share ended cancelled.
        waitFor("the share report", () -> !server.requests("/feature/v1/share_app_succeed").isEmpty());
    }
}
