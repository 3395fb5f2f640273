package com.norrevo.carsourcecompile.person;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the person area's tests: the seed user 陈杰 (13800000005) on the person tab. */
public abstract class PersonTestCase extends AppTestCase {
    /**
     * The seed user 陈杰 has the id 1005 throughout these tests.
     */
    static final String PHONE = "13800000005";

    /** Logs 陈杰 in, shows the person tab and waits for the profile answer. */
    protected HomeActivity personTab() {
        loggedIn(PHONE);
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("person");
        // Runs the tab switch and anything it posted before the profile is awaited.
        idle();
        waitFor("the profile", () -> "陈杰".equals(text(home, R.id.personName)));
        return home;
    }

    /** Opens the screen an entry of the person tab leads to. */
    protected Activity open(int entry) {
        // Every call logs in again and starts a new HomeActivity.
        return open(personTab(), entry);
    }

    static Activity open(HomeActivity home, int entry) {
        click(home, entry);
        return next(home);
    }

    /** Clicks a row of a menu screen (PersonCenterSimpleListAc) and returns the screen it opens. */
    static Activity pick(Activity menu, int row) {
        ListView lv = (ListView) menu.findViewById(R.id.tranmanage_lv);
        // Passing a null convertView builds a fresh row; position and id are both the row index.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        return next(menu);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** A fresh view of the i-th row, with the adapter's click handlers bound. */
    static View row(ListView lv, int i) {
        // Indices skip the list's header views, so row 0 is the first data row.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    /** The number of rows of the list (headers and footers left out). */
    static int rows(ListView lv) {
        // Before the first answer has set an adapter, the list counts as empty.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Texts of the given view id in each row of the list. */
    static List<String> rowTexts(ListView lv, int id) {
        List<String> out = new ArrayList<>();
        // Rows are built fresh from the adapter, so the texts reflect the adapter's data rather
        // than what is laid out on screen.
        for (int i = 0; i < rows(lv); i++) out.add(((TextView) row(lv, i).findViewById(id)).getText().toString());
        return out;
    }

    /** Scrolls to the end and drags a finger up from the bottom: the next page. */
    static void pullUp(PullToRefreshListView v) {
        ListView lv = v.getRefreshableView();
        // The 100-step cap ends the loop even when the list never stops reporting that it can
        // scroll.
        for (int i = 0; i < 100 && lv.canScrollList(1); i++) {
            lv.scrollListBy(lv.getHeight() / 2);
            idle();
        }
        // Starts 20 px above the bottom edge and moves up 40 px per step.
        drag(v, v.getHeight() - 20, -40f);
    }

    /** Scrolls back to the top and drags a finger down from it: the first page again. */
    static void pullDown(PullToRefreshListView v) {
        v.getRefreshableView().setSelection(0);
        idle();
        drag(v, 20, 40f);
    }

    private static void drag(View v, float y0, float step) {
        long t0 = SystemClock.uptimeMillis();
        // Twelve events: DOWN at step 0, MOVE at steps 1–10 and UP at step 11, 10 ms apart;
        // Math.min keeps UP at the last MOVE, so a step of 40 travels 400 px.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t0, t0 + 10 * i, action, v.getWidth() / 2f, y0 + step * Math.min(i, 10), 0);
            v.dispatchTouchEvent(e);
            // The event goes back to the pool once it has been dispatched.
            e.recycle();
        }
        idle();
    }

    /** The first view of the type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that includes the root itself; null when nothing matches.
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T t = find(((ViewGroup) root).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** The first text view under root showing exactly the text, or null. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = withText(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The text of the app's own pay toast (PayToastUtils), or null. */
    static String lastPayToast() {
        Toast t = ShadowToast.getLatestToast();
        // Null when there is no toast, or when it is a plain toast without the pay_text view.
        TextView v = t == null || t.getView() == null ? null : (TextView) t.getView().findViewById(R.ViewIds.pay_text);
        return v == null ? null : v.getText().toString();
    }
}
