/*
 * Lists two personal-center entries under the title "我的车辆". getWrappers hands
 * PersonCenterSimpleListAc the label and click listener for each row. The first row opens
 * MyShopActivity. The second row opens PersonAlbumActivity for the current user, whose details it
 * reads from the app's shared preferences. The lifecycle overrides report each stage to the NBS
 * monitors before calling super, and each click handler is bracketed by VdsAgent and NBS trace
 * calls.
 */
package com.norrevo.carsourcecompile.main.personal_center.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.PersonAlbumActivity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopActivity;
import com.norrevo.carsourcecompile.main.personal_center.PersonCenterSimpleListAc;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;
import java.util.List;

/***
 * 我的车辆
 */
@NBSInstrumented
public class MyCarVc extends PersonCenterSimpleListAc implements TraceFieldInterface {

    /**
     * The title is set first, then PersonCenterSimpleListAc's own findView runs.
     */
    @Override
    public void findView() {
        setTitleViewText("我的车辆");
        super.findView();
    }

    @Override
    public List<ModelWrapper> getWrappers() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove rows; the order
        // here is the order of the rows.
        return Arrays.asList(new ModelWrapper("我的微店", new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // The trace hooks wrap the navigation, with enter called before startActivity and
                // exit after it.
                VdsAgent.onClick(this,v);
                NBSEventTraceEngine.onClickEventEnter(v,this);
                startActivity(new Intent(MyCarVc.this, MyShopActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        }), new ModelWrapper("我的相册", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                NBSEventTraceEngine.onClickEventEnter(v,this);
                Intent intent = new Intent();
                intent.setClass(MyCarVc.this, PersonAlbumActivity.class);
                // Each value falls back to an empty string when the key is absent, which happens
                // after SettingAc's logout clears the preferences.
                intent.putExtra("user_img", CarSourceApplication.getApplication().getShare().getString("head_image", ""));
                intent.putExtra("user_name", CarSourceApplication.getApplication().getShare().getString("user_name", ""));
                // The user id is read at click time, so the album always opens for whoever is
                // stored in preferences at that moment.
                String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
                intent.putExtra("user_id", userId);
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        }));
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The trace event is recorded before the superclass handles the callback; the three
        // overrides below follow the same pattern.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
