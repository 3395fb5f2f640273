/*
 * Shows a pageable list of cars matched to one purchase request, identified by the rq_id and
 * rq_type extras. findView, setEvent and initData set up the pull list, its listeners, and an
 * empty list shared with the adapter. Pulling down clears that list and fetches the first page.
 * Pulling up fetches the next page using the last row's trhd and the ex_ids of rows sharing it.
 * Responses are appended to the shared list, and tapping a row opens a detail screen chosen by car
 * type, passing car_id.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.PersonCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.adapter.MatchCarsAdapter;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.model.MatchCarsEntity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.model.MatchCarsListEntity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 匹配车辆界面
 */
@NBSInstrumented
public class MatchCarsActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2, TraceFieldInterface {
    /*ListView*/
    private PullToRefreshListView mMatch_cars_plv;

    /*Adapter*/
    private MatchCarsAdapter mMatchCarsAdapter;

    /*DataSource*/
    private List<MatchCarsEntity> mMatchCarsEntityList;

    /**
     * Read once from the launch intent and sent unchanged with every request. They stay null if
     * the extras are absent.
     */
    private String mRq_id;
    private String mRq_type;

    @Override
    public void findView() {
        setTitleViewText("匹配车辆");
        // Must come before findViewById, or the lookup below has no layout to search.
        setContentView(R.layout.aty_match_cars_layout);
        mMatch_cars_plv = (PullToRefreshListView) findViewById(R.id.mMatch_cars_plv);
        // BOTH enables the pull-down and pull-up callbacks below.
        mMatch_cars_plv.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void setEvent() {
        mMatch_cars_plv.setOnRefreshListener(this);
        mMatch_cars_plv.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        if (getIntent()!=null){
            mRq_id = getIntent().getStringExtra("rq_id");
            mRq_type = getIntent().getStringExtra("rq_type");
        }
        // The adapter holds this same list instance, so it must be changed in place with clear and
        // addAll; assigning a new list would leave the adapter showing stale rows.
        mMatchCarsEntityList = new ArrayList<>();
        mMatchCarsAdapter = new MatchCarsAdapter(this, mMatchCarsEntityList);
        mMatch_cars_plv.setAdapter(mMatchCarsAdapter);

        /*模拟手势下拉刷新*/
        SimulationGestureUtil.simulationGesture(mMatch_cars_plv, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Rows are cleared and redrawn before the request, so the first page replaces the old
        // contents instead of being appended after them.
        mMatchCarsEntityList.clear();
        mMatchCarsAdapter.notifyDataSetChanged();
        requestMerchantPurchase("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // With nothing loaded, pulling up behaves like a first-page request with an empty cursor.
        if (mMatchCarsEntityList.size() == 0) {
            requestMerchantPurchase("", "");
        } else {
            // Cursor example: rows with trhd a, b, b and ex_ids 1, 2, 3 send thrd "b" and ex_ids
            // "2,3".
            String trhd = mMatchCarsEntityList.get(mMatchCarsEntityList.size() - 1).getTrhd();
            requestMerchantPurchase(trhd, getEx_ids(mMatchCarsEntityList));
        }
    }

    /**
     * GET to my_reqs_matches with the paging pair plus rq_id and rq_type. The success and failure
     * paths both stop the pull indicator.
     */
    private void requestMerchantPurchase(String thrd, String ex_ids) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("thrd", thrd);
        params.put("ex_ids", ex_ids);
        params.put("rq_id", mRq_id);
        params.put("rq_type", mRq_type);
        NetWorking.getInstance(this).get(Urls.getUrl("/requirement/v1/my_reqs_matches", params), new CarSourceCompileListener<MatchCarsListEntity>(this) {

            @Override
            public void success(MatchCarsListEntity result) {
                // The refresh indicator is stopped here and on failure; this listener shows no
                // loading dialog.
                mMatch_cars_plv.onRefreshComplete();
                // Results are appended, so the clear in onPullDownToRefresh is what makes a
                // refresh start over.
                mMatchCarsEntityList.addAll(result.getCars());
                mMatchCarsAdapter.notifyDataSetChanged();
                super.success(result);
            }

            @Override
            public void failure(String err_no) {
                mMatch_cars_plv.onRefreshComplete();
            }

            @Override
            public void error(String message) {
                // Errors are routed through failure, passing the message as err_no, so they only
                // stop the indicator.
                failure(message);
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /**
     * Joins with commas the ex_ids of every row whose trhd equals the last row's trhd, matching
     * rows anywhere in the list, not only adjacent ones. The trailing comma is then removed. A
     * null or empty list gives "". Duplicate values are kept.
     */
    private String getEx_ids(List<MatchCarsEntity> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            MatchCarsEntity model = list.get(list.size() - 1);
            String trhd = model.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                MatchCarsEntity model1 = list.get(i);
                String trhd1 = model1.getTrhd();
                if (trhd.equals(trhd1)) {
                    sb.append(model1.getEx_ids()+",");
                }
            }
            if (sb.length()>0){
                sb.delete(sb.length()-1,sb.length());
            }
        }
        return sb.toString();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Click positions run one ahead of list indices, so position 1 maps to the first entry.
        MatchCarsEntity matchCarsEntity = mMatchCarsEntityList.get(position - 1);
        Intent intent = new Intent();
        intent.putExtra("car_id", matchCarsEntity.getCar_id());
        // Car types outside "2" to "5" leave the intent without a target class, so it is not
        // started.
        switch (matchCarsEntity.getCar_type()) {
            case "2":      //好友车源
                intent.setClass(this, FriendCarDetailActivity.class);
                break;
            case "3":      // 个人车源
                intent.setClass(this, PersonCarDetailActivity.class);
                break;
            case"4":        // 商家车源
                intent.setClass(this,MerchantCarDetailActivity.class);
                break;
            case "5":       //求购车源
                intent.setClass(this, MatchCarsDetailActivity.class);
                break;
        }
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * These lifecycle overrides report the class name to the tracing hooks before delegating to
     * super. They change no screen state.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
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
