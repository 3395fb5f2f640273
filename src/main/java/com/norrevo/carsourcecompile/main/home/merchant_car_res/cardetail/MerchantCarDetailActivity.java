/*
 * Shows the detail page for one dealer car named by the "car_id" intent extra. initData sends a
 * GET for the car detail. Its success callback stores the result in mEntity, starts a second
 * request for the new-car price and trend, and fills the labels, the image pager and the views
 * driven by the entity's flags. Until that response arrives mEntity is null, and almost every
 * handler checks isEntryNull and does nothing. The "更多" pop offers favourite, share and report.
 * Calling the seller sets isShowFlagDialog so that onStop opens a tagging dialog, whose choice is
 * posted and then closes the page.
 */
package com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail;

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
import com.norrevo.carsourcecompile.main.home.merchant_car_res.model.MerchantCarDetailEntity;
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
 * The activity is its own click listener for the detail page's text views and for the title bar's
 * right button, so onClick and onClickRight route every tap by view id or by pop position.
 */
@NBSInstrumented
public class MerchantCarDetailActivity extends BaseActivity
        implements View.OnClickListener, TitleView.OnClickRightListener, TraceFieldInterface {
    //图片的控件
    private ExViewPager mCarPicView;
    /**
     * Large-image URLs, appended by showPic in the same order as the pager pages, so a page's
     * index also indexes its large image when BrowseBigPicActivity is opened.
     */
    private ArrayList<String> mBigImages;
    //车型描述
    private TextView mCarDesTex;
    //图片的旁边的容器控件
    private FrameLayout mPriceContainer;
    //右上角的更多弹出列表
    private CarDetailMorePop mMorePop;
    //车商的车详情实体
    private MerchantCarDetailEntity mEntity;
    //分享内容实体
    private ShareContentEntity mShareEntity;
    //价格
    private TextView mCarPriceTex;
    /**
     * Icon next to the release-history link; its right margin is reset when the car is not
     * published on several sites, and it is hidden when the detail says there is no earlier
     * listing.
     */
    private ImageView mLinkImg;
    /**
     * Link to the history of earlier listings of this car; it is made visible on every successful
     * detail response and hidden again when show_history_flag is "0".
     */
    private TextView mCarPriceLinkTex;
    /**
     * Marker for a car published on several sites, shown or hidden from the entity's is_multisite
     * value.
     */
    private TextView mMoreOnePublish;
    //新车参考价
    private TextView mCarNewPriceTex;
    //降价或者涨价
    private TextView mCarTrendPriceTex;
    //查看降价趋势
    private TextView mCheckCarTrendTex;
    //查看新车参考价的箭头
    private TextView mCheckCarTrendTex1;
    //查看配置
    private TextView mCheckConfigTex;
    //评估二手车
    private TextView mCheck_esc;
    //公里数
    private TextView mMileTex;
    //排放标准
    private TextView mEmissionTex;
    //排量
    private TextView mPaiTex;
    //变速箱
    private TextView mGearBoxTex;
    //上牌时间
    private TextView mDateTex;
    //上牌地
    private TextView mAddressTex;
    //车商的描述
    private TextView mShuoMingTex;
    //无图
    private ImageView mWUTUImg;
    //控制离线的文字显示
    private ImageView mOfflineImg;
    //根布局
    private CarDetailRootView mRootView;
    //外边距
    private View mMarginView;
    //是否显示举报和收藏的Dialog
    private boolean isShowFlagDialog;
    //代办检测
    private final static int CHECK_TYPE = 1;
    //代办过户
    private final static int GUOHU_TYPE = 2;
    //代办物流
    private final static int WULIU_TYPE = 3;
    //是否有新车参考
    private boolean hasNewCarPrice;
    //联系人
    private TextView mContactTex;
    //品牌POP
    private BrandPop mBrandPop;
    //接口返回的标题
    private TextView mTitleContentTex;
    //接口返回的内容
    private TextView mContent;
    //查看报告
    private TextView mChaKanTex;
    //蒙层
    private LinearLayout mLin;
    /**
     * Container for the inspection-quote row, shown only when show_apply_flag is "1".
     */
    private FrameLayout mFram_jiance;
    /**
     * Bound from the layout but never written by the code shown here; the quote text goes into
     * mAllShop instead.
     */
    private FontTextView mLowPrice;
    private FontTextView mShopNum;
    /**
     * Carries the quote summary text and opens CheckCarShowDetailActivity when tapped.
     */
    private FontTextView mAllShop;

    @Override
    public void findView() {
        // Title and right-button text are set before setContentView; BaseActivity is expected to
        // keep them for its title bar.
        setTitleViewText("车商车详情");
        setRightText("更多");
        // All the lookups below depend on this layout; a missing id would leave a field null and
        // make the later setText or listener calls throw.
        setContentView(R.layout.merchant_car_detail_layout);
        mRootView = (CarDetailRootView) findViewById(R.id.root_view);
        mWUTUImg = findImageView(R.id.wu_tu);
        mOfflineImg = findImageView(R.id.offine_img);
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
        // mCarPriceLinkTex, mCheckCarTrendTex and mCheckCarTrendTex1 are bound by id here, but
        // their handlers only act once mEntity has been loaded.
        mCarPriceLinkTex.setOnClickListener(this);
        mCheckCarTrendTex.setOnClickListener(this);
        mCheckCarTrendTex1.setOnClickListener(this);
        mCheckConfigTex.setOnClickListener(this);
        mContactTex.setOnClickListener(this);
        mCheck_esc.setOnClickListener(this);
        mChaKanTex.setOnClickListener(this);
        // Makes onClickRight receive the title bar's right taps; the detail callback removes this
        // listener again for an offline car.
        setOnRightClickListener(this);
        mAllShop.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Created before the detail request is sent, because showPic appends to it from the
        // response callback.
        mBigImages = new ArrayList<>();
        final String  car_id = getIntent().getStringExtra("car_id");
        Log.e("sj","merchant car detail initData car_id----->>"+car_id);
        // A null or missing car_id is still sent; the server decides whether a detail comes back.
        questCarDetail(car_id);
        //举报,收藏Pop
        mMorePop = new CarDetailMorePop(this,new CarDetailMorePop.ClickListener() {
            @Override
            public void clickItem(int pos) {
                // Positions come from CarDetailMorePop: 1 toggles favourite, 2 shares, 3 opens the
                // report form; any other position does nothing.
                switch (pos){
                    case 1: //收藏
                        if (isEntryNull()) return;
                        String isCollect = mEntity.getIs_favourite();
                        // The entity's favourite state decides the action: "0" adds a favourite,
                        // any other value cancels the stored favourite_id. Both request callbacks
                        // update the entity, so the next tap takes the opposite branch.
                        if (TextUtils.equals("0",isCollect)){
                            String car_id = mEntity.getCar_id();
                            addFavourite(car_id);
                        }else {
                            String favouriteId = mEntity.getFavourite_id();
                            cancelFavourite(favouriteId);
                        }
                        break;
                    case 2: //分享
                        if (isEntryNull()) return;
                        // Car type "4" is the same value sent as car_type by the detail,
                        // favourite, share and tag requests, so every request refers to the same
                        // kind of car.
                        SharePop sharePop = new SharePop(MerchantCarDetailActivity.this,mEntity.getCar_id(),"4",mEntity.getTitle()
                                ,mEntity.getDescription(),mEntity.getNet_price(),new SharePop.ShareListener() {
                            @Override
                            public void shareContent(ShareContentEntity shareEntity) {
                                String carDes = shareEntity.getDesc();
                                String title = shareEntity.getTitle();
                                String imagePath = shareEntity.getImage();
                                String url = shareEntity.getExtenal_url();
                                // The pop returns the share content fetched for this car, and its
                                // description, title, image and external URL are passed on to
                                // SharedUtil.
                                SharedUtil.showShare(MerchantCarDetailActivity.this,carDes,title,imagePath,url);
                                Toast toast = Toast.makeText(MerchantCarDetailActivity.this, "分享后的页面，您的电话将替换原有卖家电话。请留意。",
                                        Toast.LENGTH_LONG);
                                // A non-null Toast always passes this instanceof test, so the
                                // message is shown through VdsAgent.showToast.
                                if (!(toast instanceof Toast)) {
                                    toast.show();
                                } else {
                                    VdsAgent.showToast((Toast) toast);
                                }
                            }
                        });
                        if (!(sharePop instanceof PopupWindow)) {
                            sharePop.showAtLocation(mCarPriceTex,Gravity.CENTER_VERTICAL,0,0);
                        } else {
                            VdsAgent.showAtLocation((PopupWindow) sharePop,mCarPriceTex,Gravity.CENTER_VERTICAL,0,0);
                        }
                        break;
                    case 3:  //举报
                        if (isEntryNull()) return;
                        Intent informIntent = new Intent(MerchantCarDetailActivity.this, InformCarActivity.class);
                        // The report screen gets the id and the title so it can show which car is
                        // reported.
                        informIntent.putExtra("car_id",mEntity.getCar_id());
                        informIntent.putExtra("car_des",mEntity.getTitle());
                        startActivity(informIntent);
                        break;
                }
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Tracking hooks wrap the handler: enter here and exit after the switch, so every case
        // must leave with break rather than return for the exit call to run.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent();
        Bundle bundle;
        switch (v.getId()){
            case R.id.car_detail_link://查看发布车源的历史
                // Each case below uses break on a null entity, which skips the case but still
                // reaches onClickEventExit.
                if (isEntryNull())break;
                intent.setClass(this,CarReleaseHistoryActivity.class);
                intent.putExtra("car_id",mEntity.getCar_id());
                startActivity(intent);
                break;
            case R.id.car_detail_see_trend1://查看新车参考价
                if (isEntryNull())break;
                intent.setClass(this,CarPriceTrendActivity.class);
                intent.putExtra("model_id",mEntity.getModel_id());
                intent.putExtra("geo_code",mEntity.getGeo_code());
                startActivity(intent);
                break;
            case R.id.car_detail_see_trend://查看降价趋势
                if (isEntryNull())break;
                // hasNewCarPrice is set only by the price-trend callback; before that response
                // arrives it is false, so an early tap takes the brand-picker path below.
                if (hasNewCarPrice){//有新车参考价,则普通流程
                    intent.setClass(this,CarPriceTrendActivity.class);
                    intent.putExtra("model_id",mEntity.getModel_id());
                    intent.putExtra("geo_code",mEntity.getGeo_code());
                    startActivity(intent);
                    break;
                }
                // The brand pop is built once from the local brand table and reused on later taps;
                // its callback opens the new-car price page for whatever model the user picks.
                if (mBrandPop == null){
                    mBrandPop = new BrandPop(this, CarBrandDataBaseHelper.getBrandList(this), new BrandPop.BrandSeriesModelIdCallBack() {
                        @Override
                        public void getBrandSeriesModelId(String brand_id, String series_id, String model_id, String title) {
                            Intent intent = new Intent(MerchantCarDetailActivity.this, NewCarPriceShowActivity.class);
                            // The model id is trimmed before it is passed on, because the pop's
                            // callback can hand over surrounding whitespace.
                            intent.putExtra("model_id",model_id.trim());
                            intent.putExtra("title",title);
                            startActivity(intent);
                        }
                    });
                }
                // Narrows the picker to this car's brand and series before showing it, so the user
                // only chooses among models of that series.
                mBrandPop.showParticularBrandSeries(mEntity.getBrand_id(),mEntity.getSeries_id());
                if (!(mBrandPop instanceof PopupWindow)) {
                    mBrandPop.showAtLocation(v, Gravity.FILL,0,0);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) mBrandPop, v, Gravity.FILL,0,0);
                }
                break;
            case R.id.check_esc://评估二手车
                if (isEntryNull()) break;
                Intent oldCarIntent = new Intent(this,Second_Car_Price_Show_acty.class);
                oldCarIntent.putExtra("car_id",mEntity.getCar_id());
                // The valuation screen is titled with the series name, not the full car title used
                // elsewhere.
                oldCarIntent.putExtra("title",mEntity.getSeries());
                oldCarIntent.putExtra("series_id",mEntity.getSeries_id());
                startActivity(oldCarIntent);
                break;
            case R.id.car_detail_see_config://查看配置
                if (isEntryNull())break;
                // The configuration screen reads its arguments from a Bundle stored under
                // "bundle", unlike the other targets here, which read plain extras.
                intent.setClass(this,ConfigureActivity.class);
                bundle = new Bundle();
                bundle.putString("car_id",mEntity.getCar_id());
                bundle.putString("model_id",mEntity.getModel_id());
                bundle.putString("config_title",mEntity.getTitle());
                bundle.putString("geo_code",mEntity.getGeo_code());
                intent.putExtra("bundle",bundle);
                startActivity(intent);
                break;
            case R.id.cha_kan:
                if (isEntryNull())break;
                Intent intent1 = new Intent(this, CheckWebViewActivity.class);
                // The same apply_h5_url and apply_title fill the masked apply section in the
                // detail callback, so this opens the page behind that section.
                intent1.putExtra("url",mEntity.getApply_h5_url());
                intent1.putExtra("title",mEntity.getApply_title());
                startActivity(intent1);
                break;
            case R.id.see_price:
                //查看检测报价
                if(mEntity == null){
                    break;
                }
                Intent intent2 = new Intent(this, CheckCarShowDetailActivity.class);
                intent2.putExtra("url",mEntity.getApply_h5_url());
                startActivity(intent2);
                break;
            case R.id.car_detail_contact:
                //联系方式
                if (mEntity == null || TextUtils.isEmpty(mEntity.getMobile())){
                    showToast("暂无联系方式");
                    break;
                }
                final String phone = mEntity.getMobile();
                final String name = mEntity.getContactor();
                createContactDialog(name,phone);
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the monitor before running the normal lifecycle.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        // Set only when the user confirms a call in the contact dialog. Starting the dialer stops
        // this activity, so the tagging dialog is built here and is waiting when the user comes
        // back. createFlagDialog clears the flag, so one call yields one dialog.
        if (isShowFlagDialog){
            createFlagDialog();
        }
    }

    /**
     * Builds a confirmation dialog for an agency request. type 1, 2 or 3 matches CHECK_TYPE,
     * GUOHU_TYPE and WULIU_TYPE and picks both the label in the message and the request sent on
     * confirm.
     */
    public void createDialog(int type){
        FontTextView cancelTex;
        FontTextView callOutTex;
        FontTextView dialogContentTex;
        String typeTag = "";
        // Any other type leaves the label empty, and the confirm button then matches no case, so
        // it sends nothing and leaves the dialog open.
        switch (type){
            case 1:
                typeTag = "代办检测";
                break;
            case 2:
                typeTag = "代办过户";
                break;
            case 3:
                typeTag = "代办物流";
                break;
        }
        String content = "您点击“确定”按钮后，我们会打电话与您联系，请保持电话畅通，您将获得"+typeTag+"的费用和手续方面的信息。谢谢！";

        final Dialog dialog = new Dialog(this, R.style.dialog);
        // Inflating against a throwaway LinearLayout with attachToRoot false lets the layout's own
        // layout params be read without attaching the view to a parent.
        View view = LayoutInflater.from(this).inflate(R.layout.apply_dialog_layout,new LinearLayout(this),false);
        dialog.setContentView(view);

        // The cancel id comes from the red-packet library's R class, so the dialog layout must use
        // that shared id for the lookup to find the view.
        cancelTex = (FontTextView) dialog.findViewById(com.easemob.redpacketui.R.id.cancel);
        callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
        dialogContentTex = (FontTextView) dialog.findViewById(R.id.dialog_content);
        dialogContentTex.setText(content);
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
                // Each case sends its request with the car id and dismisses the dialog; the
                // request's own callback reports success or the server error message.
                switch (type){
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
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * Shows the contact's name and number with cancel and call buttons. The number passed in is
     * the one dialed, while callSeller reports mEntity's mobile; the two agree because onClick
     * passes getMobile as contact_Phone.
     */
    private void createContactDialog(String contact_Name,String contact_Phone){
        FontTextView cancelTex;
        FontTextView callOutTex;
        FontTextView contactName;
        FontTextView contactPhone;
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.contacts_dialog_layout,new LinearLayout(this),false);
        dialog.setContentView(view);

        cancelTex = (FontTextView) dialog.findViewById(com.easemob.redpacketui.R.id.cancel);
        callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
        contactName = (FontTextView) dialog.findViewById(R.id.contact_name);
        contactPhone = (FontTextView) dialog.findViewById(R.id.contact_phone);
        // The name is prefixed with the "联系人：" label; a null contactor would show as the text
        // "null".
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
                // The flag is set before the dialer starts, so the onStop that follows sees it and
                // opens the tagging dialog.
                isShowFlagDialog = true;
                // Logs the call on the server first; its listener has the progress dialog turned
                // off, so nothing covers the screen while the dialer opens.
                callSeller(mEntity.getCar_id(),mEntity.getMobile());
                // ACTION_CALL dials directly rather than opening the dial pad, so the app needs
                // the phone-call permission for this to start.
                Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + contact_Phone));
                startActivity(phoneIntent);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }
    /**
     * Offers eight feedback tags after a call. Each item pairs a label with a type value, and the
     * chosen type is posted by addFlag, which closes the page on success.
     */
    private void createFlagDialog(){
        GridView gridView;
        ImageView deleteBtn;
        final Dialog dialog = new Dialog(this,R.style.dialog);
        View root = LayoutInflater.from(this).inflate(R.layout.flag_dialog_layout,new FrameLayout(this),false);
        dialog.setContentView(root);

        gridView = (GridView) dialog.findViewById(R.id.flag_grid);
        deleteBtn = (ImageView) dialog.findViewById(R.id.delete_btn);

        final FlagCarAdapter adapter = new FlagCarAdapter(this,R.layout.flag_dialog_item);
        final String[] contents = {"信息不正确","虚假车源","此车已售","索要定金","无法过户","联系不上","稍后联系","收藏"};
        // Parallel to contents: the loop reads types[i] for contents[i], so both arrays must keep
        // the same length and order. The values are powers of two, from 1 for "信息不正确" up to 128
        // for "收藏".
        final String[] types = {"1","2","4","8","16","32","64","128"};
        final List<InformCarModel> carModelList = new ArrayList<>();
        for (int i = 0;i < contents.length;i++){
            InformCarModel carModel = new InformCarModel();
            carModel.setInformContent(contents[i]);
            carModel.setReason_type(types[i]);
            carModelList.add(carModel);
        }
        adapter.setItems(carModelList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The last item, "收藏", also adds a favourite, and its tag "128" is still posted by
                // addFlag below. Tapping it therefore sends two requests.
                if (position == carModelList.size() - 1){//收藏
                    addFavourite(mEntity.getCar_id());
                }
                // Every choice posts a tag; the dialog closes at once, and the activity finishes
                // only if that request succeeds.
                addFlag(mEntity.getCar_id(),carModelList.get(position).getReason_type());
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

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
        // Cleared as soon as the dialog is built, so the next onStop does not open it a second
        // time unless another call sets the flag again.
        isShowFlagDialog = false;
    }

    @Override
    public void onClickRight() {
        // The right button toggles the pop: a second tap closes it instead of showing another
        // copy.
        if (mMorePop.isShowing()){
            mMorePop.dismiss();
        }else {
            View rightView = getRightView();
            // The offsets come from dimension resources, so the pop sits below and to the left of
            // the right button at the same relative spot on every screen density.
            int offsetX = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width13);
            int offsetY = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height65);
            if (!(mMorePop instanceof PopupWindow)) {
                mMorePop.showAtLocation(rightView, Gravity.TOP|Gravity.RIGHT,
                        offsetX,offsetY);
            } else {
                VdsAgent.showAtLocation((PopupWindow) mMorePop, rightView, Gravity.TOP|Gravity.RIGHT,
                        offsetX,offsetY);
            }
        }
    }

    /**
     * Required by TitleView.OnClickRightListener; the page has no right image, so this does
     * nothing.
     */
    @Override
    public void onClickRightImageView() {

    }
    /**
     * Builds one NetworkImageView per image, loading the small URL into the pager page and
     * appending the large URL to mBigImages. For three images, tapping the second page opens the
     * browser at pos 1, which is mBigImages' second entry.
     */
    private void showPic(List<ImageEntity> images){
        List<NetworkImageView> networkImageViewList = new ArrayList<>();
        int size = images.size();
        for (int pos = 0;pos < size;pos++){
            ImageEntity entity = images.get(pos);
            String imageUrl = entity.getS();
            String bigImgUrl = entity.getB();
            NetworkImageView niv = new NetworkImageView(this);
            niv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            NetWorking.getInstance(this).img(imageUrl,niv);
            //显示大图
            final int finalPos = pos;
            niv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent(MerchantCarDetailActivity.this, BrowseBigPicActivity.class);
                    intent.putStringArrayListExtra("photoList",mBigImages);
                    intent.putExtra("pos",finalPos);
                    startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            networkImageViewList.add(niv);
            mBigImages.add(bigImgUrl);
        }
        // The two drawables are the focused and normal dots of the page indicator.
        mCarPicView.setBuilder(new ExViewPager.Builder().setAdsModels(networkImageViewList)
                .setIndicationConversionPic(new int[]{R.drawable.dot_focused,R.drawable.dot_normal}));
        // With a single picture the indicator is hidden, since there is nothing to page between.
        if (networkImageViewList.size() == 1){
            mCarPicView.setIndicatorLayoutVisible(View.GONE);
        }
        // Runs after the builder and the indicator visibility are set, so the pager starts with
        // both in place.
        mCarPicView.execute();
    }

    /**
     * Fetches the car detail with car type 4; everything else on the page waits for this response.
     */
    public void questCarDetail(String carId){
        HashMap<String,Object> params = new HashMap<>();
        params.put("car_id",carId);
        params.put("car_type",4);
        NetWorking.getInstance(this).get(Urls.getUrl("/car/v1/detail",params),
                new CarSourceCompileListener<MerchantCarDetailEntity>(this) {
                    @Override
                    public void success(MerchantCarDetailEntity entity) {
                        // Storing the entity first lifts the isEntryNull guard for every click
                        // handler and pop action.
                        mEntity = entity;
                        String model_id = entity.getModel_id();
                        String geo_code = entity.getGeo_code();

                        // The price request starts before the views are filled; its result sets
                        // hasNewCarPrice and the price labels independently of this callback.
                        questNewPriceTrend(model_id,geo_code);

                        mCarPriceLinkTex.setVisibility(View.VISIBLE);
                        //车型描述
                        mCarDesTex.setText(entity.getTitle());
                        //价格
                        mCarPriceTex.setText("\u00A5"+ entity.getNet_price() +"万");

                        //开始数据填充
                        mMileTex.setText(entity.getMileage());
                        mEmissionTex.setText(entity.getEmission_standard());
                        mPaiTex.setText(entity.getDisplacement());
                        mGearBoxTex.setText(entity.getGearbox());
                        mDateTex.setText(entity.getLicence_date());
                        mAddressTex.setText(entity.getLicense_plate_city());

                        String desc = entity.getDescription();
                        if (!TextUtils.isEmpty(desc)){
                            // Turns each two-character backslash-n sequence in the server text
                            // into a real line break; a null or empty description skips this and
                            // is set as is.
                            desc = desc.replace("\\n","\n");
                        }
                        mShuoMingTex.setText(desc);
                        String isMorePublish = entity.getIs_multisite();
                        // Not published on several sites: the marker is hidden and the icon gets a
                        // right margin while the link loses its margins, so the pair takes up the
                        // marker's space.
                        if (TextUtils.equals("0",isMorePublish)){
                            mMoreOnePublish.setVisibility(View.GONE);
                            FrameLayout.LayoutParams params =
                                    (FrameLayout.LayoutParams) mLinkImg.getLayoutParams();
                            params.setMargins(0, 0,getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width100), 0);
                            mLinkImg.setLayoutParams(params);
                            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mCarPriceLinkTex.getLayoutParams();
                            params1.setMargins(0,0,0,0);
                            mCarPriceLinkTex.setLayoutParams(params1);
                        }else {
                            mMoreOnePublish.setVisibility(View.VISIBLE);
                        }
                        String isCollect = entity.getIs_favourite();
                        if (TextUtils.equals("0",isCollect)){
                            mMorePop.setShouCangState("收藏");
                        }else {
                            mMorePop.setShouCangState("取消收藏");
                        }
                        String isOffline = entity.getIs_offline();
                        // An offline car keeps its details visible but is locked: the root view
                        // blocks touches, the offline badge shows, the more menu stops responding,
                        // and the contact button is no longer clickable.
                        if (TextUtils.equals("1",isOffline)){
                            //显示下线
                            mRootView.setmTouchOffset(true);
                            //显示标志
                            mOfflineImg.setVisibility(View.VISIBLE);
                            setOnRightClickListener(null);
                            mContactTex.setClickable(false);
                        }
                        List<ImageEntity> list = entity.getImage();
                        // A null or empty image list hides the pager and shows the no-picture
                        // placeholder instead.
                        if (list == null || list.size() < 1){
                            mCarPicView.setVisibility(View.GONE);
                            mWUTUImg.setVisibility(View.VISIBLE);
                        }else {
                            //显示图片
                            showPic(list);
                        }
                        if (TextUtils.equals("0",entity.getShow_history_flag())){
                            //暂无前序车源
                            mLinkImg.setVisibility(View.GONE);
                            mCarPriceLinkTex.setVisibility(View.GONE);
                        }

                        //判断 接口返回 的是否显示蒙层
                        if(TextUtils.equals("1",entity.getShow_apply_flag())){
                            mTitleContentTex.setText(entity.getApply_title());
                            mContent.setText(entity.getApply_desc());

                            mLin.setVisibility(View.GONE);
                        }

                        //判断，是否显示检测机构报价
                        if(TextUtils.equals("1",entity.getShow_apply_flag())){

                            mFram_jiance.setVisibility(View.VISIBLE);
                            mAllShop.setText("有"+entity.getCof_check_quote()+"个检测机构报价，低至"+entity.getMin_check_quote()+"元起，查看报价");
                        }else{
                            mFram_jiance.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Requests the new-car reference price and its one-month trend for the model and region from
     * the detail, and sets hasNewCarPrice for the trend button in onClick.
     */
    private void questNewPriceTrend(String model_id,String geo_code){
        HashMap<String,Object> params = new HashMap<>();
        params.put("model_id",model_id);
        params.put("geo_code",geo_code);
        NetWorking.getInstance(this).get(Urls.getUrl("/car_models/v1/price",params),
                new CarSourceCompileListener<NewPriceModel>(this) {
                    @Override
                    public void success(NewPriceModel newPriceModel) {
                        // An empty current price hides the side price container and clears
                        // hasNewCarPrice. A price shows e.g. "新车参考价:20.98万" and reveals the trend
                        // button.
                        if (TextUtils.isEmpty(newPriceModel.getCurrent_new_price())){
                            mCarNewPriceTex.setText("暂无新车参考价");//新车参考价
                            //隐藏右边背景图
                            mPriceContainer.setVisibility(View.GONE);
                            hasNewCarPrice = false;
                        }else {
                            mCarNewPriceTex.setText("新车参考价:"+newPriceModel.getCurrent_new_price()+"万");//新车参考价
                            mCheckCarTrendTex.setVisibility(View.VISIBLE);
                            hasNewCarPrice = true;
                        }
                        // Trend "-1" means a drop and "1" a rise, each shown with the spread in 万,
                        // e.g. spread 0.8 with "-1" gives "一个月内下降0.8万". "0" hides the label, and
                        // any other value leaves it as laid out.
                        String trendType = newPriceModel.getPrice_trend();
                        String trendPrice = newPriceModel.getPrice_spread()+"万";
                        if (TextUtils.equals("-1",trendType)){
                            //降价
                            mCarTrendPriceTex.setText("一个月内下降"+trendPrice);
                        }else if(TextUtils.equals("1",trendType)){
                            //涨价
                            mCarTrendPriceTex.setText("一个月内上涨"+trendPrice);
                        }else if (TextUtils.equals("0",trendType)){
                            mCarTrendPriceTex.setVisibility(View.GONE);
                        }
                    }
                });
    }
    //收藏
    private void addFavourite(String car_id){
        // Credentials come from the application's shared preferences and default to empty strings
        // when the user has not signed in; the server decides how to answer such a request.
        final String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        final String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("car_id",car_id);
        params.put("car_type","4");
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/favourite/v1/add",params,
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        try {
                            showToast("收藏成功");
                            // The toast is shown before parsing, so a reply without favourite_id
                            // still shows success but leaves the entity and menu state unchanged.
                            // Storing favourite_id is what lets a later cancel name this
                            // favourite.
                            String favouriteId = NBSJSONObjectInstrumentation.init(result).getString("favourite_id");
                            mEntity.setFavourite_id(favouriteId);
                            mEntity.setIs_favourite("1");
                            mMorePop.setShouCangState("取消收藏");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //取消收藏
    private void cancelFavourite(String favouriteId){
        // Identifies the favourite by the id kept in mEntity, not by car id; resetting
        // is_favourite to "0" makes the next tap add it again.
        final String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        final String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("favourite_id",favouriteId);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/favourite/v1/cancel",params,
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        showToast("取消成功");
                        mMorePop.setShouCangState("收藏");
                        mEntity.setIs_favourite("0");
                    }
                });
    }
    //申请过户
    private void applyTransfer(String car_id){
        // The transfer, detect and transport requests are built the same way and differ only in
        // endpoint and toast text. Each shows the server's error message on failure instead of the
        // listener's default.
        final String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        final String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("car_id",car_id);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_transfer",params,
                new CarSourceCompileListener(this) {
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
    //代办检测
    private void applyDetect(String car_id){
        // Sent from the confirm button of createDialog when its type is CHECK_TYPE.
        final String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        final String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("car_id",car_id);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_detect",params,
                new CarSourceCompileListener(this) {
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
    //代办物流
    private void applyTransport(String car_id){
        // Sent from the confirm button of createDialog when its type is WULIU_TYPE.
        final String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        final String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("car_id",car_id);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_transport",params,
                new CarSourceCompileListener(this) {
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
    //获取分享内容
    private void requestShareContent(String car_id){
        // Asks the server for share text for this car with share_to "1" and keeps the result in
        // mShareEntity; the share pop in initData fetches its own content and does not read this
        // field.
        final String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        final String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("car_id",car_id);
        params.put("car_type","4");
        params.put("share_to","1");
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/car/v1/share",params,
                new CarSourceCompileListener<ShareContentEntity>(this) {
                    @Override
                    public void success(ShareContentEntity shareContentEntity) {
                        mShareEntity = shareContentEntity;
                    }
                });
    }
    //呼叫卖家
    private void callSeller(String carId,String mobile){
        // Records that the user called the seller of this car, sending the dialed mobile along
        // with the car id.
        final String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        final String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("car_id",carId);
        params.put("mobile",mobile);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/action/v1/call_sells",params,
                new CarSourceCompileListener(this) {
                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }
                });
    }
    //举报
    private void addFlag(String car_id,String tag_type){
        // Posts the chosen tag for this car; on success the activity finishes, so the user leaves
        // the detail page after giving feedback.
        HashMap<String,String> params = new HashMap<>();
        final String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        final String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("car_id",car_id);
        params.put("tag_type",tag_type);
        params.put("car_type","4");
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/car/v1/add_tag",params,
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        finish();
                    }
                });
    }
    //判断车源信息是否为空
    private boolean isEntryNull(){
        // True until questCarDetail's callback stores the entity, including when that request
        // fails and never calls success.
        return mEntity == null;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override below reports to the tracing engine before calling super, so the
        // event is recorded even if the superclass call throws.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // The start is reported to the monitor before the normal lifecycle runs, matching the stop
        // report in onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }
}
