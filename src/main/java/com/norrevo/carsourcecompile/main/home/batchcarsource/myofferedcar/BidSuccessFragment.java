/*
 * Lists cars from the deal_car_list endpoint page by page, with pull-down refresh and pull-up
 * loading on the same swipe layout. mPageNo is the state shared by the two gestures: onRefresh
 * sets it to 1 and clears the rows, and onPullUpToRefresh increments it. Both then call
 * requestBidSuccessList. That request's callback ends the active spinner, passes a non-null car
 * list to the adapter, and toggles the no-data view on the adapter's resulting row count. The
 * views and adapter are created in findView, which must run before either gesture fires.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.ExSwipeRefreshLayout;
import com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar.model.BidingListModel;
import com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar.model.BidingModel;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;
import java.util.List;

public class BidSuccessFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,ExSwipeRefreshLayout.OnPullUpToRefreshListener {
    private ListView mListView;
    /**
     * Holds the page last asked for; it begins at 1, is reset by onRefresh and is raised by
     * onPullUpToRefresh.
     */
    private int mPageNo=1;
    private BidingSuccessAdapter mAdapter;
    private FontTextView mNoDataView;
    private ExSwipeRefreshLayout mSwipe;

    @Override
    public void findView() {
            mSwipe = (ExSwipeRefreshLayout) findView(R.ViewIds.bid_success_swipe);
            mSwipe.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
            mSwipe.setOnRefreshListener(this);
            mSwipe.setOnPullUpToRefreshListener(this);

            mListView = (ListView) findView(R.ViewIds.bid_success_list_view);
            mNoDataView=(FontTextView)findView(R.ViewIds.success_no_data);
            mAdapter = new BidingSuccessAdapter(getActivity(), R.layout.package_car_status_item);
            mListView.setAdapter(mAdapter);
        SimulationGestureUtil.simulationGesture(mSwipe,getActivity());
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void init() {

    }

    @Override
    public Object postView() {
        return R.layout.bid_success_layout;
    }


    @Override
    public void onPullUpToRefresh() {
            // Raising the counter first means the first pull-up after a refresh asks for page 2.
            mPageNo++;
            requestBidSuccessList(mPageNo);
    }

    @Override
    public void onRefresh() {
            mPageNo = 1;
            // Rows are dropped and redrawn before the request, so nothing from the previous list
            // remains while page 1 loads.
            mAdapter.getItems().clear();
            mAdapter.notifyDataSetChanged();
            requestBidSuccessList(mPageNo);
    }
    private void requestBidSuccessList(int page_num) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page_num", page_num);
        // The page number travels as the page_num query parameter built by Urls.getUrl.
        String url=Urls.getUrl("/pAuction/v1/deal_car_list",params);
        NetWorking.getInstance(getActivity()).get(url, new CarSourceCompileListener<BidingListModel>(getActivity()) {
            @Override
            public void success(BidingListModel bidingListModel) {
                // Either spinner may be active, since this callback answers both pull-down refresh
                // and pull-up loading.
                if (mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
                if (mSwipe.isLoading()) {
                    mSwipe.setLoading(false);
                }
                List<BidingModel> list = bidingListModel.getCarList();
                // With a null car list the adapter keeps its rows, and the empty-view test below
                // works on those rows.
                if(list!=null){
                    mAdapter.setItems(list);
                }
                // The empty view is shown only while the adapter has no rows.
                if(mAdapter.getItems().size()<1){
                    mNoDataView.setVisibility(View.VISIBLE);
                }else{
                    mNoDataView.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(String err_no) {
                // Failure only stops the spinners; the list contents and the no-data view are not
                // touched.
                if (mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
                if (mSwipe.isLoading()) {
                    mSwipe.setLoading(false);
                }
            }

            @Override
            public void error(String message) {
                // An error message is routed through failure, so errors and failure codes end the
                // same way.
                failure(message);
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }

        });

    }

}
