/*
 * Fragment that shows a pull-to-refresh list of friends' cars loaded from the /car/v1/friend/list
 * endpoint, paging with the trhd and ex_ids query values. Pull-down clears the adapter and blanks
 * both values to fetch from the start. Pull-up copies the last item's trhd, and the joined ex_ids
 * of that item's batch, into mParams before requesting. mParams is the one map shared by
 * setParams, both refresh callbacks and requestList, so filters set by a caller travel with every
 * page request. A tap marks the car read locally and opens the detail screen with its car_id.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.model.TransformEntityUtil;
import com.norrevo.carsourcecompile.main.home.friend_car_res.adapter.FriendCarResAdapter;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResModel;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResNetModel;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendNetListModel;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

/**
 * 好友车源
 */
public class FriendCarResFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    /**
     * 车源刷新列表
     */
    private PullToRefreshListView mRefreshListView;
    /**
     * Adapter items are the source of the paging keys in onPullUpToRefresh and of the tapped row's
     * data in onItemClick.
     */
    protected FriendCarResAdapter mAdapter;
    /**
     * Query map for every list request; it holds caller filters plus trhd and ex_ids, which the
     * refresh callbacks overwrite before each call.
     */
    private HashMap<String,Object> mParams;
    /**
     * Empty-result text, shown only when a successful response leaves the adapter with no items.
     */
    private FontTextView mWUCheTex;

    @Override
    public void findView() {
        mRefreshListView=(PullToRefreshListView) findView(R.ViewIds.friend_car_res_list);
        // BOTH enables pull-down and pull-up, which route to onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mWUCheTex=findFontTextView(R.ViewIds.wu_che);
    }

    @Override
    public void setEvent() {
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnItemClickListener(this);
    }

    @Override
    public void init() {

        // Created only when setParams has not already supplied a map, so filters set before the
        // view was built are kept.
        if(mParams==null){
            mParams=new HashMap<String, Object>();

        }
        //适配器
        mAdapter=new FriendCarResAdapter(getActivity(),R.layout.friend_car_res_item);
        mRefreshListView.setAdapter(mAdapter);
        SimulationGestureUtil.simulationGesture(mRefreshListView,getActivity());
    }

    @Override
    public Object postView() {
        return R.layout.firend_car_re_fragment_layout;
    }

    /**
     * 设置参数，重新刷新车源列表
     * @param params
     */
    public void setParams(HashMap<String,Object> params){
        // The caller's map is kept by reference, so the trhd and ex_ids writes in the refresh
        // callbacks land in that same map. No request is sent from here; requestList reads the map
        // on the next refresh.
        this.mParams=params;
        // Before the fragment is attached, only the params are stored and the views are left
        // alone.
        if(getActivity()!=null){
            // Scrolls back to the first row and hides the empty text before the list is reloaded
            // with the new filter.
            mRefreshListView.getRefreshableView().setSelection(0);
            SimulationGestureUtil.simulationGesture(mRefreshListView,getActivity());
            mWUCheTex.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Items are cleared before the request so the list starts empty, and blank trhd and ex_ids
        // ask the server for the first page.
        mAdapter.getItems().clear();
        mAdapter.notifyDataSetChanged();
        mParams.put("trhd", "");
        mParams.put("ex_ids","");
        requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        List<FriendCarResModel> list = mAdapter.getItems();
        // With no items there is no last batch to page from, so pull-up sends no request. The refresh
        // indicator is then completed here.
        if(list.size()>=1){
            // The last loaded item decides the batch: its trhd is sent, and getEx_ids collects the
            // ids of every loaded item that shares it.
            FriendCarResNetModel lastNetModel = list.get(list.size() - 1).getBindModel();
            String trhd = lastNetModel.getTrhd();
            String ex_ids = getEx_ids(list);
            mParams.put("trhd",trhd);
            mParams.put("ex_ids",ex_ids);
            requestList();
        }else{
            mRefreshListView.onRefreshComplete();
        }
    }

    /**
     * 网络请求数据列表,数组
     */
    private void requestList() {
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/car/v1/friend/list", mParams), new CarSourceCompileListener<FriendNetListModel>(getActivity()) {
            @Override
            public void success(FriendNetListModel t) {
                // The indicator is completed on success, failure and error alike, because error
                // forwards to failure.
                mRefreshListView.onRefreshComplete();
                List<FriendCarResModel> transformFriendEntity = TransformEntityUtil.transformFriendEntity(t.getCars());
                mAdapter.setItems(transformFriendEntity);
                // Visibility is judged on the adapter after setItems, so a response with no cars
                // shows the empty text.
                if(mAdapter.getItems().size()<1){
                    mWUCheTex.setVisibility(View.VISIBLE);
                } else {
                    mWUCheTex.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(String err_no) {
                mRefreshListView.onRefreshComplete();
            }

            @Override
            public void error(String message) {
                failure(message);
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /**
     * 获取与最后一条车源同一批次(trhd)的已加载车源ID
     * @param list  车源数据
     * @return String  车源ID之间用逗号拼接的字符串
     */
    private String getEx_ids(List<FriendCarResModel> list) {
        // Example: items with trhd A,B,A,B and ex_ids 1,2,3,4 give lastTrhd B and the result
        // "2,4". Matching is by equality, not position, so non-adjacent items count too. The
        // trailing comma is removed, and an empty or null list yields an empty string.
        StringBuffer sb=new StringBuffer();
        if(list!=null&&list.size()>0){
            FriendCarResNetModel lastBindModel = list.get(list.size() - 1).getBindModel();
            String lastTrhd = lastBindModel.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                FriendCarResNetModel model=list.get(i).getBindModel();
                String trhd = model.getTrhd();
                if(lastTrhd.equals(trhd)){
                    sb.append(model.getEx_ids() + ",");
                }
            }
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();
    }

    /**
     * 列表点击事件
     * @param position  点击位置，含列表头部，取数据时减一
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Analytics hooks bracket the handler, with enter as the first step and exit as the last.
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Log.e("sj","position:"+position);
        FriendCarResModel itemModel=(FriendCarResModel) mAdapter.getItem(position-1);
        Intent intent=new Intent(getActivity(), FriendCarDetailActivity.class);
        FriendCarResNetModel bindModel= (FriendCarResNetModel) itemModel.getBindModel();
        String car_id = bindModel.getCar_id();
        // is_read is changed on the in-memory model only, and the adapter is notified so the row
        // redraws before the detail screen opens.
        bindModel.setIs_read("1");
        mAdapter.notifyDataSetChanged();
        intent.putExtra("car_id",car_id);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
