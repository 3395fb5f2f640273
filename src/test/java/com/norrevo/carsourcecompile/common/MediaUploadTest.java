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
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.google.gson.JsonObject;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.extend.activity.CCA_SystemCamera;
import com.norrevo.host.J;
import com.norrevo.net.netroid.image.NetworkImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The camera and the album of the head picture, the upload to the stand-in's storage, the log upload. */
public class MediaUploadTest extends CommonTestCase {

    /** The person tab's settings screen, its head picture tapped. */
    private Activity headPictureDialog() {
        // The person tab's "percentages" view opens the settings screen; that screen's head
        // picture opens the source dialog read by the tests.
        HomeActivity home = home("13800000001", "person");
        tab(home, "person").findViewById(R.id.percentages).performClick();
        Activity settings = next(home);
        click(settings, R.id.head_image);
        return settings;
    }

    /**
     * A new head picture from the camera: the shot lands in the file the camera was given, is
     * compressed and sent to the stand-in's storage, and saving the profile stores its address.
     */
    @Test
    public void cameraShotBecomesTheUploadedHeadPicture() throws Exception {
        Activity settings = headPictureDialog();
        // Item 1 of the source dialog leads to the camera screen. Item 0 leads to the album, as in
        // the other test.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Activity camera = next(settings);
        assertTrue(camera instanceof CCA_SystemCamera);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Nothing takes a picture here, so the test writes one into the file named by
        // EXTRA_OUTPUT. The result handler reads the picture from that path, not from the returned
        // intent.
        File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A real 800x600 JPEG, so the compression before the upload has a picture it can
            // decode.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The result comes back with null data, so the camera screen can only go by the file path
        // it handed out.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        // The upload finishes asynchronously; its toast is the only sign the test waits on.
        waitFor("the upload", () -> "图片上传成功".equals(lastToast()));

        type(settings, R.id.nick_name, "张伟二手车");
        click(settings, R.id.save_message);
        waitFor("the saved profile", () -> "修改成功".equals(lastToast()));
        JsonObject user = server.userByPhone("13800000001");
        String url = J.s(user, "head_image");
        assertEquals("张伟二手车", J.s(user, "user_name"));
        // Only the prefix is fixed: the key starts with the phone number, and the rest after the
        // underscore varies.
        assertTrue(url, url.startsWith("http://img.carsource.example/13800000001_"));
        assertEquals(url, userShare().getString("head_image", ""));
        // the head picture shows the compressed copy: the file that was sent
        String shown = ((NetworkImageView) settings.findViewById(R.id.head_image)).getUrl();
        assertTrue(shown, shown.startsWith("sdcard://") && shown.endsWith(shot.getName()));
        // The server's state is read under its lock because requests may still be handled on other
        // threads.
        synchronized (server.lock()) {
            assertArrayEquals(Files.readAllBytes(new File(shown.substring(9)).toPath()),
                    server.state().file(url.substring(url.lastIndexOf('/') + 1)));
        }
    }

    /**
     * The album for the head picture: its folder lists the device's pictures, at most one may be
     * chosen; the chosen one is uploaded. A listed picture whose file is gone is reported to the
     * person, and a log entry with its path and the device's headers goes to the log storage
     * behind the fixed token address.
     */
    @Test
    public void albumPictureIsUploadedAndAVanishedOneIsLogged() throws Exception {
        FakeMediaStore.install();
        String gone = FakeMediaStore.addPicture("Camera", "old.jpg");
        // The picture stays listed by the media store while its file is gone. The second round
        // picks it.
        new File(gone).delete();
        FakeMediaStore.addPicture("Camera", "new.jpg");
        Activity settings = headPictureDialog();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Activity albums = next(settings);
        ListView folders = Ui.find(albums.getWindow().getDecorView(), ListView.class);
        // The count is 2, including the deleted file, so the folder listing comes from the store,
        // not from the disk.
        assertEquals("Camera（2）", Ui.texts(folders.getChildAt(0)).get(0));
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        Activity room = next(albums);
        GridView grid = Ui.find(room.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // A second pick is over the limit of one: it is refused with a toast, and the counter
        // stays at 1/1.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals("最多只能选择1张图片", lastToast());
        assertTrue(Ui.texts(room.getWindow().getDecorView()).contains("完成(1/1)"));
        Ui.tapDone(room);
        // "完成" closes both the picture grid and the folder list behind it.
        assertTrue(room.isFinishing() && albums.isFinishing());
        waitFor("the upload", () -> "图片上传成功".equals(lastToast()));
        synchronized (server.lock()) {
            // get(0) relies on the upload list being empty before this test, so the first upload
            // is this one.
            assertEquals("kpc-image-test", J.s(server.state().t("uploads").get(0), "bucket"));
        }

        click(settings, R.id.head_image);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        folders = Ui.find(next(settings).getWindow().getDecorView(), ListView.class);
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        // The folder list activity was not kept, so it is reached through the list's context.
        Activity again = next((Activity) folders.getContext());
        grid = Ui.find(again.getWindow().getDecorView(), GridView.class);
        // Position 0 was uploaded in the first round. Position 1 is the picture whose file was
        // deleted.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Ui.tapDone(again);
        assertEquals("图片不存在", lastToast());
        // The log upload follows the "图片不存在" toast asynchronously, so the upload list is polled
        // under the lock.
        waitFor("the log upload", () -> {
            synchronized (server.lock()) {
                return !server.state().where("uploads", "bucket", "log").isEmpty();
            }
        });
        String log;
        synchronized (server.lock()) {
            log = new String(server.state().file(J.s(server.state().where("uploads", "bucket", "log").get(0), "key")), "UTF-8");
        }
        assertTrue(log, log.contains("user:13800000001"));
        assertTrue(log, log.contains("test_path : " + gone));
        assertTrue(log, log.contains("CSYJ_OS=android"));
        // The log's upload token is fetched from that fixed host, not from the app's usual server.
        assertTrue(server.requests().stream().anyMatch(r -> "192.168.1.245".equals(r.host) && r.path.startsWith("/uptoken")));
    }
}
