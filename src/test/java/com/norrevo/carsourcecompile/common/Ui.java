package com.norrevo.carsourcecompile.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.brandview.SideBar;
import com.norrevo.extend.view.wheelview.WheelView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What a finger and an eye do on the shared views: find, read, tap, drag, pull, turn wheels. */
final class Ui {
    private Ui() {
    }

    static void idle() {
        // Runs the main looper's tasks that are due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every TextView under root, in tree order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : findAll(root, TextView.class)) out.add(t.getText().toString());
        return out;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // The root counts too; views come out in depth-first, parent-before-child order.
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The first view of the type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        List<T> all = findAll(root, type);
        assertTrue("no " + type.getSimpleName(), !all.isEmpty());
        return all.get(0);
    }

    static <T extends View> T find(View root, Class<T> type, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        return type.cast(v);
    }

    static PopupWindow latestPop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static PopupWindow shownPop() {
        // Idling first lets a popup shown from a posted task register before it is looked up.
        idle();
        PopupWindow p = latestPop();
        assertTrue("no popup showing", p != null && p.isShowing());
        return p;
    }

    /** A finger down at (x, y0), moving in steps to y1 (stepMs apart), and up. */
    static void drag(View v, float x, float y0, float y1, int steps, long stepMs) {
        long t0 = SystemClock.uptimeMillis();
        touch(v, t0, t0, MotionEvent.ACTION_DOWN, x, y0);
        // Moves are linearly spaced from i = 1, so the first move already differs from the down
        // point.
        for (int i = 1; i <= steps; i++) touch(v, t0, t0 + stepMs * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / steps);
        // The up comes two steps after the last move. With steps 0 and stepMs 0, down and up share
        // one instant: a tap.
        touch(v, t0, t0 + stepMs * (steps + 2), MotionEvent.ACTION_UP, x, y1);
        idle();
    }

    private static void touch(View v, long down, long at, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Pulls a list down from its top (refresh) or up from its bottom (next page). */
    static void pull(View list, boolean down) {
        // The touch starts 20 px inside the edge so the down lands inside the list; the drag
        // covers 400 px.
        float from = down ? 20 : list.getHeight() - 20;
        drag(list, list.getWidth() / 2f, from, from + (down ? 400 : -400), 10, 10);
    }

    /** Turns the wheel on by the given rows with a slow drag (no fling), then lets it settle. */
    static void spin(WheelView wheel, int rows) {
        // Rows are taken as 40 dp. The touch slop is added because the first slop pixels of a drag
        // do not scroll.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        float y = wheel.getHeight() - 5;
        int slop = ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop();
        // Steps 200 ms apart keep the speed below a fling, and there are at least two moves. For
        // example, 10 rows at density 1 with a slop of 8 is 408 px over 40 moves.
        drag(wheel, wheel.getWidth() / 2f, y, y - rows * row - slop, Math.max(2, rows * 4), 200);
        // The second of idling lets the wheel's settle animation end.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Touches the letter bar at the index-th of count letters. */
    static void touchLetter(SideBar bar, int index, int count) {
        // This is the middle of the index-th of count equal bands. For example, index 3 of 8 on a
        // 400 px bar is y = 175.
        float y = bar.getHeight() * (index + 0.5f) / count;
        drag(bar, bar.getWidth() / 2f, y, y, 0, 0);
    }

    /** Taps the shown row of a list (a child row of an expandable one) that holds the text. */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            int pos = list.getFirstVisiblePosition() + i;
            // In an expandable list only child rows qualify, so a group and a child holding the
            // same text resolve to the child.
            boolean child = !(list instanceof ExpandableListView) || ExpandableListView.getPackedPositionType(
                    ((ExpandableListView) list).getExpandableListPosition(pos)) == ExpandableListView.PACKED_POSITION_TYPE_CHILD;
            if (child && texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), pos, 0);
                idle();
                return;
            }
        }
        throw new AssertionError(text + " is not shown in " + texts(list));
    }

    /** The texts of the given view in each adapter row of the list, headers left out. */
    static List<String> rowTexts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // Every row's view is built from the adapter, so rows off the screen are read too.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The texts of every child row the expandable list's adapter gives. */
    static List<String> childTexts(ExpandableListView list) {
        List<String> out = new ArrayList<>();
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            // Child views come straight from the adapter, so collapsed groups are included.
            for (int c = 0; c < a.getChildrenCount(g); c++) out.addAll(texts(a.getChildView(g, c, false, null, list)));
        }
        return out;
    }

    /** Scrolls the list as a finger would until its last row's bottom shows. */
    static void scrollToEnd(ListView list) {
        // Stops after 100 half-height steps even if the end is not reached; the callers' asserts
        // then fail.
        for (int i = 0; i < 100 && list.canScrollList(1); i++) list.scrollListBy(list.getHeight() / 2);
        idle();
    }

    /** Taps the "完成" button of the album room and so sends the pictures chosen. */
    static void tapDone(Activity room) {
        for (TextView t : findAll(room.getWindow().getDecorView(), TextView.class)) {
            // The label carries the pick counter, e.g. "完成(1/1)", so only its start is matched.
            if (t.getText().toString().startsWith("完成")) {
                t.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no 完成 button");
    }
}
