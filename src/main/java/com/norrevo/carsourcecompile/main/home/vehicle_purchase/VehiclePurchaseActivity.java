/*
 * Hosts three purchase tabs in one activity and swaps fragments in a shared container whenever the
 * radio group's selection changes. Each fragment is created the first time its tab is checked,
 * with the activity's intent bundle as its arguments. After that it stays added and is only hidden
 * or shown, so its list state survives tab switches. initData picks the starting tab from the
 * bundle's fragment_type value and registers a local broadcast receiver, which onDestroy
 * unregisters; the receiver refreshes the my-purchase fragment and switches to its tab. The
 * remaining lifecycle overrides only call tracing hooks around super.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.WoProvideCarsFragment;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.MerchantPurchaseFragment;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.MyPurchaseFragment;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 车源采购Activity
 */
@NBSInstrumented
public class VehiclePurchaseActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    public static final String FRAGMENT_TYPE = "fragment_type";
    /**
     * Value "1" selects the tab of mWo_ti_gong_cars_rb.
     */
    public static final String ACTION_OPEN_MATCH_CAR = "1"; //打开匹配的车
    /**
     * Value "0" selects the my-purchase tab and is also the broadcast action the receiver listens
     * for, so the same string serves as a tab selector and as an intent action.
     */
    public static final String ACTION_OPEN_WO_DE_JI_QIU = "0"; //打开我的求购

    /**
     * Handed unchanged to every fragment's newInstance. It is null when the intent has no "bundle"
     * extra, because initData overwrites the fresh Bundle with getBundleExtra's result.
     */
    private Bundle bundle;

    private RadioGroup mTab_group;
    private RadioButton mChe_shang_ji_qiu_rb, mMy_ji_qiu_rb, mWo_ti_gong_cars_rb;
    private ImageView mBack_btn;

    private FragmentManager fm;
    /**
     * Holds the transaction for the current tab switch. It is begun anew in onCheckedChanged
     * before hideAllFragment writes to it.
     */
    private FragmentTransaction transaction;

    /**
     * Each fragment is null until its tab is first checked; the null test in onCheckedChanged
     * decides between add and show.
     */
    private MerchantPurchaseFragment mMerchantPurchaseFragment;
    private MyPurchaseFragment mMyPurchaseFragment;
    private WoProvideCarsFragment mWoProvideCarsFragment;
    private LocalBroadcastManager lbm;


    @Override
    public void findView() {
        setContentView(R.layout.aty_vehicle_purchase_layout);

        mTab_group = (RadioGroup) findViewById(R.id.mTab_group);
        mChe_shang_ji_qiu_rb = (RadioButton) findViewById(R.id.mChe_shang_ji_qiu_rb);
        mMy_ji_qiu_rb = (RadioButton) findViewById(R.id.mMy_ji_qiu_rb);
        mWo_ti_gong_cars_rb = (RadioButton) findViewById(R.id.mWo_ti_gong_cars_rb);

        mBack_btn = (ImageView) findViewById(R.id.back_btn);

    }

    @Override
    public void setEvent() {
        // fm must be set here before initData's performClick fires onCheckedChanged, which begins
        // transactions on it.
        fm = getSupportFragmentManager();

        mBack_btn.setOnClickListener(this);
        mTab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Begin the transaction first, because hideAllFragment adds its hide operations to
                // this field.
                transaction = fm.beginTransaction();
                // Hiding every existing fragment and then adding or showing the checked one leaves
                // only that tab's fragment visible; e.g. returning to the merchant tab hides the
                // other two and reshows the kept merchant instance.
                hideAllFragment();
                switch (checkedId) {

                    case R.id.mChe_shang_ji_qiu_rb:
                        if (mMerchantPurchaseFragment == null) {
                            mMerchantPurchaseFragment = MerchantPurchaseFragment.newInstance(bundle);
                            transaction.add(R.id.container_fl, mMerchantPurchaseFragment);
                        } else {
                            transaction.show(mMerchantPurchaseFragment);
                        }
                        break;

                    case R.id.mMy_ji_qiu_rb:
                        if (mMyPurchaseFragment == null) {
                            mMyPurchaseFragment = MyPurchaseFragment.newInstance(bundle);
                            transaction.add(R.id.container_fl, mMyPurchaseFragment);
                        } else {
                            transaction.show(mMyPurchaseFragment);
                        }
                        break;

                    case R.id.mWo_ti_gong_cars_rb:
                        if (mWoProvideCarsFragment == null) {
                            mWoProvideCarsFragment = WoProvideCarsFragment.newInstance(bundle);
                            transaction.add(R.id.container_fl, mWoProvideCarsFragment);
                        } else {
                            transaction.show(mWoProvideCarsFragment);
                        }
                        break;

                }
                // commitAllowingStateLoss lets a switch that happens after the activity's state is
                // saved, such as one driven by the broadcast, go through instead of throwing, at
                // the cost of that change possibly not being restored.
                transaction.commitAllowingStateLoss();
            }
        });
    }


    /**
     * 隐藏全部Fragment
     */
    private void hideAllFragment() {
        // Hides only the fragments created so far. It must run after the transaction field is
        // begun, since it adds its operations there.
        if (mMerchantPurchaseFragment != null) {
            transaction.hide(mMerchantPurchaseFragment);
        }
        if (mMyPurchaseFragment != null) {
            transaction.hide(mMyPurchaseFragment);
        }
        if (mWoProvideCarsFragment != null) {
            transaction.hide(mWoProvideCarsFragment);
        }
    }

    @Override
    public void initData() {
        bundle = new Bundle();
        if (getIntent() != null) {
            // getBundleExtra returns null when no such extra exists, replacing the empty Bundle,
            // hence the null checks below.
            bundle = getIntent().getBundleExtra("bundle");
        }
        lbm = LocalBroadcastManager.getInstance(this);
        // lbm is set here so that onDestroy can unregister the same receiver; the filter matches
        // the action "0".
        lbm.registerReceiver(mBroadcastReceiver, new IntentFilter(ACTION_OPEN_WO_DE_JI_QIU));
        // performClick checks the radio button, which fires onCheckedChanged and builds the first
        // fragment. A null bundle or any other fragment_type value falls through to the merchant
        // tab.
        if (bundle != null && TextUtils.equals(bundle.getString(FRAGMENT_TYPE), ACTION_OPEN_WO_DE_JI_QIU)) {
            //查看我的求购
            mMy_ji_qiu_rb.performClick();
        } else if (bundle != null && TextUtils.equals(bundle.getString(FRAGMENT_TYPE), ACTION_OPEN_MATCH_CAR)) { //查看匹配的车
            mWo_ti_gong_cars_rb.performClick();
        } else { //默认进来
            mChe_shang_ji_qiu_rb.performClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lbm.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Tracing hooks wrap the click handling. Only back_btn is handled, and it closes the
        // activity.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back_btn://回退
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Runs for each local broadcast with action "0". If the my-purchase fragment already exists it
     * is told to refresh, then its tab is selected.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接收广播，刷新界面
            if (mMyPurchaseFragment != null) {
                mMyPurchaseFragment.pullDownToRefresh();
            }
            // If that tab is already checked, the group's checked id does not change, so no
            // fragment transaction runs. If the fragment does not exist yet, this click creates
            // it.
            mMy_ji_qiu_rb.performClick();
        }
    };

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports the event to the tracing engine and then defers to
        // super.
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
