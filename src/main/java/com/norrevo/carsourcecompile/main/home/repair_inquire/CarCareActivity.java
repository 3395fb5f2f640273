/*
 * Shows a single vehicle maintenance report. initData reads the order id, VIN and title from the
 * launching Intent, then makes two independent requests. The first is a GET to
 * "/vin/v1/maintenance_record"; its success stores the CarCareEntity and calls setView, which
 * fills the header texts and inflates one row per report entry. The second is a POST to
 * "/vin/v1/share"; its result is kept so the title bar's right-hand "分享" action can open the share
 * sheet. The lifecycle overrides report post-create, post-resume, start and stop to the NBS
 * monitoring agent before calling super.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompile2Listener;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.CarCareEntity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.CarCareReportEntity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.ShareEntity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

@NBSInstrumented
public class CarCareActivity extends BaseActivity implements TraceFieldInterface {
    private TextView mCar_name_title_tv;
    private TextView mVin_tv;
    private TextView mReport_time_tv;
    private LinearLayout mReport_content_ll;
    private TextView mSourceTex;

    /**
     * Stays null until the share request succeeds, so tapping share before then does nothing.
     */
    private ShareEntity mShareEntity;

    /**
     * Assigned only in the report request's success callback, immediately before setView reads it.
     */
    private CarCareEntity mCarCareEntity;
    private String mOrder_id;
    private String mVin;
    /**
     * Comes from the Intent rather than the report and is shown as the brand name header.
     */
    private String mTitle;

    @Override
    public void findView() {
        setTitleViewText("报告详情");
        setRightText("分享");
        setContentView(R.layout.aty_car_care_layout);
        mCar_name_title_tv = (TextView) findViewById(R.id.car_name_title_tv);
        mVin_tv = (TextView) findViewById(R.id.vin_tv);
        mReport_time_tv = (TextView) findViewById(R.id.report_time_tv);
        mReport_content_ll = (LinearLayout) findViewById(R.id.report_content_ll);
        mSourceTex=(TextView)findViewById(R.id.source);
    }

    @Override
    public void setEvent() {
        setOnRightClickListener(new TitleView.OnClickRightListener() {
            @Override
            public void onClickRightImageView() {
            }

            @Override
            public void onClickRight() {
                // This guard covers a tap that arrives before the share response, or after the
                // share request failed.
                if (mShareEntity!=null){
                    SharedUtil.showShare(CarCareActivity.this,mShareEntity.getDesc(),mShareEntity.getTitle(),mShareEntity.getImage(),mShareEntity.getExtenal_url());
                }

            }
        });
    }

    @Override
    public void initData() {

        // The extras are read before either request because both send mOrder_id and the report
        // request also sends mVin; a missing extra leaves the field null.
        if (getIntent() != null) {
            mOrder_id=getIntent().getStringExtra("order_id");
            mVin=getIntent().getStringExtra("vin");
            mTitle=getIntent().getStringExtra("title");

        }
        getCarCareReport();
        // The share_to value "1" is passed through as a literal string.
        requestShareContent(mOrder_id, "1");
    }

    private void setView(){
        mCar_name_title_tv.setText("品牌名称 : "+mTitle);
        mVin_tv.setText("车 架 号 : "+mCarCareEntity.getVin());
        mReport_time_tv.setText("报告时间 : "+mCarCareEntity.getReport_date());
        mSourceTex.setText("此报告来源于："+mCarCareEntity.getSource());
        // Each report entry adds one inflated row to mReport_content_ll. Existing children are not
        // removed, so every call to setView appends after the rows already present.
        for (CarCareReportEntity carCareReportEntity : mCarCareEntity.getReport()){
            // The row is inflated with no parent and is attached later by addView.
            LinearLayout linearLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.car_care_report_content_item,null);
            TextView time_tv = (TextView)linearLayout.findViewById(R.id.time_tv);
            TextView zong_li_cheng_tv = (TextView)linearLayout.findViewById(R.id.zong_li_cheng_tv);
            TextView fu_wu_type_tv = (TextView)linearLayout.findViewById(R.id.fu_wu_type_tv);
            TextView project_tv = (TextView)linearLayout.findViewById(R.id.project_tv);
            TextView material_tv = (TextView)linearLayout.findViewById(R.id.material_tv);
            time_tv.setText(carCareReportEntity.getRepairDate());
            // The mileage is followed by the kilometre unit; for example, 12000 is shown as
            // "12000公里".
            zong_li_cheng_tv.setText(carCareReportEntity.getMileage()+"公里");
            fu_wu_type_tv.setText(carCareReportEntity.getType());
            project_tv.setText("项目："+carCareReportEntity.getContent());
            material_tv.setText("材料："+carCareReportEntity.getMaterial());
            mReport_content_ll.addView(linearLayout);
        }
    }

    private void getCarCareReport(){
        HashMap<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("order_id", mOrder_id);
        parmas.put("vin", mVin);
        // The order_id and vin are sent as query parameters built by Urls.getUrl. The listener is
        // typed to CarCareEntity, so success receives the parsed entity.
        NetWorking.getInstance(this).get(Urls.getUrl("/vin/v1/maintenance_record", parmas), new CarSourceCompileListener<CarCareEntity>(this){
            @Override
            public void success(CarCareEntity entity) {
                mCarCareEntity=entity;
                setView();

            }
        });
    }


    private void requestShareContent(String order_id, String share_to) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_id", order_id);
        params.put("share_to", share_to);
        // Unlike the report request, this call builds the URL with no query parameters and sends
        // order_id and share_to as the POST body map.
        NetWorking.getInstance(this).post(Urls.getUrl("/vin/v1/share", null), params, new CarSourceCompile2Listener<ShareEntity>(this) {
            @Override
            public void success(ShareEntity shareEntity) {
                mShareEntity=shareEntity;
            }
        });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook notifies the monitoring agent with the class name before delegating
        // to super.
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
