package com.norrevo.carsourcecompile.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.address_list.view.ContactFragment;
import com.norrevo.carsourcecompile.main.address_list.view.NewContactFragment;
import com.norrevo.carsourcecompile.main.home.HomeActivity;

import org.junit.Test;

public class ContactsTest extends AppTestCase {

    @Test
    public void explore() {
        loggedIn("13800000001");
        HomeActivity home = start(HomeActivity.class);
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag("contacts");
        shadowOf(Looper.getMainLooper()).idle();
        idleFor(400);
        waitFor("list", () -> !server.requests("/friend/v1/list").isEmpty());
        FragmentActivity fa = home;
        final ContactFragment my = (ContactFragment) fa.getSupportFragmentManager().findFragmentByTag(NewContactFragment.FRAGMENT_TAG_MY);
        waitFor("rows", () -> my.mContactAdapter.getGroupCount() > 0);
        System.out.println("groups " + my.mContactAdapter.getGroupCount() + " " + server.requests("/friend/v1/list").get(0).params);
    }
}
