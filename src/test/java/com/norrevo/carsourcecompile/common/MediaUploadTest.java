package com.norrevo.carsourcecompile.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_infor.PersonalSetActivity;
import com.norrevo.extend.activity.CCA_SystemCamera;
import com.norrevo.host.J;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/** The album and camera, the uploads to the stand-in's storage, and the log upload. */
public class MediaUploadTest extends AppTestCase {

    private PersonalSetActivity openPersonalSettings() {
        loggedIn("13800000001");
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("person");
        shadowOf(Looper.getMainLooper()).idle();
        home.getSupportFragmentManager().findFragmentByTag("person").getView().findViewById(R.id.percentages).performClick();
        return (PersonalSetActivity) next(home);
    }

    /** Taps the head picture and the given item of the "选择图片" dialog. */
    private static void choosePicture(Activity a, int item) {
        click(a, R.id.head_image);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new head picture from the camera: the shot lands in the file the camera was given, is
     * compressed and sent to the stand-in's storage, and saving the profile stores its address.
     */
    @Test
    public void cameraShotBecomesTheUploadedHeadPicture() throws Exception {
        PersonalSetActivity settings = openPersonalSettings();
        choosePicture(settings, 1);
        Activity camera = next(settings);
        assertTrue(camera instanceof CCA_SystemCamera);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        waitFor("the upload", () -> "图片上传成功".equals(lastToast()));

        type(settings, R.id.nick_name, "张伟二手车");
        click(settings, R.id.save_message);
        waitFor("the saved profile", () -> "修改成功".equals(lastToast()));
        JsonObject user = server.userByPhone("13800000001");
        String url = J.s(user, "head_image");
        assertEquals("张伟二手车", J.s(user, "user_name"));
        assertTrue(url, url.startsWith("http://img.carsource.example/13800000001_"));
        File sent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/" + shot.getName());
        synchronized (server.lock()) {
            assertArrayEquals(Files.readAllBytes(sent.toPath()), server.state().file(url.substring(url.lastIndexOf('/') + 1)));
        }
        assertEquals(url, userShare().getString("head_image", ""));
    }

    /**
     * A picture the album lists but whose file is gone: the person is told, and a log entry with
     * the path and the device's headers goes to the log storage behind the fixed token address.
     */
    @Test
    public void vanishedAlbumPictureIsReportedAndLogged() throws Exception {
        FakeMediaStore.install();
        String path = FakeMediaStore.addPicture("Download", "old.jpg", 0);
        new File(path).delete();
        PersonalSetActivity settings = openPersonalSettings();
        choosePicture(settings, 0);
        Activity albums = next(settings);
        ListView folders = PullListTest.find(albums.getWindow().getDecorView(), ListView.class);
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        Activity room = next(albums);
        GridView grid = PullListTest.find(room.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        for (TextView t : PullListTest.findAll(room.getWindow().getDecorView(), TextView.class)) {
            if (t.getText().toString().startsWith("完成")) t.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片不存在", lastToast());
        waitFor("the log upload", () -> {
            synchronized (server.lock()) {
                return !server.state().where("uploads", "bucket", "log").isEmpty();
            }
        });
        String log;
        synchronized (server.lock()) {
            List<JsonObject> logs = server.state().where("uploads", "bucket", "log");
            log = new String(server.state().file(J.s(logs.get(0), "key")), "UTF-8");
        }
        assertTrue(log, log.contains("user:13800000001"));
        assertTrue(log, log.contains("test_path : " + path));
        assertTrue(log, log.contains("CSYJ_OS=android"));
        assertTrue(server.requests().stream().anyMatch(r -> "192.168.1.245".equals(r.host) && r.path.startsWith("/uptoken")));
    }
}
