/*
 * Shows the detail screen for one car, reusing the parent detail activity's layout and view
 * fields. findView binds every view into inherited fields, then initData reads the "car_id" extra
 * and passes it to questCarDetail_. That method requests /transmit/v1/car_detail; its success
 * callback stores a converted entity, starts a price-trend request, fills the text views and shows
 * or hides blocks based on string flags in the response. The callback writes into the views bound
 * in findView, so findView must have run before the response arrives. The lifecycle overrides
 * report each event to the tracing agent before delegating to the superclass.
 */
package com.norrevo.carsourcecompile.main.message.chat_room;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.CarDetailRootView;
import com.norrevo.carsourcecompile.common.view.ExViewPager;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.ImageEntity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.MatchCarsDetailActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.CarDetailTransfer;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatCarDetailNetModel;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class ChatCarDetailActivity extends MatchCarsDetailActivity implements TraceFieldInterface {

    @Override
    public void findView() {
        setTitleViewText("车辆详情");
        // Every ID looked up below must exist in this shared layout; a missing one leaves its
        // field null, and the success callback later dereferences most of them.
        setContentView(R.layout.aty_match_cars_detail_layout);
        mRootView = (CarDetailRootView) findViewById(R.ViewIds.root_view);
            mOfflineImg = findImageView(R.ViewIds.offine_img);
            mWUTUImg = findImageView(R.ViewIds.wu_tu);
            mMarginView=findViewById(R.ViewIds.margin_view);
            mPriceContainer = (FrameLayout) findViewById(R.ViewIds.price_container);
            mCarPicView = (ExViewPager) findViewById(R.ViewIds.car_pics);
            mCarDesTex = findFontTextView(R.ViewIds.car_detail_des);
            mCarPriceTex = findFontTextView(R.ViewIds.car_detail_price);
            mLinkImg = findImageView(R.ViewIds.link_img);
            mCarPriceLinkTex = findFontTextView(R.ViewIds.car_detail_link);
            mMoreOnePublish = findFontTextView(R.ViewIds.more_one_publish);
            mCarNewPriceTex = findFontTextView(R.ViewIds.car_detail_new_price);
            mCarTrendPriceTex = findFontTextView(R.ViewIds.car_detail_trend_price);
            mCheckCarTrendTex = findFontTextView(R.ViewIds.car_detail_see_trend);
            mCheckCarTrendTex1 = findFontTextView(R.ViewIds.car_detail_see_trend1);
            mCheckConfigTex = findFontTextView(R.ViewIds.car_detail_see_config);
            mCheck_esc = findFontTextView(R.ViewIds.check_esc);
            mMileTex = findFontTextView(R.ViewIds.car_detail_mile);
            mEmissionTex = findFontTextView(R.ViewIds.car_detail_emission);
            mPaiTex = findFontTextView(R.ViewIds.car_detail_pai);
            mGearBoxTex = findFontTextView(R.ViewIds.car_detail_gear_box);
            mDateTex = findFontTextView(R.ViewIds.car_detail_date);
            mAddressTex = findFontTextView(R.ViewIds.car_detail_address);
            mShuoMingTex = findFontTextView(R.ViewIds.car_detail_shuo_ming);
            // Hidden later when the car was published by the logged-in user.
            mContact_ll = (LinearLayout) findViewById(R.ViewIds.mContact_ll);
            // 车源发布
            mTitleContentTex = findFontTextView(R.ViewIds.title_content);
            // These three views are filled and the container hidden only when show_apply_flag is
            // "1".
            mChaKanTex = findFontTextView(R.ViewIds.cha_kan);
            mContent = findFontTextView(R.ViewIds.content);
            mLin = (LinearLayout) findViewById(R.ViewIds.lin);
            // 检测
            mFram_jiance = (FrameLayout) findViewById(R.ViewIds.fram_ll);
            mLowPrice = findFontTextView(R.ViewIds.jiance_price);
            mShopNum = findFontTextView(R.ViewIds.shop_num);
            mAllShop = findFontTextView(R.ViewIds.see_price);
        }

    @Override
    public void initData() {
        mBigImages = new ArrayList<>();
        // getStringExtra returns null when the extra is absent, and that null is passed straight
        // into the request parameters.
        String transmit_id = getIntent().getStringExtra("car_id");
        questCarDetail_(transmit_id);
    }

    private void questCarDetail_(final String transmit_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("transmit_id", transmit_id);
        NetWorking.getInstance(this).get(Urls.getUrl("/transmit/v1/car_detail", params),
                new CarSourceCompileListener<ChatCarDetailNetModel>(this) {

                    @Override
                    public void success(ChatCarDetailNetModel response) {
                        // The converted entity is kept in the inherited field so that other
                        // methods of the activity can use it after the screen is filled.
                        mEntity = CarDetailTransfer.transferNet(response);
                         /* ---------------------请求价格走势---------------------------------*/
                        final String model_id = response.getModel_id();
                        final String geo_code = response.getGeo_code();
                        // Runs as a separate request in parallel; nothing below waits for its
                        // result.
                        questNewPriceTrend(model_id, geo_code);

                        // Shown by default here and hidden again further down when
                        // show_history_flag is "0", so the later check wins.
                        mCarPriceLinkTex.setVisibility(View.VISIBLE);
                        // 标题
                        String mCarDes = response.getTitle();
                        mCarDesTex.setText(mCarDes);
                        // 车辆报价信息
                        String mCarPrice = response.getNet_price() + "万";
                        mCarPriceTex.setText(mCarPrice);
                        // 里程
                        String mMile = response.getMileage();
                        mMileTex.setText(mMile);
                        // 排放标准
                        String mEmission = response.getEmission_standard();
                        mEmissionTex.setText(mEmission);
                        // 排量
                        String mPai = response.getDisplacement();
                        mPaiTex.setText(mPai);
                        // 变速箱
                        String mGearBox = response.getGearbox();
                        mGearBoxTex.setText(mGearBox);
                        // 上牌时间
                        String mDate = response.getLicence_date();
                        mDateTex.setText(mDate);
                        // 上牌地
                        String mAddress = response.getLicense_plate_city();
                        mAddressTex.setText(mAddress);
                        // 车辆说明

                        String mShuoMing = response.getDescription();
                        if (!TextUtils.isEmpty(mShuoMing)) {
                            // Turns the two-character sequence backslash-n into a real line break,
                            // e.g. the text A\nB shows as two lines; the isEmpty guard skips null
                            // and "".
                            mShuoMing = mShuoMing.replace("\\n", "\n");
                        }
                        mShuoMingTex.setText(mShuoMing);
                        /**
                         * 多站点发布标示
                         */
                        String isMorePublish = response.getIs_multisite();
                        // Only an exact "0" counts as single-site; null or any other value shows
                        // the multi-publish tag.
                        if (TextUtils.equals("0", isMorePublish)) {
                            // 非多站点发布
                            mMoreOnePublish.setVisibility(View.GONE);
                            // The cast requires the link image's parent to be a FrameLayout. The
                            // image gets a right margin of the width100 dimension, and the link
                            // text's margins are cleared.
                            FrameLayout.LayoutParams param1 = (FrameLayout.LayoutParams) mLinkImg
                                    .getLayoutParams();
                            param1.setMargins(
                                    0,
                                    0,
                                    getResources().getDimensionPixelSize(
                                            com.norrevo.extend.R.dimen.width100), 0);
                            mLinkImg.setLayoutParams(param1);
                            FrameLayout.LayoutParams param2 = (FrameLayout.LayoutParams) mCarPriceLinkTex
                                    .getLayoutParams();
                            param2.setMargins(0, 0, 0, 0);
                            mCarPriceLinkTex.setLayoutParams(param2);
                        } else {
                            mMoreOnePublish.setVisibility(View.VISIBLE);

                        }
                        // 下架处理
                        String isOffline = response.getIs_offline();
                        // Only "1" marks the car offline; there is no else branch, so the root
                        // view, badge and right-click listener are changed only in that case.
                        if (TextUtils.equals("1", isOffline)) {
                            mRootView.setmTouchOffset(true);
                            mOfflineImg.setVisibility(View.VISIBLE);
                            setOnRightClickListener(null);
                        }
                        // 图片列表
                        List<ImageEntity> images = response.getImage();
                        // A null or empty image list hides the pager and shows the no-picture
                        // placeholder instead.
                        if (images != null && images.size() >= 1) {
                            showPic(images);
                        } else {
                            mCarPicView.setVisibility(View.GONE);
                            mWUTUImg.setVisibility(View.VISIBLE);
                        }
                        // This overrides the earlier VISIBLE on the link text and also hides the
                        // link image.
                        if (TextUtils.equals("0", response.getShow_history_flag())) {
                            // 不展示降价信息
                            mLinkImg.setVisibility(View.GONE);
                            mCarPriceLinkTex.setVisibility(View.GONE);
                        }
                        /**
                         * 车源发布
                         */
                        String car_phone = response.getMobile();
                        // Compares against the "mobile" value stored in shared preferences, which
                        // defaults to "". TextUtils.equals treats null and "" as different, so a
                        // car with a null mobile never matches; an empty mobile matches when no
                        // number is stored. On a match, the contact row and bottom bar are hidden
                        // and isMyShopCarDetail is set so later code can tell this is the user's
                        // own listing.
                        if (TextUtils.equals(car_phone, CarSourceApplication.getApplication().getShare().getString("mobile", ""))) {
                            // 自己发布的车源详情，隐藏底部的布局
                            mContact_ll.setVisibility(View.GONE);
                            findViewById(R.ViewIds.bottom_view).setVisibility(View.GONE);
                            isMyShopCarDetail= true;

                        } else {
                            mContact_ll.setVisibility(View.VISIBLE);
                            isMyShopCarDetail= false;

                        }
                        // The same flag is tested twice. This block fills the title and
                        // description and hides the container; the next one shows the inspection
                        // frame.
                        if (TextUtils.equals("1", response.getShow_apply_flag())) {
                            mTitleContentTex.setText(response.getApply_title());
                            mContent.setText(response.getApply_desc());
                            mLin.setVisibility(View.GONE);
                        }
                        if (TextUtils.equals("1", response.getShow_apply_flag())) {
                            mFram_jiance.setVisibility(View.VISIBLE);
                            String allNum = response.getCof_check_quote();
                            String price = response.getMin_check_quote();
                            // With allNum "3" and price "200" this reads "有3个检测机构报价，低至200元起，查看报价";
                            // a null value is concatenated as the text "null".
                            mAllShop.setText(("有" + allNum + "个检测机构报价，低至" + price + "元起，查看报价"));
                        } else {
                            mFram_jiance.setVisibility(View.GONE);
                        }
                    }
                });
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The tracing agent is told about each lifecycle event before the superclass handles it;
        // the three overrides below follow the same order.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the agent's application-state monitor rather than the
        // event trace engine.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
