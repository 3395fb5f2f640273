/*
 * Shows a paged list of friend-circle messages (comments, likes and deleted comments) loaded from
 * /moments/v1/msg_list, and lets the user clear them all. findView builds the list view and
 * initData uses it, so findView must run first. initData creates the data list and the adapter,
 * and both share that one list. Pull-down empties the list and requests the first page. Pull-up
 * sends the last row's trhd and the matching ex_ids to fetch the next page, and each successful
 * response is appended to the shared list. The clear action posts to /moments/v1/clear_msg and
 * closes the screen when it succeeds.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.adapter.DynamicAdapter;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.dynamic_details.DynamicDetailsActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.model.DynamicModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.model.DynamicTransferUtil;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetFcMessageListModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetFcMessageModel;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @WhatDesc 动态消息界面管理
 */
@NBSInstrumented
public class DynamicListActivity extends BaseActivity implements View.OnClickListener, TitleView.OnClickRightListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * The adapter is given this same list in initData, so each add or clear here is followed by
     * notifyDataSetChanged to update the rows.
     */
    private List<DynamicModel> mDynamicModelList;//评论数据集合
    private PullToRefreshListView mDynamic_list_plv;//listview
    private DynamicAdapter mDynamicAdapter;//listview适配器
    /**
     * Read from the launching intent's "unread_flag" extra and sent unchanged with every list
     * request; it is null when the extra is absent.
     */
    private String unread_flag; //未读标志

    @Override
    public void findView() {
        setTitleViewText("消息");
        setRightText("清空");
        setOnRightClickListener(this);
        setContentView(R.layout.aty_dynamic_list_layout);
        mDynamic_list_plv = (PullToRefreshListView) findViewById(R.id.mDynamic_list_plv);
        // BOTH enables both gestures: onPullDownToRefresh loads the first page and
        // onPullUpToRefresh loads the next page.
        mDynamic_list_plv.setMode(PullToRefreshBase.Mode.BOTH);

    }

    @Override
    public void setEvent() {
        mDynamic_list_plv.setOnRefreshListener(this);
        mDynamic_list_plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//点击事件
                // The code treats click positions as one higher than the data index, so position 1
                // maps to element 0.
                DynamicModel dynamicModel = mDynamicModelList.get(position - 1);
                // Type "2" marks a deleted comment, and tapping such a row opens nothing.
                if (TextUtils.equals(dynamicModel.getDynamicType(), "2")) {
                    return;
                }

                Intent intent = new Intent(DynamicListActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("moment_id", dynamicModel.getMomentId());
                startActivity(intent);
            }
        });
    }



    @Override
    public void initData() {
        unread_flag = getIntent().getStringExtra("unread_flag");
        // Must exist before any refresh callback runs, since those callbacks read and change this
        // list.
        mDynamicModelList = new ArrayList<DynamicModel>();
        mDynamicAdapter = new DynamicAdapter(DynamicListActivity.this, mDynamicModelList);
        mDynamic_list_plv.setAdapter(mDynamicAdapter);
        /**
         * 模拟手势
         */
        SimulationGestureUtil.simulationGesture(mDynamic_list_plv,this);
    }


    /**
     * 创建清空对话框
     */
    private Dialog createClearDialog() {
        // Built only from onClickRight and reused after that. Cancel only dismisses. Confirm
        // starts the clear request and dismisses at once, without waiting for the response.
        final Dialog dialog = new Dialog(DynamicListActivity.this, R.style.contactdialog);
        View contentView = LayoutInflater.from(DynamicListActivity.this).inflate(R.layout.dialog_clear_fc_message_layout, new LinearLayout(DynamicListActivity.this), false);
        contentView.findViewById(R.id.mCancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.mConfirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//确定
                clearAllFcMessage();
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        return dialog;
    }

    /**
     * Null until the first tap on the right title text, then kept for the activity's lifetime.
     */
    private Dialog mClearDialog;//清空对话框

    @Override
    public void onClickRight() {//清空消息
        // Lazy creation means repeated taps show the same dialog instead of inflating a new one
        // each time.
        if (mClearDialog == null) {
            mClearDialog = createClearDialog();
        }
        mClearDialog.show();
    }

    @Override
    public void onClickRightImageView() {

    }

    /**
     * 功能描述：请求朋友圈消息
     *
     * @param trhd    分页请求标志，第一次请求传空
     * @param ex_ids  用逗号分隔
     */
    private void requestFcMessage(String trhd, String ex_ids) {
        // Both paging values are always sent; for the first page the pull callbacks pass "" for
        // each.
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("trhd", trhd);
        paramsMap.put("ex_ids", ex_ids);
        paramsMap.put("unread_flag",unread_flag);
        NetWorking.getInstance(DynamicListActivity.this).get(Urls.getUrl("/moments/v1/msg_list", paramsMap), new CarSourceCompileListener<NetFcMessageListModel>(DynamicListActivity.this) {
            @Override
            public void success(NetFcMessageListModel netDynamicInfo) {
                // Each callback ends the refresh state first; otherwise the list's loading
                // indicator would stay up after the request finishes.
                mDynamic_list_plv.onRefreshComplete();//取消刷新
                // An empty page is not treated as an error: nothing is appended, and a toast says
                // there is no more data.
                if (netDynamicInfo.getMsg_list().size() > 0) {
                    // Results are always appended. Pull-down replaces the rows only because
                    // onPullDownToRefresh clears the list before it requests.
                    mDynamicModelList.addAll(DynamicTransferUtil.transferDynamicModel(netDynamicInfo.getMsg_list()));
                    mDynamicAdapter.notifyDataSetChanged();
                } else {
                    showToast("没有更多数据，您喝杯水再试试吧！");
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                mDynamic_list_plv.onRefreshComplete();//取消刷新
                showToast("数据获取失败");
            }

            @Override
            public void failure(String err_no) {
                // A server-side failure only stops the refresh and shows no toast, unlike onError.
                mDynamic_list_plv.onRefreshComplete();
            }
            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /**
     * 功能描述：清除朋友圈消息
     */
    private void clearAllFcMessage() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Both credentials are read from the application's shared preferences and default to ""
        // when not stored.
        paramsMap.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        paramsMap.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        NetWorking.getInstance(DynamicListActivity.this).post(Urls.BASE_URL + "/moments/v1/clear_msg", paramsMap, new CarSourceCompileListener<String>(DynamicListActivity.this) {
            @Override
            public void success(String isSuccess) {
                // The local list is cleared to match the server, and then the activity closes.
                mDynamicModelList.clear();
                mDynamicAdapter.notifyDataSetChanged();
                showToast("清除成功");
                finish();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing before the request makes the new first page replace the old rows instead of
        // adding to them.
        mDynamicModelList.clear();
        mDynamicAdapter.notifyDataSetChanged();
        requestFcMessage("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With no rows there is no last trhd, so the request falls back to the first page.
        if (mDynamicModelList.size() == 0) {
            requestFcMessage("", "");
        } else {
            // Example: if the last row's trhd is "T2" and two rows carry "T2" with ex_ids 7 and 9,
            // the request sends trhd "T2" and ex_ids "7,9".
            String trhd = mDynamicModelList.get(mDynamicModelList.size() - 1).getBindModel().getTrhd();
            requestFcMessage(trhd, getEx_ids(mDynamicModelList));
        }
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so any click reaching here does nothing.
        switch (v.getId()) {

        }
    }

    /**
     * 功能描述：得到ex_ids
     *
     * @param fcMessageModels
     * @return 与最后一条消息trhd相同的消息ex_id，用逗号分隔
     */
    private String getEx_ids(List<DynamicModel> fcMessageModels) {
        // Collects the ex_id of every row whose trhd equals the last row's trhd and joins them
        // with commas; null or empty input yields "".
        StringBuffer stringBuffer = new StringBuffer();
        if (fcMessageModels != null && fcMessageModels.size() > 0) {
            NetFcMessageModel lastNetFcMessageModel = fcMessageModels.get(fcMessageModels.size() - 1).getBindModel();
            String endTrhd = lastNetFcMessageModel.getTrhd();
            for (int i = 0; i < fcMessageModels.size(); i++) {
                NetFcMessageModel netFcMessageModel = fcMessageModels.get(i).getBindModel();
                String beginTrhd = netFcMessageModel.getTrhd();
                // Example: trhd values A, B, B with ex_ids 1, 2, 3 give last trhd B, so this
                // collects "2,3,".
                if (endTrhd.equals(beginTrhd)) {
                    stringBuffer.append(netFcMessageModel.getEx_id() + ",");
                }
            }
            // Drops the one trailing comma, so "2,3," becomes "2,3"; the length check avoids
            // deleting from an empty buffer.
            if (stringBuffer.length() > 0) {
                stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 从bundle中获取数据
     *
     * @param savedInstanceState
     */
    @Override
    public void getDataFromBundle(Bundle savedInstanceState) {
        super.getDataFromBundle(savedInstanceState);
        // A non-null saved state means the activity is being recreated, and it closes instead of
        // restoring its list.
        if (savedInstanceState != null) {
            finish();
        }
    }
}
