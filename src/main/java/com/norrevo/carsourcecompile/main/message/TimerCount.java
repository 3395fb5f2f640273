/*
 * Repeating task that refreshes a list adapter on the UI thread every mTime milliseconds, starting
 * immediately, until cancelTimer stops its Timer.
 */
package com.norrevo.carsourcecompile.main.message;

import android.app.Activity;
import android.util.Log;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class TimerCount extends TimerTask{
    private Timer mTimer;

    private SingleTypeAdapter mAdapter;

    private Activity mActivity;

    private long mTime;

    public TimerCount(Activity activity, SingleTypeAdapter adapter, long time) {
        this.mAdapter = adapter;
        this.mActivity = activity;
        this.mTime = time;
        this.mTimer = new Timer();
    }

    /**
     * Runs now and then every mTime ms. mTime must be positive, and a task or a cancelled Timer
     * cannot be scheduled again, so each instance can be started only once.
     */
    public void startTimer() {
        mTimer.schedule(this, 0, mTime);
    }

    public void cancelTimer() {
        mTimer.cancel();
    }

    @Override
    public void run() {
        // Timer runs on a background thread, so the adapter refresh is posted to the activity's UI
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("TimerCount", "----------------111111111---------------------------");
                mAdapter.notifyDataSetChanged();
                Log.e("TimerCount", "----------------222222222---------------------------");
            }
        });
    }
}
