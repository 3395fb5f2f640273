/*
 * Shows one friend's car listing and lets the user act on it. initData reads the "car_id" extra
 * and requests the detail with car_type 2. The success handler stores the reply in mEntity, fills
 * the views, and starts two more requests: mutual friends by the seller's mobile, and the new-car
 * reference price by model id and geo code. The click handlers and the "more" popup read mEntity
 * to open other screens or post favourite, report, apply and tag requests. Calling the seller sets
 * isShowFlagDialog, so onStop then opens a tag dialog; a successful tag post finishes the page.
 * Lifecycle methods and click handlers also report to analytics and trace agents.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.view.CarDetailRootView;
import com.norrevo.carsourcecompile.common.view.ExViewPager;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.main.address_list.SameContactActivity;
import com.norrevo.carsourcecompile.main.home.car_res.BrowseBigPicActivity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.car_res.view.CarDetailMorePop;
import com.norrevo.carsourcecompile.main.home.car_res.view.SharePop;
import com.norrevo.carsourcecompile.main.home.config_inquire.ConfigureActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.inform.InformCarActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarDetailEntity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.NewPriceModel;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.SameFriendModel;
import com.norrevo.carsourcecompile.main.home.new_car_price.CarPriceTrendActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.NewCarPriceShowActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.adapter.FlagCarAdapter;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CarReleaseHistoryActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CheckWebViewActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.ImageEntity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.InformCarModel;
import com.norrevo.carsourcecompile.main.home.second_car_price.Second_Car_Price_Show_acty;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckCarShowDetailActivity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Serves as the click listener for every tappable view on the page and as the title bar's
 * right-side listener, dispatching by view id. findView must run before setEvent and initData,
 * because both dereference the view fields it binds.
 */
@NBSInstrumented
public class FriendCarDetailActivity extends BaseActivity implements View.OnClickListener, TitleView.OnClickRightListener, TraceFieldInterface {
    /**
     * Root container; the success handler sets its touch offset flag when the car is offline.
     */
    private CarDetailRootView mRootView;
    private ExViewPager mCarPicView;
    private TextView mCarDesTex;
    private TextView mCarNewPriceTex;
    private TextView mCarTrendPriceTex;
    private TextView mCheckCarTrendTex;
    private TextView mCheckCarTrendTex1;
    private TextView mCheckConfigTex;
    private TextView mCheck_esc;
    /**
     * Hidden when the detail's show_history_flag is "0"; its margins are zeroed when is_multisite
     * is "0".
     */
    private TextView mCarPriceLinkTex;// 车价链接
    private TextView mChaKanTex;
    private TextView mShuoMingTex;
    private TextView mCarPriceTex;
    private TextView mMileTex;
    private TextView mEmissionTex;
    private TextView mPaiTex;
    private TextView mGearBoxTex;
    private TextView mDateTex;
    private TextView mAddressTex;
    private TextView mContactTex;
    private TextView mMoreOnePublish;
    private TextView mTitleContentTex;
    private TextView mContent;
    /**
     * 车主头像
     */
    private RoundAngleImageView mFriendHeadImg;
    /**
     * 好友标识
     */
    private ImageView mFriendLevelImg;
    /**
     * Made visible in place of the picture pager when the detail has no images.
     */
    private ImageView mWUTUImg;
    /**
     * 车主姓名
     */
    private FontTextView mFriendNameTex;
    /**
     * 共同好友
     */
    private FontTextView mSameFriendTex;
    /**
     * 查看共同好友
     */
    private FontTextView mSeeFriendTex;
    /**
     * 查看微店
     */
    private FontTextView mSeeWeiDianTex;
    /**
     * 价格容器
     */
    private FrameLayout mPriceContainer;
    /**
     * Built in initData; its favourite label is kept in step with mEntity's is_favourite after
     * each load, add or cancel.
     */
    private CarDetailMorePop mMorePop;
    /**
     * Built lazily on the first tap of the new-car price link when no reference price exists, then
     * reused for later taps.
     */
    private BrandPop mBrandPop;
    /**
     * Large-image URLs appended by showPic in the same order as the pager pages, so a page's index
     * is its position in this list.
     */
    private ArrayList<String> mBigImages;
    /**
     * Same values createDialog switches on: 1 inspection, 2 transfer, 3 logistics.
     */
    private final static int CHECK_TYPE = 1;
    private final static int GUOHU_TYPE = 2;
    private final static int WULIU_TYPE = 3;
    /**
     * Null until the detail request succeeds; each branch of onClick and each menu action in the
     * more popup checks it first.
     */
    private FriendCarDetailEntity mEntity;
    /**
     * Set only by requestShareContent's success handler.
     */
    private ShareContentEntity mShareEntity;
    /**
     * Written by questNewPriceTrend and false until that reply arrives; while false, the trend
     * link opens the brand popup instead of the trend page.
     */
    private boolean hasNewCarPrice;// 是否有新车参考价
    private View mMarginView;
    private LinearLayout mLin;
    private FrameLayout mFram_jiance;
    private FontTextView mLowPrice;
    private FontTextView mShopNum;
    private FontTextView mAllShop;

    private ImageView mLinkImg;
    /**
     * Set to true just before dialing; onStop reads it, and createFlagDialog resets it after
     * showing the dialog.
     */
    private boolean isShowFlagDialog;//是否显示 标记弹框
    private ImageView mOfflineImg;// 车已下架的标识

    @Override
    public void findView() {
        // The title texts are set before setContentView, then every field below is bound from
        // friend_car_detail_layout.
        setTitleViewText("朋友车详情");
        setRightText("更多");
        setContentView(R.layout.friend_car_detail_layout);

        mRootView = (CarDetailRootView) findViewById(R.id.root_view);
        mOfflineImg = findImageView(R.id.offine_img);
        mWUTUImg = findImageView(R.id.wu_tu);
        mMarginView = findViewById(R.id.margin_view);
        mPriceContainer = (FrameLayout) findViewById(R.id.price_container);
        mCarPicView = (ExViewPager) findViewById(R.id.car_pics);
        mCarDesTex = findFontTextView(R.id.car_detail_des);
        mCarPriceTex = findFontTextView(R.id.car_detail_price);
        mLinkImg = findImageView(R.id.link_img);
        mCarPriceLinkTex = findFontTextView(R.id.car_detail_link);
        mMoreOnePublish = findFontTextView(R.id.more_one_publish);
        mCarNewPriceTex = findFontTextView(R.id.car_detail_new_price);
        mCarTrendPriceTex = findFontTextView(R.id.car_detail_trend_price);
        mCheckCarTrendTex = findFontTextView(R.id.car_detail_see_trend);
        mCheckCarTrendTex1 = findFontTextView(R.id.car_detail_see_trend1);
        mCheckConfigTex = findFontTextView(R.id.car_detail_see_config);
        mCheck_esc = findFontTextView(R.id.check_esc);
        mMileTex = findFontTextView(R.id.car_detail_mile);
        mEmissionTex = findFontTextView(R.id.car_detail_emission);
        mPaiTex = findFontTextView(R.id.car_detail_pai);
        mGearBoxTex = findFontTextView(R.id.car_detail_gear_box);
        mDateTex = findFontTextView(R.id.car_detail_date);
        mAddressTex = findFontTextView(R.id.car_detail_address);
        mShuoMingTex = findFontTextView(R.id.car_detail_shuo_ming);
        mContactTex = findFontTextView(R.id.car_detail_contact);
        mFriendHeadImg = (RoundAngleImageView) findViewById(R.id.friend_pic);
        mFriendLevelImg = findImageView(R.id.friend_level);
        mFriendNameTex = findFontTextView(R.id.che_zhu_name);
        mSameFriendTex = findFontTextView(R.id.same_friend);
        mSeeWeiDianTex = findFontTextView(R.id.wei_dian);
        mSeeFriendTex = findFontTextView(R.id.see_same_friend);
        mTitleContentTex = findFontTextView(R.id.title_content);
        mChaKanTex = findFontTextView(R.id.cha_kan);
        mContent = findFontTextView(R.id.content);

        mLin = (LinearLayout) findViewById(R.id.lin);
        mFram_jiance = (FrameLayout) findViewById(R.id.fram_ll);
        mLowPrice = findFontTextView(R.id.jiance_price);
        mShopNum = findFontTextView(R.id.shop_num);
        mAllShop = findFontTextView(R.id.see_price);
    }

    @Override
    public void setEvent() {
        mCarPriceLinkTex.setOnClickListener(this);
        mCheckCarTrendTex.setOnClickListener(this);
        mCheckCarTrendTex1.setOnClickListener(this);
        mCheckConfigTex.setOnClickListener(this);
        mContactTex.setOnClickListener(this);
        mSeeWeiDianTex.setOnClickListener(this);
        mSeeFriendTex.setOnClickListener(this);
        mCheck_esc.setOnClickListener(this);
        mChaKanTex.setOnClickListener(this);
        setOnRightClickListener(this);
        mAllShop.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mFriendHeadImg.setDefaultImageResId(R.drawable.morentouxiang);
        mBigImages = new ArrayList<>();
        // The extra is passed to the request unchanged, even when it is absent (null).
        String car_id = getIntent().getStringExtra("car_id");
        Log.e("sj", "friend car detail initData car_id----->>" + car_id);
        // Starts the chain: the detail reply fills mEntity, and the mutual-friend and price
        // requests follow from it.
        questCarDetail(car_id);

        // Popup item positions are 1-based here; any position other than 1, 2 or 3 does nothing.
        mMorePop = new CarDetailMorePop(this, new CarDetailMorePop.ClickListener() {
            @Override
            public void clickItem(int position) {
                switch (position) {
                    // is_favourite "0" adds a favourite; any other value, including null, cancels
                    // with the stored favourite_id. For example, after addFavourite succeeds the
                    // value becomes "1", so the next tap cancels.
                    case 1:// 收藏/取消收藏
                        if (mEntity != null) {
                            String isCollect = mEntity.getIs_favourite();// 1表示已收藏，0表示未收藏
                            if (TextUtils.equals("0", isCollect)) {
                                addFavourite(mEntity.getCar_id());
                            } else {
                                cancelFavourite(mEntity.getFavourite_id());
                            }
                        }
                        break;
                    case 2:// 分享
                        if (mEntity != null) {
                            // Passes the car id, the type "2", title, description and price to the
                            // share popup, which hands back the built content; the toast then
                            // tells the user that the shared page will show their phone number in
                            // place of the seller's.
                            SharePop sharePop = new SharePop(FriendCarDetailActivity.this, mEntity.getCar_id(), "2", mEntity.getTitle(), mEntity.getDescription(), mEntity.getNet_price(), new SharePop.ShareListener() {
                                @Override
                                public void shareContent(ShareContentEntity entity) {
                                    String carDes = entity.getDesc();
                                    String title = entity.getTitle();
                                    String imagePath = entity.getImage();
                                    String url = entity.getExtenal_url();

                                    SharedUtil.showShare(FriendCarDetailActivity.this, carDes, title, imagePath, url);

                                    VdsAgent.showToast(Toast.makeText(FriendCarDetailActivity.this, "分享后的页面，您的电话将替换原有卖家电话。请留意。", Toast.LENGTH_LONG));
                                }
                            });
                            // The popup is anchored to the price text view.
                            VdsAgent.showAtLocation(sharePop, mCarPriceTex, Gravity.CENTER_VERTICAL, 0, 0);
                        }
                        break;
                    case 3:// 信息举报
                        if (mEntity != null) {
                            // Opens the report page with the car id and title as its description.
                            Intent informIntent = new Intent(FriendCarDetailActivity.this, InformCarActivity.class);
                            informIntent.putExtra("car_id", mEntity.getCar_id());
                            informIntent.putExtra("car_des", mEntity.getTitle());
                            startActivity(informIntent);
                        }
                        break;
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View viewObjChild) {
        // Every path that calls onClickEventEnter must end with exactly one onClickEventExit,
        // which is why each early return calls it itself.
        VdsAgent.onClick(this, viewObjChild);
        NBSEventTraceEngine.onClickEventEnter(viewObjChild, FriendCarDetailActivity.this);
        // These two objects are shared by the switch; only some branches use them, and the others
        // build their own intents.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (viewObjChild.getId()) {
            case R.id.car_detail_link: {
                if (mEntity == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // 车价详情
                intent.setClass(this, CarReleaseHistoryActivity.class);
                intent.putExtra("car_id", mEntity.getCar_id());
                startActivity(intent);
                break;
            }
            // This link always opens the price trend page, whether or not a new-car reference
            // price exists.
            case R.id.car_detail_see_trend1: {// 查看车价趋势
                if (mEntity == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // 车价趋势
                intent.setClass(this, CarPriceTrendActivity.class);
                intent.putExtra("model_id", mEntity.getModel_id());
                intent.putExtra("geo_code", mEntity.getGeo_code());
                startActivity(intent);
                break;
            }
            case R.id.car_detail_see_trend: {// 查看新车参考价
                if (mEntity == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Depends on questNewPriceTrend having answered; until then hasNewCarPrice is
                // false and the brand picker is shown.
                if (hasNewCarPrice) {//点击进入新车车价趋势界面
                    // 车价趋势
                    intent.setClass(this, CarPriceTrendActivity.class);
                    intent.putExtra("model_id", mEntity.getModel_id());
                    intent.putExtra("geo_code", mEntity.getGeo_code());
                    startActivity(intent);
                } else {//没有参考价，就弹出车辆库的框
                    // The brand list is read from the local brand database only once, when the
                    // popup is first built. Picking a model opens the new-car price page with the
                    // trimmed model id and the full car name as its title.
                    if (mBrandPop == null) {
                        mBrandPop = new BrandPop(this, CarBrandDataBaseHelper.getBrandList(this), new BrandPop.BrandSeriesModelIdCallBack() {
                            @Override
                            public void getBrandSeriesModelId(String brandId, String seriesId, String modelId, String carFullName) {
                                // 新车
                                Intent intent = new Intent(FriendCarDetailActivity.this, NewCarPriceShowActivity.class);
                                intent.putExtra("model_id", modelId.trim());
                                intent.putExtra("title", carFullName);
                                startActivity(intent);
                            }
                        });
                    }
                    // Preselects the listing's own brand and series each time the popup opens,
                    // then fills the screen with it.
                    mBrandPop.showParticularBrandSeries(mEntity.getBrand_id(), mEntity.getSeries_id());
                    VdsAgent.showAtLocation(mBrandPop, viewObjChild, Gravity.FILL, 0, 0);
                }
                break;
            }
            case R.id.check_esc: {////查看二手车车价库
                if (mEntity == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Opens the second-hand price library, passing the series name as the title along
                // with the car id and series id.
                Intent oldCarIntent = new Intent(FriendCarDetailActivity.this, Second_Car_Price_Show_acty.class);
                oldCarIntent.putExtra("car_id", mEntity.getCar_id());
                oldCarIntent.putExtra("title", mEntity.getSeries());
                oldCarIntent.putExtra("series_id", mEntity.getSeries_id());
                startActivity(oldCarIntent);
                break;
            }
            case R.id.car_detail_see_config:
                if (mEntity == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // 车辆配置
                intent.setClass(this, ConfigureActivity.class);
                bundle.putString("car_id", mEntity.getCar_id());
                bundle.putString("model_id", mEntity.getModel_id());
                bundle.putString("config_title", mEntity.getTitle());
                bundle.putString("geo_code", mEntity.getGeo_code());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            case R.id.cha_kan: {//查看申请的详情
                if (mEntity == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Opens the apply page in a web view, using the URL and title from the detail
                // reply.
                Intent intent1 = new Intent(this, CheckWebViewActivity.class);
                intent1.putExtra("url", mEntity.getApply_h5_url());
                intent1.putExtra("title", mEntity.getApply_title());
                startActivity(intent1);
                break;
            }
            case R.id.see_price: {//跳转界面
                if (mEntity == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Uses the same apply H5 URL as the branch above, but opens a different screen and
                // passes no title.
                Intent intent2 = new Intent(this, CheckCarShowDetailActivity.class);
                intent2.putExtra("url", mEntity.getApply_h5_url());
                startActivity(intent2);
                break;
            }
            case R.id.car_detail_contact: {
                // A missing entity or an empty mobile shows a "no contact information" toast
                // instead of the dialog. When the car is offline, the success handler makes this
                // view unclickable.
                if (mEntity == null || TextUtils.isEmpty(mEntity.getMobile())) {
                    showToast("暂无联系方式");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                String phone = mEntity.getMobile();
                String name = mEntity.getContactor();
                // 拨打电话
                createContactDialog(name, phone);
                break;
            }
            case R.id.wei_dian: {// 查看微店
                if (mEntity == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The seller's mobile is the only key passed to the shop page.
                String mobile = mEntity.getMobile();
                Intent weIntent = new Intent(this, HeShopActivity.class);
                weIntent.putExtra("mobile", mobile);
                startActivity(weIntent);
                break;
            }
            case R.id.see_same_friend: {// 查看共同好友
                if (mEntity == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                Intent toSameFriendIntent = new Intent(this, SameContactActivity.class);
                // The mutual-friend list is looked up by the seller's mobile.
                toSameFriendIntent.putExtra("mobile", mEntity.getMobile());
                startActivity(toSameFriendIntent);
                break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onStop() {
        // The trace monitor is told before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // Placing a call opens the dialer over this page, which stops the activity. The tag dialog
        // is shown then, so it is waiting when the user comes back.
        if (isShowFlagDialog) {
            createFlagDialog();
        }
    }

    /**
     * 代办申请确认 dialog
     */
    public void createDialog(final int type) {
        String tileStr = "";
        switch (type) {
            case 1:
                tileStr = "代办检测";
                break;
            case 2:
                tileStr = "代办过户";
                break;
            case 3:
                tileStr = "代办物流";
                break;
        }
        String content = "您点击“确定”按钮后，我们会打电话与您联系，请保持电话畅通，您将获得" + tileStr + "的费用和手续方面的信息。谢谢！";
        final Dialog dialog = new Dialog(this, R.style.dialog);
        // Inflating against a throwaway parent with attachToRoot false lets the layout's root
        // params resolve without attaching the view anywhere.
        View view = LayoutInflater.from(this).inflate(R.layout.apply_dialog_layout, new LinearLayout(this), false);
        dialog.setContentView(view);
        FontTextView cancelTex = (FontTextView) dialog.findViewById(com.easemob.redpacketui.R.id.cancel);
        FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
        FontTextView diaLogContentTex = (FontTextView) dialog.findViewById(R.id.dialog_content);
        diaLogContentTex.setText(content);
        callOutTex.setText("确定");
        cancelTex.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Each confirm posts the matching apply request with the loaded car id and then
                // closes the dialog.
                switch (type) {
                    case 1:
                        applyDetect(mEntity.getCar_id());
                        dialog.dismiss();
                        break;
                    case 2:
                        applyTransfer(mEntity.getCar_id());
                        dialog.dismiss();
                        break;
                    case 3:
                        applyTransport(mEntity.getCar_id());
                        dialog.dismiss();
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        VdsAgent.showDialog(dialog);
    }


    /**
     * create Contact dialog
     */
    private void createContactDialog(final String contact_Name, final String contact_Phone) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.contacts_dialog_layout, new LinearLayout(this), false);
        dialog.setContentView(view);
        FontTextView cancelTex = (FontTextView) dialog.findViewById(com.easemob.redpacketui.R.id.cancel);
        FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
        FontTextView contactName = (FontTextView) dialog.findViewById(R.id.contact_name);
        FontTextView contactPhone = (FontTextView) dialog.findViewById(R.id.contact_phone);
        // The name is prefixed with a "contact:" label; the phone is shown as given.
        contactName.setText("联系人：" + contact_Name);
        contactPhone.setText(contact_Phone);
        callOutTex.setText("呼叫");

        cancelTex.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                isShowFlagDialog = true;// 到onStop()生命周期后，显示 标记弹窗。
                // Reports the call using the entity's car id and mobile. The phone dialed below
                // came from that same mobile through onClick.
                callSeller(mEntity.getCar_id(), mEntity.getMobile());
                // ACTION_CALL with a tel: URI places the call without a confirm screen; the
                // platform requires the CALL_PHONE permission for it.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact_Phone));
                startActivity(intent);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        VdsAgent.showDialog(dialog);
    }

    // 打电话 之后弹出 标记弹窗
    private void createFlagDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.flag_dialog_layout, new FrameLayout(this), false);
        dialog.setContentView(view);

        GridView gridView = (GridView) dialog.findViewById(R.id.flag_grid);
        ImageView deleteBtn = (ImageView) dialog.findViewById(R.id.delete_btn);
        // Adapter whose items are the tag models built below, in array order.
        final FlagCarAdapter adapter = new FlagCarAdapter(this, R.layout.flag_dialog_item);

        // 标签name
        String[] contents = {"信息不正确", "虚假车源", "此车已售", "索要定金", "无法过户", "联系不上", "稍后联系", "收藏"};
        // Parallel to contents: each label at index i is sent with the code at the same index.
        // Each code is a distinct power of two, so "contact later" at index 6 sends "64".
        String[] types = {"1", "2", "4", "8", "16", "32", "64", "128"};
        final List<InformCarModel> carModelList = new ArrayList<>();
        for (int i = 0; i < contents.length; i++) {
            InformCarModel carModel = new InformCarModel();
            carModel.setInformContent(contents[i]);
            carModel.setReason_type(types[i]);
            carModelList.add(carModel);
        }
        adapter.setItems(carModelList);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // 收藏
                if (position == carModelList.size() - 1) {
                    addFavourite(mEntity.getCar_id());
                }
                // 标记
                addFlag(mEntity.getCar_id(), ((InformCarModel) adapter.getItems().get(position)).getReason_type());
                dialog.dismiss();
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        VdsAgent.showDialog(dialog);
        // Cleared after showing, so later stops do not reopen the dialog until another call sets
        // the flag again.
        isShowFlagDialog = false;
    }

    @Override
    public void onClickRightImageView() {

    }

    @Override
    public void onClickRight() {
        // Toggles the more popup. It is offset from the right view by two dimension resources;
        // when the car is offline this listener is removed, so the popup cannot open.
        if (mMorePop.isShowing()) {
            mMorePop.dismiss();
        } else {
            VdsAgent.showAtLocation(mMorePop, getRightView(), Gravity.TOP | Gravity.RIGHT, getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width13), getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height65));
        }
    }

    /**
     * Builds one image view per ImageEntity, loading its small URL (getS) and recording its large
     * URL (getB) in mBigImages. Tapping a page opens the large-picture browser at that page's
     * index. For example, with three images, tapping the second passes pos 1 and the whole
     * three-URL list.
     */
    private void showPic(final List<ImageEntity> images) {
        List<NetworkImageView> networkImageViewList = new ArrayList<>();
        int size = images.size();
        for (int i = 0; i < size; i++) {
            // Captured as final so each tap listener keeps its own index.
            final int pos = i;
            ImageEntity entity = images.get(i);
            String imageUrl = entity.getS();
            String bigImgUrl = entity.getB();

            NetworkImageView niv = new NetworkImageView(this);
            niv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            NetWorking.getInstance(this).img(imageUrl, niv);
            niv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent(FriendCarDetailActivity.this, BrowseBigPicActivity.class);
                    intent.putStringArrayListExtra("photoList", mBigImages);
                    intent.putExtra("pos", pos);
                    startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            networkImageViewList.add(niv);
            mBigImages.add(bigImgUrl);

        }
        // The two drawables are the focused and normal indicator dots.
        mCarPicView.setBuilder(new ExViewPager.Builder().setAdsModels(networkImageViewList)
                .setIndicationConversionPic(new int[]{R.drawable.dot_focused, R.drawable.dot_normal}));
        // A lone picture needs no indicator, so it is hidden before the pager starts.
        if (networkImageViewList.size() == 1) {
            mCarPicView.setIndicatorLayoutVisible(View.GONE);
        }
        mCarPicView.execute();
    }

    /**
     * @param car_id 请求车源详情
     */
    public void questCarDetail(String car_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("car_id", car_id);
        params.put("car_type", 2);
        NetWorking.getInstance(this).get(Urls.getUrl("/car/v1/detail", params), new CarSourceCompileListener<FriendCarDetailEntity>(this) {
            @Override
            public void success(FriendCarDetailEntity entity) {
                // Stored before anything else, because the follow-up requests and later clicks all
                // read it.
                mEntity = entity;
                String mobile = entity.getMobile();
                requestSameFriend(mobile, entity.getCar_id());// 好友大头像，共同好友等
                String model_id = entity.getModel_id();
                String geo_code = entity.getGeo_code();
                questNewPriceTrend(model_id, geo_code);// 新车参考价
                mCarPriceLinkTex.setVisibility(View.VISIBLE);
                mCarDesTex.setText(entity.getTitle());
                // The price is wrapped as "¥" + net_price + "万"; a net_price of "12.5" shows
                // "¥12.5万".
                mCarPriceTex.setText("¥" + entity.getNet_price() + "万");
                mMileTex.setText(entity.getMileage());
                mEmissionTex.setText(entity.getEmission_standard());
                mPaiTex.setText(entity.getDisplacement());
                mGearBoxTex.setText(entity.getGearbox());
                mDateTex.setText(entity.getLicence_date());
                mAddressTex.setText(entity.getLicense_plate_city());
                String desc = entity.getDescription();
                if (!TextUtils.isEmpty(desc)) {
                    // Turns literal two-character backslash-n sequences from the reply into real
                    // line breaks.
                    desc = desc.replace("\\n", "\n");
                }
                mShuoMingTex.setText(desc);
                String isMorePublish = entity.getIs_multisite();// 1其他合作商有相同车，0无相同车
                // With no copies listed elsewhere, the extra-publish badge is hidden, the link
                // image gains a right margin of width100, and the link text's margins are zeroed.
                // The casts assume both views sit in FrameLayout parents.
                if (TextUtils.equals("0", isMorePublish)) {
                    mMoreOnePublish.setVisibility(View.GONE);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLinkImg.getLayoutParams();
                    params.setMargins(0, 0, getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width100), 0);
                    mLinkImg.setLayoutParams(params);
                    FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mCarPriceLinkTex.getLayoutParams();
                    params1.setMargins(0, 0, 0, 0);
                    mCarPriceLinkTex.setLayoutParams(params1);
                } else {
                    mMoreOnePublish.setVisibility(View.VISIBLE);
                }
                String isCollect = entity.getIs_favourite();// 1表示已收藏，0表示未收藏
                // Mirrors the favourite rule in the more popup: "0" shows "add favourite", and any
                // other value shows "cancel favourite".
                if (TextUtils.equals("0", isCollect)) {
                    mMorePop.setShouCangState("收藏");
                } else {
                    mMorePop.setShouCangState("取消收藏");
                }
                // 车辆已下架。
                String isOffline = entity.getIs_offline();
                // An offline car sets the root view's touch offset flag, shows the offline mark,
                // removes the more-menu listener and disables the contact button.
                if (TextUtils.equals("1", isOffline)) {
                    mRootView.setmTouchOffset(true);
                    mOfflineImg.setVisibility(View.VISIBLE);
                    setOnRightClickListener(null);
                    mContactTex.setClickable(false);
                }
                List<ImageEntity> list = entity.getImage();
                // A null or empty image list hides the pager and shows the no-picture image
                // instead.
                if (list != null && list.size() >= 1) {
                    showPic(list);
                } else {
                    mCarPicView.setVisibility(View.GONE);
                    mWUTUImg.setVisibility(View.VISIBLE);
                }
                // A history flag of "0" hides both the link icon and the link text that were made
                // visible above.
                if (TextUtils.equals("0", entity.getShow_history_flag())) {
                    mLinkImg.setVisibility(View.GONE);
                    mCarPriceLinkTex.setVisibility(View.GONE);
                }

                // When the apply flag is "1", the apply title and description fill the text views
                // and the block with id lin is hidden.
                if (TextUtils.equals("1", entity.getShow_apply_flag())) {
                    mTitleContentTex.setText(entity.getApply_title());
                    mContent.setText(entity.getApply_desc());
                    mLin.setVisibility(View.GONE);
                }

                if (TextUtils.equals("1", entity.getShow_apply_flag())) {
                    mFram_jiance.setVisibility(View.VISIBLE);
                    // Builds the quote summary from the quote count and the lowest quote; counts 3
                    // and 200 read "有3个检测机构报价，低至200元起，查看报价".
                    mAllShop.setText("有" + entity.getCof_check_quote() + "个检测机构报价，低至" + entity.getMin_check_quote() + "元起，查看报价");
                } else {
                    mFram_jiance.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches the new-car reference price and the one-month trend for a model in a region; only
     * the reply sets hasNewCarPrice.
     */
    private void questNewPriceTrend(String model_id, String geo_code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("model_id", model_id);
        params.put("geo_code", geo_code);
        NetWorking.getInstance(this).get(Urls.getUrl("/car_models/v1/price", params), new CarSourceCompileListener<NewPriceModel>(this) {
            @Override
            public void success(NewPriceModel newPriceModel) {
                // An empty current price shows a "no reference price" text, hides the price
                // container and leaves the trend link in brand-picker mode.
                if (TextUtils.isEmpty(newPriceModel.getCurrent_new_price())) {
                    mCarNewPriceTex.setText("暂无新车参考价");
                    mPriceContainer.setVisibility(View.GONE);
                    hasNewCarPrice = false;
                } else {
                    mCarNewPriceTex.setText("新车参考价:" + newPriceModel.getCurrent_new_price() + "万");
                    hasNewCarPrice = true;
                }
                String trendType = newPriceModel.getPrice_trend();// 车价趋势
                // 1涨价，-1降价，0不涨不落
                String trendPrice = newPriceModel.getPrice_spread() + "万";
                if (TextUtils.equals("-1", trendType)) {
                    mCarTrendPriceTex.setText("一个月内下降" + trendPrice);
                } else if (TextUtils.equals("1", trendType)) {
                    mCarTrendPriceTex.setText("一个月内上涨" + trendPrice);
                } else if (TextUtils.equals("0", trendType)) {
                    // Trend "0" hides the trend text; any other unknown value leaves it unchanged.
                    mCarTrendPriceTex.setVisibility(View.GONE);
                }
            }
        });
    }

    // 车源点击收藏
    private void addFavourite(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        params.put("car_type", "2");
        NetWorking.getInstance(FriendCarDetailActivity.this).post(Urls.BASE_URL + "/favourite/v1/add", params, new CarSourceCompileListener(FriendCarDetailActivity.this) {
            @Override
            public void success(String result) {
                try {
                    // The toast is shown before parsing, so a reply without favourite_id still
                    // shows success but leaves mEntity and the label unchanged.
                    showToast("收藏成功");
                    String favouriteId = NBSJSONObjectInstrumentation.init(result).getString("favourite_id");
                    // Storing the new id and "1" makes the next favourite tap call cancelFavourite
                    // with this id.
                    mEntity.setFavourite_id(favouriteId);
                    mEntity.setIs_favourite("1");
                    mMorePop.setShouCangState("取消收藏");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 车源取消收藏
    private void cancelFavourite(String favouriteId) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("favourite_ids", favouriteId);
        NetWorking.getInstance(FriendCarDetailActivity.this).post(Urls.BASE_URL + "/favourite/v1/cancel", params, new CarSourceCompileListener(FriendCarDetailActivity.this) {
            @Override
            public void success(String result) {
                showToast("取消成功");
                // Both the popup label and the entity flag go back to the "not favourite" state,
                // so the next tap adds again.
                mMorePop.setShouCangState("收藏");
                mEntity.setIs_favourite("0");
            }
        });
    }

    // 查看共同好友
    private void requestSameFriend(String mobile, String car_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("car_id", car_id);
        NetWorking.getInstance(this).get(Urls.getUrl("/friend/v1/mutual_friends", params), new CarSourceCompileListener<SameFriendModel>(this) {
            @Override
            public void success(SameFriendModel sameFriendModel) {
                String headImg = sameFriendModel.getHead_image();
                String name = sameFriendModel.getLinkman();
                String friendDes = sameFriendModel.getFriend_desc();
                String relation = sameFriendModel.getRelation(); // 1一度好友，2二度好友
                mFriendNameTex.setText("车主姓名：" + name);
                mSameFriendTex.setText("共同好友：" + friendDes);
                // Relation "1" and "2" pick the first- and second-degree badges; anything else
                // hides the badge.
                if (TextUtils.equals("1", relation)) {
                    mFriendLevelImg.setImageResource(R.drawable.detail_yiduhaoyou);
                } else if (TextUtils.equals("2", relation)) {
                    mFriendLevelImg.setImageResource(R.drawable.detail_erduhaoyou);
                } else {
                    mFriendLevelImg.setVisibility(View.GONE);
                }
                // Only values containing "http" are loaded as images; any other value keeps the
                // default avatar.
                if (headImg.contains("http")) {
                    NetWorking.getInstance(FriendCarDetailActivity.this).img(headImg, mFriendHeadImg);
                } else {// 默认图片
                    mFriendHeadImg.setDefaultImageResId(R.drawable.morentouxiang);
                }
            }
        });
    }

    /**
     * 申请代办过户
     */
    private void applyTransfer(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_transfer", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                showToast("代办过户申请已提交");
            }

            @Override
            public void failMessage(String err_msg) {
                showToast(err_msg);
            }
        });
    }

    /**
     * 申请代办检测
     */
    private void applyDetect(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_detect", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                showToast("代办检测申请已提交");
            }

            @Override
            public void failMessage(String err_msg) {
                showToast(err_msg);
            }
        });
    }

    /**
     * 申请代办物流
     */
    private void applyTransport(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_transport", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                showToast("代办物流申请已提交");
            }

            @Override
            public void failMessage(String err_msg) {
                showToast(err_msg);
            }
        });
    }

    // 通过车源id获取车源分享内容
    private void requestShareContent(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        params.put("car_type", "2");// 1私车 2朋友车
        params.put("share_to", "1");// 1微信
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/car/v1/share", params, new CarSourceCompileListener<ShareContentEntity>(this) {
            @Override
            public void success(ShareContentEntity shareContentEntity) {
                mShareEntity = shareContentEntity;
            }
        });
    }

    // 联系方式，呼叫的时候，请求接口
    private void callSeller(String carId, String mobile) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", carId);
        params.put("mobile", mobile);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/action/v1/call_sells", params, new CarSourceCompileListener(this) {
            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /**
     * Posts the chosen tag code for this friend car; on success the detail page finishes.
     */
    private void addFlag(String car_id, String tag_type) {
        HashMap<String, String> params = new HashMap<>();
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        params.put("tag_type", tag_type);
        params.put("car_type", "2");// 1:私车 2:朋友车
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/car/v1/add_tag", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                finish();
            }
        });
    }

    @Override
    public void onPostCreate(Bundle paramBundle) {
        // Reports the post-create event with the class name, then continues with the normal
        // callback.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(paramBundle);
    }

    @Override
    public void onPostResume() {
        // Reports the post-resume event with the class name before calling super.
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Tells the trace monitor that this activity started before calling super.onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }
}
