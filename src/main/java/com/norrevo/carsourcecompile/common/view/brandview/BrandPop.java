/*
 * Full-screen popup for choosing a car brand, then a series and, in model mode, a specific model.
 * The constructor picks the mode and the result callback, initView builds a title bar with a back
 * button above a NewExSideView, and initData fills the first column with letter-grouped brands.
 * Each click callback reads state stored by the previous step: a brand click stores brandId and
 * loads seriesList from the database, and a series click either reports and dismisses or loads the
 * grouped model lists. A model click then reports and dismisses. showParticularBrandSeries replays
 * the brand and series steps programmatically.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.db.carbrand.model.BrandEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.NetModelEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;
import com.norrevo.carsourcecompile.main.home.new_car_price.model.ModelCompare;
import com.example.zhihuangtongerqi.R.ViewIds;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.easeui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandPop extends PopupWindow implements NewExSideView.ExSideItemClickListener {
    private Context mContext;
    private NewExSideView newExSideView;
    private List<String> groupList;
    List<List<BrandEntity>> childList;
    private List<BrandEntity> brandEntityList;
    private ExpandableSideAdapter expandableSideAdapter;
    private NewModelExAdapter newModelExAdapter;

    private List<SeriesEntity> seriesList = new ArrayList<SeriesEntity>();
    private SeriesSideAdapter seriesSideAdapter;

    private List<NetModelEntity> modelList = new ArrayList<NetModelEntity>();
    private List<String> modelGroupList = new ArrayList<String>();
    private List<List<NetModelEntity>> modelChildList = new ArrayList<List<NetModelEntity>>();
    private String brandId;
    private String seriesName;
    private BrandSeriesModelIdCallBack brandSeriesModelIdCallBack;
    private BrandSeriesIdCallBack brandSeriesIdCallBack;

    /**
     * True only for the model-mode constructor. It decides whether a series click finishes the
     * selection and whether the third column is used. In each mode only the matching callback
     * field is assigned; the other stays null.
     */
    private Boolean mIsNeedModel;
    private ImageView mBrand_title_back_iv;

    /**
     * 不需要车型的就调用第一个构造方法
     *
     * @param context
     * @param brandEntityList
     * @param brandSeriesIdCallBack
     */
    public BrandPop(Context context, List<BrandEntity> brandEntityList, BrandSeriesIdCallBack brandSeriesIdCallBack) {
        this.mContext = context;
        this.brandEntityList = brandEntityList;
        this.brandSeriesIdCallBack = brandSeriesIdCallBack;
        mIsNeedModel = false;
        // initView must run before initData, because initData configures newExSideView, which
        // initView creates.
        initView();
        initData();
    }

    /**
     * 需要显示到车型时使用当前构造方法
     *
     * @param context
     * @param brandEntityList
     * @param brandSeriesModelIdCallBack
     */
    public BrandPop(Context context, List<BrandEntity> brandEntityList, BrandSeriesModelIdCallBack brandSeriesModelIdCallBack) {
        this.mContext = context;
        this.brandEntityList = brandEntityList;
        this.brandSeriesModelIdCallBack = brandSeriesModelIdCallBack;
        mIsNeedModel = true;
        initView();
        initData();
    }

    /**
     * 初始化选择品牌车系车型的弹窗
     */
    private void initView() {
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置动画效果
        setAnimationStyle(R.style.AnimBottom);
        // 设置可获取焦点
        setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        // Inflates the title against a throwaway FrameLayout with attach false, so the root's
        // layout params are resolved without adding it to that parent.
        FrameLayout title = (FrameLayout) LayoutInflater.from(mContext).inflate(com.example.zhihuangtongerqi.R.layout.brand_title_layout, new FrameLayout(mContext), false);
        mBrand_title_back_iv = (ImageView) title.findViewById(ViewIds.mBrand_title_back_iv);
        mBrand_title_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Analytics hooks wrap the dismiss so the back-button tap is recorded before and
                // after the popup closes.
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        newExSideView = new NewExSideView(mContext);
        LinearLayout pop_layout = new LinearLayout(mContext);
        pop_layout.setOrientation(LinearLayout.VERTICAL);
        // Title goes first in the vertical layout, so it sits above the selector view.
        pop_layout.addView(title);
        pop_layout.addView(newExSideView);

        setContentView(pop_layout);
    }

    private void initData() {
        //品牌
        Collections.sort(brandEntityList, new FirstLetterCompare());
        groupList = ProduceEntityListUtil.getGroupList(brandEntityList);
        childList = ProduceEntityListUtil.getChildList(groupList, brandEntityList);

        expandableSideAdapter = new ExpandableSideAdapter(mContext, groupList, childList);
        newExSideView.setExpandableSideAdapter(expandableSideAdapter);
        newExSideView.setSideBar(groupList);
        newExSideView.setExSideItemClickListener(this);
        // Tells the side view whether to slide in a third column when a series is clicked.
        newExSideView.setThirdSidesetVisibility(mIsNeedModel);

    }

    @Override
    public void getExSideItemImdex(int exSideGroupPosition, int exSideChildPosition) {
        // Selection indices are written straight onto the adapter and the list is refreshed so the
        // chosen brand is highlighted.
        expandableSideAdapter.selectedChildId = exSideChildPosition;
        expandableSideAdapter.selectedGroupId = exSideGroupPosition;
        expandableSideAdapter.notifyDataSetChanged();
        BrandEntity brandEntity = childList.get(exSideGroupPosition).get(exSideChildPosition);
        // brandId is kept for the series and model callbacks that follow.
        brandId = brandEntity.getBrand_id();
        // Series are reloaded from the database for this brand, and a new adapter replaces the
        // second column's contents on each brand click.
        seriesList = CarBrandDataBaseHelper.getSeriesEntity(mContext, brandId);
        seriesSideAdapter = new SeriesSideAdapter(mContext, seriesList);
        newExSideView.setRightSideAdapter(seriesSideAdapter);
    }

    @Override
    public void getRightSideItemIndex(int exSidePosition, int rightPosition) {
        seriesSideAdapter.seriesSelectedPosition = rightPosition;
        seriesSideAdapter.notifyDataSetChanged();
        // rightPosition indexes seriesList as filled by the last brand click; exSidePosition is
        // not used here.
        SeriesEntity seriesEntity = seriesList.get(rightPosition);
        seriesName = seriesEntity.getSeries();
        // Series-only mode reports brand, series id and name to the series callback and closes the
        // popup.
        if (!mIsNeedModel) {
            brandSeriesIdCallBack.getBrandSeriesId(brandId, seriesEntity.getSeries_id(), seriesName);
            dismiss();
        } else {
            modelList = CarBrandDataBaseHelper.getNetModelEntity(mContext, seriesEntity.getSeries_id());
            // Models are sorted with ModelCompare before grouping, and modelChildList is indexed
            // [group][child] like the third column's adapter.
            Collections.sort(modelList, new ModelCompare());
            modelGroupList = ProduceEntityListUtil.getModelGroupList(modelList);
            modelChildList = ProduceEntityListUtil.getModelChildList(modelGroupList, modelList);
            newModelExAdapter = new NewModelExAdapter(mContext, modelGroupList, modelChildList);
            newExSideView.setThirdSideAdapter(newModelExAdapter);
        }
    }

    @Override
    public void getThirdSideItemIndex(int thirdSideGroupPosition, int thirdSideChildPosition) {
        // Uses modelChildList from the most recent series click. The reported series id comes from
        // the model entity, and the name joins seriesName and the model name with one space.
        NetModelEntity netModelEntity = modelChildList.get(thirdSideGroupPosition).get(thirdSideChildPosition);
        brandSeriesModelIdCallBack.getBrandSeriesModelId(brandId, netModelEntity.getSeries_id(), netModelEntity.getModel_id(), seriesName + " " + netModelEntity.getModel_name());
        dismiss();
    }

    public void showParticularBrandSeries(String brandId, String seriesId) {
        // Each position defaults to 0, so an id that is not found selects the first brand or the
        // first series.
        int brandGroupPos = 0, brandChildPos = 0, seriesPos = 0;
        for (int i = 0; i < childList.size(); i++) {
            List<BrandEntity> brandEntityList = childList.get(i);
            for (int j = 0; j < brandEntityList.size(); j++) {
                BrandEntity brandEntity = brandEntityList.get(j);
                if (TextUtils.equals(brandId, brandEntity.getBrand_id())) {
                    brandGroupPos = i;
                    brandChildPos = j;
                    // This break leaves only the inner loop; the outer loop keeps scanning, so if
                    // the id occurs in several groups the last match wins.
                    break;
                }
            }
        }
        newExSideView.leftViewScrollTo(brandGroupPos, brandChildPos);
        // Calls the click handler directly to load seriesList. This must happen before the series
        // search below, which reads that list.
        getExSideItemImdex(brandGroupPos, brandChildPos);

        for (int i = 0; i < seriesList.size(); i++) {
            SeriesEntity seriesEntity = seriesList.get(i);
            if (TextUtils.equals(seriesId, seriesEntity.getSeries_id())) {
                seriesPos = i;
                break;
            }
        }
        newExSideView.middleViewScrollTo(seriesPos);
        // The 0 is ignored by getRightSideItemIndex. In series-only mode this call reports the
        // result and dismisses the popup immediately.
        getRightSideItemIndex(0, seriesPos);
    }

    ;

    /**
     * Result callback used by the constructor without models.
     */
    public interface BrandSeriesIdCallBack {
        void getBrandSeriesId(String brandId, String seriesId, String seriesName);
    }

    /**
     * Result callback used in model mode; its last argument is the series name plus the model
     * name.
     */
    public interface BrandSeriesModelIdCallBack {
        void getBrandSeriesModelId(String brandId, String seriesId, String modelId, String seriesName);
    }
}
