/*
 * Holds an activity name with one of the lifecycle codes from RecordActivityTrack and turns both
 * into text; the setters let one instance be updated in place.
 */
package com.norrevo.extend.bugcollect;

/**
 * 记录Activity信息类
 */
public class ActivityInfo {

    private String activityName;
    /**
     * Expected to be one of RecordActivityTrack's ON_*_STATE codes; any other value is still
     * stored but prints as empty.
     */
    private int activityState;

    public ActivityInfo(String activityName, int activityState) {
        this.activityName = activityName;
        this.activityState = activityState;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityState() {
        return activityState;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    @Override
    public String toString() {
        String stateString = "";
        // Each case emits the digit equal to its constant, e.g. ON_RESUME_STATE (3) gives
        // activityState='3'; an unmatched value such as 9 leaves stateString empty, giving
        // activityState=''.
        switch (activityState) {
            case RecordActivityTrack.ON_CREATE_STATE :
                stateString = "1";
                break;
            case RecordActivityTrack.ON_START_STATE :
                stateString = "2";
                break;
            case RecordActivityTrack.ON_RESUME_STATE :
                stateString = "3";
                break;
            case RecordActivityTrack.ON_PAUSE_STATE :
                stateString = "4";
                break;
            case RecordActivityTrack.ON_STOP_STATE :
                stateString = "5";
                break;
            case RecordActivityTrack.ON_RESTART_STATE :
                stateString = "6";
                break;
            case RecordActivityTrack.ON_DESTROY_STATE :
                stateString = "7";
                break;
        }
        return "ActivityInfo{" +
                "activityName='" + activityName + '\'' +
                ", activityState='" + stateString + '\'' +
                '}';
    }
}
