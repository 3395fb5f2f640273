package com.norrevo.carsourcecompile.common;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.home.HomeActivity;

/** Routes into the screens that use the shared parts. */
abstract class CommonTestCase extends AppTestCase {

    /** The home screen of the logged-in phone, on the given tab. */
    HomeActivity home(String phone, String tab) {
        // The login is set first, so the home screen starts with that user.
        loggedIn(phone);
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
        // Lets the tab switch settle before callers look up the tab's fragment.
        idleFor(400);
        return home;
    }

    /**
     * Works only once the tab with that tag has been created; before that the fragment lookup
     * returns null.
     */
    static View tab(HomeActivity home, String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The screen an entry of the circle tab opens. */
    Activity fromCircleTab(int entry) {
        // Always opens as the same phone, so circle tests share that user.
        HomeActivity home = home("13800000001", "circle");
        click(home, entry);
        return next(home);
    }
}
