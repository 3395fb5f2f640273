/*
 * Shows the bids on one auction in a pull-to-refresh list, requested with sort_by "1". findView
 * finds the list and allows pulling only from the start, and setEvent registers this fragment for
 * refresh callbacks. init reads the car and chat ids from the hosting activity and attaches an
 * empty adapter, which depends on mListVews already being set. A pull-down empties the display and
 * asks bid_list for bids; success replaces the adapter's items with a list converted from that
 * response. Every callback path ends the refresh state.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment;

import android.os.Bundle;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.activity.CarPriceListActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.adapter.CarPriceAdapter;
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

public class CarPriceTimeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView mListVews;
    private CarPriceAdapter mPriceAdapter;
    private List<CarPriceModel> mPriceList;
    private CarPriceListActivity mActivity;
    private String carId;
    private String mChatID;
    private FontTextView no_priceView;

    public CarPriceTimeFragment() {
    }

    public static CarPriceTimeFragment newInstance(Bundle bundle) {
        CarPriceTimeFragment sellCarsFragment = new CarPriceTimeFragment();
        sellCarsFragment.setArguments(bundle);
        return sellCarsFragment;
    }

    @Override
    public void findView() {
        mListVews = (PullToRefreshListView) findView(R.id.person_car_res_list);
        no_priceView = findFontTextView(R.id.no_price);
        mListVews.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    @Override
    public void setEvent() {
        mListVews.setOnRefreshListener(this);


    }

    @Override
    public void init() {
        // The cast requires the host to be a CarPriceListActivity; any other host activity throws
        // ClassCastException here.
        mActivity = (CarPriceListActivity) getActivity();
        carId = mActivity.getCarID();
        mChatID = mActivity.getmChatID();
        mPriceList = new ArrayList<>();
        mPriceAdapter = new CarPriceAdapter<>(getActivity(), R.layout.car_price_item_layout);
        mListVews.setAdapter(mPriceAdapter);
        SimulationGestureUtil.simulationGesture(mListVews, getActivity());
    }

    @Override
    public Object postView() {
        return R.layout.car_price_time_list_layout;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // The adapter's items are cleared and redrawn at once, so old bids disappear while the
        // request runs.
        mPriceList.clear();
        mPriceAdapter.getItems().clear();
        mPriceAdapter.notifyDataSetChanged();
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
        // sort_by is "1" here and "2" in CarMaxPriceFragment; otherwise the request is the same.
        params.put("sort_by", "1");
        params.put("thrd", thrd);
        params.put("ex_ids", ex_ids);
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/auction/v1/bid_list", params),
                new CarSourceCompileListener<CarPriceNetModel>(getActivity()) {
                    @Override
                    public void success(CarPriceNetModel carPriceNetModel) {
                        if (carPriceNetModel.getBids() != null && carPriceNetModel.getBids().size() > 0) {
                            // Each success gives the adapter a new list built from this response
                            // alone, so earlier results are not appended, and this callback does
                            // not fill mPriceList.
                            List<CarPriceModel> mPriceLists = TransferUtils.transferCarPrice(carPriceNetModel.getBids());
                            mPriceAdapter.setItems(mPriceLists);
                        } else {
                            // A null or empty bids list leaves the list empty and only shows a
                            // toast.
                            CarPriceTimeFragment.this.showToast("暂无出价");
                        }
                        // Called on both branches so the refresh indicator stops whether or not
                        // any bids came back.
                        mListVews.onRefreshComplete();
                    }

                    @Override
                    public void failure(String err_no) {
                        mListVews.onRefreshComplete();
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
            mPriceList.clear();
            mPriceAdapter.getItems().clear();
            mPriceAdapter.notifyDataSetChanged();
            SimulationGestureUtil.simulationGesture(mListVews, getActivity());
        }
    }
}
