package com.easemob.redpacketui.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * The resend countdown of an SMS code button. Posted once (e.g. handler.postDelayed(countdown,
 * 1000)), it shows the seconds left on the view ("59s", "58s" ...), keeps it unclickable, and
 * when time is up shows the label and makes it clickable again.
 */
public class ResendCountdown implements Runnable {
    private static final long DEFAULT_DURATION_MS = 60 * 1000;
    private final TextView view;
    private final String label;
    private long duration = DEFAULT_DURATION_MS;
    /**
     * Starts full, so the first run shows one second less than the duration.
     */
    private long remaining = DEFAULT_DURATION_MS;

    public ResendCountdown(Context context, TextView view, String label) {
        this.view = view;
        this.label = label;
    }

    @Override
    public void run() {
        // Decrements before showing. With 60 000 ms, the first run shows "59s" and the 60th
        // restores the label.
        remaining -= 1000;
        if (remaining <= 0) {
            // Resetting here lets the next post count the full duration again.
            remaining = duration;
            view.setText(label);
            view.setClickable(true);
        } else {
            view.setText(remaining / 1000 + "s");
            view.setClickable(false);
            // Each run reposts itself, so posting a running countdown a second time makes it tick
            // twice per second.
            view.postDelayed(this, 1000);
        }
    }

    /** Stops counting; the next post starts again from the full duration. */
    public void cancel() {
        // Only the pending run is removed. The view keeps its current text and clickability.
        view.removeCallbacks(this);
        remaining = duration;
    }

    /** Milliseconds left; the full duration while not counting. */
    public long getRemaining() {
        return remaining;
    }

    public void setDuration(long durationMs) {
        duration = durationMs;
        // Also restarts the count. Calling this while counting continues from the new duration.
        remaining = durationMs;
    }
}
