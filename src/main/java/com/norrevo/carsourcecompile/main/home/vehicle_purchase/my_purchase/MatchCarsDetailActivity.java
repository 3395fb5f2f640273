/*
 * Shows the details of one car, looked up by the "car_id" intent extra, and offers actions on it.
 * findView binds the views, setEvent attaches click handling, and initData sends the detail
 * request and builds two "more" popups. The detail response fills mEntity and the views, and it
 * chains a new-car price request that sets hasNewCarPrice. Clicks, the popups and the dialogs all
 * read mEntity, and so do the favourite, share, call and apply requests they start. The favourite
 * state lives in mEntity and is mirrored into both popups, so the "收藏" / "取消收藏" label always
 * follows the last successful request.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.main.home.car_res.BrowseBigPicActivity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.car_res.view.CarDetailMorePop;
import com.norrevo.carsourcecompile.main.home.car_res.view.SharePop;
import com.norrevo.carsourcecompile.main.home.config_inquire.ConfigureActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.inform.InformCarActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.NewPriceModel;
import com.norrevo.carsourcecompile.main.home.myshop.cardetail.MyShopCarDetailMorePop;
import com.norrevo.carsourcecompile.main.home.new_car_price.CarPriceTrendActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.NewCarPriceShowActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CarReleaseHistoryActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CheckWebViewActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.ImageEntity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarDetailEntity;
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
 * Description: 匹配车辆或者购买的车辆,车辆详情页面
 */
@NBSInstrumented
public class MatchCarsDetailActivity extends BaseActivity implements View.OnClickListener, TitleView.OnClickRightListener, TraceFieldInterface {

    /**
     * Holds the net price as "<price>万". The share popups also use this view as their anchor view
     * for showAtLocation.
     */
    protected TextView mCarPriceTex;

    protected TextView mMileTex;
    protected TextView mEmissionTex;
    protected TextView mPaiTex;
    protected TextView mGearBoxTex;
    protected LinearLayout mContact_ll;
    protected TextView mTitleContentTex, mContent, mChaKanTex;
    protected LinearLayout mLin;
    protected FrameLayout mFram_jiance;
    protected FontTextView mLowPrice, mShopNum, mAllShop;
    protected TextView mDateTex;
    protected TextView mAddressTex;
    protected TextView mShuoMingTex;
    /**
     * Image pager that showPic fills with one NetworkImageView per car image. It is hidden and
     * replaced by mWUTUImg when the detail has no images.
     */
    protected ExViewPager mCarPicView;

    /**
     * Popup shown by the title's right button when isMyShopCarDetail is true; its item 1 toggles
     * the favourite and item 2 opens sharing.
     */
    private MyShopCarDetailMorePop mMyMorePop;
    /**
     * Popup shown for cars that are not the user's own; it adds item 3, which opens the report
     * screen, to the favourite and share items.
     */
    private CarDetailMorePop mOtherMorePop;

    /**
     * Request type handed to createDialog, which maps it to the detect request. GUOHU_TYPE and
     * WULIU_TYPE map to the transfer and transport requests the same way.
     */
    private static final int CHECK_TYPE = 1;
    private static final int GUOHU_TYPE = 2;
    private static final int WULIU_TYPE = 3;
    /**
     * Shows the car title from the detail response.
     */
    protected TextView mCarDesTex;
    /**
     * Wraps the new-car price area and is hidden when questNewPriceTrend gets no current new
     * price.
     */
    protected FrameLayout mPriceContainer;
    protected TextView mCarNewPriceTex;
    protected TextView mCarTrendPriceTex;
    protected TextView mCheckCarTrendTex; // 有新车推荐的时候

    protected TextView mCheck_esc;
    protected TextView mCheckCarTrendTex1; // 没有新车推荐的时候
    protected TextView mCheckConfigTex;
    protected TextView mMoreOnePublish;
    protected TextView mCarPriceLinkTex;
    protected ImageView mLinkImg;
    protected ImageView mOfflineImg;
    /**
     * Root layout; when the car is offline, questCarDetail calls setmTouchOffset(true) on it.
     */
    protected CarDetailRootView mRootView;

    /**
     * Large-image URLs, appended by showPic in the same order as the pager pages, so the index of
     * a tapped page is also its index here.
     */
    protected ArrayList<String> mBigImages;
    /**
     * Set by the detail response: true when the car's mobile equals the "mobile" stored in the app
     * preferences. onClickRight reads it to pick which popup to show.
     */
    protected boolean isMyShopCarDetail;
    /**
     * Brand/series picker, built on the first trend click when no new-car price exists and reused
     * after that.
     */
    private BrandPop mBrandPop;
    /**
     * Placeholder image, shown instead of the pager when the image list is null or empty.
     */
    protected ImageView mWUTUImg;
    protected View mMarginView;
    /**
     * Detail of the car shown; it stays null until questCarDetail succeeds and is then updated in
     * place by the favourite requests.
     */
    protected PersonCarDetailEntity mEntity;
    /**
     * Written by questNewPriceTrend. It decides whether the trend click opens the price trend
     * screen (true) or the brand picker (false).
     */
    private boolean hasNewCarPrice;
    /**
     * Filled by requestShareContent with the share response.
     */
    private ShareContentEntity mShareEntity;

    /**
     * Binds every view field. It must run before setEvent and before any detail response arrives,
     * because both set listeners and text on these fields.
     */
    @Override
    public void findView() {
        // Title texts are set here, before the content layout is inflated.
        setTitleViewText("车辆详情");
        setRightText("更多");
        setContentView(R.layout.aty_match_cars_detail_layout);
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
        mContact_ll = (LinearLayout) findViewById(R.id.mContact_ll);
        mTitleContentTex = findFontTextView(R.id.title_content);
        mChaKanTex = findFontTextView(R.id.cha_kan);
        mContent = findFontTextView(R.id.content);

        mLin = (LinearLayout) findViewById(R.id.lin);
        mFram_jiance = (FrameLayout) findViewById(R.id.fram_ll);
        mLowPrice = findFontTextView(R.id.jiance_price);
        mShopNum = findFontTextView(R.id.shop_num);
        mAllShop = findFontTextView(R.id.see_price);
    }

    /**
     * Routes the clickable views to onClick and the title's right button to onClickRight. All of
     * them depend on fields bound in findView.
     */
    @Override
    public void setEvent() {
        mCarPriceLinkTex.setOnClickListener(this);
        mCheckCarTrendTex.setOnClickListener(this);
        mCheckCarTrendTex1.setOnClickListener(this);
        mCheckConfigTex.setOnClickListener(this);
        mContact_ll.setOnClickListener(this);
        mCheck_esc.setOnClickListener(this);
        mChaKanTex.setOnClickListener(this);
        mAllShop.setOnClickListener(this);
        setOnRightClickListener(this);

    }

    /**
     * Sends the detail request for the "car_id" extra and then builds both "more" popups. The
     * detail success callback writes to both popups and appends to mBigImages, so both must exist
     * by the time it runs.
     */
    @Override
    public void initData() {
        // Must be created before the detail response reaches showPic, which appends to this list.
        mBigImages = new ArrayList<>();
        String car_id = getIntent().getStringExtra("car_id");
        questCarDetail(car_id);

        // 自己车辆详情的更多选项
        mMyMorePop = new MyShopCarDetailMorePop(this, new MyShopCarDetailMorePop.ClickListener() {
            // Handles items from the own-car popup: 1 toggles the favourite and 2 opens the share
            // popup. Any other value does nothing.
            @Override
            public void clickItem(int type) {
                switch (type) {
                    case 1:

                        // "0" means not yet a favourite, so the car is added. Any other value
                        // cancels using the favourite id kept in mEntity.
                        String isCollect = mEntity.getIs_favourite();
                        if (TextUtils.equals("0", isCollect)) {
                            String car_id = mEntity.getCar_id();
                            addFavourite(car_id);
                        } else {
                            String favouriteId = mEntity.getFavourite_id();
                            cancelFavourite(favouriteId);
                        }
                        break;
                    case 2:

                        // Builds a share popup with car type "5" and the car's title, description
                        // and net price. Its listener receives the share content and passes it to
                        // SharedUtil.showShare.
                        SharePop mMyMoreShareMorePop = new SharePop(MatchCarsDetailActivity.this, mEntity.getCar_id(), "5", mEntity.getTitle(), mEntity.getDescription(), mEntity.getNet_price(), new SharePop.ShareListener() {
                            @Override
                            public void shareContent(ShareContentEntity shareEntity) {
                                String carDes = shareEntity.getDesc();
                                String title = shareEntity.getTitle();
                                String imagePath = shareEntity.getImage();
                                String url = shareEntity.getExtenal_url();
                                SharedUtil.showShare(MatchCarsDetailActivity.this, carDes, title, imagePath, url);
                                // After sharing, a long toast warns that the shared page will show
                                // the user's phone instead of the seller's. The check below sends
                                // a Toast to VdsAgent.showToast for display.
                                Toast toast = Toast.makeText(MatchCarsDetailActivity.this, "分享后的页面，您的电话将替换原有卖家电话。请留意。", Toast.LENGTH_LONG);
                                if (!(toast instanceof Toast)) {
                                    toast.show();
                                } else {
                                    VdsAgent.showToast((Toast) toast);
                                }
                            }
                        });
                        TextView mCarPriceTex = MatchCarsDetailActivity.this.mCarPriceTex;
                        // The popup goes through VdsAgent.showAtLocation when it is a PopupWindow,
                        // otherwise through its own showAtLocation; either way it is vertically
                        // centered over the price view.
                        if (!(mMyMoreShareMorePop instanceof PopupWindow)) {
                            mMyMoreShareMorePop.showAtLocation(mCarPriceTex, Gravity.CENTER_VERTICAL, 0, 0);
                        } else {
                            VdsAgent.showAtLocation((PopupWindow) mMyMoreShareMorePop, mCarPriceTex, Gravity.CENTER_VERTICAL, 0, 0);
                        }
                        break;
                }
            }
        });
        // 他人车辆详情的更多信息
        mOtherMorePop = new CarDetailMorePop(this, new CarDetailMorePop.ClickListener() {
            @Override
            public void clickItem(int type) {
                // Menu items here read mEntity, so clicks that come before the detail loads are
                // ignored.
                if (mEntity == null) {
                    return;
                }
                switch (type) {
                    // Same toggle as the own-car popup: add while is_favourite is "0", otherwise
                    // cancel by favourite id.
                    case 1:// 收藏

                        String isCollect = mEntity.getIs_favourite();
                        if (TextUtils.equals("0", isCollect)) {
                            addFavourite(mEntity.getCar_id());
                        } else {
                            cancelFavourite(mEntity.getFavourite_id());
                        }
                        break;
                    case 2:// 分享
                        // Same sharing path as the own-car popup: car type "5",
                        // SharedUtil.showShare, then the phone-replacement warning.
                        SharePop mOtherMoreShareMorePop = new SharePop(MatchCarsDetailActivity.this, mEntity.getCar_id(), "5", mEntity.getTitle(), mEntity.getDescription(), mEntity.getNet_price(), new SharePop.ShareListener() {
                            @Override
                            public void shareContent(ShareContentEntity shareEntity) {
                                String carDes = shareEntity.getDesc();
                                String title = shareEntity.getTitle();
                                String imagePath = shareEntity.getImage();
                                String url = shareEntity.getExtenal_url();
                                SharedUtil.showShare(MatchCarsDetailActivity.this, carDes, title, imagePath, url);
                                Toast toast = Toast.makeText(MatchCarsDetailActivity.this, "分享后的页面，您的电话将替换原有卖家电话。请留意。", Toast.LENGTH_LONG);
                                if (!(toast instanceof Toast)) {
                                    toast.show();
                                } else {
                                    VdsAgent.showToast((Toast) toast);
                                }
                            }
                        });
                        TextView mCarPriceTex = MatchCarsDetailActivity.this.mCarPriceTex;
                        if (!(mOtherMoreShareMorePop instanceof PopupWindow)) {
                            mOtherMoreShareMorePop.showAtLocation(mCarPriceTex, Gravity.CENTER_VERTICAL, 0, 0);
                        } else {
                            VdsAgent.showAtLocation((PopupWindow) mOtherMoreShareMorePop, mCarPriceTex, Gravity.CENTER_VERTICAL, 0, 0);
                        }
                        break;
                    case 3:// 举报
                        //isMyShopCarDetail为false代表是举报其他人的车源
                        Intent informIntent = new Intent(MatchCarsDetailActivity.this, InformCarActivity.class);
                        informIntent.putExtra("car_id", mEntity.getCar_id());
                        informIntent.putExtra("car_des", mEntity.getTitle());
                        startActivity(informIntent);
                        break;
                }
            }
        });
    }


    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // One shared Intent and Bundle. Most branches fill this Intent, and only the config branch
        // uses the Bundle, passing it as the "bundle" extra.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // 看车源发布历史
            case R.id.car_detail_link:
                intent.setClass(this, CarReleaseHistoryActivity.class);
                intent.putExtra("car_id", mEntity.getCar_id());
                startActivity(intent);
                break;
            // 看新车趋势
            case R.id.car_detail_see_trend:
                // With a new-car price, opens the trend screen for the model and region. Without
                // one, opens the brand picker limited to this car's brand and series, and a model
                // picked there opens the new-car price screen.
                if (hasNewCarPrice) {
                    intent.setClass(this, CarPriceTrendActivity.class);
                    intent.putExtra("model_id", mEntity.getModel_id());
                    intent.putExtra("geo_code", mEntity.getGeo_code());
                    startActivity(intent);
                } else {
                    // Built lazily from the brand database. Later clicks reuse it, and only the
                    // preselected brand and series are refreshed each time.
                    if (mBrandPop == null){
                        mBrandPop = new BrandPop(this, CarBrandDataBaseHelper.getBrandList(this), new BrandPop.BrandSeriesModelIdCallBack() {
                            @Override
                            public void getBrandSeriesModelId(String brandId, String seriesId, String modelId, String carFullName) {
                                Intent intent = new Intent(MatchCarsDetailActivity.this, NewCarPriceShowActivity.class);
                                // The model id is trimmed before being passed on.
                                intent.putExtra("model_id", modelId.trim());
                                intent.putExtra("title", carFullName);
                                startActivity(intent);
                            }
                        });
                    }
                    mBrandPop.showParticularBrandSeries(mEntity.getBrand_id(),mEntity.getSeries_id());
                    BrandPop mBrandPop = this.mBrandPop;
                    if (!(mBrandPop instanceof PopupWindow)) {
                        // Gravity.FILL with zero offsets shows the picker filling the window,
                        // anchored to the clicked view.
                        mBrandPop.showAtLocation(view, Gravity.FILL, 0, 0);
                    } else {
                        VdsAgent.showAtLocation((PopupWindow) mBrandPop, view, Gravity.FILL, 0, 0);
                    }
                }
                break;
            // 看二手车参考价格
            case R.id.check_esc:
                // Opens the used-car reference price screen, using the series name as its title.
                Intent oldCarIntent = new Intent(this, Second_Car_Price_Show_acty.class);
                oldCarIntent.putExtra("car_id", mEntity.getCar_id());
                oldCarIntent.putExtra("title", mEntity.getSeries());
                oldCarIntent.putExtra("series_id", mEntity.getSeries_id());
                startActivity(oldCarIntent);
                break;
            // 看配置
            case R.id.car_detail_see_config:
                // The configuration screen receives car id, model id, title and region code inside
                // a Bundle under "bundle", not as separate extras.
                intent.setClass(this, ConfigureActivity.class);
                bundle.putString("car_id", mEntity.getCar_id());
                bundle.putString("model_id", mEntity.getModel_id());
                bundle.putString("config_title", mEntity.getTitle());
                bundle.putString("geo_code", mEntity.getGeo_code());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            // 查看检测报告

            case R.id.cha_kan:

                               // Opens the inspection report page from the apply H5 URL and title
                               // in the detail.
                               Intent webIntent = new Intent(this, CheckWebViewActivity.class);
                              webIntent.putExtra("url", mEntity.getApply_h5_url());
                              webIntent.putExtra("title", mEntity.getApply_title());
                              startActivity(webIntent);
                break;
            //查看报价
            case R.id.see_price:
                // Returns before building the intent when the detail has not loaded.
                if (mEntity == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Opens the quote page with the same apply H5 URL that the report branch uses.
                Intent inten = new Intent(this, CheckCarShowDetailActivity.class);
                inten.putExtra("url", mEntity.getApply_h5_url());
                startActivity(inten);
                break;
            // 联系方式
            case R.id.mContact_ll:
                // An empty or missing mobile shows "暂无联系方式" and opens no dialog.
                if (TextUtils.isEmpty(mEntity.getMobile())){
                    showToast("暂无联系方式");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                final String phone = mEntity.getMobile();
                final String name = mEntity.getContactor();
                createContactDialog(name, phone);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * 创建联系人dialog
     *
     * @param contact_Name
     * @param contact_Phone
     */
    private void createContactDialog(String contact_Name, String contact_Phone) {
        // Builds a dialog with the contact name and number. "呼叫" tells the server about the call
        // and then dials, and cancel only dismisses.
        final Dialog dialog = new Dialog(MatchCarsDetailActivity.this, R.style.dialog);
        View view = LayoutInflater.from(MatchCarsDetailActivity.this).inflate(
                R.layout.contacts_dialog_layout, new LinearLayout(MatchCarsDetailActivity.this), false);
        dialog.setContentView(view);
        // The cancel button id comes from the R class of com.easemob.redpacketui, while the other
        // ids come from the app's own R.
        FontTextView cancelTex = (FontTextView) dialog.findViewById(com.easemob.redpacketui.R.id.cancel);
        FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
        FontTextView contactName = (FontTextView) dialog.findViewById(R.id.contact_name);
        FontTextView contactPhone = (FontTextView) dialog.findViewById(R.id.contact_phone);
        contactName.setText("联系人：" + contact_Name);
        contactPhone.setText(contact_Phone);

        callOutTex.setText("呼叫");

        cancelTex.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Notifies the server before dialing. It uses mEntity's mobile, not the
                // contact_Phone argument, although both come from the same entity when opened from
                // onClick.
                callSeller(mEntity.getCar_id(), mEntity.getMobile());
                // ACTION_CALL starts the call directly, without the dialer's confirmation step,
                // and Android requires the CALL_PHONE permission for it.
                Intent intent = new Intent("android.intent.action.CALL", Uri
                        .parse("tel:" + mEntity.getMobile()));
                startActivity(intent);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // A Dialog instance is shown through VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * Asks the user to confirm a detect, transfer or transport request and sends it on "确定". For
     * example, GUOHU_TYPE (2) sets the text to "代办过户", and confirming calls applyTransfer with the
     * car id. An unknown type leaves the name empty, and "确定" then sends nothing and leaves the
     * dialog open.
     */
    public void createDialog(final int type) {
        String typeName = "";
        switch (type) {
            case CHECK_TYPE:
                typeName = "代办检测";
                break;
            case GUOHU_TYPE:
                typeName = "代办过户";
                break;
            case WULIU_TYPE:
                typeName = "代办物流";
                break;
        }
        String content = "您点击“确定”按钮后，我们会打电话与您联系，请保持电话畅通，您将获得" + typeName + "的费用和手续方面的信息。谢谢！";
        final Dialog dialog = new Dialog(MatchCarsDetailActivity.this, R.style.dialog);
        View view = LayoutInflater.from(MatchCarsDetailActivity.this).inflate(
                R.layout.apply_dialog_layout, new LinearLayout(MatchCarsDetailActivity.this), false);
        dialog.setContentView(view);
        FontTextView cancelTex = (FontTextView) dialog.findViewById(com.easemob.redpacketui.R.id.cancel);
        FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
        FontTextView dialogContentTex = (FontTextView) dialog.findViewById(R.id.dialog_content);
        dialogContentTex.setText(content);
        callOutTex.setText("确定");

        cancelTex.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dialog is dismissed only inside a matching case, right after its request is
                // sent.
                switch (type) {
                    case CHECK_TYPE:
                        applyDetect(mEntity.getCar_id());
                        dialog.dismiss();
                        break;
                    case GUOHU_TYPE:
                        applyTransfer(mEntity.getCar_id());
                        dialog.dismiss();
                        break;
                    case WULIU_TYPE:
                        applyTransport(mEntity.getCar_id());
                        dialog.dismiss();
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (!(dialog instanceof Dialog)){
            dialog.show();
        }else {
            VdsAgent.showDialog(dialog);
        }
    }


    @Override
    public void onClickRight() {
        if (isMyShopCarDetail) {
            if (mMyMorePop.isShowing()) {
                mMyMorePop.dismiss();
            } else {
                MyShopCarDetailMorePop mMyMorePop = this.mMyMorePop;
                View rightView = getRightView();
                // Both popups sit at the window's top right, inset by the width13 and height65
                // dimensions in pixels.
                int xpos = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width13);
                int ypos = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height65);
                if (!(mMyMorePop instanceof PopupWindow)) {
                    mMyMorePop.showAtLocation(rightView, Gravity.RIGHT | Gravity.TOP, xpos, ypos);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) mMyMorePop, rightView, Gravity.RIGHT | Gravity.TOP, xpos, ypos);
                }
            }
        } else {
            if (mOtherMorePop.isShowing()) {
                mOtherMorePop.dismiss();
            } else {
                CarDetailMorePop mOtherMorePop = this.mOtherMorePop;
                View rightView = getRightView();
                int xpos = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width13);
                int ypos = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height65);
                if (!(mOtherMorePop instanceof PopupWindow)) {
                    mOtherMorePop.showAtLocation(rightView, Gravity.RIGHT | Gravity.TOP, xpos, ypos);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) mOtherMorePop, rightView, Gravity.RIGHT | Gravity.TOP, xpos, ypos);
                }
            }
        }
    }

    @Override
    public void onClickRightImageView() {

    }

    /**
     * 显示汽车图片
     *
     * @param images
     */
    protected void showPic(final List<ImageEntity> images) {

        List<NetworkImageView> networkImageViewList = new ArrayList<NetworkImageView>();
        int size = images.size();

        for (int i = 0; i < size; i++) {
            ImageEntity entity = images.get(i);
            String imageUrl = entity.getS();
            String bigImgUrl = entity.getB();

            NetworkImageView niv = new NetworkImageView(this);
            niv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            NetWorking.getInstance(this).img(imageUrl, niv);
            // Copied into a final local so each click listener keeps its own page index.
            final int pos = i;
            niv.setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    Intent intent = new Intent(MatchCarsDetailActivity.this, BrowseBigPicActivity.class);
                    // The whole big-image list is passed, so the browser can page through all
                    // images starting from pos.
                    intent.putStringArrayListExtra("photoList", mBigImages);
                    intent.putExtra("pos", pos);
                    startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            networkImageViewList.add(niv);
            mBigImages.add(bigImgUrl);
        }
        // The two drawables are passed to setIndicationConversionPic for the page dots.
        mCarPicView.setBuilder(new ExViewPager.Builder().setAdsModels(networkImageViewList).setIndicationConversionPic(new int[]{R.drawable.dot_focused, R.drawable.dot_normal}));
        // A single image hides the dot indicator.
        if (networkImageViewList.size() == 1){
            mCarPicView.setIndicatorLayoutVisible(View.GONE);
        }
        mCarPicView.execute();

    }

    /**
     * 获取车辆详情
     *
     * @param carId
     */
    public void questCarDetail(String carId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("car_id", carId);
        params.put("car_type", 5);
        NetWorking.getInstance(this).get(Urls.getUrl("/car/v1/detail", params), new CarSourceCompileListener<PersonCarDetailEntity>(this) {

            @Override
            public void success(PersonCarDetailEntity entity) {

                MatchCarsDetailActivity.this.mEntity = entity;

                String modle_id = entity.getModel_id();
                String geo_code = entity.getGeo_code();
                questNewPriceTrend(modle_id, geo_code);
                mCarPriceLinkTex.setVisibility(View.VISIBLE);
                mCarDesTex.setText(entity.getTitle());
                // The net price is shown in units of 万; a value of 12.5 shows as "12.5万".
                mCarPriceTex.setText(entity.getNet_price() + "万");
                mMileTex.setText(entity.getMileage());
                mEmissionTex.setText(entity.getEmission_standard());
                mPaiTex.setText(entity.getDisplacement());
                mGearBoxTex.setText(entity.getGearbox());
                mDateTex.setText(entity.getLicence_date());
                mAddressTex.setText(entity.getLicense_plate_city());
                String des = entity.getDescription();
                if (!TextUtils.isEmpty(des)) {
                    // Turns the literal two-character sequence backslash-n from the server into
                    // real line breaks; "a\nb" as typed text becomes two lines.
                    des = des.replace("\\n", "\n");
                }
                mShuoMingTex.setText(des);

                //处理多车同时发布的问题
                String isMorePublish = entity.getIs_multisite();
                // "0" means not published on several sites. The label is hidden, the link image is
                // shifted right by the width100 dimension, and the link text margins are zeroed.
                if (TextUtils.equals("0", isMorePublish)) {
                    mMoreOnePublish.setVisibility(View.GONE);

                    FrameLayout.LayoutParams linkImgParam = (FrameLayout.LayoutParams) mLinkImg.getLayoutParams();
                    linkImgParam.setMargins(0, 0, getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width100), 0);
                    mLinkImg.setLayoutParams(linkImgParam);

                    FrameLayout.LayoutParams linkTexParam = (FrameLayout.LayoutParams) mCarPriceLinkTex.getLayoutParams();
                    linkTexParam.setMargins(0, 0, 0, 0);
                    mCarPriceLinkTex.setLayoutParams(linkTexParam);

                } else {
                    mMoreOnePublish.setVisibility(View.VISIBLE);
                }
                String isCollect = entity.getIs_favourite();
                // Both popups are labeled from the initial favourite state, since either one may
                // be shown later.
                if (TextUtils.equals("0", isCollect)) {
                    mMyMorePop.setShouCangState("收藏");
                    mOtherMorePop.setShouCangState("收藏");
                } else {
                    mMyMorePop.setShouCangState("取消收藏");
                    mOtherMorePop.setShouCangState("取消收藏");
                }

                String isOffline = entity.getIs_offline();
                // An offline car ("1") shows the offline badge and removes the right click
                // listener, so the "more" popups can no longer be opened.
                if (TextUtils.equals("1", isOffline)) {

                    mRootView.setmTouchOffset(true);
                    mOfflineImg.setVisibility(View.VISIBLE);
                    setOnRightClickListener(null);
                }

                List<ImageEntity> list = entity.getImage();
                if (list == null || list.size() < 1) {
                    mCarPicView.setVisibility(View.GONE);
                    mWUTUImg.setVisibility(View.VISIBLE);
                } else {
                    showPic(list);
                }

                // A history flag of "0" hides both parts of the release-history link shown earlier
                // in this method.
                if (TextUtils.equals("0", entity.getShow_history_flag())) {
                    mLinkImg.setVisibility(View.GONE);
                    mCarPriceLinkTex.setVisibility(View.GONE);
                }
                // Compares the car's mobile with the logged-in user's stored "mobile" (default
                // ""). A match means the user owns the car, so the contact row is hidden and the
                // own-car popup is used.
                if (TextUtils.equals(entity.getMobile(), CarSourceApplication.getApplication().getShare().getString("mobile", ""))) {
                    mContact_ll.setVisibility(View.GONE);
                    isMyShopCarDetail = true;
                } else {
                    mContact_ll.setVisibility(View.VISIBLE);
                    isMyShopCarDetail = false;
                }
                // With the apply flag "1", mLin is hidden, and the title and description text come
                // from the apply fields.
                if (TextUtils.equals("1", entity.getShow_apply_flag())) {

                    mLin.setVisibility(View.GONE);
                    mTitleContentTex.setText(entity.getApply_title());
                    mContent.setText(entity.getApply_desc());
                }

                // The same flag decides whether the quote block shows. For example, 3 offers from
                // 200 read "有3个检测机构报价，低至200元起，查看报价".
                if (TextUtils.equals("1", entity.getShow_apply_flag())) {
                    mFram_jiance.setVisibility(View.VISIBLE);
                    mAllShop.setText("有" + entity.getCof_check_quote() + "个检测机构报价，低至" + entity.getMin_check_quote() + "元起，查看报价");

                } else {
                    mFram_jiance.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 获取最新的新车价格趋势
     *
     * @param model_id
     * @param geo_code
     */
    protected void questNewPriceTrend(String model_id, String geo_code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("model_id", model_id);
        params.put("geo_code", geo_code);
        NetWorking.getInstance(this).get(Urls.getUrl("/car_models/v1/price", params), new CarSourceCompileListener<NewPriceModel>(this) {
            @Override
            public void success(NewPriceModel newPriceModel) {
                // With no current price, the price container is hidden and the trend click later
                // falls back to the brand picker.
                if (TextUtils.isEmpty(newPriceModel.getCurrent_new_price())) {
                    mCarNewPriceTex.setText("暂无新车参考价");
                    mPriceContainer.setVisibility(View.GONE);
                    hasNewCarPrice = false;
                } else {
                    mCarNewPriceTex.setText("新车参考价:" + newPriceModel.getCurrent_new_price() + "万");
                    mCheckCarTrendTex.setVisibility(View.VISIBLE);
                    hasNewCarPrice = true;
                }
                String trendType = newPriceModel.getPrice_trend();
                String trendPrice = newPriceModel.getPrice_spread() + "万";
                // "-1" shows a drop and "1" a rise, each by the spread in 万, and "0" hides the
                // trend. For example, trend "1" with spread "0.5" gives "一个月内上涨0.5万". Any other
                // value leaves the text unchanged.
                if (TextUtils.equals("-1", trendType)) {
                    mCarTrendPriceTex.setText("一个月内下降" + trendPrice);
                } else if (TextUtils.equals("1", trendType)) {
                    mCarTrendPriceTex.setText("一个月内上涨" + trendPrice);
                } else if (TextUtils.equals("0", trendType)) {
                    mCarTrendPriceTex.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 收藏车源用的接口
     *
     * @param car_id
     */
    private void addFavourite(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        params.put("car_type", "5");
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/favourite/v1/add", params, new CarSourceCompileListener(this) {
            public void success(String result) {
                try {
                    // The toast is shown before parsing. If the response has no favourite_id, the
                    // JSONException is caught, and mEntity and the popup labels keep their old
                    // state.
                    showToast("收藏成功");
                    String fId =  NBSJSONObjectInstrumentation.init(result).getString("favourite_id");
                    mEntity.setFavourite_id(fId);
                    mEntity.setIs_favourite("1");

                    mMyMorePop.setShouCangState("取消收藏");
                    mOtherMorePop.setShouCangState("取消收藏");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 取消收藏车源
     *
     * @param favouriteId
     */
    private void cancelFavourite(String favouriteId) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("favourite_ids", favouriteId);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/favourite/v1/cancel", params, new CarSourceCompileListener(this) {
            public void success(String result) {
                showToast("取消收藏");
                mMyMorePop.setShouCangState("收藏");
                mOtherMorePop.setShouCangState("收藏");
                mEntity.setIs_favourite("0");
            }
        });
    }

    /**
     * 申请过户
     */
    private void applyTransfer(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_transfer", params, new CarSourceCompileListener(this) {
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
     * 申请检测
     */
    private void applyDetect(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_detect", params, new CarSourceCompileListener(this) {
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
     * 代办物流申请
     *
     * @param car_id
     */
    private void applyTransport(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_transport", params, new CarSourceCompileListener(this) {
            public void success(String result) {
                showToast("代办物流申请已提交");
            }

            @Override
            public void failMessage(String err_msg) {
                showToast(err_msg);
            }
        });
    }

    /**
     * 获取车源详情的分享信息
     *
     * @param car_id
     */
    private void requestShareContent(String car_id) {

        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        params.put("car_type", "5");
        params.put("share_to", "1");
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/car/v1/share", params, new CarSourceCompileListener<ShareContentEntity>(this) {
            @Override
            public void success(ShareContentEntity shareContentEntity) {
                mShareEntity = shareContentEntity;
            }
        });

    }


    /**
     * 拨打卖家电话时通知服务器
     */
    private void callSeller(String carId, String mobile) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", carId);
        params.put("mobile", mobile);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/action/v1/call_sells", params, new CarSourceCompileListener(this) {
            public boolean isDialogShow() {
                return false;
            }

        });
    }
           
    /**
     * NBSEventTraceEngine records the event before the superclass handles it. The other lifecycle
     * hooks below follow the same order.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName() );
        super.onPostCreate(savedInstanceState);
    }
          
    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName() );
        super.onPostResume();
    }
      
    /**
     * Reports the start to NBSApplicationStateMonitor; onStop reports the stop.
     */
    @Override
    public void onStart() 
    { 
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }
      
    @Override
    public void onStop()
    { 
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
  
}
