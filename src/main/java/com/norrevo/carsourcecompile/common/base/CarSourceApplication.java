package com.norrevo.carsourcecompile.common.base;

import com.norrevo.extend.bugcollect.BugCollect;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.chat.ChatHelper;
import com.norrevo.carsourcecompile.common.config.AppConfig;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model.PointEntity;
import com.norrevo.net.network.NetWorking;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The application: keeps the live activities, the two preference files and the picture folder,
 * and starts the network queue, the payment environment, push, chat and sharing once per process.
 */
public class CarSourceApplication extends Application {

    /**
     * The logged-in user's file (user_id, auth_code, profile and per-user flags). Logout clears
     * it, so anything that has to survive a logout lives in {@link #APP_SHARE_NAME}.
     */
    private static final String USER_SHARE_NAME = "car_source_user";

    /** The app-wide file that getShare("") opens (ad page flags and image). */
    private static final String APP_SHARE_NAME = "car_source_app";

    /**
     * Every BaseActivity between onCreate and onDestroy, oldest first; the last one is the screen
     * in front.
     */
    public static List<BaseActivity> activityContainer = Collections.synchronizedList(new LinkedList<BaseActivity>());

    /** Folder for photos taken or cropped by the app and for files written before sharing. */
    public static String APPLICATION_PATH;

    private static CarSourceApplication mApplication;

    private List<PointEntity> mPointList;

    public static CarSourceApplication getApplication() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        // Crashes are written with the screens' track and mailed (BaseActivity records the track).
        BugCollect.start(this);
        APPLICATION_PATH = initApplicationPath(this);
        // The first context handed to NetWorking is the one it keeps, so it gets this one.
        NetWorking.getInstance(this);
        // Sets the payment keys and the server address for the production environment; the
        // settings screen can switch later.
        AppConfig.getInstance().switchEnvironment(false);
        JPushInterface.init(this);
        ShareSDK.initSDK(this);
        ChatHelper.getInstance().init(this);
    }

    private static String initApplicationPath(Context context) {
        File dir = context.getExternalFilesDir("carsource");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "carsource");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The logged-in user's preferences.
     */
    public SharedPreferences getShare() {
        return getSharedPreferences(USER_SHARE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A preferences file by name; an empty name opens the app-wide file, which a logout does not
     * clear.
     */
    public SharedPreferences getShare(String name) {
        if (TextUtils.isEmpty(name)) {
            name = APP_SHARE_NAME;
        }
        return getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The damage points that an inspection report can mark on the car body picture, one per
     * appearance item key. Coordinates are in the 720 x 470 space DrawDamagePointView scales from:
     * the car lies with its front to the left, its left side along the top and its right side
     * along the bottom. Each point uses the icon the report shows for that item.
     */
    public List<PointEntity> getPointList() {
        if (mPointList == null) {
            List<PointEntity> list = new ArrayList<PointEntity>();
            // 车身中线：前保险杠、前大灯、发动机盖、前挡风、车顶、后挡风、后备箱盖、尾灯、后保险杠
            list.add(new PointEntity(45, 235, R.drawable.e12, "before_bumper_paint"));
            list.add(new PointEntity(95, 150, R.drawable.e14, "before_light_paint"));
            list.add(new PointEntity(150, 235, R.drawable.e1, "engine_paint"));
            list.add(new PointEntity(240, 235, R.drawable.e20, "before_windshield_damage"));
            list.add(new PointEntity(360, 235, R.drawable.e7, "car_roof_paint"));
            list.add(new PointEntity(480, 235, R.drawable.e21, "after_windshield_damage"));
            list.add(new PointEntity(580, 235, R.drawable.e6, "trunk_lid_paint"));
            list.add(new PointEntity(635, 150, R.drawable.e15, "after_light_paint"));
            list.add(new PointEntity(675, 235, R.drawable.e13, "after_bumper_paint"));
            // 左侧（上方）
            list.add(new PointEntity(165, 85, R.drawable.e2, "left_before_fender_paint"));
            list.add(new PointEntity(300, 85, R.drawable.e3, "left_before_door_paint"));
            list.add(new PointEntity(430, 85, R.drawable.e4, "left_after_door_paint"));
            list.add(new PointEntity(560, 85, R.drawable.e5, "left_after_fender_paint"));
            list.add(new PointEntity(165, 30, R.drawable.e16, "left_before_wheel_scratch"));
            list.add(new PointEntity(560, 30, R.drawable.e17, "left_after_wheel_scratch"));
            list.add(new PointEntity(300, 140, R.drawable.e22, "left_before_door_windshield_damage"));
            list.add(new PointEntity(430, 140, R.drawable.e23, "left_after_door_windshield_damage"));
            list.add(new PointEntity(235, 120, R.drawable.e26, "left_rearview_mirror"));
            // 右侧（下方）
            list.add(new PointEntity(165, 385, R.drawable.e11, "right_before_fender_paint"));
            list.add(new PointEntity(300, 385, R.drawable.e10, "right_before_door_paint"));
            list.add(new PointEntity(430, 385, R.drawable.e9, "right_after_door_paint"));
            list.add(new PointEntity(560, 385, R.drawable.e8, "right_after_fender_paint"));
            list.add(new PointEntity(165, 440, R.drawable.e18, "right_before_wheel_scratch"));
            list.add(new PointEntity(560, 440, R.drawable.e19, "right_after_wheel_scratch"));
            list.add(new PointEntity(300, 330, R.drawable.e24, "right_before_door_windshield_damage"));
            list.add(new PointEntity(430, 330, R.drawable.e25, "right_after_door_windshield_damage"));
            list.add(new PointEntity(235, 350, R.drawable.e27, "right_rearview_mirror"));
            mPointList = list;
        }
        return mPointList;
    }
}
