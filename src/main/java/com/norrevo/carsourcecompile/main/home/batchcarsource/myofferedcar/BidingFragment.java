/*
 * Lists cars from the bid_car_list endpoint with the same paged refresh and load pattern as the
 * other tabs, and also acts as the adapter's PackageDetailListener for entering and submitting
 * prices. Pull-up loading is registered only once the list's scroll state changes, and it is
 * removed again when a price field is touched. As a result, no page load reaches this fragment
 * between touching a field and the next scroll. Submitting a price posts it with the stored
 * user_id and auth_code. On success the row's bid is updated in place and redrawn; failure code
 * 20263 opens a DespoitePop at the bottom of the window.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.ExSwipeRefreshLayout;
import com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar.model.BidingListModel;
import com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar.model.BidingModel;
import com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.DespoitePop;
import com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.PackageDetailListener;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.HashMap;
import java.util.List;

public class BidingFragment extends BaseFragment implements PackageDetailListener,SwipeRefreshLayout.OnRefreshListener,ExSwipeRefreshLayout.OnPullUpToRefreshListener{
   private ListView mListView;
    private int mPageNo=1;
    private BidingAdapter mAdapter;
    private FontTextView mNoDataView;
    private ExSwipeRefreshLayout mSwipe;
    private int mKeyboardHeight;
    /**
     * Created on the first 20263 failure and reused for later ones.
     */
    private DespoitePop mDespoitePop;
    @Override
    public void findView() {
        mSwipe = (ExSwipeRefreshLayout) findView(R.ViewIds.biding_swipe);
        mSwipe.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        // Only pull-down is registered here; the scroll callback below attaches pull-up loading.
        mSwipe.setOnRefreshListener(this);
        mListView=(ListView)findView(R.ViewIds.biding_list_view);
        mNoDataView=(FontTextView)findView(R.ViewIds.no_data);
        mAdapter=new BidingAdapter(getActivity(),R.layout.package_car_status_item);
        mAdapter.setListener(this);
        mListView.setAdapter(mAdapter);
        // Every scroll state change hides the keyboard and re-attaches the pull-up listener,
        // undoing clickInput's removal.
        mSwipe.setOnScrollStateChangedListener(new ExSwipeRefreshLayout.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.e("sj", "onScrollStateChanged..........");
                hideSoft();
                mSwipe.setOnPullUpToRefreshListener(BidingFragment.this);
            }
        });
        SimulationGestureUtil.simulationGesture(mSwipe,getActivity());
    }
   public void hideSoft(){
       //隐藏软键盘
       InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
       // The list's window token identifies the window whose keyboard is closed; flag 0 requests
       // no special hiding behaviour.
       imm.hideSoftInputFromWindow(mListView.getWindowToken(), 0);
   }
    @Override
    public void setEvent() {

    }

    @Override
    public void init() {

    }

    @Override
    public Object postView() {
        return R.layout.biding_layout;
    }

    @Override
    public void clickInput() {
        // Clearing the listener stops pull-up callbacks from reaching this fragment while a price
        // field is in use, until the scroll listener sets it again.
        mSwipe.setOnPullUpToRefreshListener(null);
    }

    @Override
    public void clickCommitPrice(final EditText et, final int pos, final String car_id, final String price) {
        // Only empty input is rejected here. The adapter's watcher has already cut the text down
        // to the price pattern, so a value such as "12." can still be sent.
        if(TextUtils.isEmpty(price)){
            showToast("请给出报价");
        }
        else{
            hideSoft();
            HashMap<String,String>params=new HashMap<String,String>();
            // Credentials are read from the application's shared preferences and default to empty
            // strings. They are posted together with the car id and the raw price text.
            String user_id= CarSourceApplication.getApplication().getShare().getString("user_id","");
            String auth_code=CarSourceApplication.getApplication().getShare().getString("auth_code", "");
            params.put("user_id",user_id);
            params.put("auth_code", auth_code);
            params.put("car_id",car_id);
            params.put("price",price);
            // The endpoint address is built by joining BASE_URL and the path, and this listener
            // receives the result as a plain string.
            NetWorking.getInstance(getActivity()).post(Urls.BASE_URL + "/pAuction/v1/bid", params, new CarSourceCompileListener(getActivity()) {
                @Override
                public void success(String result) {
                                showToast("报价成功");
                                ((BidingModel) mAdapter.getItem(pos)).setBid(price);
                                mAdapter.notifyDataSetChanged();

                }

                @Override
                public void failure(String code) {
                    // Only code 20263 gets handling in this override; any other failure code does
                    // nothing here.
                    if(TextUtils.equals("20263",code)){
                        //显示保证金弹窗
                        if(mDespoitePop==null) {
                            mDespoitePop = new DespoitePop(getActivity());
                        }
                        DespoitePop pop=mDespoitePop;
                        View parent=getActivity().getWindow().getDecorView();
                        // A PopupWindow is shown through VdsAgent.showAtLocation and anything else
                        // through its own showAtLocation. Both are anchored to the decor view at
                        // the bottom with no offset.
                        if (!(pop instanceof PopupWindow)) {
                            pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                        } else {
                            VdsAgent.showAtLocation((PopupWindow) pop, parent, Gravity.BOTTOM, 0, 0);
                        }
                    }
                }
            });
        }

    }

    private void requestBidingList(int pageNo) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page_num",pageNo);
       // The page number is sent as page_num in the GET address built by Urls.getUrl.
       String url= Urls.getUrl("/pAuction/v1/bid_car_list", params);
        NetWorking.getInstance(getActivity()).get(url, new CarSourceCompileListener<BidingListModel>(getActivity()) {
            @Override
            public void success(BidingListModel bidingListModel) {
                // Either indicator may be running, since both refresh and pull-up loading end in
                // this callback.
                if (mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
                if (mSwipe.isLoading()) {
                    mSwipe.setLoading(false);
                }
                List<BidingModel> list = bidingListModel.getCarList();
                // A null car list keeps the adapter's rows, and the emptiness check below applies
                // to them.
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
                // Failure just stops the indicators; the rows and the no-data view are left as
                // they were.
                if (mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
                if (mSwipe.isLoading()) {
                    mSwipe.setLoading(false);
                }
            }

            @Override
            public void error(String message) {
                // Errors take the failure path, with the message standing where the code would be.
                failure(message);
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }

        });
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        // The old rows are cleared and redrawn before requesting page 1, so the list is empty
        // while it loads.
        mAdapter.getItems().clear();
        mAdapter.notifyDataSetChanged();
        requestBidingList(mPageNo);
    }

    @Override
    public void onPullUpToRefresh() {
        // The counter rises before the request, so from 1 the first pull-up asks for page 2.
        mPageNo++;
        requestBidingList(mPageNo);
    }

    /**
     * Returns the row on screen for a visible position; otherwise it asks the adapter for a new
     * view that is not attached to the list.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        // For example, with first visible position 10 and 5 children, positions 10 to 14 are on
        // screen. Position 12 returns child 2, while position 20 gets a fresh view from getView.
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }
}
