/*
 * Stand-in for the Tingyun (NetworkBench) NBSApplicationStateMonitor, which no registry serves.
 */
package com.networkbench.agent.impl.background;

/**
 * Tracks whether the application is in the foreground from the activity start/stop calls the
 * instrumentation inserts. Only the bookkeeping is kept: no agent reports it anywhere.
 */
public class NBSApplicationStateMonitor {

    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    private int startedActivities;

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void activityStarted(String activityName) {
        startedActivities++;
    }

    public synchronized void activityStopped(String activityName) {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }
}
