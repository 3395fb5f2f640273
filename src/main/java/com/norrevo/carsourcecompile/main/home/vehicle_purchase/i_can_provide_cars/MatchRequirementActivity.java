/*
 * Lists the requirements that match one car in a list that pages in both directions; the car id
 * arrives as the "car_id" intent extra. A pull-down clears the list and requests
 * /requirement/v1/my_cars_matches with no cursor, and a pull-up requests the next page using a
 * cursor built from the current last entry. Each response is appended to
 * mMatchRequirementEntityList, which the adapter shares, so notifyDataSetChanged redraws it.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars;

import android.os.Bundle;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.adapter.MatchRequirementAdapter;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.model.MatchRequirementEntity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.model.MatchRequirementListEntity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 匹配的需求Activity
 */
@NBSInstrumented
public class MatchRequirementActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        TraceFieldInterface {
    /**
     * Set once in initData and sent as "car_id" with every request. It is null if the intent lacks
     * the extra.
     */
    private String mCar_id;

    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place and
     * never replaced.
     */
    private List<MatchRequirementEntity> mMatchRequirementEntityList;
    private MatchRequirementAdapter mMatchRequirementAdapter;

    private PullToRefreshListView mMatch_requirement_plv;

    @Override
    public void findView() {
        setTitleViewText("匹配的需求");
        setContentView(R.layout.aty_match_requirement_layout);

        mMatch_requirement_plv = (PullToRefreshListView) findViewById(R.id.mMatch_requirement_plv);
        // BOTH enables the pull-down (reload) and pull-up (next page) callbacks.
        mMatch_requirement_plv.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void setEvent() {
        mMatch_requirement_plv.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        if(getIntent() != null){
            mCar_id = getIntent().getStringExtra("car_id");
        }
        // initData issues no request of its own; the list fills only through the refresh callbacks
        // below.
        mMatchRequirementEntityList = new ArrayList<MatchRequirementEntity>();
        mMatchRequirementAdapter = new MatchRequirementAdapter(this, mMatchRequirementEntityList);
        mMatch_requirement_plv.setAdapter(mMatchRequirementAdapter);

        SimulationGestureUtil.simulationGesture(mMatch_requirement_plv, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Clearing before the request makes the response replace the list rather than extend it.
        // The empty thrd and ex_ids carry no cursor.
        mMatchRequirementEntityList.clear();
        mMatchRequirementAdapter.notifyDataSetChanged();
        requestMerchantPurchase("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // With no entries there is no cursor to build, so this behaves like a first load but
        // without clearing.
        if(mMatchRequirementEntityList.size() == 0){
            requestMerchantPurchase("", "");
        } else {
            // The cursor is the last entry's trhd plus the ex ids of all entries sharing that
            // trhd; e.g. entries with trhd a, b, b and ex ids 1, 2, 3 send thrd "b" and ex_ids
            // "2,3".
            String trhd = mMatchRequirementEntityList.get(mMatchRequirementEntityList.size() - 1).getTrhd();
            requestMerchantPurchase(trhd, getEx_ids(mMatchRequirementEntityList));
        }
    }

    /**
     * The parameter key is "thrd" while the entity getter is getTrhd; the value passed is the
     * same.
     */
    private void requestMerchantPurchase(String thrd, String ex_ids) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("thrd", thrd);
        params.put("ex_ids", ex_ids);
        params.put("car_id", mCar_id);
        NetWorking.getInstance(this).get(Urls.getUrl("/requirement/v1/my_cars_matches", params),
                new CarSourceCompileListener<MatchRequirementListEntity>(MatchRequirementActivity.this) {
            @Override
            public void success(MatchRequirementListEntity result) {
                // Stop the refresh indicator first, then append the page and redraw. super.success
                // runs after the list update.
                mMatch_requirement_plv.onRefreshComplete();
                mMatchRequirementEntityList.addAll(result.getReqs());
                mMatchRequirementAdapter.notifyDataSetChanged();
                super.success(result);
            }

            @Override
            public void failure(String err_no) {
                mMatch_requirement_plv.onRefreshComplete();
            }

            @Override
            public void error(String message) {
                // Errors take the same path as failures, so the refresh indicator stops in either
                // case and no entries change.
                failure(message);
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /**
     * Joins, comma separated, the ex ids of every entry whose trhd equals the last entry's trhd.
     * Returns "" for a null or empty list.
     */
    private String getEx_ids(List<MatchRequirementEntity> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            MatchRequirementEntity model = list.get(list.size() - 1);
            String trhd = model.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                MatchRequirementEntity model1 = list.get(i);
                String trhd1 = model1.getTrhd();
                if (trhd.equals(trhd1)) {
                    sb.append((model1.getEx_id() + ","));
                }
            }
            // Drop the trailing comma left by the loop, e.g. "2,3," becomes "2,3".
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // These lifecycle overrides only report to the tracing engine before calling super.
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
