package com.norrevo.carsourcecompile.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TabHost;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.discov.DiscovFragment;
import com.norrevo.carsourcecompile.main.home.HomeActivity;

import org.junit.Test;

/** The circle tab: the discover page, the friend circle and its screens. */
public class CircleTest extends AppTestCase {
    private static final String PHONE = "13912345678";

    private DiscovFragment circleTab(HomeActivity home) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("circle");
        shadowOf(Looper.getMainLooper()).idle();
        return (DiscovFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("circle");
    }

    @Test
    public void smoke() {
        loggedIn(PHONE);
        HomeActivity home = start(HomeActivity.class);
        DiscovFragment f = circleTab(home);
        idleFor(500);
        click(home, R.id.mFriend_circle_fl);
        Activity fc = next(home);
        waitFor("moments", () -> !server.requests("/moments/v1/list").isEmpty());
        idleFor(1000);
        System.out.println("FC " + fc);
    }
}
