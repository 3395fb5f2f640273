/*
 * Shows the signed-in user's saved car listings in a pull-to-refresh list, lets the user tick
 * entries and cancel them, and opens a detail screen for a tapped entry. Each pull fetches a page
 * of favourites from the server; the last item's trhd value and getEx_ids are sent as the cursor
 * for the next page. The mIsDeleState flag links the title-bar buttons, the item-click handler and
 * the adapter. When it is set, taps toggle checkboxes, and the bottom delete bar sends every
 * checked favourite id in one request.
 */
package com.norrevo.carsourcecompile.main.personal_center.collect.my_collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.utils.ViewHeightUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.myshop.cardetail.MyShopCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.PersonCarDetailActivity;
import com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.NativeModel.CollectionEntity;
import com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.NetWorkModel.CollectionNetEntity;
import com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.NetWorkModel.CollectionTransferModel;
import com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.NetWorkModel.Collection_Net_List_Entity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.norrevo.support.util.SupportScreenUtil;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 我的收藏
 */
@NBSInstrumented
public class My_collection_Activity extends BaseActivity implements AdapterView.OnItemClickListener, TitleView.OnClickRightListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener2, TraceFieldInterface {
    /**
     * Supports paging in both directions; it is set to Mode.BOTH in setEvent.
     */
    public PullToRefreshListView mCollectionList;
    /**
     * Bottom delete bar, visible only in delete mode; its clicks go to onClick.
     */
    public FontTextView mDeleItem;
    public My_Collection_Adapter mAdapter;
    /**
     * Every entry loaded since the last pull-down; the paging cursor for the next page is read
     * from its last element.
     */
    public List<CollectionEntity> mList;
    /**
     * Read by onItemClick and by the adapter's update. It is flipped, not set, by both title-bar
     * handlers, so they must alternate to stay in step with the button shown.
     */
    private boolean mIsDeleState;//是否为删除状态
    //是否隐藏右上角的删除图标
    public boolean mTitleRightImageCanGone;
    //无数据时显示的提示
    public TextView mNo_date_vs;

    @Override
    public void findView() {
        setTitleViewText("我的收藏");
        setContentView(R.layout.mycollection_acty);
        mCollectionList = (PullToRefreshListView) findViewById(R.id.collectionList);
        mDeleItem = (FontTextView) findViewById(R.id.deleItem);
        mNo_date_vs = (FontTextView) findViewById(R.id.mNo_date_vs);
        mDeleItem.setOnClickListener(this);
    }

    @Override
    public void setEvent() {
        mCollectionList.setOnItemClickListener(this);
        setOnRightClickListener(this);
        mCollectionList.setOnRefreshListener(this);
        mCollectionList.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void initData() {
        mIsDeleState = false;
        mList = new ArrayList<>();
        // Inner adapter; it reads mIsDeleState directly from this activity.
        mAdapter = new My_Collection_Adapter(this, R.layout.mycollection);
        mCollectionList.setAdapter(mAdapter);
        SimulationGestureUtil.simulationGesture(mCollectionList, this);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // List positions are one higher than adapter indices, so tapped position 1 is adapter item
        // 0.
        CollectionEntity Item = (CollectionEntity) mAdapter.getItems().get(position - 1);
        if (mIsDeleState) {
            Log.e("", "position ===  " + position);
            Log.e("", "((CollectionNetEntity)((CollectionEntity)(mAdapter.getItems().get(position-1))).getBindModel()).getFavourite_id() ==" + ((CollectionNetEntity) ((CollectionEntity) mAdapter.getItems().get(position - 1)).getBindModel()).getFavourite_id());
            // Only the entry's flag and the row's checkbox change here; the ids are collected
            // later, in onClick.
            Item.setCheck(!Item.isCheck());
            CheckBox check = (CheckBox) view.findViewById(R.id.deleCheck);
            check.setChecked(Item.isCheck());
        } else {
            Intent intent = new Intent();
            intent.putExtra("car_id", ((CollectionNetEntity) Item.getBindModel()).getCar_id());

            // The leixing code picks the detail screen: "2" friend, "3" personal, "4" merchant,
            // "5" shop. Any other code leaves the intent with no target class set.
            switch (Item.getLeixing()) {
                case "2":// 朋友车源
                    intent.setClass(this, FriendCarDetailActivity.class);
                    break;
                case "3":// 个人车源
                    intent.setClass(this, PersonCarDetailActivity.class);
                    break;
                case "4":// 商家车源
                    intent.setClass(this, MerchantCarDetailActivity.class);
                    break;
                case "5":// 店铺车源
                    intent.setClass(this, MyShopCarDetailActivity.class);
                    break;
                default:
                    break;
            }
            startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onClickRight() {
        setRightText("");
        setRightImageView(R.drawable.shanchu1);
        mDeleItem.setVisibility(View.GONE);
        mIsDeleState = !mIsDeleState;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickRightImageView() {
        setRightImageViewGone();
        setRightText("取消");
        mIsDeleState = !mIsDeleState;
        mDeleItem.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String unFollowIds = "";
        // Iterator.remove is used so checked entries can be dropped while looping without a
        // concurrent-modification error. The ids are joined with a trailing comma: checked ids 7
        // and 9 give "7,9,".
        Iterator<CollectionEntity> it = mAdapter.getItems().iterator();
        while (it.hasNext()) {
            CollectionEntity value = it.next();
            if (value.isCheck()) {
                unFollowIds += ((CollectionNetEntity) value.getBindModel()).getFavourite_id() + ",";
                it.remove();
            }
        }
        mAdapter.notifyDataSetChanged();
        // If nothing was checked, the string stays empty and the user is prompted instead of a
        // request being sent.
        if (TextUtils.isEmpty(unFollowIds)) {
            showToast("请选择要删除的车辆");
        } else {
            requestUnFollow(unFollowIds);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Empty trhd and ex_ids ask for the first page. Both lists are cleared first so the new
        // page does not pile onto the old entries.
        mAdapter.getItems().clear();
        mList.clear();
        mAdapter.notifyDataSetChanged();
        RequestList("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With nothing loaded yet, a pull-up acts like a first-page load.
        if (mList.size() == 0) {
            RequestList("", "");
        } else {
            String trhd = ((CollectionNetEntity) mList.get(mList.size() - 1).getBindModel()).getTrhd();
            RequestList(trhd, getEx_ids(mList));
        }
    }

    /**
     * Sends the comma-joined favourite ids together with user_id and auth_code from shared
     * preferences; a missing key is sent as "". The empty listener subclass keeps the default
     * result handling.
     */
    private void requestUnFollow(String UnFollowIds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("favourite_ids", UnFollowIds);
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/favourite/v1/cancel", params, new CarSourceCompileListener(this) {
        });
    }

    /**
     * Builds a GET URL from the trhd and ex_ids cursor. An empty pair asks for the first page.
     */
    public void RequestList(String trhd, String ex_ids) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("trhd", trhd);
        params.put("ex_ids", ex_ids);
        NetWorking.getInstance(this).get(Urls.getUrl("/favourite/v1/list", params), new CarSourceCompileListener<Collection_Net_List_Entity>(this) {
            @Override
            public void success(Collection_Net_List_Entity result) {
                // Stops the refresh spinner before the result is handled.
                mCollectionList.onRefreshComplete();
                // New entries are appended to mList, which drives the paging cursor.
                mList.addAll(CollectionTransferModel.transfer(result.getCars()));
                if (mList.size() == 0) {
                    mNo_date_vs.setVisibility(View.VISIBLE);
                } else {
                    mNo_date_vs.setVisibility(View.GONE);
                    // 没有编辑也没有强制隐藏时，才显示右上角的删除图标
                    if (!mIsDeleState && !mTitleRightImageCanGone) {
                        setRightImageView(R.drawable.shanchu1);
                    }
                    // The adapter is given only the page just received, while mList keeps the
                    // running total.
                    mAdapter.setItems(CollectionTransferModel.transfer(result.getCars()));
                    // The base success handler runs only when the list is not empty.
                    super.success(result);
                }
            }

            @Override
            public void failure(String err_no) {
                mCollectionList.onRefreshComplete();
            }

            @Override
            public void error(String message) {
                // Errors take the same path as failures, so the spinner stops in both cases.
                failure(message);
            }

            @Override
            public boolean isDialogShow() {
                // Suppresses the base listener's loading dialog; the pull-to-refresh indicator
                // shows progress instead.
                return false;
            }
        });
    }

    // 拼接与最后一条 trhd 相同的各条 ex_ids，以逗号分隔
    private String getEx_ids(List<CollectionEntity> list) {
        // Example: trhd values "a","b","b" with ex_ids "1","2","3" give "2,3". An empty or null
        // list gives "".
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            CollectionNetEntity model = (CollectionNetEntity) list.get(list.size() - 1).getBindModel();
            String trhd = model.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                CollectionNetEntity model1 = (CollectionNetEntity) list.get(i).getBindModel();
                String trhd1 = model1.getTrhd();
                if (trhd.equals(trhd1)) {
                    sb.append(model1.getEx_ids() + ",");
                }
            }
            // Drops the trailing comma left by the last append.
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();
    }

//-----------------------------------------------埋点----------------------------------------------------------------

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook reports to a tracing agent before calling super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Binds CollectionEntity rows to the list layout, using the activity's delete-mode flag to
     * show or hide the checkbox.
     */
    public class My_Collection_Adapter extends SingleTypeAdapter {

        /**
         * Stays null when the LayoutInflater constructor is used. Image loading in update needs
         * it.
         */
        private Context mContext;

        public My_Collection_Adapter(LayoutInflater inflater, int layoutResourceId) {
            super(inflater, layoutResourceId);
        }

        public My_Collection_Adapter(Activity context, int layoutResourceId) {
            super(context, layoutResourceId);
            mContext = context;
        }

        public My_Collection_Adapter(Context context, int layoutResourceId) {
            super(context, layoutResourceId);
            mContext = context;
        }

        @Override
        protected int[] getChildViewIds() {
            // The order of these ids sets the view(n) index: 0 checkbox, 1 picture, 2 description,
            // 3 detail, 4 price, 5 type icon, 6 source text, 7 selection overlay.
            return new int[]{R.id.deleCheck, R.id.car_pic, R.id.car_describe, R.id.detile, R.id.money, R.id.leixing, R.id.car_source_tv, R.id.mSelected_fl};
        }

        @Override
        protected void update(int position, Object item) {
            CollectionEntity Item = (CollectionEntity) item;
            ((RoundAngleImageView) view(1)).setDefaultImageResId(R.drawable.jiazaitupian);
            // An empty image URL shows a no-picture drawable instead of loading. Loader exceptions
            // are only printed, so the row still binds.
            try {
                String picUrl = Item.getImageUrl();
                if (TextUtils.isEmpty(picUrl)) {
                    ((RoundAngleImageView) view(1)).setDefaultImageResId(R.drawable.wutupian);
                } else {
                    NetWorking.getInstance(mContext).img(picUrl, (RoundAngleImageView) view(1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            textView(2).setText(Item.getCar_describe());
            textView(3).setText(Item.getDetile());
            // Price is wrapped as "￥" + value + "万", e.g. "￥12.5万".
            textView(4).setText("￥" + Item.getMoney() + "万");
            // In delete mode the checkbox mirrors the entry's stored flag, so ticks survive
            // scrolling and redraws.
            if (mIsDeleState) {
                ((CheckBox) view(0)).setVisibility(View.VISIBLE);
                ((CheckBox) view(0)).setChecked(Item.isCheck());
            } else {
                ((CheckBox) view(0)).setVisibility(View.GONE);
            }
            // Types 2 and 3 show a type icon; types 4 and 5 have no icon.
            switch (Item.getLeixing()) {
                case "2":
                    imageView(5).setVisibility(View.VISIBLE);
                    imageView(5).setImageResource(R.drawable.pengyou);
                    textView(6).setVisibility(View.VISIBLE);
                    textView(6).setText(Item.getFriendSource());
                    break;
                case "3":
                    imageView(5).setVisibility(View.VISIBLE);
                    imageView(5).setImageResource(R.drawable.geren);
                    textView(6).setVisibility(View.GONE);
                    break;
                case "4":
                    imageView(5).setVisibility(View.GONE);
                    textView(6).setVisibility(View.VISIBLE);
                    textView(6).setText(Item.getCarSource());
                    break;
                case "5":
                    imageView(5).setVisibility(View.GONE);
                    break;
            }
            // Runs after the switch and sets the source text's visibility again. Types 3 and 5,
            // and the user's own listings, end up hidden whatever the switch chose.
            isMineCar(Item);
            if (Item.isSelectedToSend()) {
                // The overlay is given the height computed for its parent row at screen width, so
                // it covers the whole row.
                int viewHeight = ViewHeightUtil.getCalculateHeight((View) view(7).getParent(), SupportScreenUtil.getScreenWidth(My_collection_Activity.this));
                view(7).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight));
                view(7).setVisibility(View.VISIBLE);
            } else
                view(7).setVisibility(View.GONE);
        }

        // 类型 3、5 的车源和本人车源不显示车源标记
        private void isMineCar(CollectionEntity item) {
            CollectionNetEntity collectionNetEntity = (CollectionNetEntity) item.getBindModel();
            // The user's identity here is the stored mobile number, compared against the listing's
            // mobile.
            String userID = CarSourceApplication.getApplication().getShare().getString("mobile", "");
            Log.e("sj", "--useid--" + userID + "------" + collectionNetEntity.getMobile() + "--ee-" + item.getLeixing());
            if (TextUtils.equals(userID, collectionNetEntity.getMobile()) || item.getLeixing().equals("5") || item.getLeixing().equals("3")) {
                textView(6).setVisibility(View.GONE);
            } else {
                textView(6).setVisibility(View.VISIBLE);
            }
        }
    }

}
