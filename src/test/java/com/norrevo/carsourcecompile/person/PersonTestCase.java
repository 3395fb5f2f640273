package com.norrevo.carsourcecompile.person;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.home.HomeActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the person area's tests: the seed user 陈杰 (13800000005) on the person tab. */
public abstract class PersonTestCase extends AppTestCase {
    static final String PHONE = "13800000005";

    /** Logs 陈杰 in, shows the person tab and waits for the profile answer. */
    protected HomeActivity personTab() {
        loggedIn(PHONE);
        HomeActivity home = start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("person");
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the profile", () -> "陈杰".equals(text(home, R.id.personName)));
        return home;
    }

    /** Opens the screen an entry of the person tab leads to. */
    protected Activity open(int entry) {
        HomeActivity home = personTab();
        click(home, entry);
        return next(home);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Texts of the given view id in each row of the list's adapter (headers and footers left out). */
    static List<String> rowTexts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The first view of the type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The text of the app's own pay toast (PayToastUtils), or null when none was shown. */
    static String lastPayToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        TextView v = t == null || t.getView() == null ? null : (TextView) t.getView().findViewById(R.ViewIds.pay_text);
        return v == null ? null : v.getText().toString();
    }
}
