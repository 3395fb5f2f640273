/*
 * Lets the user pick a car through a brand popup and then opens ConfigureDifferenceShowActivity
 * for the chosen model. A tap on the chooser posts a message carrying the tapped view; the handler
 * builds the popup once from the locally stored brand list and shows it anchored to that view. The
 * popup's callback writes the car's full name into the label and starts the next screen with the
 * trimmed model id. Lifecycle and click hooks report to the monitoring agents.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConfigureDifferenceActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

    private TextView mCar_model_tv;
    private FrameLayout mChoose_car_model_fl;
    private BrandPop mBrandPop;
    /**
     * Created with no looper argument, it binds to the looper of the thread building the activity,
     * so the popup opens on that thread after the click handler returns.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The popup and its brand list are built only on the first tap and reused after that,
            // so later taps skip the database read.
            if (mBrandPop == null) {
                mBrandPop = new BrandPop(ConfigureDifferenceActivity.this, CarBrandDataBaseHelper.getBrandList(ConfigureDifferenceActivity.this), new BrandPop.BrandSeriesModelIdCallBack() {

                    @Override
                    public void getBrandSeriesModelId(String carBrand, String carSeries, String carModel, String carFullName) {
                        mCar_model_tv.setText(carFullName);
                        Intent intent = new Intent(ConfigureDifferenceActivity.this, ConfigureDifferenceShowActivity.class);
                        // trim strips surrounding whitespace so the next screen gets the bare
                        // model id.
                        intent.putExtra("model_id", carModel.trim());
                        startActivity(intent);
                    }
                });
            }
            BrandPop pop = mBrandPop;
            View anchor = (View) msg.obj;
            // When BrandPop is a PopupWindow the show goes through the analytics wrapper so the
            // popup is recorded; otherwise it is shown directly. Gravity.FILL with zero offsets
            // sizes it to fill the window.
            if (!(pop instanceof PopupWindow)) {
                pop.showAtLocation(anchor, Gravity.FILL, 0, 0);
            } else {
                VdsAgent.showAtLocation((PopupWindow) pop, anchor, Gravity.FILL, 0, 0);
            }
        }
    };

    @Override
    public void findView() {
        setTitleViewText("配置差异查询");
        setContentView(R.layout.aty_all_config_diff_layout);
        mChoose_car_model_fl = (FrameLayout) findViewById(R.ViewIds.mChoose_car_model_fl);
        mCar_model_tv = (TextView) findViewById(R.ViewIds.mCar_model_tv);
    }

    @Override
    public void setEvent() {
        mChoose_car_model_fl.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Entry and exit calls bracket the switch, so the trace covers the whole click.
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.ViewIds.mChoose_car_model_fl:
                Message message = Message.obtain();
                // The tapped view rides in obj because the handler needs it as the popup's anchor;
                // what is set to 0 but handleMessage never reads it.
                message.obj = view;
                message.what = 0;
                mHandler.sendMessage(message);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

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
