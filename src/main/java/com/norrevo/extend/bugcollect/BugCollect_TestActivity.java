/*
 * Starts crash collection, stores the user name test, then calls toString on null to throw a
 * NullPointerException.
 */
package com.norrevo.extend.bugcollect;

import android.app.Activity;
import android.os.Bundle;

public class BugCollect_TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BugCollect.start(this);
        BugCollect.collectUserName("test", this);
        Object obj = null;
        obj.toString();
    }
}
