package com.norrevo.carsourcecompile.cars;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;

import com.norrevo.carsourcecompile.common.utils.StateSaveUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the car-source tests: the circle tab's entries, list rows as shown, pop-ups and dialogs. */
public abstract class CarsTestCase extends AppTestCase {
    /** 张伟 (1001): a merchant with a shop, friends with 李娜 (1002) and 王强 (1003). */
    static final String ME = "13800000001";

    /**
     * The app copies its SQLite files (R.raw.database, R.raw.car_brand) into the fixed device
     * path /data/data/com.example.zhihuangtongerqi/files/ (DBHelper, CarBrandDataBaseHelper),
     * whose parent a device provides; on this machine it has to be made first. The filters the
     * car list keeps for the process (StateSaveUtil) are cleared so each test starts unfiltered.
     */
    @Before
    public void appDataDirAndNoSavedFilters() {
        new File("/data/data/com.example.zhihuangtongerqi/files").mkdirs();
        for (String tag : new String[]{"0", "1", "2", "4"}) {
            StateSaveUtil.clearTag(tag, "8");
            StateSaveUtil.clearTag(tag, "16");
        }
    }

    /** Logs in, opens the home screen on the circle tab and taps the given entry; the screen it starts. */
    Activity fromCircleTab(int entry) {
        loggedIn(ME);
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("circle");
        shadowOf(Looper.getMainLooper()).idle();
        click(home, entry);
        return next(home);
    }

    static ListView listOf(Activity a, int id) {
        return listOf(a.getWindow().getDecorView(), id);
    }

    static ListView listOf(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no list", v);
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** The rows of a list as drawn (header and footer rows left out), each row's visible texts joined by "|". */
    static List<String> rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = lv.getHeaderViewsCount(); i < a.getCount() - lv.getFooterViewsCount(); i++) {
            out.add(texts(a.getView(i, null, lv)));
        }
        return out;
    }

    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) b.append(b.length() > 0 ? "|" : "").append(t);
            }
        }
        return b.toString();
    }

    /** Waits until the list shows at least n rows. */
    static void waitRows(ListView lv, int n) {
        waitFor(n + " rows", () -> lv.getAdapter() != null
                && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() >= n);
    }

    /** Taps row i (0 = first car) of a pull-to-refresh list, whose header takes position 0. */
    static void tapRow(ListView lv, int i) {
        int pos = i + lv.getHeaderViewsCount();
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no pop-up shown", p);
        return p;
    }

    static void clickIn(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        return d;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The views of a type under root, in drawing order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /**
     * Like next(from), with the controller kept to move the screen through its lifecycle, and the
     * intent passed through a Parcel as the system does between screens (so the new screen gets
     * its own copies of the extras, not the lists the starting screen keeps using).
     */
    static ActivityController<? extends Activity> nextController(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), started);
        Parcel p = Parcel.obtain();
        started.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the n-th request to a path. */
    void waitForRequests(String path, int n) {
        waitFor(n + " requests to " + path, () -> server.requests(path).size() >= n);
    }
}
