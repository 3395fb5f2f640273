/*
 * Lists the user's own purchase requests in a pull list, paging with the same trhd cursor scheme
 * as MatchCarsActivity against /requirement/v1/my_reqs. init binds an empty list to the adapter
 * and then starts the simulated pull. Tapping a request that has a nonzero match count clears its
 * unread flag and opens MatchCarsActivity with its rq_id and rq_type. Otherwise a toast reports
 * that there are no matches.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.adapter.MyPurchaseAdapter;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.model.MyPurchaseEntity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.model.MyPurchaseListEntity;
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
 * 我的求购CarsFragment
 */
public class MyPurchaseFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    private Bundle mBundle;

    /*PullToRefreshListView*/
    private PullToRefreshListView mMerchant_purchase_plv;

    /*DataSource*/
    private List<MyPurchaseEntity> mMyPurchaseEntityList;

	/*Adapter*/
    private MyPurchaseAdapter mMyPurchaseAdapter;

    public MyPurchaseFragment() {
        //must Fragment constructor, or can`t to save State
    }

    /**
     * 方法的用法参考setArguments()官方方法说明
     */
    public static MyPurchaseFragment newInstance(Bundle b) {
        // Arguments are attached before the fragment is returned, so getArguments in init sees b.
        MyPurchaseFragment merchantPurchaseFragment = new MyPurchaseFragment();
        merchantPurchaseFragment.setArguments(b);
        return merchantPurchaseFragment;
    }

    @Override
    public void findView() {
        mMerchant_purchase_plv = (PullToRefreshListView) findView(R.id.mMy_purchase_plv);
        mMerchant_purchase_plv.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void setEvent() {
        mMerchant_purchase_plv.setOnRefreshListener(this);
        mMerchant_purchase_plv.setOnItemClickListener(this);
    }

    @Override
    public void init() {
        mBundle = getArguments();
        if (mBundle != null) {

        }
        // The adapter shares this list instance, so later code changes it in place rather than
        // replacing it.
        mMyPurchaseEntityList = new ArrayList<>();
        mMyPurchaseAdapter = new MyPurchaseAdapter(getActivity(), mMyPurchaseEntityList);
        mMerchant_purchase_plv.setAdapter(mMyPurchaseAdapter);
        // Runs last because it relies on the list view and the adapter already being set up.
        pullDownToRefresh();
    }

    @Override
    public Object postView() {
        return R.layout.frag_my_purchase_layout;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Clearing and redrawing first means the incoming first page replaces the old rows.
        mMyPurchaseEntityList.clear();
        mMyPurchaseAdapter.notifyDataSetChanged();
        requestMerchantPurchase("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // With nothing loaded, pulling up requests the first page.
        if (mMyPurchaseEntityList.size() == 0) {
            requestMerchantPurchase("", "");
        } else {
            String trhd = mMyPurchaseEntityList.get(mMyPurchaseEntityList.size() - 1).getTrhd();
            // Cursor example: rows with trhd x, y, y and ex_id 4, 5, 6 send thrd "y" and ex_ids
            // "5,6".
            requestMerchantPurchase(trhd, getEx_ids(mMyPurchaseEntityList));
        }
    }

    /**
     * Public, so code holding the fragment can reload the list the same way init does.
     */
    public void pullDownToRefresh() {
        /*模拟手势下拉刷新*/
        SimulationGestureUtil.simulationGesture(mMerchant_purchase_plv, getActivity());
    }

    /**
     * Only the paging pair is sent; there are no request filters here.
     */
    private void requestMerchantPurchase(String thrd, String ex_ids) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("thrd", thrd);
        params.put("ex_ids", ex_ids);
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/requirement/v1/my_reqs", params), new CarSourceCompileListener<MyPurchaseListEntity>(getActivity()) {

            @Override
            public void success(MyPurchaseListEntity result) {
                // The pull indicator is stopped on success and on failure.
                mMerchant_purchase_plv.onRefreshComplete();
                // Appends, relying on the earlier clear for a full refresh.
                mMyPurchaseEntityList.addAll(result.getReqs());
                mMyPurchaseAdapter.notifyDataSetChanged();
                super.success(result);
            }

            @Override
            public void failure(String err_no) {
                mMerchant_purchase_plv.onRefreshComplete();
            }

            @Override
            public void error(String message) {
                // Errors go through failure, so they only stop the pull indicator.
                failure(message);
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /**
     * Same scheme as in MatchCarsActivity, but reads getEx_id per row. It returns "" for a null or
     * empty list and drops the trailing comma.
     */
    private String getEx_ids(List<MyPurchaseEntity> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            MyPurchaseEntity model = list.get(list.size() - 1);
            String trhd = model.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                MyPurchaseEntity model1 = list.get(i);
                String trhd1 = model1.getTrhd();
                if (trhd.equals(trhd1)) {
                    sb.append(model1.getEx_id()+",");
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
        // Click positions are one ahead of list indices.
        final MyPurchaseEntity myPurchaseEntity = mMyPurchaseEntityList.get(position - 1);
        // A null, empty or "0" count shows the toast. Any other string opens the matches, so "3"
        // navigates and "0" does not.
        if (!TextUtils.isEmpty(myPurchaseEntity.getMatch_count()) && !TextUtils.equals(myPurchaseEntity.getMatch_count(),"0")) {
            // The unread flag is cleared only in the local entry, then redrawn before the new
            // screen opens.
            myPurchaseEntity.setUnread_flag("0");
            mMyPurchaseAdapter.notifyDataSetChanged();
            Intent intent = new Intent(getActivity(), MatchCarsActivity.class);
            intent.putExtra("rq_id", myPurchaseEntity.getRq_id());
            intent.putExtra("rq_type", myPurchaseEntity.getRq_type());
            startActivity(intent);
            // Each branch makes its own exit trace call, so the exit runs once whichever path is
            // taken.
            NBSEventTraceEngine.onItemClickExit();
        }else{
            showToast("此求购信息暂无匹配车辆");
            NBSEventTraceEngine.onItemClickExit();
        }

    }
}
