/*
 * Fills the auction detail screen: it binds the layout's views, shows car data, bid state and the
 * inspection report as data arrives, and opens the bid, deposit and failure pop-ups. The inherited
 * data layer (AuctionDetailAc_Data) calls the show* callbacks and the price and countdown updates,
 * and this class turns their values into views. mMaxPrice and mStartPrice are shared between those
 * callbacks and the bid pop-up, so later price updates change what the pop-up starts from.
 * findView must run before setEvent, initData and any show* call, because every callback writes
 * into the fields it assigns. Each of the seven section headers toggles its own detail block in
 * onClick.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.utils.DateUtils;
import com.norrevo.carsourcecompile.common.utils.ViewHeightUtil;
import com.norrevo.carsourcecompile.common.view.ExViewPager;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.view.ChargeDespoitePop;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.view.NewBidPricePop;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.view.ReGivePricePop;
import com.norrevo.carsourcecompile.main.auction.util.TransferPrice;
import com.norrevo.carsourcecompile.main.home.car_res.BrowseBigPicActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_infor.auth.AuthNameActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model.PointEntity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.DrawDamagePointView;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.norrevo.support.manager.SupportKeyboardManager;
import com.norrevo.support.util.logger.Logger;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：拍卖详情页面的UI
 */
public class AuctionDetailAc_Ui extends AuctionDetailAc_Data implements View.OnClickListener {
    /**
     * Auction states, compared against carInfo.getAuction_status() and the state passed to the
     * bottom-bar methods: 0 pending, 1 running, 2 finished.
     */
    public static final int AUCTIONING = 1;
    public static final int OVERAUCTION = 2;
    public static final int PENDAUCTION = 0;
    private ExViewPager mViewPager;
    private FontTextView mNumberTex;
    private FontTextView mTitleTex;
    private FontTextView mQiPai_TimeTex;
    private FontTextView mQIpai_priceTex;
    private FontTextView mSheng_timeTex;
    private FontTextView mDi_priceTex;
    private FontTextView mCarDescTex;
    private FrameLayout mAuction_des_container_fra, mBase_info_fra, mProcedures_info_fra, mConfig_info_fra, mCar_other_fra, mTrade_fra, mCheck_fra;
    private LinearLayout mAuction_des_lin, mBase_info_lin, mProcedures_info_lin, mConfig_info_lin, mCar_other_lin, mTrade_lin, mCheck_lin;
    private FontTextView mDengjiTex, mDengjiDescTex;
    private ImageView mAuction_des_img_flag, mBaseInfoImgflag, mProcedureInfoFlagImg, mConfigFlagImg, mQitaFalgImg, mTradeFlagImg, mCheckflagImg;
    private FontTextView mPriceRecordTex, mGivePriceTex, mOwnerPriceRecordTex;
    private ReGivePricePop mFailPop;//出价失败的pop
    private NewBidPricePop mBidPricePop;
    private ChargeDespoitePop mPop;
    /**
     * Last keyboard height reported by the keyboard listener; it is the offset the bid pop-up
     * moves by and is not cleared when the keyboard hides.
     */
    private int mPopMoveY;
    /**
     * Highest bid as a string, passed to TransferPrice.transferYuanToWan for display and parsed as
     * a float for the bid pop-up. It is set by showCarAuctionInfo (with a start-price fallback)
     * and replaced by maxPriceChange.
     */
    private String mMaxPrice;
    /**
     * Start price string as received, shown with the unit 万 and used when no highest bid is known.
     */
    private String mStartPrice;
    private LinearLayout mPaiMaiDescLin, mJibenDescLin, mShouXuDescLin, mPeiZhiDescLin, mJiaoYiDescLin, mQiTadescLin;//拍卖大厅详情中的基本、手续、配置、交易约定等描述的lin
    private LinearLayout mChujiaLin;
    private FontTextView mCheckReportTex;
    private View mViewHieght_49;

    /**
     * Overlay made visible whenever a bid, deposit or failure pop-up opens; setAlphView lets other
     * code hide it again.
     */
    private View mAlphView;//透明的view

    @Override
    public void findView() {
        // The title is cleared first and set to the car's title once showCarAuctionInfo receives
        // data.
        setTitleViewText("");
        setContentView(R.layout.auction_detail_layout);
        mViewPager = (ExViewPager) findViewById(R.id.car_pics);
        mNumberTex = (FontTextView) findViewById(R.id.number);
        mTitleTex = findFontTextView(R.id.title_desc);
        mQiPai_TimeTex = findFontTextView(R.id.qi_auction_time);
        mQIpai_priceTex = findFontTextView(R.id.auction_qi_price);
        mSheng_timeTex = findFontTextView(R.id.left_auction_time);
        mDi_priceTex = findFontTextView(R.id.auction_di_price);
        mCarDescTex = findFontTextView(R.id.car_desc);
        mAuction_des_lin = (LinearLayout) findViewById(R.id.auction_des_lin);
        mBase_info_lin = (LinearLayout) findViewById(R.id.base_info_lin);
        mProcedures_info_lin = (LinearLayout) findViewById(R.id.procedures_info_lin);
        mConfig_info_lin = (LinearLayout) findViewById(R.id.config_info_lin);
        mCar_other_lin = (LinearLayout) findViewById(R.id.car_other_lin);
        mTrade_lin = (LinearLayout) findViewById(R.id.trade_lin);
        mCheck_lin = (LinearLayout) findViewById(R.id.check_lin);

        mAuction_des_container_fra = (FrameLayout) findViewById(R.id.auction_des_container);
        mBase_info_fra = (FrameLayout) findViewById(R.id.base_info_container);
        mProcedures_info_fra = (FrameLayout) findViewById(R.id.procedures_info_container);
        mConfig_info_fra = (FrameLayout) findViewById(R.id.config_info_container);
        mCar_other_fra = (FrameLayout) findViewById(R.id.car_other_container);
        mTrade_fra = (FrameLayout) findViewById(R.id.trade_container);
        mCheck_fra = (FrameLayout) findViewById(R.id.check_container);
        mDengjiTex = findFontTextView(R.id.deng_ji);
        mDengjiDescTex = findFontTextView(R.id.deng_ji_desc);

        mAuction_des_img_flag = (ImageView) findViewById(R.id.auction_des_img_flag);
        mBaseInfoImgflag = (ImageView) findViewById(R.id.base_info_img_flag);
        mProcedureInfoFlagImg = (ImageView) findViewById(R.id.procedures_info_img_flag);
        mConfigFlagImg = (ImageView) findViewById(R.id.config_info_img_flag);
        mQitaFalgImg = (ImageView) findViewById(R.id.car_other_img_flag);
        mTradeFlagImg = (ImageView) findViewById(R.id.trade_img_flag);
        mCheckflagImg = (ImageView) findViewById(R.id.check_img_flag);

        mPriceRecordTex = findFontTextView(R.id.price_recode);
        mGivePriceTex = findFontTextView(R.id.give_price);
        // Both bid buttons and the owner's record button route to the shared onClick switch below.
        mGivePriceTex.setOnClickListener(this);
        mPriceRecordTex.setOnClickListener(this);
        mOwnerPriceRecordTex = findFontTextView(R.id.owner_check_record);
        mOwnerPriceRecordTex.setOnClickListener(this);

        mPaiMaiDescLin = (LinearLayout) findViewById(R.id.paimai_desc);
        mJibenDescLin = (LinearLayout) findViewById(R.id.jiben_desc);
        mShouXuDescLin = (LinearLayout) findViewById(R.id.shouxu_desc);
        mPeiZhiDescLin = (LinearLayout) findViewById(R.id.peizhi_desc);
        mJiaoYiDescLin = (LinearLayout) findViewById(R.id.jiaoyi_desc);
        mQiTadescLin = (LinearLayout) findViewById(R.id.qita_desc);

        mViewHieght_49 = findViewById(R.id.view_49);

        // Each section's header frame is the click target; onClick matches it by id and shows or
        // hides the matching detail block.
        mAuction_des_container_fra.setOnClickListener(this);
        mBase_info_fra.setOnClickListener(this);
        mProcedures_info_fra.setOnClickListener(this);
        mConfig_info_fra.setOnClickListener(this);
        mCar_other_fra.setOnClickListener(this);
        mTrade_fra.setOnClickListener(this);
        mCheck_fra.setOnClickListener(this);
        mCheckReportTex = findFontTextView(R.id.check_detail_report);
        mCheckReportTex.setOnClickListener(this);

        mChujiaLin = (LinearLayout) findViewById(R.id.chujia_lin);
        mAlphView = findViewById(R.id.alph_view);
    }

    @Override
    public void setEvent() {
        //监听软键盘的高度弹起
        SupportKeyboardManager keyboardMananager = new SupportKeyboardManager();
        // The keyboard listener moves the bid pop-up out of the keyboard's way and back; it only
        // acts once the pop-up has been created by a bid click.
        keyboardMananager.invokeKeyboardListerner(AuctionDetailAc_Ui.this, new SupportKeyboardManager.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                //软键盘 显示
                mPopMoveY = keyboardHeight;
                if (mBidPricePop != null) {
                    // PopupWindow.update(x, y, width, height) re-positions the pop-up, keeping its
                    // size and using the keyboard height as the y offset.
                    mBidPricePop.update(0, mPopMoveY, mBidPricePop.getWidth(), mBidPricePop.getHeight());
                }
            }

            @Override
            public void onKeyboardHidden() {
                //软键盘 隐藏
                Log.e("sj", "onKeyboardHidden.......");
                if (mBidPricePop != null) {
                    // Moves by the negated last stored height; if the keyboard showed at 800 px,
                    // this call passes -800.
                    mBidPricePop.update(0, -mPopMoveY, mBidPricePop.getWidth(), mBidPricePop.getHeight());
                }
            }
        });
    }

    @Override
    public void initData() {
        // Collapses the detail blocks before any data arrives, so each section starts closed with
        // the "not clicked" arrow.
        hideAll();
    }

    @Override
    public void showCarAuctionInfo(CarInfo carInfo) {
        Logger.e("显示车的拍卖信息: " + carInfo.toString());
        // Both the bar title and the in-page title get the car title.
        setTitleViewText(carInfo.getTitle());
        mNumberTex.setText("编号:" + carInfo.getCar_no());
        mTitleTex.setText(carInfo.getTitle());
        mQiPai_TimeTex.setText(DateUtils.getTransfer_Time(carInfo.getStart_time()) + "开始");
        // The start price is kept in a field because the bid pop-up and the highest-bid fallback
        // below read it later; empty shows as 0.00万.
        mStartPrice = carInfo.getStart_price();
        if (!TextUtils.isEmpty(mStartPrice)) {
            mQIpai_priceTex.setText("起步价：" + mStartPrice + "万");
        } else {
            mQIpai_priceTex.setText("起步价：0.00万");
        }
        // An empty floor price hides its label, but the text is still set, so "底价：万" would appear
        // if another path makes it visible again.
        if (TextUtils.isEmpty(carInfo.getFloor_price())) {
            mDi_priceTex.setVisibility(View.GONE);
        }
        mDi_priceTex.setText("底价：" + carInfo.getFloor_price() + "万");
        mCarDescTex.setText(carInfo.getCity() + "/" + carInfo.getLicence_year() + "上牌/"
                + carInfo.getMileage() + "万公里/" + carInfo.getEmission_standard());
        // The raw highest bid is stored before the switch; the fallback at the end of the method
        // may still replace it.
        mMaxPrice = carInfo.getPrice();
        // The status picks which price and time labels show; a status outside 0, 1 and 2 changes
        // nothing here.
        switch (carInfo.getAuction_status()) {
            case PENDAUCTION:
                mDi_priceTex.setVisibility(View.GONE);
                mSheng_timeTex.setVisibility(View.GONE);
                break;
            case OVERAUCTION:
                mQiPai_TimeTex.setText("最高出价：" + TransferPrice.transferYuanToWan(carInfo.getPrice()) + "万");
                mSheng_timeTex.setVisibility(View.VISIBLE);
                mSheng_timeTex.setText("竞价已结束");
                // Member type decides the bottom bar: 0 gets the bid bar (here greyed and
                // unclickable since bidding is over), 1 only gets the bid-record button; any other
                // value shows neither.
                if (carInfo.getMember_type() == 0) {//成员
                    mChujiaLin.setVisibility(View.VISIBLE);
                    mGivePriceTex.setBackgroundColor(Color.parseColor("#cccccc"));
                    mGivePriceTex.setTextColor(Color.parseColor("#666666"));
                    mGivePriceTex.setClickable(false);
                } else if (carInfo.getMember_type() == 1) {//群主(群主只有查看出价记录)
                    mOwnerPriceRecordTex.setVisibility(View.VISIBLE);
                }
                break;
            case AUCTIONING:
                // While bidding runs, the start-time label is reused to show the highest bid,
                // converted from yuan to 万.
                mQiPai_TimeTex.setText("最高出价：" + TransferPrice.transferYuanToWan(carInfo.getPrice()) + "万");
                mSheng_timeTex.setVisibility(View.VISIBLE);
                if (carInfo.getMember_type() == 0) {//成员
                    mChujiaLin.setVisibility(View.VISIBLE);
                } else if (carInfo.getMember_type() == 1) {//群主(群主只有查看出价记录)
                    mOwnerPriceRecordTex.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        List<String> imgs = carInfo.getImages();
        showPic(imgs);
        // With no bid yet ("0" or empty), the start price takes its place. It is shown in 万 while
        // mMaxPrice goes through transferYuanToWan, so it is scaled by 10000: "3.5" becomes
        // 35000.0 and is stored as "35000.0".
        if (TextUtils.equals("0", mMaxPrice) || TextUtils.isEmpty(mMaxPrice)) {
            // An empty start price gives 0, so mMaxPrice becomes "0.0".
            double price = TextUtils.isEmpty(mStartPrice) ? 0 : Double.parseDouble(mStartPrice);
            price = price * 10000;
            mMaxPrice = price + "";
        }
    }

    @Override
    public void showAccidentLevel(String[] level) {
        Logger.e("显示拍卖等级：" + level.toString());
        // Expects at least two entries: index 0 is the grade and index 1 its description.
        mDengjiTex.setText(level[0]);
        mDengjiDescTex.setText(level[1]);
    }

    @Override
    public void showAuctionDesc(List<String> desc) {
        Logger.e("显示拍卖说明：" + desc.toString());
        for (String str : desc) {
            addTextViewToContainer(str, mAuction_des_lin);
        }
    }

    @Override
    public void showBasisInfo(Map<String, String> basis) {
        Logger.e("显示基本信息：" + basis.toString());
        // One text row per map entry, in "key：value" form, in the map's own iteration order.
        for (Map.Entry<String, String> entry : basis.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            addTextViewToContainer(key + "：" + value, mBase_info_lin);
        }
    }

    @Override
    public void showProceduresInfo(Map<String, String> basis) {
        Logger.e("显示车辆手续信息：" + basis.toString());
        for (Map.Entry<String, String> entry : basis.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            addTextViewToContainer(key + "：" + value, mProcedures_info_lin);
        }
    }

    @Override
    public void showConfigInfo(Map<String, String> config) {
        Logger.e("显示配置信息：" + config.toString());
        for (Map.Entry<String, String> entry : config.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            addTextViewToContainer(key + "：" + value, mConfig_info_lin);
        }
    }

    @Override
    public void showTradegreement(List<String> content) {
        Logger.e("显示交易约定：" + content);
        for (String str : content) {
            addTextViewToContainer(str, mTrade_lin);
        }
    }

    @Override
    public void showCarOtherDesc(String content) {
        Logger.e("显示车辆其他说明：" + content);
        // Empty or null text is replaced by "无", so the section always gets exactly one row.
        if (TextUtils.isEmpty(content)) {
            content = "无";
        }
        addTextViewToContainer(content, mCar_other_lin);
    }

    @Override
    public void showCheckReport(Map<String, List<String>> report) {
        Logger.e("显示车辆质检报告：" + report.toString());
        List<PointEntity> pointEntityList;
        List<Integer> iconRsIds;
        // Built fresh on each call. The "外观检测_key" entry fills them, and the later "外观检测" entry
        // reads the icon list.
        pointEntityList = new ArrayList<PointEntity>();
        iconRsIds = new ArrayList<Integer>();
        for (Map.Entry<String, List<String>> entry : report.entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();
            // This entry holds the damaged-part keys. Points are picked from the application's
            // list in that list's order, while icons are added in the order of values.
            if (TextUtils.equals("外观检测_key", key)) {
                for (PointEntity point : CarSourceApplication.getApplication().getPointList()) {
                    if (values.contains(point.getKey())) {
                        pointEntityList.add(point);
                    }
                }

                // iconMap().get returns null for a key not in the table; the null is kept so icon
                // positions still line up with values, and addViewToCheckLinWithImg skips it.
                for (String str : values) {
                    iconRsIds.add(iconMap().get(str));
                    Logger.e("显示车辆质检报告：key:" + str + "   对应的icon value：" + iconMap().get(str));
                }
                // The car-body diagram with the selected damage points goes first in the check
                // section, then a 1 px grey divider line.
                mCheck_lin.addView(DrawDamagePointView.getCheShenWithPointView(this, pointEntityList));

                // The divider spans the full width at a fixed height of 1 px.
                View lineView = new View(this);
                lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                lineView.setBackgroundColor(Color.parseColor("#cccccc"));
                mCheck_lin.addView(lineView);
                continue;
            }
            // The readable appearance results are drawn with icons, indexed by position against
            // iconRsIds. Icons line up with these rows only if the "外观检测_key" entry was visited
            // first and listed the same parts in the same order, since the map decides which entry
            // comes first.
            if (TextUtils.equals("外观检测", key)) {
                Log.e("sj", "----------外观检测---->value size:" + values.size());
                addViewToCheckLinWithImg(key, mCheck_lin, values, iconRsIds);
                continue;
            }
            // All other inspection entries become a titled block with one plain text row per
            // value.
            addViewToCheckLin(key, mCheck_lin, values);
        }
    }

    @Override
    public void showBoottomViewOwer(int state) {
        Logger.e("显示群主底部view：" + state);
        // The owner never bids, so the bid bar is hidden before the switch whatever the state.
        mChujiaLin.setVisibility(View.GONE);
        switch (state) {
            case PENDAUCTION:
                mDi_priceTex.setVisibility(View.GONE);
                mSheng_timeTex.setVisibility(View.GONE);
                mOwnerPriceRecordTex.setVisibility(View.GONE);
                break;
            case AUCTIONING:
                // Running and finished look the same for the owner: highest bid, time label and
                // record button shown, with the 49-height spacer made visible.
                mQiPai_TimeTex.setText("最高出价：" + TransferPrice.transferYuanToWan(mMaxPrice) + "万");
                mSheng_timeTex.setVisibility(View.VISIBLE);
                mOwnerPriceRecordTex.setVisibility(View.VISIBLE);
                mViewHieght_49.setVisibility(View.VISIBLE);
                break;
            case OVERAUCTION:
                mQiPai_TimeTex.setText("最高出价：" + TransferPrice.transferYuanToWan(mMaxPrice) + "万");
                mSheng_timeTex.setVisibility(View.VISIBLE);
                mOwnerPriceRecordTex.setVisibility(View.VISIBLE);
                mViewHieght_49.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showBottomViewMember(int state) {
        Logger.e("显示群成员底部view：" + state);
        // The member counterpart hides the owner's record button first, so switching roles never
        // leaves both bars visible.
        mOwnerPriceRecordTex.setVisibility(View.GONE);
        switch (state) {
            case PENDAUCTION:
                mDi_priceTex.setVisibility(View.GONE);
                mSheng_timeTex.setVisibility(View.GONE);
                mChujiaLin.setVisibility(View.GONE);
                break;
            case AUCTIONING:
                mQiPai_TimeTex.setText("最高出价：" + TransferPrice.transferYuanToWan(mMaxPrice) + "万");
                mSheng_timeTex.setVisibility(View.VISIBLE);
                mChujiaLin.setVisibility(View.VISIBLE);
                mViewHieght_49.setVisibility(View.VISIBLE);
                // Blue, white text and clickable while bidding runs; the finished case below turns
                // the same button grey and disables it.
                mGivePriceTex.setBackgroundColor(Color.parseColor("#1081e0"));
                mGivePriceTex.setTextColor(Color.parseColor("#ffffff"));
                mGivePriceTex.setClickable(true);
                break;
            case OVERAUCTION:
                mQiPai_TimeTex.setText("最高出价：" + TransferPrice.transferYuanToWan(mMaxPrice) + "万");
                mSheng_timeTex.setVisibility(View.VISIBLE);
                mChujiaLin.setVisibility(View.VISIBLE);
                mViewHieght_49.setVisibility(View.VISIBLE);
                // Disabling uses setClickable(false), so onClick no longer receives give_price
                // taps.
                mGivePriceTex.setBackgroundColor(Color.parseColor("#cccccc"));
                mGivePriceTex.setTextColor(Color.parseColor("#666666"));
                mGivePriceTex.setClickable(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void maxPriceChange(String maxPrice) {
        Log.e("price", "price-------->>" + maxPrice);
        // Stored so that a bid pop-up opened later starts from the newest price.
        mMaxPrice = maxPrice;
        mQiPai_TimeTex.setText("最高出价：" + TransferPrice.transferYuanToWan(maxPrice) + "万");
        if (mBidPricePop != null) {
            // Float.parseFloat needs a numeric string; an open pop-up is updated right away.
            mBidPricePop.setCurrentPrice(Float.parseFloat(maxPrice));
        }
    }

    @Override
    public void auctionTimeChange(long date) {
        Logger.e("显示竞价结束时间倒计时：" + date);
        // Milliseconds become whole seconds, and the remainder below one second is dropped. For
        // 3,725,000 ms: 3725 s, second = 5, h = 1, m = (3725 − 3600) / 60 = 2.
        long dateSeconds = date / 1000;
        long second = dateSeconds % 60;
        long h = dateSeconds / 3600;
        // Minutes are what is left after whole hours, so m stays in 0–59 while h is not capped at
        // 24.
        long m = (dateSeconds - h * 3600) / 60;
        String showH = h + "";
        String showM = m + "";
        String showS = second + "";
        Log.e("sj", "h:" + h + "  m:" + m + "  s:" + second);
        // Each part below 10 gets a leading zero, so the example reads 01小时02分05秒; 100 hours or
        // more shows three digits.
        if (h < 10) {
            showH = "0" + h;
        }
        if (m < 10) {
            showM = "0" + m;
        }
        if (second < 10) {
            showS = "0" + second;
        }
        // Html.fromHtml colours the numbers red and the unit words grey inside one text view.
        mSheng_timeTex.setText(Html.fromHtml("<font color='#666666'>剩余</font>" + "<font color='#be0707'>"
                + showH + "</font><font color='#666666'>小时</font>" + "<font color='#be0707'>" + showM + "</font>"
                + "<font color='#666666'>分</font>" + "<font color='#be0707'>" + showS + "</font>"
                + "<font color='#666666'>秒</font>"));
    }

    @Override
    protected void showPhoneNo(String phone) {
        // The phone number only lands if the deposit pop-up already exists; onClick creates it
        // before calling getServiceNo for that reason.
        if (mPop != null) {
            mPop.setPhoneNo(phone);
        }
    }

    @Override
    public void showDidFail(String message) {
        // The failure pop-up is created once and reused; each call only replaces its message.
        if (mFailPop == null) {
            mFailPop = new ReGivePricePop(AuctionDetailAc_Ui.this);
        }
        // The overlay is shown first so the dimmed background and the pop-up appear together.
        setAlphView(View.VISIBLE);
        mFailPop.setFialMessage(message);
        mFailPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示出价的pop
     */
    public void showChuJIaPop() {
        // Does nothing until a bid click has created the bid pop-up.
        if (mBidPricePop != null) {
            mAlphView.setVisibility(View.VISIBLE);
            mBidPricePop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 为车辆的图片绑定控件
     * 显示车图片轮播
     */
    private void showPic(List<String> images) {
        // One image view per URL; the same URL list is captured for every click so the viewer gets
        // the full set.
        List<NetworkImageView> networkImageViewList = new ArrayList<NetworkImageView>();
        int size = images.size();
        final ArrayList<String> imgs = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            final String imageUrl = images.get(i);
            imgs.add(imageUrl);
            NetworkImageView niv = new NetworkImageView(this);
            niv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            NetWorking.getInstance(this).img(imageUrl, niv);

            // The index is copied into a final local so each click listener opens the viewer at
            // its own picture.
            final int pos = i;
            niv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AuctionDetailAc_Ui.this, BrowseBigPicActivity.class);
                    intent.putStringArrayListExtra("photoList", imgs);
                    intent.putExtra("pos", pos);
                    startActivity(intent);
                }
            });
            networkImageViewList.add(niv);
        }
        mViewPager.setBuilder(new ExViewPager.Builder().setAdsModels(networkImageViewList)
                .setIndicationConversionPic(new int[]{R.drawable.dot_focused, R.drawable.dot_normal}));

        // With a single picture the page dots are hidden before the pager starts.
        if (networkImageViewList.size() == 1) {
            mViewPager.setIndicatorLayoutVisible(View.GONE);
        }
        mViewPager.execute();
    }

    /**
     * 添加文本到lin中,用于拍卖说明，车辆说明中，文本说明
     */
    private void addTextViewToContainer(String content, LinearLayout lin) {
        // Builds one wrapped text row for a section. The row's height is measured for the fixed
        // 320 width, then a small extra height is added so the text is not clipped.
        FontTextView textView = new FontTextView(this);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen
                .width14));
        textView.setText(content);
        textView.setLineSpacing(getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.height3), 1.0f);//设置行间距
        int width = getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.width320);
        // ViewHeightUtil measures the text at that width, so long content gets a taller row
        // instead of being cut off.
        int height = ViewHeightUtil.getCalculateHeight(textView, width)
                + getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height6);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        params.setMargins(getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.width20), 0, 0, 0);
        lin.addView(textView, params);

        // The container's padding is reset on every added row, but with the same values, so
        // repeated calls leave it unchanged.
        lin.setPadding(0, getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.height10), 0,
                getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.height10));
    }

    /**
     * 添加一个key/value的view到lin中
     */
    private void addViewToContainer(String key, String value, LinearLayout lin) {
        // Inflates a key/value row with a fixed height of 45; the FrameLayout only supplies layout
        // params and the row is not attached to it.
        View view = LayoutInflater.from(this).inflate(R.layout.auction_detail_check,
                new FrameLayout(this), false);
        FontTextView checkOptionTex = (FontTextView) view.findViewById(R.id.check_option);
        FontTextView checkResult = (FontTextView) view.findViewById(R.id.check_result);
        checkOptionTex.setText(key);
        checkResult.setText(value);
        lin.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height45)));
    }

    /**
     * 添加一个view到lin中,用于车辆质检报告中
     */
    private void addViewToCheckLin(String key, LinearLayout lin, List<String> values) {
        // Each inspection entry becomes one inflated block: the key as the title and a vertical
        // list of result rows.
        View view = LayoutInflater.from(this).inflate(R.layout.auction_detail_check_layout, new
                FrameLayout(this), false);
        FontTextView checkOptionTex = (FontTextView) view.findViewById(R.id.check_option);
        checkOptionTex.setText(key);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.check_results);
        linearLayout.setPadding(0, getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.height10),
                0, getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.height10));
        // Each result row is measured at width 205 so long results wrap inside the block.
        for (String str : values) {
            FontTextView textView = new FontTextView(this);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimensionPixelSize(com.norrevo.extend.R.dimen.width15));
            textView.setText(str);
            int width = getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.width205);
            int height = ViewHeightUtil.getCalculateHeight(textView, width);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(0, getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height5), 0,
                    getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height5));
            textView.setLayoutParams(params);
            linearLayout.addView(textView, params);
        }
        lin.addView(view);
    }

    /**
     * 外观检测的字段
     * 添加一个带图标的view到lin中,用于车辆质检报告中
     */
    private void addViewToCheckLinWithImg(String key, LinearLayout lin, List<String> values, List<Integer> iconRsIds) {
        View view = LayoutInflater.from(this).inflate(R.layout.auction_detail_check_layout,
                new FrameLayout(this), false);
        FontTextView checkOptionTex = (FontTextView) view.findViewById(R.id.check_option);
        checkOptionTex.setText(key);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.check_results);

        // An empty value list means nothing was found; the else branch shows a single "检测合格" row
        // instead of an empty block.
        int size = values.size();
        if (size > 0) {
            for (int q = 0; q < size; q++) {
                Log.e("sj", "add view" + q);
                LinearLayout linear = new LinearLayout(this);

                FontTextView text = new FontTextView(this);
                text.setTextColor(Color.parseColor("#333333"));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width14));
                text.setText(values.get(q));
                int width = getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.width205);
                int height = ViewHeightUtil.getCalculateHeight(text, width);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(width, height);
                textParams.setMargins(0, getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height5), 0,
                        getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height5));
                text.setLayoutParams(textParams);

                // A null icon id (a key missing from iconMap) leaves the row with text only.
                if (iconRsIds.get(q) != null) {
                    ImageView img = new ImageView(this);
                    img.setImageResource(iconRsIds.get(q));
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.width13),
                            getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height13));
                    imgParams.gravity = Gravity.CENTER_VERTICAL;
                    img.setLayoutParams(imgParams);

                    linear.addView(img, imgParams);
                }
                linear.addView(text, textParams);

                linear.setPadding(0, getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.height10),
                        0, getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.height10));

                linearLayout.addView(linear);
            }

        } else {
            linearLayout.setPadding(0, getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.height10),
                    0, getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.height10));
            FontTextView textView = new FontTextView(this);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                    com.norrevo.extend.R.dimen.width15));
            textView.setText("检测合格");
            int width = getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.width205);
            int height = ViewHeightUtil.getCalculateHeight(textView, width);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(0, getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height5), 0,
                    getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height5));
            textView.setLayoutParams(params);
            linearLayout.addView(textView, params);
        }
        lin.addView(view);
    }

    @Override
    public void onClick(View v) {
        // Header clicks flip their detail block between GONE and VISIBLE and swap the arrow
        // between the "dianji" and "weidianji" drawables; only a block exactly GONE counts as
        // closed.
        switch (v.getId()) {
            case R.id.auction_des_container://拍卖说明
                if (mPaiMaiDescLin.getVisibility() == View.GONE) {
                    mPaiMaiDescLin.setVisibility(View.VISIBLE);
                    mAuction_des_img_flag.setImageResource(R.drawable.dianji);
                } else {
                    mPaiMaiDescLin.setVisibility(View.GONE);
                    mAuction_des_img_flag.setImageResource(R.drawable.weidianji);
                }
                break;
            case R.id.base_info_container://基本信息
                if (mJibenDescLin.getVisibility() == View.GONE) {
                    mJibenDescLin.setVisibility(View.VISIBLE);
                    mBaseInfoImgflag.setImageResource(R.drawable.dianji);
                } else {
                    mJibenDescLin.setVisibility(View.GONE);
                    mBaseInfoImgflag.setImageResource(R.drawable.weidianji);
                }
                break;
            case R.id.procedures_info_container://手续信息
                if (mShouXuDescLin.getVisibility() == View.GONE) {
                    mShouXuDescLin.setVisibility(View.VISIBLE);
                    mProcedureInfoFlagImg.setImageResource(R.drawable.dianji);
                } else {
                    mShouXuDescLin.setVisibility(View.GONE);
                    mProcedureInfoFlagImg.setImageResource(R.drawable.weidianji);
                }
                break;
            case R.id.config_info_container://配置信息
                if (mPeiZhiDescLin.getVisibility() == View.GONE) {
                    mPeiZhiDescLin.setVisibility(View.VISIBLE);
                    mConfigFlagImg.setImageResource(R.drawable.dianji);
                } else {
                    mPeiZhiDescLin.setVisibility(View.GONE);
                    mConfigFlagImg.setImageResource(R.drawable.weidianji);
                }
                break;
            case R.id.car_other_container://车辆其他说明
                if (mQiTadescLin.getVisibility() == View.GONE) {
                    mQiTadescLin.setVisibility(View.VISIBLE);
                    mQitaFalgImg.setImageResource(R.drawable.dianji);
                } else {
                    mQiTadescLin.setVisibility(View.GONE);
                    mQitaFalgImg.setImageResource(R.drawable.weidianji);
                }
                break;
            case R.id.trade_container://交易约定
                if (mJiaoYiDescLin.getVisibility() == View.GONE) {
                    mJiaoYiDescLin.setVisibility(View.VISIBLE);
                    mTradeFlagImg.setImageResource(R.drawable.dianji);
                } else {
                    mJiaoYiDescLin.setVisibility(View.GONE);
                    mTradeFlagImg.setImageResource(R.drawable.weidianji);
                }
                break;
            case R.id.check_detail_report://查看车辆质检报告
                skipReportDetail();
                break;
            case R.id.check_container://车辆质检报告
                if (mCheck_lin.getVisibility() == View.GONE) {
                    mCheck_lin.setVisibility(View.VISIBLE);
                    mCheckflagImg.setImageResource(R.drawable.dianji);
                } else {
                    mCheck_lin.setVisibility(View.GONE);
                    mCheckflagImg.setImageResource(R.drawable.weidianji);
                }
                break;
            // Both the member's record button and the owner's button lead to the same bid-record
            // screen.
            case R.id.price_recode:
            case R.id.owner_check_record://出价记录
                skipTotalffer();
                break;
            case R.id.give_price://出价
                //需要时先提示认证
                if (AuctionFirstManager.getInstance().isShowDialog("auctionId")) {
                    showAuthDialog();
                } else {
                    // The bid pop-up is created once and reused; INPUT_METHOD_NEEDED lets its
                    // price field bring up the keyboard that the listener in setEvent reacts to.
                    if (mBidPricePop == null) {
                        mBidPricePop = new NewBidPricePop(AuctionDetailAc_Ui.this);
                        mBidPricePop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                    }
                    // Two callbacks arrive from the request: the count decides which pop-up opens,
                    // and the quick prices fill the bid pop-up.
                    realRequestPriceAndCount(new BidCountListener() {
                        @Override
                        public void bidCount(int count) {
                            mBidPricePop.setCarCount(count + "");
                            // A count of 0 opens a new deposit pop-up instead of the bid pop-up.
                            // mPop is assigned before getServiceNo so showPhoneNo can find it when
                            // the number arrives.
                            if (count == 0) {
                                mPop = new ChargeDespoitePop(AuctionDetailAc_Ui.this);
                                getServiceNo();//获取客服电话
                                mPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                            } else {
                                mBidPricePop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                            }
                            // The overlay is shown in both branches, after the chosen pop-up
                            // opens.
                            mAlphView.setVisibility(View.VISIBLE);
                        }
                    }, new QuickPriceListener() {
                        @Override
                        public void quickPrice(List<String> quickPrice) {
                            mBidPricePop.setQuickBid(quickPrice);
                            // The pop-up's starting price is mMaxPrice when known, else the start
                            // price, else 0.00.
                            if (TextUtils.isEmpty(mMaxPrice)) {
                                if (!TextUtils.isEmpty(mStartPrice)) {
                                    mBidPricePop.setCurrentPrice(Float.parseFloat(mStartPrice));
                                } else {
                                    mBidPricePop.setCurrentPrice(0.00f);
                                }
                            } else {
                                mBidPricePop.setCurrentPrice(Float.parseFloat(mMaxPrice));
                            }
                        }
                    });
                }

                break;
        }
    }

    /**
     * Lets code outside this class, such as the pop-ups, hide the overlay when they close.
     */
    public void setAlphView(int visi) {
        mAlphView.setVisibility(visi);
    }

    /**
     * 隐藏所有
     */
    private void hideAll() {
        // Only five of the detail blocks and their arrows are reset; the auction description and
        // inspection sections keep the visibility set in the layout.
        mJibenDescLin.setVisibility(View.GONE);
        mShouXuDescLin.setVisibility(View.GONE);
        mPeiZhiDescLin.setVisibility(View.GONE);
        mJiaoYiDescLin.setVisibility(View.GONE);
        mQiTadescLin.setVisibility(View.GONE);
        mBaseInfoImgflag.setImageResource(R.drawable.weidianji);
        mProcedureInfoFlagImg.setImageResource(R.drawable.weidianji);
        mConfigFlagImg.setImageResource(R.drawable.weidianji);
        mQitaFalgImg.setImageResource(R.drawable.weidianji);
        mTradeFlagImg.setImageResource(R.drawable.weidianji);
    }

    /**
     * 检测项key对应的图标
     */
    public HashMap<String, Integer> iconMap() {
        // Maps each damaged-part key to its icon drawable. A new map is built on every call, and
        // unknown keys return null from get.
        HashMap<String, Integer> servierKeyNum = new HashMap<String, Integer>();

        servierKeyNum.put("engine_paint", R.drawable.e1);
        servierKeyNum.put("left_before_fender_paint", R.drawable.e2);
        servierKeyNum.put("left_before_door_paint", R.drawable.e3);
        servierKeyNum.put("left_after_door_paint", R.drawable.e4);
        servierKeyNum.put("left_after_fender_paint", R.drawable.e5);
        servierKeyNum.put("right_before_fender_paint", R.drawable.e11);
        servierKeyNum.put("right_before_door_paint", R.drawable.e10);
        servierKeyNum.put("right_after_door_paint", R.drawable.e9);
        servierKeyNum.put("right_after_fender_paint", R.drawable.e8);
        servierKeyNum.put("trunk_lid_paint", R.drawable.e6);
        servierKeyNum.put("car_roof_paint", R.drawable.e7);
        servierKeyNum.put("before_bumper_paint", R.drawable.e12);
        servierKeyNum.put("after_bumper_paint", R.drawable.e13);
        servierKeyNum.put("before_light_paint", R.drawable.e14);
        servierKeyNum.put("after_light_paint", R.drawable.e15);
        servierKeyNum.put("left_before_wheel_scratch", R.drawable.e16);
        servierKeyNum.put("left_after_wheel_scratch", R.drawable.e17);
        servierKeyNum.put("right_before_wheel_scratch", R.drawable.e18);
        servierKeyNum.put("right_after_wheel_scratch", R.drawable.e19);
        servierKeyNum.put("before_windshield_damage", R.drawable.e20);
        servierKeyNum.put("after_windshield_damage", R.drawable.e21);
        servierKeyNum.put("left_before_door_windshield_damage", R.drawable.e22);
        servierKeyNum.put("left_after_door_windshield_damage", R.drawable.e23);
        servierKeyNum.put("right_before_door_windshield_damage", R.drawable.e24);
        servierKeyNum.put("right_after_door_windshield_damage", R.drawable.e25);
        servierKeyNum.put("left_rearview_mirror", R.drawable.e26);
        servierKeyNum.put("right_rearview_mirror", R.drawable.e27);

        return servierKeyNum;
    }

    /**
     * 显示提示认证的dialog
     */
    public void showAuthDialog() {
        // The dialog uses the app's own style; the FrameLayout-style dummy parent only supplies
        // layout params and the view is not attached to it.
        final Dialog dialog = new Dialog(AuctionDetailAc_Ui.this, R.style.dialog);
        View view = LayoutInflater.from(AuctionDetailAc_Ui.this).inflate(R.layout.auth_tip_dialog,
                new LinearLayout(AuctionDetailAc_Ui.this), false);
        dialog.setContentView(view);

        dialog.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The auth button opens the name-auth screen and closes the dialog; the close icon only
        // closes it.
        dialog.findViewById(R.id.go_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AuctionDetailAc_Ui.this, AuthNameActivity.class));//界面跳转
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
