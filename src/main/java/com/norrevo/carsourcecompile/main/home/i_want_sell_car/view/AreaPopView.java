/*
 * A full-screen popup for picking a province and, when it has cities, then a city. Provinces
 * grouped under the index letters in groupList fill an expandable list with a side index bar
 * inside a CYHZ_BrandViewLayout. Tapping a province either slides out a second list holding its
 * cities or reports the province alone. A selection goes out through
 * SelectedProvinceCityListener.select and the popup then dismisses itself. The constructor runs
 * initView before initData because initData configures the layout view that initView creates.
 */
package com.norrevo.carsourcecompile.main.home.i_want_sell_car.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.main.home.car_res.adapter.AreaAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.CityAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;
import com.norrevo.extend.view.cyhzexpandlistview.CYHZ_BrandViewLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.easeui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class AreaPopView extends PopupWindow implements CYHZ_BrandViewLayout.OnSelectedListener {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 省份
     */
    private List<List<ProvinceEntity>> mLists;
    /**
     * 首字母
     */
    private List<String> mGroupList;
    /**
     * 城市
     */
    private List<CityEntity>  mCityEntityList;
    /**
     * 获得选择的回调
     */
    private SelectedProvinceCityListener mSelectedProvinceCityListener;

    /**
     * 区域适配器
     */
    private AreaAdapter mAreaAdapter;
    /**
     * 城市适配器
     */
    private CityAdapter mCityAdapter;
    private CYHZ_BrandViewLayout mProvinceView;
    /**
     * Province name and id are captured on each province tap so that a later city tap in
     * onItemClick can report them together with the city.
     */
    private String mProvinceName;
    private String mCityName;
    private String mProvinceId;
    private String mCityId;

    public AreaPopView(Context context , List<String> groupList , List<List<ProvinceEntity>> lists, List<CityEntity>  cityEntityList, SelectedProvinceCityListener selectedProvinceCityListener) {
        super(context);
        this.mContext = context;
        this.mLists = lists;
        this.mGroupList = groupList;
        this.mCityEntityList = cityEntityList;
        this.mSelectedProvinceCityListener = selectedProvinceCityListener;
        initView();
        initData();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // Full-size focusable window with an opaque white background, animated with the AnimBottom
        // style.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimBottom);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        setBackgroundDrawable(dw);
        mProvinceView = new CYHZ_BrandViewLayout(mContext);
        setContentView(mProvinceView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mAreaAdapter = new AreaAdapter(mContext , mGroupList, mLists);
        // The side bar gets the same letter list used for the group headers, plus a dimension read
        // from resources.
        mProvinceView.setSideBarData(mGroupList, mContext.getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width14));
        mProvinceView.setExpandableListViewAdapter(mAreaAdapter);
        mProvinceView.expand(true);
        mProvinceView.setListViewWidth(mContext.getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width180));
        // This popup receives both province child clicks and city item clicks through the
        // OnSelectedListener callbacks below.
        mProvinceView.setSelectedListener(this);

        // 城市Adapter
        mCityAdapter = new CityAdapter(mContext , com.example.zhihuangtongerqi.R.layout.city_item_layout);
        // The city adapter starts with no items and is filled only in onChildClick.
        mProvinceView.setLisViewAdapter(mCityAdapter);
    }

    /**
     * Resolves the tapped province from the group and child indices. If it has at least one city,
     * the city list slides out and the adapter's items are replaced and refreshed, leaving the
     * popup open. Otherwise the city list slides back in and the province is reported alone, e.g.
     * select(provinceId, "", provinceName, ""), then the popup closes.
     */
    @Override
    public void onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        List<CityEntity> list = mLists.get(groupPosition).get(childPosition).getCityEntities();
        mProvinceName = mLists.get(groupPosition).get(childPosition).getProvinceName();
        mProvinceId = mLists.get(groupPosition).get(childPosition).getProvinceId();
        // 若存在Child
        if(list!= null  && list.size() > 0 ){
            mProvinceView.slideOut();
            mCityAdapter.getItems().clear();
            mCityAdapter.setItems(list);
            mCityAdapter.notifyDataSetChanged();
        }else{
            mProvinceView.slideIn();
            if(mSelectedProvinceCityListener != null)
                mSelectedProvinceCityListener.select(mProvinceId , "" , mProvinceName , "");
            dismiss();
        }
    }

    /**
     * The position indexes the adapter's current items, which are the cities of the province last
     * tapped, so mProvinceId and mProvinceName pair with this city. The VdsAgent and
     * NBSEventTraceEngine calls report the click to those SDKs, with the enter and exit calls
     * bracketing the handling.
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        VdsAgent.onItemClick(this, adapterView, view, position, l);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        List<CityEntity> list= mCityAdapter.getItems();
        CityEntity cityEntity = list.get(position);
        if(mSelectedProvinceCityListener != null)
            mSelectedProvinceCityListener.select(mProvinceId , cityEntity.getCityId() , mProvinceName , cityEntity.getCityName());
        dismiss();
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 城市选择的回调
     */
    public interface SelectedProvinceCityListener{
        /**
         * Ids come before names; cityId and cityName are empty strings when the chosen province
         * had no cities.
         */
        public void select(String provinceId , String cityId , String provinceName , String cityName);
    }
}
