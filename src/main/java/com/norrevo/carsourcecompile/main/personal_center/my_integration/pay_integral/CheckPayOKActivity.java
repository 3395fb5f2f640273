/*
 * Confirms that a detection order's deposit was paid. It reads the order number and amount from
 * the launching Intent into one HTML-styled sentence. Tapping that sentence opens
 * My_Apply_Activity, and the finish button closes this screen. setEvent and initData use the views
 * found in findView, so findView must run first. The lifecycle overrides report to the NBS monitor
 * before calling super.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.My_Apply_Activity;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *@Description: 支付成功显示界面
 */
@NBSInstrumented
public class CheckPayOKActivity extends BaseActivity implements
        View.OnClickListener, TraceFieldInterface {

    /**
     * The whole view is clickable, not only the blue "我的申请" span.
     */
    private FontTextView mPay_ok_text;//点击标签查看订单状态
    private FontButtonView mPay_ok;//完成按钮
    private String order_no,money;

    @Override
    public void findView() {
    	setTitleViewText("支付成功");
    	setLeftText("");
        setContentView(R.layout.pay_ok_layout);
        mPay_ok_text=findFontTextView(R.ViewIds.pay_ok_text);
        mPay_ok=findFontButton(R.ViewIds.pay_ok);
    }

    @Override
    public void setEvent() {
    	mPay_ok.setOnClickListener(this);
    	mPay_ok_text.setOnClickListener(this);
    }

    @Override
    public void initData() {
    	//取出上个界面传递过来的订单号和金额，显示在界面上
    	Intent intent=getIntent();
    	// With no extras, order_no and money stay null, and the concatenation below prints them as
    	// "null".
    	if(intent.getExtras()!=null){
    		order_no=intent.getStringExtra("order_no");
    		money=intent.getStringExtra("money");
    	}
    	
    	// Html.fromHtml turns the font tags into colored spans: gray text around the blue entry
    	// name the user is told to look under.
    	mPay_ok_text.setText(Html.fromHtml("<font color='#666666'>您的检测订单"+order_no+"预付定金"+money+"元已支付成功，" +
    			"您可在个人中心--</font>"+"<font color='#1081e0'>我的申请</font>"+"<font color='#666666'>中查看该检测订单状态。</font>"));
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // Analytics hooks run before the switch. Every case ends in break rather than return, so
        // the matching exit call below always runs.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.ViewIds.pay_ok_text://跳转到我的申请界面
            	// This screen is not finished, so going back from the application list returns
            	// here.
            	Intent intent=new Intent(CheckPayOKActivity.this,My_Apply_Activity.class);
            	startActivity(intent);
                break;
            case R.ViewIds.pay_ok:
            	// Closes only this screen. The cashier has already finished itself on success,
            	// before starting this one.
            	finish();
            break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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
