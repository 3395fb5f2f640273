/*
 * Screen listing followed shops in a pull-to-refresh list: a pull calls onRefresh, which loads the
 * list from the server and replaces the contents of mList, the one list shared with
 * My_bid_listAdapter. Tapping a row opens HeShopActivity for that shop's mobile, and the adapter's
 * follow button calls doGuanZhu, which posts a follow or unfollow request and on success flips the
 * row's isGuanZhu flag in place instead of reloading. findView must run before setEvent and
 * initData because both use mBid_lv. The lifecycle overrides only report to the tracing agent
 * before delegating to the base class.
 */
package com.norrevo.carsourcecompile.main.personal_center.collect.my_follow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.personal_center.collect.my_follow.native_model.MyBidEntity;
import com.norrevo.carsourcecompile.main.personal_center.collect.my_follow.native_model.MyBidListEntity;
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
import java.util.Map;

@NBSInstrumented
public class My_bid_Acty extends BaseActivity implements AdapterView.OnItemClickListener,
        My_bid_listAdapter.ShopGuanZhuCallBack, PullToRefreshBase.OnRefreshListener, TraceFieldInterface {

    private PullToRefreshListView mBid_lv;
    private My_bid_listAdapter mAdapter;
    /**
     * The same list object is handed to the adapter in initData, so it is only cleared and
     * refilled, never replaced.
     */
    private List<MyBidEntity> mList;
    /**
     * Empty-state text, shown only when a successful load returns no shops.
     */
    private TextView mNo_date_vs;

    public void findView() {
        setTitleViewText("我的关注");
        setContentView(R.layout.mybid_acty);
        mBid_lv = (PullToRefreshListView) findViewById(R.id.mybid_list);
        mNo_date_vs = (TextView) findViewById(R.id.mNo_date_vs);
        // Only pulling down from the top triggers a refresh.
        mBid_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public void setEvent() {
        mBid_lv.setOnItemClickListener(this);
        mBid_lv.setOnRefreshListener(this);
    }

    public void initData() {
        mList = new ArrayList<MyBidEntity>();
        mAdapter = new My_bid_listAdapter(this, mList, this);
        mBid_lv.setAdapter(mAdapter);
        SimulationGestureUtil.simulationGesture(mBid_lv, this);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        VdsAgent.onItemClick(this, arg0, arg1, arg2, arg3);
        NBSEventTraceEngine.onItemClickEnter(arg1, arg2, this);
        Intent mingpian = new Intent();
        // The list's reported position is one ahead of mList, so row 1 opens mList.get(0).
        mingpian.putExtra("mobile", mList.get(arg2 - 1).getMobile());
        mingpian.setClass(this, HeShopActivity.class);
        startActivity(mingpian);
        NBSEventTraceEngine.onItemClickExit();
    }

    // 请求关注列表
    private void requestGuanZhuList() {
        // The map stays empty, so the list request carries no extra parameters.
        Map<String, Object> parmas = new HashMap<String, Object>();
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/list", parmas), new CarSourceCompileListener<MyBidListEntity>(this) {
            @Override
            public void success(MyBidListEntity entity) {
                // The refresh indicator is stopped first on every outcome; failure and error do
                // the same.
                mBid_lv.onRefreshComplete();
                // Clearing before the check means a reply with no shops empties the list and shows
                // the empty text instead of keeping old rows.
                mList.clear();
                if (entity.getShops() != null && entity.getShops().size() > 0) {
                    mNo_date_vs.setVisibility(View.GONE);
                    mList.addAll(entity.getShops());
                } else {
                    mNo_date_vs.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(String err_no) {
                mBid_lv.onRefreshComplete();
            }

            @Override
            public void error(String message) {
                // error is routed through failure so both paths behave the same.
                failure(message);
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    // 请求取消关注店铺
    private void requestQuXiaoGuanZhu(final int positon, String mobile) {
        // Credentials come from shared preferences and default to empty strings when absent.
        HashMap<String, String> parmas = new HashMap<String, String>();
        parmas.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        parmas.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        parmas.put("mobile", mobile);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/shop/v1/unfollow", parmas, new CarSourceCompileListener<String>(this) {
            @Override
            public void success(String entity) {
                showToast("取消关注");
                // The row stays in the list with its flag set to "0", so the adapter redraws it
                // with the not-followed image; positon is resolved against mList as it stands when
                // the reply arrives.
                mList.get(positon).setIsGuanZhu("0");
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    // 请求关注
    private void requestGuanZhu(final int positon, String mobile) {
        HashMap<String, String> parmas = new HashMap<String, String>();
        parmas.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        parmas.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        parmas.put("mobile", mobile);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/shop/v1/follow", parmas, new CarSourceCompileListener<String>(this) {
            @Override
            public void success(String entity) {
                showToast("已关注");
                // Mirror of unfollow: the flag becomes "1" so the row shows the followed image.
                mList.get(positon).setIsGuanZhu("1");
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        requestGuanZhuList();
    }

    @Override
    public void doGuanZhu(int position, String mobile) {
        // Uses the entry's own mobile; the adapter passes the same entry's mobile, so the mobile
        // parameter adds nothing.
        MyBidEntity myBidEntity = mList.get(position);
        // Only the exact string "1" counts as followed; null or any other value leads to a follow
        // request.
        if (TextUtils.equals("1", myBidEntity.getIsGuanZhu())) {//已关注，取消关注
            requestQuXiaoGuanZhu(position, myBidEntity.getMobile());
        } else {//未关注，加关注
            requestGuanZhu(position, myBidEntity.getMobile());
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // In each lifecycle override the tracing hook runs before the superclass call.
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
