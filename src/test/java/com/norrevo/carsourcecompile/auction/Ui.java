package com.norrevo.carsourcecompile.auction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrevo.extend.view.cyhzexpandlistview.CYHZ_BrandViewLayout;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Small helpers of the auction tests: the rows a list shows, the texts a view shows, the pop-up
 * shown last, and picking in the area pop-ups and the date and time dialogs.
 */
final class Ui {
    private Ui() {
    }

    /** All texts shown in the view and its children, joined by "|". */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // An invisible view hides its own text and all of its children's, so a hidden header adds
        // nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts add nothing, so a row made only of empty TextViews gives "" and rowTexts
        // leaves it out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The row views of a list's adapter (header rows included), made as the list makes them. */
    static List<View> rows(AdapterView<?> list) {
        List<View> r = new ArrayList<>();
        Adapter a = list.getAdapter();
        // Each row is built fresh with no view to reuse, so the views are not the list's own
        // children. A list with no adapter gives an empty list.
        for (int i = 0; a != null && i < a.getCount(); i++) r.add(a.getView(i, null, (ViewGroup) list));
        return r;
    }

    /** The texts of each data row (rows with no text left out). */
    static List<String> rowTexts(AdapterView<?> list) {
        List<String> r = new ArrayList<>();
        for (View v : rows(list)) {
            String t = texts(v);
            if (!t.isEmpty()) r.add(t);
        }
        return r;
    }

    /** Clicks the first row showing the text, as a tap on the list does; returns the row. */
    static View clickRow(AdapterView<?> list, String text) {
        List<View> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (texts(rows.get(i)).contains(text)) {
                // The index i counts header rows too, because rows() includes them, so it is the
                // adapter position the click expects.
                list.performItemClick(rows.get(i), i, list.getAdapter().getItemId(i));
                // Runs the work the click posted, so the screen it opens or changes is there when
                // this returns.
                shadowOf(Looper.getMainLooper()).idle();
                return rows.get(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rowTexts(list));
    }

    /** The row showing the text (its own views keep their click listeners). */
    static View row(AdapterView<?> list, String text) {
        for (View v : rows(list)) if (texts(v).contains(text)) return v;
        throw new AssertionError("no row shows " + text + " in " + rowTexts(list));
    }

    /** The list of a BaseListFragment-style fragment shown in the activity's container. */
    static ListView list(Fragment f) {
        return find(f.getView(), PullToRefreshListView.class).getRefreshableView();
    }

    /** The list of the fragment now shown in a container that switches fragments by hiding them. */
    static ListView shownList(Activity a, int containerId) {
        ViewGroup c = (ViewGroup) a.findViewById(containerId);
        // Going from the last child finds the topmost visible fragment view first. Hidden
        // fragments are skipped because they are not VISIBLE.
        for (int i = c.getChildCount() - 1; i >= 0; i--) {
            View v = c.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) return find(v, PullToRefreshListView.class).getRefreshableView();
        }
        throw new AssertionError("nothing shown");
    }

    static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** The fragment shown in the activity's container. */
    static Fragment in(FragmentActivity a, int containerId) {
        return a.getSupportFragmentManager().findFragmentById(containerId);
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first and the root itself counts. Returns null when nothing matches, so
        // callers that chain a call on the result fail on a missing view.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks a province, then a city, in the area pop-up shown last, as a tap on each row does. */
    static void pickArea(String province, String city) {
        CYHZ_BrandViewLayout view = find(popup().getContentView(), CYHZ_BrandViewLayout.class);
        ExpandableListView provinces = view.getExpandableListView();
        ExpandableListAdapter a = provinces.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                // The province row is built fresh only to read its text; the click below goes
                // through the list.
                View row = a.getChildView(g, c, false, null, provinces);
                if (!texts(row).contains(province)) continue;
                // performItemClick takes a flat list position, so the child's packed position is
                // converted first.
                provinces.performItemClick(row, provinces.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                idle();
                // The city list is looked for under the layout's last child, where it shows after
                // a province is picked.
                clickRow(find(view.getChildAt(view.getChildCount() - 1), ListView.class), city);
                return;
            }
        }
        throw new AssertionError("no province " + province);
    }

    /** Taps the frame, then picks the day (from today) and the hour in the dialogs it opens. */
    static void pickTime(Activity a, int frame, int daysAhead, int hour) {
        a.findViewById(frame).performClick();
        idle();
        Calendar c = Calendar.getInstance();
        // Adding days rolls over month and year ends; for example, day 30 plus 3 days in a 31-day
        // month gives day 2 of the next month.
        c.add(Calendar.DAY_OF_MONTH, daysAhead);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months start at 0, and DatePickerDialog takes them the same way.
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The time dialog is only there after the date dialog's positive button has been handled,
        // hence the idle above.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The minutes are always 0.
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
