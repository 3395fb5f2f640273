/*
 * Shows every configuration table of one car model as an always-expanded list with a floating
 * header naming the group at the top. init reads the ids from the arguments and starts a GET for
 * the model; the success callback builds the adapter, expands each group and sets the title.
 * Scroll events then read the group under the top edge from that same adapter and copy its table
 * name into the floating header.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.config_inquire.adapter.AllConfigureElvAdapter;
import com.norrevo.carsourcecompile.main.home.config_inquire.model.CarInfoEntity;
import com.norrevo.carsourcecompile.main.home.config_inquire.model.CarInfoTableEntity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;
import java.util.List;

public class AllConfigureFragment extends BaseFragment implements AbsListView.OnScrollListener {

    private TextView mConfig_title_tv;
    private ExpandableListView mAllConfigure_elv;
    private String mCarId;
    private String mModelId;
    private String mConfigTitle;
    private Bundle mBundle;
    private AllConfigureElvAdapter mAllConfigureElvAdapter;
    private RelativeLayout mXuan_fu_rl;
    private LinearLayout mBiaozhi_ll;
    private TextView mGroup_tv;

    /**
     * Arguments are expected to hold "car_id", "model_id" and "config_title"; only model_id
     * reaches the request.
     */
    public static AllConfigureFragment newInstance(Bundle bundle) {
        AllConfigureFragment allConfigureFragment = new AllConfigureFragment();
        allConfigureFragment.setArguments(bundle);
        return allConfigureFragment;
    }

    @Override
    public void findView() {
        mConfig_title_tv = (TextView) findView(R.ViewIds.mConfig_title_tv);
        mAllConfigure_elv = (ExpandableListView) findView(R.ViewIds.mAllConfigure_elv);
        mXuan_fu_rl = (RelativeLayout) findView(R.ViewIds.mXuan_fu_rl);
        // These two views are looked up inside the floating header, not the whole layout, so they
        // belong to that overlay.
        mBiaozhi_ll = (LinearLayout) mXuan_fu_rl.findViewById(R.ViewIds.biaozhi_ll);
        mGroup_tv = (TextView) mXuan_fu_rl.findViewById(R.ViewIds.group_tv);
    }

    @Override
    public void setEvent() {
        mAllConfigure_elv.setOnScrollListener(this);
    }

    @Override
    public void init() {
        // When no arguments were set, all three ids stay null, yet the request still goes out.
        mBundle = getArguments();
        if (mBundle != null) {
            mCarId = mBundle.getString("car_id");
            mModelId = mBundle.getString("model_id");
            mConfigTitle = mBundle.getString("config_title");
        }
        requestAllConfigureData();
    }

    /**
     * 初始化数据
     *
     * @param mCarInfoTableEntityList
     */
    private void initData(List<CarInfoTableEntity> mCarInfoTableEntityList) {
        // Runs from the network callback; the adapter is only created here, so it is null until
        // the first successful reply.
        mConfig_title_tv.setText(mConfigTitle);
        mAllConfigureElvAdapter = new AllConfigureElvAdapter(getActivity(), mCarInfoTableEntityList);
        mAllConfigure_elv.setAdapter(mAllConfigureElvAdapter);
        //去掉展开时候的图标
        mAllConfigure_elv.setGroupIndicator(null);
        //默认展开所有组
        for (int i = 0; i < mCarInfoTableEntityList.size(); i++) {
            // Groups are expanded one by one by index, so every table's cells are visible without
            // a tap.
            mAllConfigure_elv.expandGroup(i);
        }
    }

    /**
     * 请求网络，加载此界面的所有数据
     */
    private void requestAllConfigureData() {
        // The request carries only model_id; when it is null the map still holds the key with a
        // null value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("model_id", mModelId);
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/car_models/v1/open_model", params), new CarSourceCompileListener<CarInfoEntity>(getActivity()) {
            @Override
            public void success(CarInfoEntity result) {
                // The reply's tables go straight to initData, so their order is the group order on
                // screen.
                List<CarInfoTableEntity> mCarInfoTableEntityList = result.getTables();
                initData(mCarInfoTableEntityList);
            }
        });
    }


    @Override
    public Object postView() {
        return R.layout.frag_all_configure_layout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Before data arrives the list is empty, so pointToPosition below returns -1 and the
        // still-null adapter is never read.
        ExpandableListView listView = (ExpandableListView) view;
        //获取屏幕中可见的第一个View的位置  例如：group0 -- child1，返回1，起始位置为0
        int firstVisiblePostion = view.pointToPosition(0, 0);
        //没有内容的时候返回-1
        if (firstVisiblePostion != -1) {
            //获取到列表的打包对象
            long pos = listView.getExpandableListPosition(firstVisiblePostion);
            //获取当前组的位置
            int groupPostion = ExpandableListView.getPackedPositionGroup(pos);
            //获取到当前在第一个位置上的组
            Object obj = mAllConfigureElvAdapter.getGroup(groupPostion);
            // The header shows only while the top group is a table entity.
            if (obj instanceof CarInfoTableEntity) {
                mXuan_fu_rl.setVisibility(View.VISIBLE);
            } else {
                mXuan_fu_rl.setVisibility(View.GONE);
            }
            CarInfoTableEntity groupEntity = (CarInfoTableEntity) obj;
            //设置悬浮的标志以及name
            mGroup_tv.setText(groupEntity.getTable_name());
            mBiaozhi_ll.setVisibility(View.VISIBLE);
        }
    }
}
