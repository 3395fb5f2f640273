/*
 * Shows one vehicle inspection report and lets the user drill into it, read the rating rules, call
 * for consultation or share the report. initData takes vin and detect_id from the launching intent
 * and starts an asynchronous GET. Its success callback stores the entity and fills the vehicle
 * info, the per-section problem counts, the rating text, the inspector block and the photo pager.
 * Section clicks open ShowCheckReportActivity, but only after the report has arrived. mPhotoList
 * and mCurrentState are written by the report and pager callbacks and read when a photo is tapped.
 * The share icon opens an address picker, and a matching result posts a share request.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.ExViewPager;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.address_list_select.AddressListSelectActivity1;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model.CheckReportEntity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 检测报告
 */
@NBSInstrumented
public class CheckReportActivity extends BaseActivity implements View.OnClickListener, TitleView.OnClickRightListener,
        TraceFieldInterface {
    /**
     * Empty until initData replaces it with the intent extra, which is null if the caller did not
     * supply one. It is sent as the vin parameter in both the report request and the share
     * request.
     */
    private String mVin = "";
    private String mDetectID = "";
    /**
     * Result code the address picker must return for onActivityResult to start a share; any other
     * result code is ignored.
     */
    public static final int RESULT_CODE = 272;
    /**
     * Request code used when opening the address picker from the share icon; onActivityResult
     * checks it before looking at the result code.
     */
    public static final int REQUEST_CODE = 273;
    /**
     * The eight section rows. A click on checkN opens the detail screen at step N, so check1 to
     * check8 map to steps 1 to 8.
     */
    private RelativeLayout mCheck1, mCheck2, mCheck3, mCheck4, mCheck5, mCheck6, mCheck7, mCheck8;
    /**
     * mDital opens the detail screen at step 0. mView_Jianding is shown or hidden by the accident,
     * fire and water flags in the report callback.
     */
    private LinearLayout mDital, mView_Jianding;
    // 车辆信息
    private FontTextView mCar_city_tv, mBian_su_xiang_tv, mShang_pai_shi_jian_tv, mPai_fang_biao_zhun_tv, mXing_shi_gong_li_tv, mChe_liang_pai_liang_tv;
    // 检测基本情况
    private FontTextView mShigu_tv, mFadong_tv, mJiashi_tv, mQidong_tv, mLushi_tv, mDipan_tv, mGongneng_tv, mWaiguan_tv;
    // 评级规则
    private FontTextView mPingjiguize, mJibie;
    private NetworkImageView mHeadImage;
    private FontTextView mUser_name, mDetect_level, mComment;
    /**
     * Stamp image chosen from rate_no A to D. For any other value it keeps whatever the layout
     * gives it.
     */
    private ImageView mYinzhang;

    //照片集合
    private ArrayList<String> mPhotoList;


    /**
     * Holds one NetworkImageView per report photo. Its page callback keeps mPhoto_num_tv and
     * mCurrentState in step with the visible page.
     */
    private ExViewPager mCar_pic_vp;
    private FontTextView mCar_photo_title_tv, mPhoto_num_tv;
    /**
     * Set to "A" in initData, then overwritten by the server's rate_no, which may be empty or
     * null. It is passed as the rate extra to Rate_Rule_Activity.
     */
    private String mRate;
    /**
     * Zero-based index of the pager page currently shown. It is sent as pos when a photo is
     * tapped.
     */
    private int mCurrentState;
    private FontTextView mZixunchekuang;
    /**
     * Null until the report request succeeds; gotoShowCheckReport drops clicks while it is null.
     */
    private CheckReportEntity mCheckReportEntity;


    @Override
    public void findView() {
        // Title text, share icon and right-click listener are set up through BaseActivity before
        // check_report_aty is inflated. Every view field used by setEvent and the report callback
        // is looked up below, so this must run before either of them.
        setTitleViewText("检测报告");
        setRightImageView(R.drawable.share);
        setOnRightClickListener(this);
        setContentView(R.layout.check_report_aty);
        //初始化检测整体情况里面的viwe
        mCheck1 = (RelativeLayout) findViewById(R.id.check1);
        mCheck2 = (RelativeLayout) findViewById(R.id.check2);
        mCheck3 = (RelativeLayout) findViewById(R.id.check3);
        mCheck4 = (RelativeLayout) findViewById(R.id.check4);
        mCheck5 = (RelativeLayout) findViewById(R.id.check5);
        mCheck6 = (RelativeLayout) findViewById(R.id.check6);
        mCheck7 = (RelativeLayout) findViewById(R.id.check7);
        mCheck8 = (RelativeLayout) findViewById(R.id.check8);
        mDital = (LinearLayout) findViewById(R.id.dital);
        //初始化车辆信息里面的view
        mCar_city_tv = (FontTextView) findViewById(R.id.mCar_city_tv);
        mBian_su_xiang_tv = (FontTextView) findViewById(R.id.mBian_su_xiang_tv);
        mShang_pai_shi_jian_tv = (FontTextView) findViewById(R.id.mShang_pai_shi_jian_tv);
        mPai_fang_biao_zhun_tv = (FontTextView) findViewById(R.id.mPai_fang_biao_zhun_tv);
        mXing_shi_gong_li_tv = (FontTextView) findViewById(R.id.mXing_shi_gong_li_tv);
        mChe_liang_pai_liang_tv = (FontTextView) findViewById(R.id.mChe_liang_pai_liang_tv);
        //初始化检测基本情况里面的view
        mShigu_tv = (FontTextView) findViewById(R.id.shigupaicha);
        mFadong_tv = (FontTextView) findViewById(R.id.fadongjicangjiancha);
        mJiashi_tv = (FontTextView) findViewById(R.id.jiashicangjiancha);
        mQidong_tv = (FontTextView) findViewById(R.id.qidongjiancha);
        mLushi_tv = (FontTextView) findViewById(R.id.lushijiancha);
        mDipan_tv = (FontTextView) findViewById(R.id.dipanjiancha);
        mGongneng_tv = (FontTextView) findViewById(R.id.gongnengbujian);
        mWaiguan_tv = (FontTextView) findViewById(R.id.waiguanjiance);
        //初始化评级规则的view
        mJibie = (FontTextView) findViewById(R.id.jibie);
        //初始化评级人员的view
        mHeadImage = (NetworkImageView) findViewById(R.id.head_image);
        mUser_name = (FontTextView) findViewById(R.id.user_name);
        mDetect_level = (FontTextView) findViewById(R.id.detect_level);
        mComment = (FontTextView) findViewById(R.id.comment);
        mYinzhang = (ImageView) findViewById(R.id.yinzhang);

        // mPingjiguize is the clickable rating-rule row. mJibie, looked up above, holds the rating
        // text that the report callback rewrites.
        mPingjiguize = (FontTextView) findViewById(R.id.pingjiguize);

        mCar_photo_title_tv = (FontTextView) findViewById(R.id.mCar_photo_title_tv);
        mCar_pic_vp = (ExViewPager) findViewById(R.id.mCar_pic_vp);
        mPhoto_num_tv = (FontTextView) findViewById(R.id.mPhoto_num_tv);

        mZixunchekuang = findFontTextView(R.id.zixunchekuang);

        mView_Jianding = (LinearLayout) findViewById(R.id.mView_Jianding);


    }

    @Override
    public void setEvent() {
        // All section rows, the detail row, the rating-rule row and the consultation row share
        // this activity as listener, and onClick dispatches on view id. This needs findView to
        // have run first, or these fields are null.
        mCheck1.setOnClickListener(this);
        mCheck2.setOnClickListener(this);
        mCheck3.setOnClickListener(this);
        mCheck4.setOnClickListener(this);
        mCheck5.setOnClickListener(this);
        mCheck6.setOnClickListener(this);
        mCheck7.setOnClickListener(this);
        mCheck8.setOnClickListener(this);
        mDital.setOnClickListener(this);

        mPingjiguize.setOnClickListener(this);
        mZixunchekuang.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // These defaults apply before the request returns. If the rating-rule row is tapped early,
        // row A is highlighted and the pager index starts at the first photo.
        mRate = "A";
        mCurrentState = 0;
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and that value goes into the request
        // params unchanged.
        mVin = intent.getStringExtra("vin");
        mDetectID = intent.getStringExtra("detect_id");
        // The request is asynchronous, so views keep their layout text until success runs.
        requestCheckReport();

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The VdsAgent and NBS enter calls, together with the exit call after the switch, bracket
        // the dispatch for click tracking.
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.pingjiguize:
                // Sends mRate as it stands: "A" before the report arrives, and the server's
                // rate_no after it.
                Intent i = new Intent();
                i.putExtra("rate", mRate);
                i.setClass(CheckReportActivity.this, Rate_Rule_Activity.class);
                startActivity(i);
                break;
            // Rows check1 to check8 pass steps 1 to 8 to the detail screen.
            case R.id.check1:
                gotoShowCheckReport(1);
                break;
            case R.id.check2:
                gotoShowCheckReport(2);
                break;
            case R.id.check3:
                gotoShowCheckReport(3);
                break;
            case R.id.check4:
                gotoShowCheckReport(4);
                break;
            case R.id.check5:
                gotoShowCheckReport(5);
                break;
            case R.id.check6:
                gotoShowCheckReport(6);
                break;
            case R.id.check7:
                gotoShowCheckReport(7);
                break;
            case R.id.check8:
                gotoShowCheckReport(8);
                break;
            case R.id.zixunchekuang:
                //咨询车况
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010-55501234"));
                // ACTION_CALL places the call directly rather than opening the dialer, and it
                // needs the CALL_PHONE permission to be granted.
                startActivity(intent);
                break;
            // 展示详细检测情况
            case R.id.dital:
                // The overall detail row uses step 0, which is separate from the eight section
                // steps.
                gotoShowCheckReport(0);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 跳转到展示检测报告的相应条目中
     *
     * @param step 要展示的检测条目
     */
    private void gotoShowCheckReport(int step) {
        // Clicks made before the report has loaded are dropped without feedback.
        if (mCheckReportEntity == null) {
            return;
        }
        Intent intent = new Intent(this, ShowCheckReportActivity.class);
        intent.putExtra("step", step);
        // Uses the detect_id returned by the server, not mDetectID from the launching intent.
        intent.putExtra("detect_id", mCheckReportEntity.getDetect_id());
        startActivity(intent);
    }

    // 请求报告
    private void requestCheckReport() {
        // user_id and auth_code come from the application's getShare() store, with empty-string
        // defaults. Urls.getUrl builds the GET URL from the path and these params.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString(
                "user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString(
                "auth_code", ""));
        params.put("vin", mVin);
        // 添加detectid
        params.put("detect_id", mDetectID);
        // The listener is bound to this activity and overrides only success. Failures get whatever
        // handling CarSourceCompileListener provides, and the views stay unfilled.
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_detect_info", params),
                new CarSourceCompileListener<CheckReportEntity>(this) {
                    @Override
                    public void success(CheckReportEntity result) {
                        super.success(result);
                        mCheckReportEntity = result;
                        // mPhotoList is the same list that feeds the pager, so the browser gets
                        // photos in pager order and pos indexes straight into it.
                        mPhotoList = result.getImages();
                        setExViewPagerData(result.getImages());

                        String shi_gu = result.getAccident_car();

                        String fire_flag = result.getFire_flag();
                        String water_flag = result.getWater_flag();

                        Log.e("ws", "shigu  :" + shi_gu + "   fir " + fire_flag + "----" + water_flag);

                        // For example, accident "1" with fire "0" and water "0" shows the panel.
                        // Accident "1" with fire "1" hides it, as does any accident value other
                        // than "1". TextUtils.equals also accepts null flags, which hide the
                        // panel.
                        if (TextUtils.equals(shi_gu, "1") && TextUtils.equals(fire_flag, "0") && TextUtils.equals(water_flag, "0")) {
                            mView_Jianding.setVisibility(View.VISIBLE);
                        } else {
                            mView_Jianding.setVisibility(View.GONE);
                        }
                        //车辆信息
                        mCar_photo_title_tv.setText(result.getTitle_name());
                        mCar_city_tv.setText("车所在地：" + result.getCar_city());
                        mBian_su_xiang_tv.setText("变速箱：" + result.getGear_box());
                        mShang_pai_shi_jian_tv.setText("上牌时间：" + result.getLicence_date());
                        mPai_fang_biao_zhun_tv.setText("排放标准：" + result.getEmission_standard());
                        mXing_shi_gong_li_tv.setText("行驶里程：" + result.getMileage());
                        mChe_liang_pai_liang_tv.setText("车辆排量：" + result.getDisplacement());
                        //评级规则
                        String jibieText = mJibie.getText().toString();
                        if (!TextUtils.isEmpty(result.getRate_no())) {
                            String NewStr = jibieText.replace('A', result.getRate_no().charAt(0));
                            mJibie.setText(NewStr);
                        }
                        // mRate is assigned even when rate_no is empty or null. In that case
                        // Rate_Rule_Activity matches no row and highlights nothing.
                        mRate = result.getRate_no();
                        //车辆概况
                        //1-事故排查
                        if (!result.getAccident_problem_count().equals("0")) {
                            String str = result.getAccident_problem_count() + "项" + "/" + result.getAccident_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0, str.indexOf("项") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mShigu_tv.setText(text);
                        }
                        //2-外观检查
                        if (!result.getProfile_problem_count().equals("0")) {
                            String str = result.getProfile_problem_count() + "项" + "/" + result.getProfile_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0, str.indexOf("项") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mWaiguan_tv.setText(text);
                        }
                        //3-发动机检查
                        if (!result.getEngine_problem_count().equals("0")) {
                            String str = result.getEngine_problem_count() + "项" + "/" + result.getEngine_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0, str.indexOf("项") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mFadong_tv.setText(text);
                        }
                        //4-驾驶舱检查
                        if (!result.getCockpit_problem_count().equals("0")) {
                            String str = result.getCockpit_problem_count() + "项" + "/" + result.getCockpit_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0, str.indexOf("项") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mJiashi_tv.setText(text);
                        }
                        //5-启动检查
                        if (!result.getLaunch_problem_count().equals("0")) {
                            String str = result.getLaunch_problem_count() + "项" + "/" + result.getLaunch_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0, str.indexOf("项") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mQidong_tv.setText(text);
                        }
                        //5-启动检查
                        if (!result.getLaunch_problem_count().equals("0")) {
                            String str = result.getLaunch_problem_count() + "项" + "/" + result.getLaunch_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0, str.indexOf("项") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mQidong_tv.setText(text);
                        }
                        //6-路试检查
                        if (!result.getRoad_test_problem_count().equals("0")) {
                            String str = result.getRoad_test_problem_count() + "项" + "/" + result.getRoad_test_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0, str.indexOf("项") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mLushi_tv.setText(text);
                        }
                        //7-底盘检查
                        if (!result.getChassis_problem_count().equals("0")) {
                            String str = result.getChassis_problem_count() + "项" + "/" + result.getChassis_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0, str.indexOf("项") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mDipan_tv.setText(text);
                        }
                        //8-必备部件检查
                        if (!result.getComponent_problem_count().equals("0")) {
                            String str = result.getComponent_problem_count() + "项" + "/" + result.getComponent_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0, str.indexOf("项") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mGongneng_tv.setText(text);
                        }
                        //评估人员
                        if (result.getHead_image().length() != 0) {
                            NetWorking.getInstance(CheckReportActivity.this).img(result.getHead_image(), mHeadImage);
                        } else {
                            NetWorking.getInstance(CheckReportActivity.this).img(
                                    "drawable://2130837655", mHeadImage);
                        }
                        mUser_name.setText(result.getUser_name());
                        mDetect_level.setText(result.getDetect_level());
                        mComment.setText(result.getComment());
                        // The stamp follows rate_no A to D. A null rate_no is fine here because
                        // equals is called on the literal.
                        if ("A".equals(result.getRate_no())) {
                            mYinzhang.setImageResource(R.drawable.yinzhanga);
                        } else if ("B".equals(result.getRate_no())) {
                            mYinzhang.setImageResource(R.drawable.yinzhangb);
                        } else if ("C".equals(result.getRate_no())) {
                            mYinzhang.setImageResource(R.drawable.yinzhangc);
                        } else if ("D".equals(result.getRate_no())) {
                            mYinzhang.setImageResource(R.drawable.yinzhangd);
                        }

                    }
                });
    }


    /**
     * 设置viewPage设置滚动图片的
     *
     * @param imageList 图片地址列表
     */
    private void setExViewPagerData(final List<String> imageList) {
        // Builds one NetworkImageView per URL, in list order, each showing car_loding as its
        // default image while img loads the URL.
        List<NetworkImageView> networkImageViewList = new ArrayList<NetworkImageView>();
        for (String imageUrl : imageList) {
            NetworkImageView niv = new NetworkImageView(this);
            niv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            niv.setDefaultImageResId(R.drawable.car_loding);
            // Every page gets the same listener body, which reads mPhotoList and mCurrentState at
            // click time. The browser therefore opens at the page currently displayed.
            niv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("photoList", mPhotoList);
                    intent.putExtra("pos", mCurrentState);
                    intent.setClass(CheckReportActivity.this, BrowsePicActivity.class);
                    startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            NetWorking.getInstance(this).img(imageUrl, niv);

            networkImageViewList.add(niv);
        }
        // The counter starts at the first page, for example "1/6" for six photos.
        mPhoto_num_tv.setText("1/" + imageList.size());
        // The indicator uses two drawables from the extend module: the focused dot first, then the
        // common dot.
        mCar_pic_vp.setBuilder(new ExViewPager.Builder().setAdsModels(networkImageViewList)
                .setIndicationConversionPic(
                        new int[]{com.norrevo.extend.R.drawable.dot_foused, com.norrevo.extend.R.drawable.dot_common}));
        // execute runs after setBuilder so the pager starts with the views and indicator set just
        // above.
        mCar_pic_vp.execute();
        mCar_pic_vp.setPhotoNumCallBack(new ExViewPager.PhotoNumCallBack() {
            @Override
            public void showPhotoNum(int photoNum) {
                // photoNum is zero-based. photoNum + 1 is added as integers before the string
                // concatenation, so index 2 of 6 shows "3/6" and stores 2 for the browser's pos.
                mCurrentState = photoNum;
                mPhoto_num_tv.setText(photoNum + 1 + "/" + imageList.size());
            }
        });
    }

    @Override
    public void onClickRight() {

    }

    @Override
    public void onClickRightImageView() {
        // Sharing happens only after the picker returns, in onActivityResult.
        Intent intent = new Intent(this, AddressListSelectActivity1.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE together with RESULT_CODE leads to a share. Other result codes, such
        // as a cancel, do nothing.
        if (requestCode == REQUEST_CODE) {
            switch (resultCode) {
                case RESULT_CODE:
                    String share_to = data.getStringExtra("share_to");
                    shareRequest(share_to);
                    break;
            }
        }
    }

    /**
     * 发起分享的请求
     *
     * @param shareTo 分享对象
     */
    private void shareRequest(String shareTo) {
        // Posts a String-keyed form to BASE_URL plus the share path, using the same credentials
        // and vin as the report request but no detect_id. Success only shows a toast; nothing else
        // changes locally.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", CarSourceApplication.getApplication().getShare()
                .getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare()
                .getString("auth_code", ""));
        params.put("vin", mVin);
        params.put("share_to", shareTo);

        NetWorking.getInstance(this).post(Urls.BASE_URL + "/detect/v1/share",
                params, new CarSourceCompileListener<String>(this) {
                    @Override
                    public void success(String result) {
                        showToast("分享成功");
                    }
                });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // These lifecycle hooks report each event to the NBS trace engine or state monitor before
        // calling super.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
