/*
 * Shows the bids on one auction in a pull-to-refresh list, requested with sort_by "2". findView
 * finds the list and allows pulling only from the start, and setEvent registers this fragment for
 * refresh callbacks. init reads the car and chat ids from the hosting activity and attaches an
 * empty adapter, so it relies on findView having already set mListVew. A pull-down empties the
 * list and asks bid_list for bids; the success callback appends the converted bids to mPriceList_
 * and hands that list to the adapter. Every callback path ends the refresh state.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment;

import android.os.Bundle;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.activity.CarPriceListActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.adapter.CarMaxPriceAdapter;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.CarPriceModel;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.CarPriceNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.TransferUtils;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarMaxPriceFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView mListVew;
    private CarMaxPriceAdapter mPriceAdapter_;
    private List<CarPriceModel> mPriceList_;
    private CarPriceListActivity mActivity;
    private String carId;
    private String mChatID;
    private FontTextView no_priceView;

    public CarMaxPriceFragment() {
    }

    public static CarMaxPriceFragment newInstance(Bundle bundle) {
        CarMaxPriceFragment sellCarsFragment = new CarMaxPriceFragment();
        sellCarsFragment.setArguments(bundle);
        return sellCarsFragment;
    }

    @Override
    public void findView() {
        mListVew = (PullToRefreshListView) findView(R.id.car_price_list);
        no_priceView = findFontTextView(R.id.no_price_max);
        mListVew.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    @Override
    public void setEvent() {
        mListVew.setOnRefreshListener(this);


    }

    @Override
    public void init() {
        // The cast requires the host to be a CarPriceListActivity; any other host activity throws
        // ClassCastException here.
        mActivity = (CarPriceListActivity) getActivity();
        carId = mActivity.getCarID();
        mChatID = mActivity.getmChatID();

        mPriceList_ = new ArrayList<>();
        mPriceAdapter_ = new CarMaxPriceAdapter<>(getActivity(), R.layout.car_maxprice_item_layout);
        mListVew.setAdapter(mPriceAdapter_);
        SimulationGestureUtil.simulationGesture(mListVew, getActivity());
    }

    @Override
    public Object postView() {
        return R.layout.car_max_price_list_layout;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Both the backing list and the adapter's items are cleared because success appends to
        // mPriceList_; without this, a second pull would show every earlier bid twice.
        mPriceList_.clear();
        mPriceAdapter_.getItems().clear();
        mPriceAdapter_.notifyDataSetChanged();
        // Empty thrd and ex_ids are the only values this file sends, since onPullUpToRefresh does
        // nothing.
        RequestNetData("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

    public void RequestNetData(String thrd, String ex_ids) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", mChatID);
        params.put("auction_id", carId);
        params.put("sort_by", "2");
        params.put("thrd", thrd);
        params.put("ex_ids", ex_ids);
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/auction/v1/bid_list", params),
                new CarSourceCompileListener<CarPriceNetModel>(getActivity()) {
                    @Override
                    public void success(CarPriceNetModel carPriceNetModel) {
                        // A null or empty bids list leaves the list empty and only shows a toast.
                        if (carPriceNetModel.getBids() != null && carPriceNetModel.getBids().size() > 0) {
                            mPriceList_.addAll(TransferUtils.transferCarPrice(carPriceNetModel.getBids()));
                            mPriceAdapter_.setItems(mPriceList_);
                        } else {
                            CarMaxPriceFragment.this.showToast("暂无出价");
                        }
                        // Called on both branches so the refresh indicator stops whether or not
                        // any bids came back.
                        mListVew.onRefreshComplete();
                    }

                    @Override
                    public void failure(String err_no) {
                        mListVew.onRefreshComplete();
                    }

                    @Override
                    public void error(String message) {
                        // Errors take the same path as failures, so the list also leaves its
                        // refreshing state on an error.
                        failure(message);
                    }

                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }
                });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, its rows are dropped and SimulationGestureUtil
        // runs on the list as it does in init. No request is made here; in this file
        // RequestNetData is called only from onPullDownToRefresh.
        if (!hidden) {
            mPriceList_.clear();
            mPriceAdapter_.getItems().clear();
            mPriceAdapter_.notifyDataSetChanged();
            SimulationGestureUtil.simulationGesture(mListVew, getActivity());
        }
    }
}
