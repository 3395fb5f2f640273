package com.norrevo.carsourcecompile.batch;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerImpl;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** What the batch and inquiry tests share: the circle tab's entries and reading screens as text. */
public final class Screens {
    private Screens() {
    }

    /** Opens the home screen's circle tab and clicks one of its entries; returns the home screen. */
    public static Activity clickCircleEntry(int entryId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("circle");
        // Lets the tab's fragment be created so that its view exists before the entry is looked
        // up.
        idle();
        View entry = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("circle").getView().findViewById(entryId);
        entry.performClick();
        idle();
        return home;
    }

    public static void idle() {
        AppTestCase.settle();
    }

    /** The visible texts under a view, joined by " | ". */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Null is tolerated, so a missing child adds nothing.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        // Every text ends with " | ", which is why tests check endings such as "3 | ".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    public static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    /** The first view of the type under root (depth first), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Lists are matched, but the views inside them are not searched (see addAll).
        List<T> l = all(root, type);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The list inside the view with that id (a list or a pull-to-refresh list), or null. */
    public static ListView list(Activity a, int id) {
        View v = a.findViewById(id);
        // The view with that id is returned when it is itself a ListView; otherwise the list
        // inside it, such as a pull-to-refresh list, is found.
        return v == null ? null : find(v, ListView.class);
    }

    /** How many rows the list with that id shows (-1 while it is not there). */
    public static int shown(Activity a, int id) {
        ListView l = list(a, id);
        // -1 tells "no list yet" apart from an empty list (0).
        return l == null ? -1 : rows(l).size();
    }

    /** The shown rows of a list (its data rows only), each as its visible text. */
    public static List<String> rows(ListView list) {
        List<String> r = new ArrayList<>();
        for (View row : rowViews(list)) r.add(text(row));
        return r;
    }

    /** The list's data rows as its adapter draws them (header and footer rows left out). */
    static List<View> rowViews(ListView list) {
        List<View> r = new ArrayList<>();
        // Only data positions are used: with 1 header, 2 footers and a count of 13, positions 1 to
        // 10.
        for (int pos = list.getHeaderViewsCount(); pos < list.getCount() - list.getFooterViewsCount(); pos++) {
            // A fresh view is built per row. Its children carry the listeners the adapter sets,
            // but it is not the list's child.
            r.add(list.getAdapter().getView(pos, null, list));
        }
        return r;
    }

    private static int index(ListView list, String containing) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(containing)) return i;
        throw new AssertionError("no row with \"" + containing + "\" in " + rows);
    }

    /** The shown row whose text contains the given text. */
    public static View row(ListView list, String containing) {
        return rowViews(list).get(index(list, containing));
    }

    /** Clicks a list row as a tap on it would. */
    public static void clickRow(ListView list, String containing) {
        // The index counts data rows only, so the header count is added: with 1 header, the third
        // data row is position 3.
        int pos = index(list, containing) + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
        idle();
    }

    /** A finger at the end of a pull-to-refresh list drags it up and lets go (loads the next page). */
    public static void pullUp(View pullList, ListView inner) {
        // Selecting the last item, then scrolling far past it, leaves the list at its end, where a
        // pull up loads more.
        inner.setSelection(inner.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        inner.scrollListBy(100000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        float density = pullList.getResources().getDisplayMetrics().density;
        float x = pullList.getWidth() / 2f;
        // The finger starts 10 dp above the list's bottom edge.
        float y = pullList.getHeight() - 10 * density;
        long t = android.os.SystemClock.uptimeMillis();
        pullList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 15; i++) {
            // 15 moves over 150 ms drag up 300 dp in steps of 20 dp; at density 2 that is 40 px
            // per step and 600 px in all.
            pullList.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 300 * density * i / 15, 0));
        }
        pullList.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 300 * density, 0));
        idle();
    }

    /** The newest window (popup or dialog) shown over the activity. */
    public static View topWindow(Activity a) {
        // The window manager's last added view is the newest popup or dialog.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract((WindowManagerImpl) a.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertNotNull(views);
        return views.get(views.size() - 1);
    }

    /** Picks brand, series and (when given) model in the brand popup as taps would. */
    public static void pickCar(View popup, String brand, String series, String model) {
        ExpandableListView brands = find(popup, ExpandableListView.class);
        clickChild(brands, brand);
        for (ListView l : all(popup, ListView.class)) {
            // The series is clicked in every plain list that has an adapter, so each such list
            // must show it or clickRow fails.
            if (!(l instanceof ExpandableListView) && l.getAdapter() != null) clickRow(l, series);
        }
        if (model != null) {
            List<ExpandableListView> lists = all(popup, ExpandableListView.class);
            // The model list is the last expandable list found once the series has been picked.
            clickChild(lists.get(lists.size() - 1), model);
        }
    }

    private static void clickChild(ExpandableListView list, String label) {
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        for (int g = 0; g < ad.getGroupCount(); g++) {
            // Expanding gives the group's children a flat list position, which the click needs.
            list.expandGroup(g);
            for (int c = 0; c < ad.getChildrenCount(g); c++) {
                View v = ad.getChildView(g, c, false, null, list);
                if (text(v).contains(label)) {
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(v, flat, ad.getChildId(g, c));
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no \"" + label + "\" to pick");
    }

    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> r = new ArrayList<>();
        addAll(root, type, r);
        return r;
    }

    private static <T extends View> void addAll(View root, Class<T> type, List<T> r) {
        if (type.isInstance(root)) r.add(type.cast(root));
        // Views inside adapter views are not searched, so rows of lists are not collected; the
        // lists themselves are.
        if (root instanceof ViewGroup && !(root instanceof AdapterView)) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) addAll(g.getChildAt(i), type, r);
        }
    }
}
