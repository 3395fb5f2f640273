/*
 * Shows the user's own cars in a two-way paging list fed by /requirement/v1/my_cars, using the
 * same cursor scheme as the matching-requirement screen. A pull-down reloads with empty cursors,
 * and a pull-up sends the last entry's trhd plus the ex ids that share it. Tapping a car that has
 * matching requirements clears its unread flag and opens MatchRequirementActivity with that car's
 * id; a car with none only shows a toast.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.adapter.WoProvideCarsAdapter;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.model.WoProvideCarsEntity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.model.WoProvideCarsListEntity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我提供的车
 */
public class WoProvideCarsFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    private Bundle mBundle;

    private List<WoProvideCarsEntity> mWoProvideCarsEntityList;
    private WoProvideCarsAdapter mWoProvideCarsAdapter;

    private PullToRefreshListView mWo_provide_cars_plv;

    /**
     * The arguments are the host activity's intent bundle, which may be null.
     * VehiclePurchaseActivity passes the same bundle object to all three tab fragments.
     */
    public static WoProvideCarsFragment newInstance(Bundle b) {
        WoProvideCarsFragment fragment = new WoProvideCarsFragment();
        fragment.setArguments(b);


        return fragment;
    }

    @Override
    public void findView() {
        mWo_provide_cars_plv = (PullToRefreshListView) findView(R.id.mWo_provide_cars_plv);
        mWo_provide_cars_plv.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void setEvent() {
        mWo_provide_cars_plv.setOnRefreshListener(this);
        mWo_provide_cars_plv.setOnItemClickListener(this);
    }

    @Override
    public void init() {
        // The arguments are read, but nothing is taken from them.
        mBundle = getArguments();
        if(mBundle != null){
        }
        // The list object is shared with the adapter and changed in place.
        mWoProvideCarsEntityList = new ArrayList<WoProvideCarsEntity>();
        mWoProvideCarsAdapter = new WoProvideCarsAdapter(getActivity(), mWoProvideCarsEntityList);
        mWo_provide_cars_plv.setAdapter(mWoProvideCarsAdapter);

        SimulationGestureUtil.simulationGesture(mWo_provide_cars_plv, getActivity());
    }

    @Override
    public Object postView() {
        return R.layout.frag_wo_provide_cars_layout;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Clear the list, redraw it empty, then request with no cursor so the response becomes the
        // whole list.
        mWoProvideCarsEntityList.clear();
        mWoProvideCarsAdapter.notifyDataSetChanged();
        requestWoProvideCars("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // An empty list has no last entry to build a cursor from, so this requests a first page.
        if(mWoProvideCarsEntityList.size() == 0){
            requestWoProvideCars("", "");
        } else {
            // E.g. if the last two entries have trhd "x" and ex ids "7" and "8", the request sends
            // thrd "x" and ex_ids "7,8".
            String trhd = mWoProvideCarsEntityList.get(mWoProvideCarsEntityList.size() - 1).getTrhd();
            requestWoProvideCars(trhd, getEx_ids(mWoProvideCarsEntityList));
        }
    }

    private void requestWoProvideCars(String thrd, String ex_ids) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // No car_id is sent here, unlike the match screen's request.
        params.put("thrd", thrd);
        params.put("ex_ids", ex_ids);
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/requirement/v1/my_cars", params),
                new CarSourceCompileListener<WoProvideCarsListEntity>(getActivity()) {
            @Override
            public void success(WoProvideCarsListEntity result) {
                // The refresh indicator stops before the page is appended; entries from
                // result.getCars() go to the end of the list.
                mWo_provide_cars_plv.onRefreshComplete();
                mWoProvideCarsEntityList.addAll(result.getCars());
                mWoProvideCarsAdapter.notifyDataSetChanged();
                super.success(result);
            }

            @Override
            public void failure(String err_no) {
                mWo_provide_cars_plv.onRefreshComplete();
            }

            @Override
            public void error(String message) {
                // error reuses failure, so either path only ends the refresh.
                failure(message);
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /**
     * Same joining as the match screen, but it reads getEx_ids from each entity. Returns "" for a
     * null or empty list.
     */
    private String getEx_ids(List<WoProvideCarsEntity> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            WoProvideCarsEntity model = list.get(list.size() - 1);
            String trhd = model.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                WoProvideCarsEntity model1 = list.get(i);
                String trhd1 = model1.getTrhd();
                if (trhd.equals(trhd1)) {
                    sb.append((model1.getEx_ids() + ","));
                }
            }
            if (sb.length() > 0) {
                // Remove the trailing comma added after the last id.
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // position - 1 converts the clicked row to a list index, assuming exactly one row sits
        // ahead of the first entry.
        WoProvideCarsEntity model = mWoProvideCarsEntityList.get(position - 1);
        // A count that is missing, empty or exactly "0" means nothing to open. Any other string,
        // even "00", opens the match screen.
        if (TextUtils.isEmpty(model.getMatch_req_count()) || TextUtils.equals(model.getMatch_req_count(), "0")) {
            showToast("此车辆暂无匹配的需求");
        } else {
            // The unread flag is cleared locally and redrawn before navigating; nothing here sends
            // the change to the server.
            model.setUnread_flag("0");
            mWoProvideCarsAdapter.notifyDataSetChanged();
            Intent intent = new Intent(getActivity(), MatchRequirementActivity.class);
            // MatchRequirementActivity reads this "car_id" extra in initData and sends it with
            // each of its requests.
            intent.putExtra("car_id", model.getCar_id());
            startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

}
