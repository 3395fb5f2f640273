package com.norrevo.carsourcecompile.common.utils;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Starts a pull-to-refresh list's refresh the way a finger does: a press near its top, a drag
 * down and a release, sent to the view as touch events.
 */
public class SimulationGestureUtil {

    /** Length of the drag in dp, enough to pass the refresh threshold of the pull views. */
    private static final int PULL_DISTANCE_DP = 300;
    private static final int MOVE_STEPS = 15;

    public static void simulationGesture(final View view, final Context context) {
        if (view == null || context == null) {
            return;
        }
        if (view.isLayoutRequested()) {
            // A list just scrolled back to its top is only there after its next layout; a pull
            // sent before that would start mid-list and be refused.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    pull(view, context);
                }
            });
            return;
        }
        pull(view, context);
    }

    private static void pull(View view, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        float x = view.getWidth() / 2f;
        float startY = 10 * density;
        float distance = PULL_DISTANCE_DP * density;
        long downTime = SystemClock.uptimeMillis();
        long eventTime = downTime;

        dispatch(view, downTime, eventTime, MotionEvent.ACTION_DOWN, x, startY);
        for (int i = 1; i <= MOVE_STEPS; i++) {
            eventTime += 10;
            dispatch(view, downTime, eventTime, MotionEvent.ACTION_MOVE, x, startY + distance * i / MOVE_STEPS);
        }
        eventTime += 10;
        dispatch(view, downTime, eventTime, MotionEvent.ACTION_UP, x, startY + distance);
    }

    private static void dispatch(View view, long downTime, long eventTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
