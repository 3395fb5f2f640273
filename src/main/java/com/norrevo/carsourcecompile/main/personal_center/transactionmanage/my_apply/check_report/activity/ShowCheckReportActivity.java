/*
 * Displays a detection report for one detect_id, split into nine pages chosen from a horizontal
 * row of tabs. initData builds the tabs and clicks the one named by the "step" extra. onClick then
 * highlights that tab, sets mPageNo, loads the page's item list from DBOperation and starts that
 * page's GET request. A current response is merged into the items and handed to initView, which
 * builds one output view per item; addView puts them in the scroll container under a page-specific
 * header. mPageNo, projectContentList, baseEntity and pointEntityList are shared between the click
 * handler and the asynchronous callbacks, and the lifecycle overrides report to the NBS trace
 * engine.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.abs.InputViewTemplate;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.db.DBOperation;
import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model.BaseEntity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model.PointEntity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model.TransformToShowUtil;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.DrawDamagePointView;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.HandleTypeView;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.NavigationView;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.OutputViewType13;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.OutputViewType16;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.OutputViewType1_3;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.OutputViewType2;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.OutputViewType3;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.OutputViewType4;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.OutputViewType5_3;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.OutputViewType6_3;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.OutputViewType7;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.OutputViewType8_3;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.OutputViewType9_3;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.PicViewPager;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The annotation, TraceFieldInterface and the NBS and VdsAgent calls below tie the screen into the
 * bundled tracing SDKs; the report logic itself does not depend on them.
 */
@NBSInstrumented
public class ShowCheckReportActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

    /**
     * Current page, 1 to 9: tab index plus one, and also the page key passed to
     * DBOperation.getProjectContent. addView reads it when a response arrives to choose the
     * header, so it must be set before the request starts.
     */
    private int mPageNo = 1;
    /**
     * Incremented for each page request. A response whose number is no longer current is ignored.
     */
    private int mRequestNo;
    /**
     * Holds the nine NavigationView tabs and nothing else, since changeDefaultState casts every
     * child to NavigationView.
     */
    private LinearLayout mLin;
    private HorizontalScrollView mHor;
    /**
     * Item definitions for the current page, read from the local database in onClick. Response
     * callbacks read this field rather than a captured copy, so it must be assigned before the
     * request is sent.
     */
    private List<ChackItem> projectContentList;
    /**
     * Built by initView and read by addView; replaced wholesale on every page load.
     */
    private List<InputViewTemplate> mViews;
    private String detect_id;
    /**
     * Filled only by a successful base-info response and kept across later page switches; page 1
     * draws its picture pager only when it is non-null.
     */
    private BaseEntity baseEntity;
    private ScrollView mScr;
    /**
     * Damage points parsed from the accident and appearance responses; only drawn on page 3.
     */
    List<PointEntity> pointEntityList;

    @Override
    public void findView() {
        // Sets the title text and the layout, then looks up the tab strip, its row and the
        // report's scroll container.
        setTitleViewText("检测报告");
        setContentView(R.layout.show_navigation);
        mHor = (HorizontalScrollView) findViewById(R.id.h_scroll);
        mLin = (LinearLayout) findViewById(R.id.navigation_lin);
        // The scroll container id comes from the com.norrevo.extend resources, not from this app's
        // R class.
        mScr = (ScrollView) findViewById(com.norrevo.extend.R.id.scrollView);
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        // detect_id stays null when there is no intent, and null is then sent as the parameter of
        // every request.
        if (getIntent() != null) {
            detect_id = getIntent().getStringExtra("detect_id");
        }
        // Creates the nine tabs with ids 1000 to 1008, the exact values onClick switches on, and
        // indexes 0 to 8. Each tab is given a width from getViewWidth based on the width30
        // dimension and fills the row's height.
        for (int i = 0; i < 9; i++) {
            NavigationView view = new NavigationView(this);
            view.setId(i + 1000);
            view.setIndex(i);
            view.hideStepImg();
            view.setOnClickListener(this);
            mLin.addView(view, new LinearLayout.LayoutParams(view.getViewWidth
                    (getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width30)), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        Intent intent = getIntent();
        if (intent != null) {
            // The "step" extra must be 0 to 8; getChildAt returns null for any other index, and
            // the cast and call would then fail. It defaults to 0, the first page.
            int step = intent.getIntExtra("step", 0);
            View view = mLin.getChildAt(step);
            ((NavigationView) view).changeState();
            // performClick goes through onClick, so the initial page is loaded by the same path as
            // a user tap.
            view.performClick();
            // The tabs were added just above and have not been laid out yet, so centering is left
            // to scrollToPosition, which waits briefly.
            scrollToPosition(step, view);
        }
    }

    /**
     * Rebuilds the report container for the current page. It calls reset, adds the page header
     * (pictures and a title on page 1, the damage-point drawing on page 3, nothing on other
     * pages), then appends every view from mViews in list order.
     */
    public void addView() {
        HandleTypeView views = new HandleTypeView(this, mScr);
        views.reset();
        if (mPageNo == 1) {
            // the base info may have failed to load, then only the title is shown
            if (baseEntity != null) {
                // A tap on a picture opens BrowsePicActivity with the full image list and the
                // tapped index, so the browser can start on that photo.
                PicViewPager picViewPager=new PicViewPager(this, new PicViewPager.OnPicViewPagerClickListener() {
                    @Override
                    public void onPicViewPagerClick(int photoNum) {
                        Intent intent =new Intent(ShowCheckReportActivity.this, BrowsePicActivity.class);
                        intent.putStringArrayListExtra("photoList",ShowCheckReportActivity.this.baseEntity.getImages());
                        intent.putExtra("pos",photoNum);
                        startActivity(intent);
                    }
                });
                picViewPager.setData(baseEntity.getImages(), baseEntity.getTitle_name());
                // The pager spans the full width and is as tall as the height238 dimension.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.height238));
                views.getLin().addView(picViewPager.getPicView(), params);
            }
            // Reuses the type-16 output layout as a section heading and puts the literal heading
            // text into its content TextView.
            View basicInfoTitle = LayoutInflater.from(this).inflate(R.layout.output_view_type_16, null);
            TextView text = (TextView) basicInfoTitle.findViewById(R.id.type_16_check_content);
            text.setText("基本信息");
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            views.getLin().addView(basicInfoTitle, params1);
        } else if (mPageNo == 3) {
            // pointEntityList comes from the last accepted appearance response; on a failed
            // request it still holds whatever an earlier page set, or null.
            views.getLin().addView(DrawDamagePointView.getCheShenWithPointView
                    (this, pointEntityList));
        }
        for (InputViewTemplate view : mViews) {
            views.addItem(view);
        }
    }

    /**
     * Turns the page's items into output views, one per displayed item in list order, and then
     * calls addView. It is used for both successful and failed loads; on failure it gets the
     * database items without any server values merged in.
     */
    private void initView(List<ChackItem> projectContentList) {
        mViews = new ArrayList<>();
        for (ChackItem contentItem : projectContentList) {
            int type = contentItem.getType();
            // These item types have no output view on this screen and are skipped entirely.
            if (type == 10 || type == 11 || type == 12 || type == 14
                    || type == 15 || type == 18 || type == 17) {
                continue;
            }
            Log.e("ws","chackItem---"+contentItem.getType()+"--"+contentItem.getTitle());
            InputViewTemplate views = null;
            // Each remaining type maps to its own OutputViewType class, and show(contentItem)
            // binds the item's data to the new view before it is stored.
            switch (type) {
                case 1:
                    views = new OutputViewType1_3(this);
                    views.show(contentItem);
                    break;
                case 2:
                    views = new OutputViewType2(this);
                    views.show(contentItem);
                    break;
                case 3:
                    views = new OutputViewType3(this);
                    views.show(contentItem);
                    break;
                case 4:
                    views = new OutputViewType4(this);
                    views.show(contentItem);
                    break;
                case 5:
                    views = new OutputViewType5_3(this);
                    views.show(contentItem);
                    break;
                case 6:
                    views = new OutputViewType6_3(this);
                    views.show(contentItem);
                    break;
                case 7:
                    views = new OutputViewType7(this);
                    views.show(contentItem);
                    break;
                case 8:
                    // A type-8 item whose title equals this literal is dropped; every other type-8
                    // item is shown with OutputViewType8_3.
                    if (!TextUtils.equals(contentItem.getTitle(), "车牌号")) {
                        views = new OutputViewType8_3(this);
                        views.show(contentItem);
                    }else {
                        continue;
                    }
                    break;
                case 9:
                    views = new OutputViewType9_3(this);
                    views.show(contentItem);
                    break;
                case 13:
                    views = new OutputViewType13(this);
                    views.show(contentItem);
                    break;
                case 16:
                    views = new OutputViewType16(this);
                    views.show(contentItem);
                    break;
            }
            mViews.add(views);
        }
        // Rendering happens at once, so this method and addView must run on the main thread; the
        // network callbacks call it directly.
        addView();
    }

    /**
     * Puts every tab back to its default look before onClick highlights the tapped one, so only
     * one tab is marked at a time.
     */
    private void changeDefaultState() {
        int count = mLin.getChildCount();
        for (int i = 0; i < count; i++) {
            NavigationView view = (NavigationView) mLin.getChildAt(i);
            view.defaultState();
        }
    }

    /**
     * 滚动到显示的位置
     *
     * @param step 选择的是第几个
     * @param view 选择的是哪一个view
     */
    private void scrollToPosition(final int step, final View view) {
        // A Handler created here posts to the current thread's looper; initData runs on the main
        // thread, so the scroll runs there after 40 ms. The delay lets the newly added tabs be
        // laid out, so that view.getX() gives their real position.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHor.smoothScrollTo(getScrollX(view), step);
            }
        }, 40);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        changeDefaultState();
        switch (v.getId()) {
            case 1000: // 基本信息
                ((NavigationView) v).changeState();
                mPageNo = 1;
                // The page number is passed as a string key, for example "1" for the basic
                // information page.
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                requestBaseInfo(detect_id);
                break;
            case 1001: // 事故检查
                ((NavigationView) v).changeState();
                // Scrolls the strip horizontally so the tapped tab is centered; the vertical
                // argument 0 has no effect on a HorizontalScrollView.
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 2;
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                requestAccidentInfo(detect_id);
                break;
            case 1002: // 外观检查
                ((NavigationView) v).changeState();
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 3;
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                requestWaiGuanInfo(detect_id);
                break;

            case 1003:// 发动机舱
                ((NavigationView) v).changeState();
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 4;
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                requestFaDongJiCang(detect_id);
                break;
            case 1004:// 驾驶舱
                ((NavigationView) v).changeState();
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 5;
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                requestJiaShiCang(detect_id);
                break;
            case 1005:// 启动
                ((NavigationView) v).changeState();
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 6;
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                requestQiDong(detect_id);
                break;
            case 1006:// 路试
                ((NavigationView) v).changeState();
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 7;
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                requestLuShi(detect_id);
                break;
            case 1007:// 底盘
                ((NavigationView) v).changeState();
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 8;
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                requestDiPan(detect_id);
                break;
            case 1008:// 功能零部件
                ((NavigationView) v).changeState();
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 9;
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                requestGongNengLingBuJian(detect_id);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Returns the horizontal scroll offset that puts the tab's center at the screen's center: x
     * minus half the screen width plus half the tab width. For example, x = 600, a screen width of
     * 1080 and a tab width of 200 give 600 - 540 + 100 = 160. Both halves use integer division,
     * and the tab width is the pixel value set in initData.
     */
    public int getScrollX(View view) {
        float x = view.getX();
        int width = view.getLayoutParams().width;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int scroll = (int) (x - screenWidth / 2 + width / 2);
        return scroll;
    }


    /**
     * 请求基本信息
     */
    private void requestBaseInfo(String detect_id) {

        // The number is captured before the call, so both callbacks can compare it with the field.
        // For example, tapping page 1 (number 1) and then page 2 (number 2) means page 1's late
        // reply sees 1 != 2 and is ignored.
        final int requestNo = ++mRequestNo;
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The user id and auth code come from the application's shared preferences and default to
        // an empty string when they are missing.
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);

        // Urls.getUrl builds the GET address from the endpoint path and the parameter map; the
        // listener's callbacks fill the page.
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_base_info", params),
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        Gson gson = new Gson();
                        // gson is a non-null Gson, so the condition is false and
                        // NBSGsonInstrumentation.fromJson does the parsing, which keeps the call
                        // visible to the tracing SDK.
                        baseEntity = (BaseEntity) (!(gson instanceof Gson)
                                ? gson.fromJson(result, BaseEntity.class)
                                : NBSGsonInstrumentation.fromJson((Gson) gson, result, BaseEntity.class));
                        // transformBaseInfo combines the local item list with the raw response;
                        // baseEntity is assigned first so that addView can draw the picture pager.
                        initView(TransformToShowUtil.transformBaseInfo(projectContentList, result));
                    }

                    @Override
                    public void failure(String code) {
                        // The parent's failure handling runs even for a dropped response; only the
                        // rendering and the toast are skipped.
                        super.failure(code);
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        // On failure the page is still built from the database items, so the
                        // layout appears without report values, and a network-error toast follows.
                        initView(projectContentList);
                        showToast("网络异常");
                    }
                });
    }

    /**
     * 请求事故信息
     */
    private void requestAccidentInfo(String detect_id) {
        final int requestNo = ++mRequestNo;
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only detect_id is sent to this endpoint, unlike the other pages, which also send user_id
        // and auth_code.
        params.put("detect_id", detect_id);
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_accident_info",
                params), new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                super.success(result);
                if (requestNo != mRequestNo) {
                    return;
                }
                // The point list is parsed here as well, but addView draws points only when
                // mPageNo is 3, so on this page it is stored without being drawn.
                pointEntityList = TransformToShowUtil.transformWaiGuanPointList(result);
                // transformInfo merges the response into projectContentList, the list loaded for
                // this page in onClick.
                initView(TransformToShowUtil.transformInfo(projectContentList, result));
            }

            @Override
            public void failure(String code) {
                super.failure(code);
                if (requestNo != mRequestNo) {
                    return;
                }
                initView(projectContentList);
                showToast("网络异常");
            }
        });
    }

    /**
     * 请求外观检查信息
     */
    private void requestWaiGuanInfo(String detect_id) {
        // Same request and drop pattern as the base-info page, against the profile endpoint.
        final int requestNo = ++mRequestNo;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_profile_info", params),
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        // These are the points that addView draws at the top of page 3.
                        pointEntityList = TransformToShowUtil.transformWaiGuanPointList(result);
                        initView(TransformToShowUtil.transformInfo(projectContentList, result));
                    }

                    @Override
                    public void failure(String code) {
                        super.failure(code);
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        initView(projectContentList);
                        showToast("网络异常");
                    }
                });
    }

    /**
     * 请求发动机舱信息
     */
    private void requestFaDongJiCang(String detect_id) {
        // Page 4 uses the engine endpoint; the response only fills item values and adds no page
        // header.
        final int requestNo = ++mRequestNo;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_engine_info", params),
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        initView(TransformToShowUtil.transformInfo(projectContentList, result));
                    }

                    @Override
                    public void failure(String code) {
                        super.failure(code);
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        initView(projectContentList);
                        showToast("网络异常");
                    }
                });
    }

    /**
     * 请求驾驶舱信息
     */
    private void requestJiaShiCang(String detect_id) {
        // Page 5 uses the cockpit endpoint and follows the same request, drop and fallback steps.
        final int requestNo = ++mRequestNo;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_cockpit_info", params),
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        initView(TransformToShowUtil.transformInfo(projectContentList, result));
                    }

                    @Override
                    public void failure(String code) {
                        super.failure(code);
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        initView(projectContentList);
                        showToast("网络异常");
                    }
                });
    }

    /**
     * 请求启动信息
     */
    private void requestQiDong(String detect_id) {
        // Page 6 uses the launch endpoint and follows the same request, drop and fallback steps.
        final int requestNo = ++mRequestNo;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_launch_info", params),
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        initView(TransformToShowUtil.transformInfo(projectContentList, result));
                    }

                    @Override
                    public void failure(String code) {
                        super.failure(code);
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        initView(projectContentList);
                        showToast("网络异常");
                    }
                });
    }

    /**
     * 请求路试信息
     */
    private void requestLuShi(String detect_id) {
        // Page 7 uses the road-test endpoint and follows the same request, drop and fallback
        // steps.
        final int requestNo = ++mRequestNo;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_road_test_info", params),
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        initView(TransformToShowUtil.transformInfo(projectContentList, result));
                    }

                    @Override
                    public void failure(String code) {
                        super.failure(code);
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        initView(projectContentList);
                        showToast("网络异常");
                    }
                });
    }

    /**
     * 请求底盘信息
     */
    private void requestDiPan(String detect_id) {
        // Page 8 uses the chassis endpoint and follows the same request, drop and fallback steps.
        final int requestNo = ++mRequestNo;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_chassis_info", params),
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        initView(TransformToShowUtil.transformInfo(projectContentList, result));
                    }

                    @Override
                    public void failure(String code) {
                        super.failure(code);
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        initView(projectContentList);
                        showToast("网络异常");
                    }
                });
    }

    /**
     * 请求功能零部件信息
     */
    private void requestGongNengLingBuJian(String detect_id) {
        // Page 9, the last tab, uses the component endpoint and follows the same request, drop and
        // fallback steps.
        final int requestNo = ++mRequestNo;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_component_info", params),
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        initView(TransformToShowUtil.transformInfo(projectContentList, result));
                    }

                    @Override
                    public void failure(String code) {
                        super.failure(code);
                        if (requestNo != mRequestNo) {
                            return;
                        }
                        initView(projectContentList);
                        showToast("网络异常");
                    }
                });
    }

    /**
     * The trace engine is notified before the superclass runs, so the recorded event starts ahead
     * of the base activity's own work.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    /**
     * Start and stop are reported to NBSApplicationStateMonitor by class name before the
     * superclass handles them.
     */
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
