/*
 * A full-screen popup for choosing several car brands. The constructor sorts the given brands by
 * first letter and groups them under letters. A "#" group comes first and holds a synthetic "全部品牌"
 * (all brands) entry. The groups go to a CarListView, which reports child clicks back through
 * getExSideItemImdex. Each click toggles a brand's selected flag and its entry in mSelectMap
 * (brand name to id), and picking the all-brands entry clears every other selection. The confirm
 * button hands mSelectMap to the SelectCarNameCallBack and dismisses the popup, and refreshList
 * restores the flags from a map kept earlier.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.acarciew;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.db.carbrand.model.BrandEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.NetModelEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;
import com.norrevo.carsourcecompile.common.utils.PopUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.brandview.FirstLetterCompare;
import com.norrevo.carsourcecompile.common.view.brandview.ProduceEntityListUtil;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.acarciew.adapter.ExCarListAdapter;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌多选弹窗
 */
public class ShowCarPop extends PopupWindow implements PopupWindow.OnDismissListener, CarListView.ShowPopCarListener {

    private Context mContext;
    private ExCarListAdapter mExCarAdapter;
    private View mView;
    private SelectCarNameCallBack mCallBack;
    private CarListView exSideView;
    /**
     * Brands for each letter group, index-aligned with groupList; getExSideItemImdex reads the
     * clicked brand from it by position.
     */
    List<List<BrandEntity>> childList;

    private FontTextView mButton;
    private List<BrandEntity> mBrandEntities;
    /**
     * Group letters, with "#" first and then the letters of the sorted brands.
     */
    private List<String> groupList;


    private List<SeriesEntity> seriesList = new ArrayList<SeriesEntity>();
    private List<NetModelEntity> modelList = new ArrayList<NetModelEntity>();

    private List<BrandEntity> mSeriesList;
    private String brandId;
    private String seriesName;
    private String mBrandName;

    private List<String> mSelectList;
    /**
     * Maps each selected brand name to its brand id, kept in click order because it is a
     * LinkedHashMap. This same map is handed to the callback.
     */
    private LinkedHashMap<String,String> mSelectMap;

    /**
     * Selected-flag values stored on each BrandEntity; getExSideItemImdex treats any other value
     * as unselected.
     */
    private String IS_SELECTED = "1";
    private String UN_SELECTED = "0";

    public ShowCarPop(Context context, List<BrandEntity> brandEntities , SelectCarNameCallBack back) {
        this.mContext = context;
        // The caller's list is used as is, so the sort and the all-brands entry added at index 0
        // in initData also change that list.
        this.mBrandEntities = brandEntities;
        this.mCallBack = back;
        // initView must come first, because initData uses mView, exSideView and mButton.
        initView();
        initData();
    }

    private void initView() {
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setAnimationStyle(R.style.PopupWindowAnimation);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        PopUtil.setPopupWindowTouchModal(this, false);

        mView = LayoutInflater.from(mContext).inflate(R.layout.show_car_pop_view, new LinearLayout(mContext), false);
        exSideView = (CarListView) mView.findViewById(R.ViewIds.brand_list);
        mButton = (FontTextView) mView.findViewById(R.ViewIds.buttons);
        this.setOnDismissListener(this);
        this.setContentView(mView);
    }

    private void initData() {
        mSelectList = new ArrayList<String>();
        mSelectMap = new LinkedHashMap<String,String>();

        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        // The Back key on key-down dismisses the popup; returning false still leaves the event
        // unconsumed.
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                Log.e("CarPop","pop keyListener");
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
                    Log.e("CarPop","pop keyListener");
                    dismiss();
                }
                return false;
            }
        });

        // Sorting comes before grouping so letters and child lists come out in order. The "#"
        // group and the all-brands entry are inserted after sorting, so they stay first whatever
        // the comparator does.
        Collections.sort(mBrandEntities, new FirstLetterCompare());
        groupList = ProduceEntityListUtil.getGroupList(mBrandEntities);
        groupList.add(0, "#");
        BrandEntity base = new BrandEntity();
        base.setBrand_id("");
        base.setBrand("全部品牌");
        base.setFirst_letter("#");
        // The synthetic entry has an empty brand id and the "#" letter, which matches group 0.
        mBrandEntities.add(0, base);
        childList = ProduceEntityListUtil.getChildList(groupList, mBrandEntities);
        mExCarAdapter = new ExCarListAdapter(mContext, groupList, childList);
        exSideView.setShowCarAdapter(mExCarAdapter);
        exSideView.setSideBar(groupList);
        // Child clicks now arrive at getExSideItemImdex as positions into childList.
        exSideView.setShowCarPopListener(this);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mSelectList.clear();
                if (mCallBack != null){
                    // The map itself is passed, not a copy, so later clicks or refreshList change
                    // what the callback received unless the callback copies it.
                    mCallBack.SelectedCallBack(mSelectMap);
                }

                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onDismiss() {

    }

    public interface SelectCarNameCallBack {
        void SelectedCallBack(Map<String,String> map);
    }
    /**
     * The parameter shadows the field; this.mSelectMap is the popup's own map.
     */
    public void refreshList(Map<String,String> mSelectMap ){
        // With a non-empty map, the field's contents are replaced and each brand is flagged by
        // whether its name is a key. For example, {"A":"1"} marks brand A selected and all others
        // unselected, including the all-brands entry.
        if(mSelectMap!=null&&mSelectMap.size()>0){
            this.mSelectMap.clear();
            this.mSelectMap.putAll(mSelectMap);
            for (int i=0;i<mBrandEntities.size();i++){
                if(this.mSelectMap.containsKey(mBrandEntities.get(i).getBrand())){
                    mBrandEntities.get(i).setIsSelected(IS_SELECTED);
                }else{
                    mBrandEntities.get(i).setIsSelected(UN_SELECTED);
                }
            }
            mExCarAdapter.notifyDataSetChanged();
        }else{
            // With a null or empty map, every brand flag is set unselected only if the old
            // selection had entries; the list is then refreshed and the selection emptied.
            if(this.mSelectMap!=null&&this.mSelectMap.size()>0){
                for (int i=0;i<mBrandEntities.size();i++){
                    if(this.mSelectMap.containsKey(mBrandEntities.get(i).getBrand())){
                        mBrandEntities.get(i).setIsSelected(UN_SELECTED);
                    }else{
                        mBrandEntities.get(i).setIsSelected(UN_SELECTED);
                    }
                }
            }
            mExCarAdapter.notifyDataSetChanged();
            this.mSelectMap.clear();
        }

    }

    @Override
    public void getExSideItemImdex(int exSideGroupPosition, int exSideChildPosition) {
        Log.e("CarSelect", "-exSideGroupPosition--" + exSideGroupPosition + "--exSideChildPosition---" + exSideChildPosition);
        // The positions index childList directly, so they must come from the adapter built on this
        // same data in initData.
        BrandEntity brandEntity = childList.get(exSideGroupPosition).get(exSideChildPosition);
        brandId = brandEntity.getBrand_id();
        mBrandName = brandEntity.getBrand();


        // For a regular brand, the all-brands entry (index 0 after initData) is unflagged first,
        // then the brand is toggled. For example, clicking unselected brand B with id "5" sets its
        // flag to "1" and adds "B"→"5"; clicking it again sets "0" and removes the key.
        if(!mBrandName.equals("全部品牌")) {
            mBrandEntities.get(0).setIsSelected(UN_SELECTED);
            //如果已经被选中则取消选中
            if (TextUtils.equals(brandEntity.getIsSelected(), IS_SELECTED)) {
                brandEntity.setIsSelected(UN_SELECTED);
                if(mSelectMap.containsKey(brandEntity.getBrand())){
                    mSelectMap.remove(brandEntity.getBrand());
                }
            } else if (TextUtils.equals(brandEntity.getIsSelected(), UN_SELECTED)) {

                brandEntity.setIsSelected(IS_SELECTED);
                if(!mSelectMap.containsKey(brandEntity.getBrand())){
                    mSelectMap.put(brandEntity.getBrand(),brandEntity.getBrand_id());
                }
            } else {
                // A flag that is neither "1" nor "0", such as one never set, is treated as
                // unselected and becomes selected.
                brandEntity.setIsSelected(IS_SELECTED);

                if(!mSelectMap.containsKey(brandEntity.getBrand())){
                    mSelectMap.put(brandEntity.getBrand(),brandEntity.getBrand_id());
                }
            }

        }else{
            // If the all-brands entry was already selected, it and every other brand are
            // unselected and the map is emptied.
            if (TextUtils.equals(brandEntity.getIsSelected(), IS_SELECTED)) {
                brandEntity.setIsSelected(UN_SELECTED);
                mSelectMap.clear();
                for (int i=0;i<mBrandEntities.size();i++){
                    mBrandEntities.get(i).setIsSelected(UN_SELECTED);
                }
            } else if (TextUtils.equals(brandEntity.getIsSelected(), UN_SELECTED)) {
                // When all brands is selected, brands currently in the map lose their flag and the
                // map is emptied. For example, with A and B chosen, clicking all brands leaves
                // only entry 0 flagged, and the callback later receives an empty map.
                brandEntity.setIsSelected(IS_SELECTED);
                for (int i=0;i<mBrandEntities.size();i++){
                    if(mSelectMap.containsKey(mBrandEntities.get(i).getBrand())){
                        mBrandEntities.get(i).setIsSelected(UN_SELECTED);
                    }
                }
                mSelectMap.clear();
            } else {
                brandEntity.setIsSelected(IS_SELECTED);
                mSelectMap.clear();
                for (int i=0;i<mBrandEntities.size();i++){
                    mBrandEntities.get(i).setIsSelected(UN_SELECTED);
                }
            }
        }

        // Runs after every branch, so the adapter redraws all changed flags at once.
        mExCarAdapter.notifyDataSetChanged();
    }
}
