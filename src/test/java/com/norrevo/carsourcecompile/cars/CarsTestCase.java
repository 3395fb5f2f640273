package com.norrevo.carsourcecompile.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.common.utils.StateSaveUtil;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.host.Req;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the car-source tests: the circle tab's entries, rows as drawn, pop-ups and dialogs. */
public abstract class CarsTestCase extends AppTestCase {

    /**
     * The app copies its SQLite files to the device path /data/data/com.example.zhihuangtongerqi/files/
     * (DBHelper), made here first; the list's filters kept for the process (StateSaveUtil) are cleared.
     */
    @Before
    public void appDataDirAndNoSavedFilters() {
        // mkdirs also creates the missing parents, and its result is ignored, so a directory left
        // by an earlier test is fine.
        new File("/data/data/com.example.zhihuangtongerqi/files").mkdirs();
        // Both keys are cleared for every tag listed, so a filter saved by one test cannot narrow
        // the lists of the next test in the same process.
        for (String tag : new String[]{"0", "1", "2", "4"}) {
            StateSaveUtil.clearTag(tag, "8");
            StateSaveUtil.clearTag(tag, "16");
        }
    }

    /** 张伟 (1001, a merchant with a shop) logs in, opens the circle tab and taps an entry; the screen it starts. */
    Activity fromCircleTab(int entry) {
        loggedIn("13800000001");
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("circle");
        idle();
        click(home, entry);
        return next(home);
    }

    /** The screen from started, which must be of the type. */
    static Activity next(Activity from, Class<? extends Activity> type) {
        Activity a = next(from);
        assertEquals(type, a.getClass());
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView listOf(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no list", v);
        // A PullToRefreshListView wraps the real list, so its inner ListView is returned. Any
        // other non-ListView type fails the cast.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** The first list under root that is not an expandable one. */
    static ListView plainList(View root) {
        // ExpandableListView is a subclass of ListView, so it is skipped here. The search is
        // depth-first with the root first, and the first plain list found wins.
        for (ListView l : views(root, ListView.class)) if (!(l instanceof ExpandableListView)) return l;
        throw new AssertionError("no list");
    }

    /** The rows as drawn (no header, footer), each one's visible texts joined by "|". */
    static List<String> rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        List<String> out = new ArrayList<>();
        // Headers are counted from the front and footers from the back. For example, with 1
        // header, 5 items and 1 footer the count is 7, and i runs from 1 to 5.
        for (int i = lv.getHeaderViewsCount(); i < a.getCount() - lv.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so the list's own on-screen
            // children are not touched.
            out.add(texts(a.getView(i, null, lv)));
        }
        return out;
    }

    static String texts(View v) {
        // GONE and INVISIBLE views both add nothing.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        // Children of an AdapterView are its rows, so nested lists are not walked and their text
        // does not leak into the row.
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                // Empty parts are skipped so no separator is doubled. For example, "a", "" and "b"
                // give "a|b".
                if (!t.isEmpty()) b.append(b.length() > 0 ? "|" : "").append(t);
            }
        }
        return b.toString();
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // The root itself is included, and results come in depth-first order.
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    static void waitRows(ListView lv, int n) {
        // The null check covers the time before the list has an adapter. The count is only of rows
        // between headers and footers.
        waitFor(n + " rows", () -> lv.getAdapter() != null
                && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() >= n);
    }

    /** Taps row i (0 = the first under the header) of a list. */
    static void tapRow(ListView lv, int i) {
        int pos = i + lv.getHeaderViewsCount();
        // The clicked view is a fresh row from the adapter, not the on-screen child, so a listener
        // that reads the view sees that copy.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
        idle();
    }

    /** Taps the cell of a grid (or the row of a list) that shows exactly this text. */
    static void tapCell(AdapterView<ListAdapter> g, String text) {
        ListAdapter a = g.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, g);
            // The match is on the whole joined text, so a cell that shows a second visible text
            // does not match.
            if (texts(v).equals(text)) {
                g.performItemClick(v, i, a.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no cell " + text);
    }

    /** Taps the child row showing the given text in an expanded list. */
    static void pickChild(ExpandableListView elv, String text) {
        ExpandableListAdapter a = elv.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                View v = a.getChildView(g, c, false, null, elv);
                // Unlike tapCell, this matches on contained text, and the first match across all
                // groups wins.
                if (texts(v).contains(text)) {
                    // performItemClick takes the flat position in the list, so the packed
                    // group/child pair is converted first.
                    elv.performItemClick(v, elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), a.getChildId(g, c));
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static View dialog() {
        // This is the dialog's content frame, so ids are looked up only inside what the dialog
        // shows.
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    }

    static void clickIn(View root, int id) {
        View v = root.findViewById(id);
        // The entry name makes the failure message readable, where the bare id would only show a
        // number.
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void waitForRequests(String path, int n) {
        // The check is at least n, so requests made earlier in the test to the same path also
        // count.
        waitFor(n + " requests to " + path, () -> server.requests(path).size() >= n);
    }

    Req last(String path) {
        List<Req> r = server.requests(path);
        // This is the newest request. An empty list fails with an index error.
        return r.get(r.size() - 1);
    }

    /** next(from) with the controller kept, the intent parcelled as the system does (own copies of extras). */
    static ActivityController<? extends Activity> nextController(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), started);
        Parcel p = Parcel.obtain();
        // The round trip through a Parcel gives the started screen its own copies of the extras,
        // so it cannot share mutable objects with the screen that started it.
        started.writeToParcel(p, 0);
        // The parcel must be rewound before reading, or the read starts at its end.
        p.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        try {
            // setup() takes the screen through create, start and resume, so it is ready to be
            // clicked.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
