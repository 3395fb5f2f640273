package com.norrevo.carsourcecompile.auction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.AddMembersAc_UI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TmpExploreTest extends AppTestCase {
    @Test
    public void pops() {
        loggedIn("13800000001");
        AddMembersAc_UI add = start(AddMembersAc_UI.class, new Intent().putExtra("hall_id", "300001"));
        idleFor(600);
        click(add, R.id.brand);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("DBG brand pop " + p + " " + (p == null ? "" : Ui.texts(p.getContentView()).substring(0, Math.min(300, Ui.texts(p.getContentView()).length()))));
        click(add, R.id.price);
        p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("DBG price pop " + p + " " + (p == null ? "" : Ui.texts(p.getContentView())));
        android.widget.ListView l = Ui.find(p.getContentView(), android.widget.ListView.class);
        Ui.clickRow(l, "低价位段");
        p.getContentView().findViewById(R.id.commit).performClick();
        idleFor(700);
        System.out.println("DBG after price " + server.requests("/auctionhall/v1/search").get(server.requests("/auctionhall/v1/search").size() - 1).params + " " + Ui.rowTexts(Ui.list(add, R.id.list_view)));
    }
}
