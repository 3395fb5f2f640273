/*
 * Lists the cars a group owner can pick for a post in the current group, loading them page by page
 * from the car_all endpoint and opening a shared detail fragment when one is tapped. init builds
 * the adapter and detail fragment. onResume, a pull-down and each reshow clear the state and
 * request the first page with empty trhd and ex_ids. A pull-up sends the last car's trhd plus the
 * joined ex_ids to fetch the next page. ISFIRST separates an empty first page, which shows the
 * empty-state views and sell button, from an exhausted later page, which only shows a toast.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.SellCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.abs.ChatBaseFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.adapter.CarListAdapter;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.CarListModel;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.GroupCarListModel;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.GroupMastreCarNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.TransferUtils;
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
 * 群主接车
 */
public class ChooseCarFragment extends ChatBaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Publish type codes compared against is_sell_an; they pick the title text and the chosen one
     * is passed on to the detail fragment.
     */
    public static String AN_PAI = "0";// 暗拍
    public static String MING_PAI = "1";// 明拍
    public static String TU_WEN = "2";// 图文

    /**
     * Static, so the value set through setIsAnPai is shared by every instance; it must be non-null
     * before init or onHiddenChanged run, since both call equals on it.
     */
    public static String is_sell_an;// 发布类型
    /**
     * Empty while loading a first page and "1" while loading a following page; RequestCarFromNet
     * reads it only when a response holds no cars.
     */
    private String ISFIRST = "";

    private FontTextView mSellCarView;
    private PullToRefreshListView mListViews;
    private CarListAdapter mAdapter;
    /**
     * Every car loaded since the last reset, in order; onItemClick and the paging cursor both
     * index into this list.
     */
    private List<CarListModel> mCarList;
    /**
     * Created once in init and reused for each tapped car; setMessage refills it before each
     * switch.
     */
    private CarMoreDescFragment mDescFragment;

    private FontButtonView mSellCar_button;
    private LinearLayout mNo_car_lin;
    private String groupID;


    /**
     * The bundle only becomes the fragment's arguments; the publish type is set separately through
     * setIsAnPai.
     */
    public static ChooseCarFragment newInstance(Bundle bundle) {
        ChooseCarFragment sellCarsFragment = new ChooseCarFragment();
        sellCarsFragment.setArguments(bundle);
        return sellCarsFragment;
    }

    @Override
    public void findView() {
        mSellCarView = findFontTextView(R.id.sell_text);
        mListViews = (PullToRefreshListView) findView(R.id.listViews);
        // BOTH enables pull-down to reload from scratch and pull-up to load the next page, routed
        // to the OnRefreshListener2 callbacks below.
        mListViews.setMode(PullToRefreshBase.Mode.BOTH);

        mNo_car_lin = (LinearLayout) findView(R.id.mNo_car_lin);
        mSellCar_button = findFontButton(R.id.mSellCar_button);
    }

    @Override
    public void setEvent() {
        mListViews.setOnItemClickListener(this);
        mListViews.setOnRefreshListener(this);
        mSellCar_button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the sell-car screen; setViewShow makes this button visible only together
                // with the empty-state layout.
                mSkipImp.skipToAct(new Intent(getActivity(), SellCarActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void init() {
        if (is_sell_an.equals(AN_PAI)) {
            mSellCarView.setText("选择可暗拍的车");
        } else if (is_sell_an.equals(MING_PAI)) {
            mSellCarView.setText("选择可明拍的车");
        } else {
            mSellCarView.setText("选择可发布的车");
        }

        // Captured once here and sent as group_id with every car request.
        groupID = mPrivide.getCurrentId();
        mAdapter = new CarListAdapter(getActivity(), R.layout.choose_car_item_layout);
        mListViews.setAdapter(mAdapter);
        mCarList = new ArrayList<>();
        mDescFragment = CarMoreDescFragment.newInstance(new Bundle());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the adapter is empty, so returning to a filled list keeps its items; the
        // list is shown first and swapped for the empty state if no cars arrive.
        if (mAdapter.getItems().size() <= 0) {
            setViewShow(View.GONE, View.VISIBLE);
            RequestCarFromNet("", "");
        }
    }

    @Override
    public Object postView() {
        return R.layout.chose_car_list_layout;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Position is shifted by one because the pull-to-refresh list puts its header row at
        // position 0, so a tap on the first car (position 1) reads mCarList index 0.
        CarListModel model = mCarList.get(position - 1); //下拉刷新
        GroupMastreCarNetModel netModel = (GroupMastreCarNetModel) model.getBindModel();
        Log.e("sj", "--car_ID--" + model.getCar_id() + "--de-" + netModel.getDetect_id());
        mDescFragment.setMessage(model.getImgs(), model.getCar_desc()
                , model.getCar_id(), model.getDetect_id(), model.getCar_price(), netModel.getTotal_price(), is_sell_an);
        // Switches to the shared detail fragment, which now holds this car's images, description,
        // ids, prices and the publish type.
        mFragmentChange.changeFragment(mDescFragment);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Resetting ISFIRST and both lists makes this a fresh first-page load, so an empty reply
        // shows the empty state rather than a toast.
        ISFIRST = "";
        mCarList.clear();
        mAdapter.getItems().clear();
        mAdapter.notifyDataSetChanged();
        RequestCarFromNet("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // With nothing loaded there is no cursor to page from, so the refresh indicator is just
        // stopped.
        if (mCarList != null && mCarList.size() > 0) {
            ISFIRST = "1";
            CarListModel carListModel = mCarList.get(mCarList.size() - 1);
            GroupMastreCarNetModel netModel = (GroupMastreCarNetModel) carListModel.getBindModel();
            String ex_ids = netModel.getEx_ids();
            String trhd = netModel.getTrhd();
            Log.e("sj", "--exids--" + ex_ids + "--trhd--" + trhd);
            // Example: loaded cars with trhd A/ex_ids 3, trhd B/ex_ids 4 and trhd A/ex_ids 5 give
            // trhd A and ex_ids "3,5" for the next request.
            String ex_id = getEx_ids(mCarList, netModel);
            RequestCarFromNet(trhd, ex_id);
        } else {
            mListViews.onRefreshComplete();
        }
    }

    /**
     * 根据当前数据，用逗号拼接与给定车trhd相同的车的ex_ids
     */
    private String getEx_ids(List<CarListModel> mCarList, GroupMastreCarNetModel model) {
        // Collects the ex_ids of every loaded car sharing the given car's trhd, each followed by a
        // comma; with no match the result is an empty string.
        StringBuffer sb = new StringBuffer();
        String trhd = model.getTrhd();
        for (int i = 0; i < mCarList.size(); i++) {
            GroupMastreCarNetModel netmodel = (GroupMastreCarNetModel) mCarList.get(i).getBindModel();
            String trhd1 = netmodel.getTrhd();
            if (trhd.equals(trhd1)) {
                sb.append(netmodel.getEx_ids() + ",");
            }
        }

        // Drops the trailing comma, so "3,5," becomes "3,5"; the length check keeps an empty
        // buffer from getting a negative delete range.
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    private void ReQuestCarList() {
        String head = CarSourceApplication.getApplication().getShare().getString("head_image", "");
        for (int i = 0; i < 10; i++) {
            CarListModel model = new CarListModel();
            List<String> img = new ArrayList<>();
            img.add(head);
            model.setImgs(img);
            model.setCar_id("1110");
            model.setCar_name("宝马5系 2011款 535Li 豪华型");
            model.setCar_place("宁波 2011年/5.0万公里");
            model.setCar_time("12:30");
            model.setCar_price("￥99.99万元");
            model.setCar_desc("dfhkjsafksdgfkaf");
            mCarList.add(model);
        }
        mAdapter.setItems(mCarList);
        mAdapter.notifyDataSetChanged();
        mListViews.onRefreshComplete();
    }


    /***
     * 设置发布类型，并据此显示明拍或暗拍的标题
     *
     * @param sell
     */
    public void setIsAnPai(String sell) {
        Log.e("ws", "sell------   " + sell);
        is_sell_an = sell;
        // May be called before the view exists; the title is then left for init to set from the
        // stored value.
        if (mSellCarView != null) {
            if (is_sell_an.equals(AN_PAI)) {
                mSellCarView.setText("选择可暗拍的车");
            } else if (is_sell_an.equals(MING_PAI)) {
                mSellCarView.setText("选择可明拍的车");
            } else {
                mSellCarView.setText("选择可发布的车");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again it resets paging, hides the empty state, clears
        // both lists and reloads the first page; here any type other than AN_PAI and TU_WEN gets
        // the 明拍 title.
        if (!hidden) {//显示时
            ISFIRST = "";
            if (is_sell_an.equals(AN_PAI)) {
                mSellCarView.setText("选择可暗拍的车");
            } else if (is_sell_an.equals(TU_WEN)) {
                mSellCarView.setText("选择可发布的车");
            } else {
                mSellCarView.setText("选择可明拍的车");
            }
            mNo_car_lin.setVisibility(View.GONE);
            mSellCar_button.setVisibility(View.GONE);
            mListViews.setVisibility(View.VISIBLE);
            mCarList.clear();
            mAdapter.getItems().clear();
            mAdapter.notifyDataSetChanged();
            RequestCarFromNet("", "");
        }
    }

    private void RequestCarFromNet(String trhd, String ex_ids) {
        // Empty trhd and ex_ids request the first page; a pull-up passes the last car's values as
        // the cursor.
        HashMap<String, Object> params = new HashMap<>();
        params.put("trhd", trhd);
        params.put("ex_ids", ex_ids);
        params.put("group_id", groupID);
        Log.e("ws", "url----" + Urls.getUrl("/shop/v1/car_all", params));
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/shop/v1/car_all", params), new CarSourceCompileListener<GroupCarListModel>(getActivity()) {
            @Override
            public void success(GroupCarListModel groupCarListModel) {
                // Null or empty cars means no data: on a first page (ISFIRST empty) the
                // empty-state views are shown, and on a later page only a toast appears and the
                // list stays.
                if (groupCarListModel.getCars() != null && groupCarListModel.getCars().size() > 0) {
                    setViewShow(View.GONE, View.VISIBLE);
                    List<CarListModel> listModels = TransferUtils.transferMasterCar(groupCarListModel.getCars());
                    Log.e("sj", "--listModels-" + listModels.size());
                    // New cars are appended to mCarList so later pull-ups and taps see the whole
                    // loaded sequence.
                    mCarList.addAll(listModels);
                    mAdapter.setItems(listModels);
                } else {
                    if (TextUtils.isEmpty(ISFIRST)) {
                        setViewShow(View.VISIBLE, View.GONE);
                    } else {
                        showToast("没有更多数据");
                    }
                }
                // Reached on success, and failure and error also call onRefreshComplete, so the
                // pull indicator is ended on every outcome.
                mListViews.onRefreshComplete();
            }

            @Override
            public void failure(String err_no) {
                mListViews.onRefreshComplete();
            }

            @Override
            public void error(String message) {
                // Errors are handled like failures: the refresh is only ended, with no message and
                // no empty state.
                failure(message);
            }

            @Override
            public boolean isDialogShow() {
                // No loading dialog is shown; the pull indicator is the only progress feedback.
                return false;
            }
        });
    }

    /**
     * 设置从网络请求得到的数据后，对mListView和mNo_car_lin的可视化
     */
    private void setViewShow(int viewShow, int viewGone) {
        // The first argument goes to the empty-state layout and sell button, the second to the
        // list, so (GONE, VISIBLE) shows the list and (VISIBLE, GONE) the empty state.
        mListViews.setVisibility(viewGone);
        mSellCar_button.setVisibility(viewShow);
        mNo_car_lin.setVisibility(viewShow);
    }
}
