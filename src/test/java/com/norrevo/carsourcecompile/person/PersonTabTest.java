package com.norrevo.carsourcecompile.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.home.HomeActivity;

import org.junit.Test;

public class PersonTabTest extends AppTestCase {
    @Test
    public void tabShowsProfile() {
        loggedIn("13800000001");
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("person");
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("name", () -> "张伟".equals(((TextView) home.findViewById(R.id.personName)).getText().toString()));
        waitFor("points", () -> "320".equals(((TextView) home.findViewById(R.id.jifen)).getText().toString()));
    }
}
