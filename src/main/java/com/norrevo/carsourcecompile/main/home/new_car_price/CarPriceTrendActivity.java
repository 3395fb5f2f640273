/*
 * Shows a price trend curve for one car model in one region. initData reads model_id and geo_code
 * from the launching intent, issues a GET to the price trends path with both as parameters, and
 * wraps the DrawView in a DrawGraphController. On a successful response initSimilarCarInfo turns
 * each trend point into a DrawModel, hands the list to the controller, reveals the source tips and
 * stores the source URL that a click on the link later opens in MyWebViewActivity. Back press and
 * onDestroy both set the controller's stop flag.
 */
package com.norrevo.carsourcecompile.main.home.new_car_price;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.DynamicPathView.controller.DrawGraphController;
import com.norrevo.carsourcecompile.common.view.DynamicPathView.controller.model.DrawModel;
import com.norrevo.carsourcecompile.common.view.DynamicPathView.draw.DrawView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.new_car_price.model.SimilarPriceTrendEntity;
import com.norrevo.carsourcecompile.main.home.new_car_price.model.TrendEntity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.MyWebViewActivity;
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
 * 新车价格
 */
@NBSInstrumented
public class CarPriceTrendActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    /**
     * These defaults survive only when getIntent() returns null; otherwise initData overwrites
     * both, and getStringExtra yields null for a missing extra.
     */
    private String mGeo_code = "1"; // 地区代码
    private String mModel_id = "1"; // 车型代码
    private FontTextView mDataSourceDesTex; // 数据来源描述
    private FontTextView mDataSourceLinkTex; // 数据来源连接
    /**
     * Assigned only when a response has at least one trend point; read by onClick.
     */
    private String mSourceUrl; // 数据来源地址

    private TextView mQu_shi_title_tv; // 曲线名称
    private DrawView mDraw_view_dv;   // 动态曲线

    private LinearLayout mTipLin; // 提示语句包括

    private DrawGraphController mController;   // 画图控制器

    @Override
    public void findView() {
        setTitleViewText("新车行情");
        setContentView(R.layout.aty_car_price_trend);
        mQu_shi_title_tv = (TextView) findViewById(R.id.qu_shi_title_tv);
        mDraw_view_dv = (DrawView) findViewById(R.id.draw_view_dv);
        mTipLin = (LinearLayout) findViewById(R.id.tips);
        mDataSourceDesTex = (FontTextView) findViewById(R.id.data_source);
        mDataSourceLinkTex = (FontTextView) findViewById(R.id.data_source_link);
    }

    @Override
    public void setEvent() {
        mDataSourceLinkTex.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (getIntent() != null){
            // 获取相同车信息
            mModel_id = getIntent().getStringExtra("model_id");
            mGeo_code = getIntent().getStringExtra("geo_code");
        }
        getSimilarPriceTrend();

        mController = new DrawGraphController(mDraw_view_dv);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the stop flag after super has handled back; onDestroy sets it again for exits that
        // skip this path.
        mController.setIsStopDraw(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController.setIsStopDraw(true);
    }

    /**
     * 相同车信息
     */
    private void initSimilarCarInfo(SimilarPriceTrendEntity similarPriceTrendEntity){
        // A null or empty trend list only shows a toast, leaving the tips hidden and mSourceUrl
        // unassigned; the title below is applied in both cases.
        List< TrendEntity> trendEntityList = similarPriceTrendEntity.getTrends();
        if (trendEntityList != null && trendEntityList.size() > 0){
            List<DrawModel> drawModelList =  new ArrayList<>();
            for (TrendEntity trendEntity : trendEntityList){
                DrawModel drawModel = new DrawModel();
                // Points keep response order, with price as Y and s_dt as X; for example a price
                // of 12.5 becomes priceY 12.5f.
                drawModel.setPriceY(Float.valueOf(trendEntity.getPrice()));
                drawModel.setTimeX(trendEntity.getS_dt());
                drawModelList.add(drawModel);

            }
            mController.setData(drawModelList);
            mTipLin.setVisibility(View.VISIBLE);
            mDataSourceDesTex.setText(getResources().getString(R.string.data_source_tip));
            mDataSourceLinkTex.setText("查看汽车之家报价");
            // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
            // switched back on afterwards; swapping these two lines would lose it.
            mDataSourceLinkTex.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mDataSourceLinkTex.getPaint().setAntiAlias(true);//抗锯齿

            mSourceUrl = similarPriceTrendEntity.getSource_url();
        }else {
            showToast("暂无价格数据。");
        }
        mQu_shi_title_tv.setText(similarPriceTrendEntity.getTrends_title());
    }

    private void getSimilarPriceTrend() {
        // The map carries model_id and geo_code exactly as initData left them and is given to
        // Urls.getUrl with the path.
        HashMap<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("model_id", mModel_id);
        parmas.put("geo_code", mGeo_code);
        NetWorking.getInstance(this).get(
                Urls.getUrl("/car_models/v1/price_trends", parmas),
                new CarSourceCompileListener<SimilarPriceTrendEntity>(this) {
                    @Override
                    public void success(SimilarPriceTrendEntity entity) {
                        // Only the success path is overridden here; other outcomes are left to
                        // CarSourceCompileListener.
                        initSimilarCarInfo(entity);
                    }
                });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The enter and exit tracking calls bracket the handler and should stay paired around any
        // logic added between them.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // 数据来源链接
        Intent intent = new Intent(CarPriceTrendActivity.this, MyWebViewActivity.class);
        // setEvent registers only the source link with this listener, so every click opens the
        // stored URL without checking the view id.
        intent.putExtra("url", mSourceUrl);
        startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports the class name to the monitoring engine first, then
        // calls super.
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
