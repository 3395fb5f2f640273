/*
 * Runs a car-listing screen with three list sources (personal, friend, merchant), chosen by three
 * header texts, and a row of five filter tabs. findView builds the tabs as views with ids 1000 to
 * 1004, and onClick opens or closes the popup behind each tab. Each popup choice writes into the
 * one shared mParams map, and resetParams hands that map to whichever fragment mFlag selects.
 * mStateFlag records per tab whether its popup is open, and tabDefaultState resets it. initData
 * restores saved filter values and tab labels from StateSaveUtil, then simulates a header click,
 * so the tabs and mStateFlag must already exist when it runs.
 */
package com.norrevo.carsourcecompile.main.home.car_res;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.db.DBOperation;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.StateSaveUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityNetModelList;
import com.norrevo.carsourcecompile.main.home.car_res.model.MoreEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.PriceEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.SeriesNetModelList;
import com.norrevo.carsourcecompile.main.home.car_res.model.TransformEntityUtil;
import com.norrevo.carsourcecompile.main.home.car_res.view.AreaPop;
import com.norrevo.carsourcecompile.main.home.car_res.view.Brand_Pop;
import com.norrevo.carsourcecompile.main.home.car_res.view.MorePop;
import com.norrevo.carsourcecompile.main.home.car_res.view.PricePop;
import com.norrevo.carsourcecompile.main.home.car_res.view.SortPop;
import com.norrevo.carsourcecompile.main.home.car_res.view.TabView;
import com.norrevo.carsourcecompile.main.home.friend_car_res.FriendCarResFragment;
import com.norrevo.carsourcecompile.main.home.friend_car_res.search.FriendCarResSearchActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.MerchantCarResFragment;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.search.MerchantCarResSearchActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.PersonCarResFragment;
import com.norrevo.carsourcecompile.main.home.personal_car_res.search.PersonCarResSearchActivity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener for the header controls and the five tabs alike; a single
 * onClick switch tells them apart by view id.
 */
@NBSInstrumented
public class CarSourceActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    private ImageView mBackImg, mSearchImg;
    private FontTextView mPersonCarResTex, mFriendCarResTex, mMerchantCarResTex;
    private LinearLayout mConditionLin;
    private FrameLayout mFragmentLin;
    /**
     * Tab labels in display order. Index i becomes view id 1000 + i, which the onClick cases 1000
     * to 1004 match. initData relabels children 1, 2 and 3, so the area, brand and price positions
     * are fixed.
     */
    private String[] mContents = {"排序", "地区", "品牌", "价格", "更多"};
    /**
     * Gearbox labels shown in MorePop. createGearData pairs each one by index with the server code
     * in the next array.
     */
    private static final String[] mGearContents = {"不限", "手动", "自动"};
    private static final String[] mGearServerContents = {"", "MT", "AT", "AMT"};
    /**
     * Lower bound of the model-year and licence-year ranges given to MorePop. The upper bound is
     * getMaxYear, the current calendar year.
     */
    private static final int MIN_YEAR = 2000;
    private AreaPop mAreaPop;
    private Brand_Pop mBrandPop;
    private PricePop mPricePop;
    private SortPop mSortPop;
    private MorePop mMorePop;
    private LinearLayout mTopTipLin;
    /**
     * Displacement labels. createDischargeData sets only the option name for these, with no server
     * value.
     */
    private static final String[] mDischarges = {"不限", "1.3L以下", "1.3L-1.6L", "1.7L-2.0L", "2.1L-3.0L", "3.1L-5.0L", "5.0L以上"};
    /**
     * Colour labels. createColorData pairs each by index with a hex swatch in mColorValues and a
     * server id in colorIds, so all three arrays must keep the same order.
     */
    private static final String[] mColors = {"不限", "白色", "灰色", "棕色", "黑色", "蓝色", "绿色", "黄色", "红色", "香槟色", "紫色", "其他"};
    private static final String[] mColorValues = {"", "#f8f8f8", "#cccccc", "#8e4804", "#2a2a2a", "#142fa3", "#099513", "#f9ff4d", "#e9431c", "#c3970f", "#580377", "#a7a7a7"};
    String colorIds[] = {"", "1", "8", "16", "5", "11", "12", "7", "6", "9", "15", "-1"};
    /**
     * Emission-standard labels, paired by index with mEmissionServers. The leading empty value
     * goes with the first, no-limit option.
     */
    private static final String[] mEmissions = {"不限", "国一及以上", "国二及以上", "国三及以上", "国四及以上", "国五"};
    private static final String[] mEmissionServers = {"", "1", "2", "3", "4", "5"};

    private PersonCarResFragment mPersonCarFragment;
    private FriendCarResFragment mFriendCarFragment;
    private MerchantCarResFragment mMerchantFragment;
    /**
     * Selected list source: 1 personal, 2 friend, 3 merchant. It picks the fragment that
     * resetParams updates and the search screen that search_btn opens.
     */
    private int mFlag = 1;

    /**
     * The single filter map shared by every popup callback. The same instance is passed to the
     * fragments through setParams.
     */
    private HashMap<String, Object> mParams;


    /**
     * Inflates the layout and builds the five filter tabs in code rather than from XML. Each tab
     * gets id 1000 + index, starts in its default look, and gets a "0" closed flag under its index
     * as a string key.
     */
    @Override
    public void findView() {
        setContentView(R.layout.car_res_layout);
        mBackImg = findImageView(R.id.back_btn);
        mSearchImg = findImageView(R.id.search_btn);
        mPersonCarResTex = findFontTextView(R.id.person_res);
        mFriendCarResTex = findFontTextView(R.id.friend_res);
        mMerchantCarResTex = findFontTextView(R.id.merchant_res);
        mConditionLin = (LinearLayout) findViewById(com.easemob.redpacketui.R.id.tab_container);
        mFragmentLin = (FrameLayout) findViewById(com.easemob.redpacketui.R.id.content_container);
        mTopTipLin = (LinearLayout) findViewById(R.id.top_tip);

        // Fixed pixel width for each tab, read from a dimension resource. Each tab fills the
        // container's height.
        int tab_width = getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.width72);
        Log.e("carsource", "tab_width:" + tab_width);

        // mStateFlag is created here, so no tab click and no tabDefaultState call may happen
        // before findView has run.
        mStateFlag = new HashMap<String, Integer>();
        for (int i = 0; i < mContents.length; i++) {
            TabView view = new TabView(this);
            view.setId(i + 1000);
            view.setContent(mContents[i]);
            view.defaultState();
            view.setOnClickListener(this);
            mStateFlag.put(i+"", 0);
            mConditionLin.addView(view, new LinearLayout.LayoutParams(tab_width,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }

    }

    /**
     * Registers click handling for the header controls. The filter tabs were already wired in
     * findView.
     */
    @Override
    public void setEvent() {
        mBackImg.setOnClickListener(this);
        mSearchImg.setOnClickListener(this);
        mPersonCarResTex.setOnClickListener(this);
        mFriendCarResTex.setOnClickListener(this);
        mMerchantCarResTex.setOnClickListener(this);
    }




    /**
     * Order matters. initParams fills every key with an empty string, setParamsValue then
     * overwrites those with saved values, and the tab labels are rebuilt from the saved aliases.
     * performClick goes through onClick, so the chosen fragment is added and receives mParams.
     * Example: an intent with no "car_res" extra gives 1, so the personal fragment is shown with
     * the top tip visible; any value other than 1 to 3 clicks nothing.
     */
    @Override
    public void initData() {
        mParams = new HashMap<>();
        initParams();
        setParamsValue();
        ((TabView) mConditionLin.getChildAt(1)).setContent(getAreaContent());
        ((TabView) mConditionLin.getChildAt(2)).setContent(getBrandContent());
        ((TabView) mConditionLin.getChildAt(3)).setContent(getLastPriceContent());
        // The three fragments are built once and reused each time the header switches between
        // them.
        mPersonCarFragment = new PersonCarResFragment();
        mFriendCarFragment = new FriendCarResFragment();
        mMerchantFragment = new MerchantCarResFragment();

        int car_res = getIntent().getIntExtra("car_res", 1);
        switch (car_res) {
            case 1:
                mPersonCarResTex.performClick();
                mTopTipLin.setVisibility(View.VISIBLE);
                break;
            case 2:
                mFriendCarResTex.performClick();
                break;
            case 3:
                mMerchantCarResTex.performClick();
                break;
            default:
                break;
        }
    }

    //初始化参数
    private void initParams() {
        // Every filter key starts as an empty string, so the map carries the full key set even
        // with no filter chosen. min_price, max_price, order_by and only_price_down are not set
        // here; they appear only after the matching popup selection.
        mParams.put("city_geo_codes", "");
        mParams.put("province_geo_code", "");
        mParams.put("brand_ids", "");
        mParams.put("series_ids", "");
        mParams.put("min_licence_year", "");
        mParams.put("max_licence_year", "");
        mParams.put("gearbox", "");
        mParams.put("min_displacement", "");
        mParams.put("max_displacement", "");
        mParams.put("min_model_year", "");
        mParams.put("max_model_year", "");
        mParams.put("color", "");
        mParams.put("min_emission_standard", "");
        mParams.put("key_word", "");
        mParams.put("trhd", "");
        mParams.put("ex_ids", "");
        mParams.put("with_total_size", "");
    }


    /**
     * Resets every tab to its default look and marks every tab closed. It then reapplies the sort
     * tab's label and arrow from mSortType, so a chosen sort stays visible while other tabs reset.
     */
    public void tabDefaultState() {
        int childCount = mConditionLin.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TabView child = (TabView) mConditionLin.getChildAt(i);
            child.defaultState();
            mStateFlag.put(i+"", 0);
        }
        showSortImg(mSortType, (TabView) mConditionLin.getChildAt(0));
    }

    /**
     * Marks tab pos as open (1) or closed (0) under its index string key.
     */
    public void setState(int pos, int flag) {
        mStateFlag.put(pos+"", flag);
    }

    /**
     * tab默认状态
     */
    private void conditionDefault() {
        // Puts all three header texts back to white on their unselected backgrounds. Each header
        // case then highlights only the text that was clicked.
        mPersonCarResTex.setTextColor(Color.parseColor("#ffffff"));
        mPersonCarResTex.setBackgroundResource(R.drawable.tab_leftlan);
        mFriendCarResTex.setTextColor(Color.parseColor("#ffffff"));
        mFriendCarResTex.setBackgroundResource(R.drawable.tab_zhonglan);
        mMerchantCarResTex.setTextColor(Color.parseColor("#ffffff"));
        mMerchantCarResTex.setBackgroundResource(R.drawable.tab_rightlan);
    }


    /**
     * Dispatches on view id. For tabs 1000 to 1004, a "0" flag means the popup is closed and the
     * tap opens it; any other value makes the tap close it.
     */
    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The popups are closed and tabDefaultState runs first, because that call zeroes every
            // flag. The sort tab's flag is set to 1 only afterwards.
            case 1000://排序
                if (mStateFlag.get("0") == 0) {
                    closePop();
                    tabDefaultState();
                    mStateFlag.put("0", 1);
                    ((TabView) v).changeState();
                    // The sort popup is created lazily once. Its callback keeps the tab view v, so
                    // later selections update that tab.
                    if (mSortPop == null) {
                        mSortPop = new SortPop(this, new SortPop.SelectedSortListener() {
                            @Override
                            public void selectSort(int sort) {
                                mSortType = sort;

                                Log.e("sj", "selectSort:" + sort);
                                // Sort value 110 selects the price-drop view: only_price_down
                                // becomes "1" and order_by the string "0". Any other sort value is
                                // stored in order_by as an Integer, with only_price_down "0".
                                if (sort == 110) {
                                    mParams.put("only_price_down", "1");
                                    mParams.put("order_by", "0");
                                } else {
                                    mParams.put("order_by", sort);
                                    mParams.put("only_price_down", "0");
                                }
                                showSortImg(sort, (TabView) v);
                                // Pushes the changed map to the fragment selected by mFlag.
                                resetParams();
                            }
                        });
                    }
                    // When the popup is a PopupWindow, the show call goes through the agent's
                    // wrapper; otherwise showAsDropDown is called directly. The other tabs follow
                    // the same pattern.
                    if (!(mSortPop instanceof PopupWindow)) {
                        mSortPop.showAsDropDown(v);
                    } else {
                        VdsAgent.showAsDropDown((PopupWindow) mSortPop, v);
                    }
                } else {
                    // A second tap on the sort tab closes it, clears its flag and restores the
                    // label for the current mSortType.
                    if (mSortPop != null) {
                        mSortPop.dismiss();
                    }
                    setState(0, 0);
                    showSortImg(mSortType, (TabView) v);
                }
                break;

            // Area tab. The area popup is built once by createData, but requestHotCity runs on
            // every opening so the hot-city list is fetched again each time.
            case 1001://地区
                if (mStateFlag.get("1") == 0) {
                    tabDefaultState();
                    mStateFlag.put("1", 1);
                    ((TabView) v).changeState();
                    closePop();
                    if (mAreaPop == null) {
                        createData(v);
                    }
                    if (!(mAreaPop instanceof PopupWindow)) {
                        mAreaPop.showAsDropDown(v);
                    } else {
                        VdsAgent.showAsDropDown((PopupWindow) mAreaPop, v);
                    }

                    requestHotCity();
                } else {
                    if (mAreaPop != null) {
                        mAreaPop.dismiss();
                    }
                    tabDefaultState();
                }
                break;
            case 1002://品牌
                if (mStateFlag.get("2") == 0) {
                    tabDefaultState();
                    mStateFlag.put("2", 1);
                    ((TabView) v).changeState();
                    // A leading "all visited brands" entry with empty ids, given as the hot list.
                    // It only takes effect the first time, because the popup is built once; after
                    // that, requestHotSeries replaces the hot data.
                    List<SeriesEntity> list = new ArrayList<>();
                    SeriesEntity entity = new SeriesEntity();
                    entity.setSeries("全部访问过的品牌");
                    entity.setSeries_id("");
                    entity.setBrand_id("");
                    entity.setBrand("");
                    list.add(entity);
                    closePop();
                    if (mBrandPop == null) {
                        // The brand list comes from the local car-brand database, and the callback
                        // reports brand, series and model ids together with display names.
                        mBrandPop = new Brand_Pop(this, CarBrandDataBaseHelper.getBrandList(this), list,
                                new Brand_Pop.BrandSeriesModelIdCallBack() {
                                    @Override
                                    public void getBrandSeriesModelId(String brandId, String brandName, String seriesId,
                                                                      String modelId, String carFullName) {

                                        // The tab shows the full car name, but falls back to the
                                        // brand name when that name is empty or equals the "all
                                        // series" option.
                                        String s = TextUtils.isEmpty(carFullName) || TextUtils.equals("全部车系", carFullName)?
                                                brandName : carFullName;

                                        ((TabView) v).setContent(s);
                                        tabDefaultState();
                                        Log.e("sj", "brandId:" + brandId + "   seriesId:" + seriesId);
                                        // Brand and series ids are written under the same keys
                                        // that initParams and setParamsValue fill.
                                        mParams.put("brand_ids", brandId);
                                        mParams.put("series_ids", seriesId);
                                        resetParams();
                                    }
                                });
                    }
                    if (!(mBrandPop instanceof PopupWindow)) {
                        mBrandPop.showAsDropDown(v);
                    } else {
                        VdsAgent.showAsDropDown((PopupWindow) mBrandPop, v);
                    }
                    requestHotSeries();
                } else {
                    // A second tap closes the brand popup and resets the tabs.
                    mBrandPop.dismiss();
                    tabDefaultState();
                }
                break;
            case 1003://价格
                if (mStateFlag.get("3") == 0) {
                    tabDefaultState();
                    mStateFlag.put("3", 1);
                    ((TabView) v).changeState();
                    closePop();
                    // The price popup is built once from getPriceData. Its callback stores the
                    // selected bounds under min_price and max_price and shows the chosen
                    // description on the tab.
                    if (mPricePop == null) {
                        mPricePop = new PricePop(this, getPriceData(),
                                new PricePop.SelectedPriceListener() {
                                    @Override
                                    public void selectPrice(String minPrice, String maxPrice, String des) {

                                        ((TabView) v).setContent(des);
                                        tabDefaultState();
                                        mParams.put("min_price", minPrice);
                                        mParams.put("max_price", maxPrice);
                                        resetParams();
                                    }
                                });
                    }
                    if (!(mPricePop instanceof PopupWindow)) {
                        mPricePop.showAsDropDown(v);
                    } else {
                        VdsAgent.showAsDropDown((PopupWindow) mPricePop, v);
                    }
                } else {
                    tabDefaultState();
                    mPricePop.dismiss();
                }
                break;
            case 1004://更多
                if (mStateFlag.get("4") == 0) {
                    tabDefaultState();
                    mStateFlag.put("4", 1);
                    ((TabView) v).changeState();
                    closePop();
                    // MorePop is built again on every opening, so its option lists always start
                    // from the defaults made by the create methods. It shows anchored to the
                    // bottom of the screen rather than under the tab.
                    mMorePop = new MorePop(this);
                    // Both year ranges run from MIN_YEAR to the current year. For example, if the
                    // current year is Y, the ranges are 2000 to Y.
                    mMorePop.setGearBoxData(createGearData())
                            .setDischargeData(createDischargeData())
                            .setYearData(MIN_YEAR, getMaxYear())
                            .setColorData(createColorData())
                            .setEmissionData(createEmissionData())
                            .setLicenseYear(MIN_YEAR, getMaxYear());
                    if (!(mMorePop instanceof PopupWindow)) {
                        mMorePop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        VdsAgent.showAtLocation((PopupWindow) mMorePop, v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {
                    tabDefaultState();
                }
                break;

            case R.id.back_btn:
                finish();
                break;
            // Opens the search screen for the current source. A value of mFlag outside 1 to 3
            // opens nothing.
            case R.id.search_btn:
                switch (mFlag) {
                    case 1:
                        startActivity(new Intent(this, PersonCarResSearchActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(this, FriendCarResSearchActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(this, MerchantCarResSearchActivity.class));
                        break;
                    default:
                        break;
                }
                break;

            // Each header case follows the same steps: highlight the clicked text, place its
            // fragment in the content container, pass it mParams, record mFlag, then close popups
            // and reset the tabs. Only the personal source shows the top tip.
            case R.id.person_res:
                Log.e("sj", "person_res  button");
                conditionDefault();
                mTopTipLin.setVisibility(View.VISIBLE);
                mPersonCarResTex.setTextColor(Color.parseColor("#1081e0"));
                mPersonCarResTex.setBackgroundResource(R.drawable.tab_left);
                addContent(getSupportFragmentManager(), mPersonCarFragment, com.easemob.redpacketui.R.id.content_container);
                mPersonCarFragment.setParams(mParams);
                mFlag = 1;
                closePop();
                tabDefaultState();
                break;
            case R.id.friend_res:
                mTopTipLin.setVisibility(View.GONE);
                conditionDefault();
                mFriendCarResTex.setTextColor(Color.parseColor("#1081e0"));
                mFriendCarResTex.setBackgroundResource(R.drawable.tab_zhong);
                addContent(getSupportFragmentManager(), mFriendCarFragment, com.easemob.redpacketui.R.id.content_container);
                mFriendCarFragment.setParams(mParams);
                mFlag = 2;
                closePop();
                tabDefaultState();
                break;
            case R.id.merchant_res:
                conditionDefault();
                mTopTipLin.setVisibility(View.GONE);
                mMerchantCarResTex.setTextColor(Color.parseColor("#1081e0"));
                mMerchantCarResTex.setBackgroundResource(R.drawable.tab_right);
                addContent(getSupportFragmentManager(), mMerchantFragment, com.easemob.redpacketui.R.id.content_container);
                mMerchantFragment.setParams(mParams);
                mFlag = 3;
                closePop();
                tabDefaultState();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Last sort value chosen in the sort popup, 0 until a choice is made. tabDefaultState and
     * onBackPressed use it to redraw the sort tab.
     */
    private int mSortType;

    /**
     * Maps a sort value to the tab's label and arrow: 3 and 4 are price ascending and descending,
     * and 10 and 1 are publish ascending and descending. Values 0 and 110 return the tab to its
     * default look and clear its open flag. Any other value leaves the view unchanged.
     */
    public void showSortImg(int sortType, TabView view) {
        switch (sortType) {
            case 0:
                view.setContent("排序");
                view.defaultState();
                mStateFlag.put("0", 0);
                break;
            case 3:
                view.setContent("价格");
                view.setASCDra();
                break;
            case 4:
                view.setContent("价格");
                view.setDESCDra();
                break;
            case 10:
                view.setContent("发布");
                view.setASCDra();
                break;
            case 1:
                view.setContent("发布");
                view.setDESCDra();
                break;
            case 110:
                view.setContent("降价");
                view.defaultState();
                mStateFlag.put("0", 0);
                break;
        }
    }


    /**
     * @return 没有弹窗显示时返回 true
     * @description 关闭pop
     */
    public boolean closePop() {
        // Checks all five popups and dismisses each one that is showing. It returns true only when
        // none was open, which onBackPressed uses to decide between closing popups and finishing.
        boolean flag = true;
        if (mAreaPop != null && mAreaPop.isShowing()) {
            flag = false;
            mAreaPop.dismiss();
        }
        if (mBrandPop != null && mBrandPop.isShowing()) {
            flag = false;
            mBrandPop.dismiss();
        }
        if (mPricePop != null && mPricePop.isShowing()) {
            flag = false;
            mPricePop.dismiss();
        }
        if (mMorePop != null && mMorePop.isShowing()) {
            flag = false;
            mMorePop.dismiss();
        }
        if (mSortPop != null && mSortPop.isShowing()) {
            flag = false;
            mSortPop.dismiss();
        }
        return flag;
    }

    /**
     * Builds the area popup's data. The hot-city list starts with an "all visited areas" entry
     * with an empty id. Both "#" and the nationwide province group are inserted at position 0, so
     * the letter list and the province groups begin with matching entries.
     */
    private void createData(final View view) {
        List<CityEntity> cityEntityList = new ArrayList<>(); //热门城市集合
        CityEntity entity = new CityEntity();
        entity.setCityName("全部访问过的地区");
        entity.setCityId("");
        cityEntityList.add(entity);
        List<String> firstList = new ArrayList<>(); //所有省份首字母的集合
        firstList.addAll(DBOperation.getFirstList(this, true));
        firstList.add(0, "#");
        List<List<ProvinceEntity>> mLists = DBOperation.getProvinceList(this, true);  //省份集合

        ProvinceEntity provinceEntity = new ProvinceEntity();
        provinceEntity.setProvinceId("");
        provinceEntity.setProvinceName("全国");
        provinceEntity.setFirst_letter("全部地区");
        List<ProvinceEntity> provinceEntities = new ArrayList<>();
        provinceEntities.add(provinceEntity);
        mLists.add(0, provinceEntities);

        mAreaPop = new AreaPop(this, firstList, mLists, cityEntityList,
                new AreaPop.SelectedCityListener() {
                    @Override
                    public void select(String provinceId, String cityId, String provinceName, String cityName) {

                        // When no city is chosen, or the "all cities" option is, the tab shows the
                        // province name instead.
                        if (TextUtils.isEmpty(cityName) || TextUtils.equals("全部城市", cityName)) {
                            ((TabView) view).setContent(provinceName);
                        } else {
                            ((TabView) view).setContent(cityName);
                        }

                        tabDefaultState();
                        // City and province codes are stored separately, and an empty code comes
                        // from the "all" entries created above.
                        mParams.put("city_geo_codes", cityId);
                        mParams.put("province_geo_code", provinceId);
                        resetParams();
                    }
                });
    }


    /**
     * 获取热门城市
     */
    private void requestHotCity() {
        // Fetches recommended cities asynchronously and, on success, converts them and replaces
        // the popup's hot list. mAreaPop is always built before this call in the area case.
        NetWorking.getInstance(this).get(Urls.getUrl("/recommend/cities", null), new CarSourceCompileListener<CityNetModelList>(this) {
            @Override public void success(CityNetModelList cityNetModelList) {
                List<CityEntity> list = TransformEntityUtil.transformHotCity(cityNetModelList.getCities());
                mAreaPop.setHotCityList(list);
            }
        });
    }

    /**
     * 获取热门车系
     */
    public void requestHotSeries() {
        // Fetches recommended series asynchronously and hands the converted list to the brand
        // popup built just before this call.
        NetWorking.getInstance(this).get(Urls.getUrl("/recommend/series", null), new CarSourceCompileListener<SeriesNetModelList>(this) {
            @Override public void success(SeriesNetModelList seriesNetModelList) {

                List<SeriesEntity> list = TransformEntityUtil.transformHotSeries(seriesNetModelList.getSeries());
                mBrandPop.setHotBrandData(list);
            }
        });
    }


    /**
     * With a popup open, back closes it and resets the tabs, including the sort label. Only when
     * nothing was open does it finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (closePop()) {
            finish();
        } else {
            tabDefaultState();
            showSortImg(mSortType, (TabView) mConditionLin.getChildAt(0));
        }
    }

    /**
     * 添加变速箱条件
     *
     * @return list
     */
    private List<MoreEntity> createGearData() {
        // Builds one option per gearbox label, with only the first (no limit) option preselected.
        int len = mGearContents.length;
        List<MoreEntity> entities = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            MoreEntity entity = new MoreEntity();
            entity.setOptionName(mGearContents[i]);
            entity.setOptionServer(mGearServerContents[i]);
            entity.setFlag(false);
            if (i == 0) {
                entity.setFlag(true);
            }
            entities.add(entity);
        }
        return entities;
    }

    /**
     * 排量数据
     *
     * @return list
     */
    private List<MoreEntity> createDischargeData() {
        // Displacement options carry only a label, and the first option is preselected.
        int len = mDischarges.length;
        List<MoreEntity> entities = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            MoreEntity entity = new MoreEntity();
            entity.setOptionName(mDischarges[i]);
            entity.setFlag(false);
            if (i == 0) {
                entity.setFlag(true);
            }
            entities.add(entity);
        }
        return entities;
    }

    /**
     * 年份上限（当前年份）
     *
     * @return int
     */
    private int getMaxYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 颜色数据
     *
     * @return list
     */
    private List<MoreEntity> createColorData() {
        // Each colour option carries its label, server id and hex swatch (as the extend value),
        // and the first option is preselected.
        int len = mColors.length;
        List<MoreEntity> entities = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            MoreEntity entity = new MoreEntity();
            entity.setFlag(false);
            entity.setOptionName(mColors[i]);
            entity.setOptionServer(colorIds[i]);
            entity.setExtend(mColorValues[i]);
            if (i == 0) {
                entity.setFlag(true);
            }
            entities.add(entity);
        }
        return entities;
    }

    /**
     * 排放数据
     *
     * @return list
     */
    private List<MoreEntity> createEmissionData() {
        // Each emission option carries its label and server level, and the first, empty-level
        // option is preselected.
        int len = mEmissions.length;
        List<MoreEntity> entities = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            MoreEntity entity = new MoreEntity();
            entity.setFlag(false);
            entity.setOptionName(mEmissions[i]);
            entity.setOptionServer(mEmissionServers[i]);
            if (i == 0) {
                entity.setFlag(true);
            }
            entities.add(entity);
        }
        return entities;
    }


    public int getFlag() {
        return mFlag;
    }


    /**
     * 设置新的属性
     */
    public void resetParams() {
        // Only the fragment for the current source gets the map here. The others receive it when
        // the header switches to them.
        switch (mFlag) {
            case 1:
                mPersonCarFragment.setParams(mParams);
                break;
            case 2:
                mFriendCarFragment.setParams(mParams);
                break;
            case 3:
                mMerchantFragment.setParams(mParams);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the live shared map, so any change a caller makes is seen by the popups and the
     * fragments.
     */
    public HashMap<String, Object> getParams_2() {
        return mParams;
    }


    /**
     * 设置添加到参数中的数据
     */
    public void setParamsValue() {
        // Copies every saved key/value unit into mParams, overriding the empty defaults from
        // initParams. Keys that initParams did not create are added as well.
        List<StateSaveUtil.UnitData> paramsList = StateSaveUtil.fetchUnits();
        int size = paramsList.size();
        for (int i = 0; i < size; i++) {
            StateSaveUtil.UnitData unitData = paramsList.get(i);
            String key = unitData.getKey();
            String value = unitData.getValue();
            mParams.put(key, value);
        }
    }


    /**
     * 地区
     *
     * @return string
     */
    public String getAreaContent() {
        // Tag "0" units describe the area. If any type "16" units exist, the last alias among them
        // is the label. Otherwise the type "8" units give a city and a province, and a city named
        // "all cities" counts as empty. Example: province "P" with city "all cities" makes the
        // label "P"; with neither set, it is the default area label.
        List<StateSaveUtil.UnitData> areaHotList = StateSaveUtil.fetchUnitsForTagOrtype("0", "16");
        int areaHotListSize = areaHotList.size();
        List<StateSaveUtil.UnitData> areaNormalList = StateSaveUtil.fetchUnitsForTagOrtype("0", "8");
        int areaNormalListSize = areaNormalList.size();

        String areaName = "", province = "", city = "";
        if (areaHotList.size() > 0) {
            for (int i = 0; i < areaHotListSize; i++) {
                StateSaveUtil.UnitData unitData = areaHotList.get(i);
                String alias = unitData.getAlias();
                areaName = alias;
            }
        } else {
            if (areaNormalList.size() > 0) {
                for (int i = 0; i < areaNormalListSize; i++) {
                    StateSaveUtil.UnitData unitData = areaNormalList.get(i);
                    String key = unitData.getKey();
                    String alias = unitData.getAlias();
                    if (TextUtils.equals(key, "city_geo_codes")) {
                        if (TextUtils.equals(alias, "全部城市")) {
                            city = "";
                        } else {
                            city = alias;
                        }
                    }
                    if (TextUtils.equals(key, "province_geo_code")) {
                        province = alias;
                    }
                }
            }
            if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
                areaName = "地区";
            } else {
                if (!TextUtils.isEmpty(city)) {
                    areaName = city;
                } else {
                    // City is empty on this branch, so the result is just the province alias.
                    areaName = province + city;
                }
            }
        }

        return areaName;
    }

    /**
     * 品牌
     *
     * @return string
     */
    public String getBrandContent() {
        // Tag "1" units describe the brand. Unlike the area case, the type "8" units are read
        // after the hot units, so a saved series alias, or "all series" mapped to empty, overrides
        // the hot alias. Example: hot alias "X", series "all series" and brand "B" give the label
        // "B".
        List<StateSaveUtil.UnitData> brandHotList = StateSaveUtil.fetchUnitsForTagOrtype("1", "16");
        int brandHotListSize = brandHotList.size();
        List<StateSaveUtil.UnitData> brandNormalList = StateSaveUtil.fetchUnitsForTagOrtype("1", "8");
        int brandNormalListSize = brandNormalList.size();
        String brandName = "", seriesName = "";
        if (brandHotList.size() > 0) {
            for (int i = 0; i < brandHotListSize; i++) {
                StateSaveUtil.UnitData unitData = brandHotList.get(i);
                String alias = unitData.getAlias();
                seriesName = alias;

            }
        }

        if (brandNormalList.size() > 0) {
            for (int i = 0; i < brandNormalListSize; i++) {
                StateSaveUtil.UnitData unitData = brandNormalList.get(i);
                String key = unitData.getKey();
                String alias = unitData.getAlias();
                if (TextUtils.equals(key, "series_ids")) {
                    if (TextUtils.equals(alias, "全部车系")) {
                        seriesName = "";
                    } else {
                        seriesName = alias;
                    }
                }
                if (TextUtils.equals(key, "brand_ids")) {
                    if (TextUtils.equals(alias, "全部品牌")) {
                        brandName = "";
                    } else {
                        brandName = alias;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(brandName) && TextUtils.isEmpty(seriesName)) {
            return "品牌";
        } else if (TextUtils.isEmpty(seriesName)) {
            // seriesName is empty here, so the label is the brand name alone.
            return brandName + seriesName;
        } else {
            return seriesName;
        }
    }

    /**
     * 价格
     *
     * @return string
     */
    private String getLastPriceContent() {
        // Tag "2" units describe the price. It returns the first hot alias if there is one, else
        // the first normal alias, else the default price label.
        String priceName = "价格";
        List<StateSaveUtil.UnitData> priceHotList = StateSaveUtil.fetchUnitsForTagOrtype("2", "16");
        int size = priceHotList.size();

        List<StateSaveUtil.UnitData> priceNormalList = StateSaveUtil.fetchUnitsForTagOrtype("2", "8");

        for (int i = 0; i < size; i++) {
            StateSaveUtil.UnitData unitData = priceHotList.get(i);
            String alias = unitData.getAlias();
            return alias;
        }

        size = priceNormalList.size();

        for (int i = 0; i < size; i++) {
            StateSaveUtil.UnitData unitData = priceNormalList.get(i);
            String alias = unitData.getAlias();
            return alias;
        }
        return priceName;
    }

    /**
     * 价格数据源
     *
     * @return List
     */
    public List<PriceEntity> getPriceData() {
        // The three arrays are paired by index and their prices are in units of ten thousand.
        // Index 0 has empty bounds and is preselected as no limit. The last entry has an empty
        // maximum for the open-ended top band. Example: index 2 gives min "3", max "5", label
        // "3-5万".
        String[] minPrice = {"", "0", "3", "5", "8", "10", "15", "20", "30", "50", "100"};
        String[] maxPrice = {"", "3", "5", "8", "10", "15", "20", "30", "50", "100", ""};
        String[] des = {"不限", "3万及以下", "3-5万", "5-8万", "8-10万", "10-15万", "15-20万", "20-30万", "30-50万", "50-100万", "100万以上"};
        List<PriceEntity> list = new ArrayList<>();
        for (int i = 0; i < minPrice.length; i++) {
            PriceEntity entity = new PriceEntity(minPrice[i], maxPrice[i], des[i], false);
            if (i == 0) {
                entity.setIsSelected(true);
            }
            list.add(entity);
        }
        return list;
    }

    /**
     * Open flags for the five tabs, keyed "0" to "4": 1 means the popup is open, 0 means closed.
     */
    private HashMap<String,Integer> mStateFlag;
    
    private boolean isExeResume = false;

    
    /**
     * The post-create and post-resume overrides report to the tracing engine before calling the
     * superclass.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }
    
   
    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
           super.onPostResume();
    }
    
    
    /**
     * The start and stop overrides report the activity's class name to the application state
     * monitor before calling the superclass.
     */
    @Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
