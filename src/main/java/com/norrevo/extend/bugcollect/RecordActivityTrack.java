/*
 * Integer codes for seven activity lifecycle callbacks, numbered 1 to 7 in callback order;
 * ActivityInfo stores one code per entry and prints its digit.
 */
package com.norrevo.extend.bugcollect;

/**
 * 记录activity的状态
 */
public class RecordActivityTrack {

    public static final int ON_CREATE_STATE = 1;                    //onCreate()状态
    public static final int ON_START_STATE = 2;                    //onStart()状态
    public static final int ON_RESUME_STATE = 3;                    //onResume()状态
    public static final int ON_PAUSE_STATE = 4;                     //onPause()状态
    public static final int ON_STOP_STATE = 5;                      //onStop()状态
    public static final int ON_RESTART_STATE = 6;                   //onReStart()状态
    public static final int ON_DESTROY_STATE = 7;                   //onDestroy()状态

}
