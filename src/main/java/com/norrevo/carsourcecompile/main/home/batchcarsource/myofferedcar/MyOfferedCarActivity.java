/*
 * Shows three tabs of the user's batch car bids (bidding, successful and failed) and swaps the
 * matching fragment into the container when a tab is clicked. onClick first greys all three tab
 * labels through initViewStatus, then colours the chosen one, changes the indicator line drawable
 * and hands the fragment to addContent. The three fragments are created once in findView and
 * reused on every switch. The lifecycle overrides report start, stop, post-create and post-resume
 * to the tracing engine before calling the superclass.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MyOfferedCarActivity extends BaseActivity implements View.OnClickListener,TraceFieldInterface {

    private FontTextView mBidingTex, mBidSuccessTex, mBidFailTex;
    private View mLineView;
    private BaseFragment mBidingFragment, mBidSuccessFragment, mBidFailFragment;

    @Override
    public void findView() {
        setTitleViewText("批量车源报价的车");
        setContentView(R.layout.my_offered_car);
        mBidingTex = findFontTextView(R.id.biding);
        mBidSuccessTex = findFontTextView(R.id.bid_success);
        mBidFailTex = findFontTextView(R.id.bid_fail);
        mLineView = findViewById(R.id.line);

        mBidingFragment = new BidingFragment();
        mBidSuccessFragment = new BidSuccessFragment();
        mBidFailFragment = new BidFailFragment();

        // performClick only reaches onClick once setEvent has registered this activity as the
        // listener; initData repeats the click to open the bidding tab.
        mBidingTex.performClick();
    }

    @Override
    public void setEvent() {
        mBidingTex.setOnClickListener(this);
        mBidSuccessTex.setOnClickListener(this);
        mBidFailTex.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mBidingTex.performClick();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Any other view id falls through the switch, so only the tracing calls run.
        switch (v.getId()) {
            case R.id.biding:
                initViewStatus();
                mBidingTex.setTextColor(Color.parseColor("#1081e0"));
                mLineView.setBackgroundResource(R.drawable.baojianzhong_line);
                // Only three things vary by tab: the label, the line drawable and the fragment.
                // The grey reset runs first, so exactly one label ends up highlighted.
                addContent(getSupportFragmentManager(), mBidingFragment, R.id.container);
                break;
            case R.id.bid_success:
                initViewStatus();
                mBidSuccessTex.setTextColor(Color.parseColor("#1081e0"));
                mLineView.setBackgroundResource(R.drawable.baojiachenggong_line);
                addContent(getSupportFragmentManager(), mBidSuccessFragment, R.id.container);
                break;
            case R.id.bid_fail:
                initViewStatus();
                mBidFailTex.setTextColor(Color.parseColor("#1081e0"));
                mLineView.setBackgroundResource(R.drawable.baojiashibai_line);
                addContent(getSupportFragmentManager(), mBidFailFragment, R.id.container);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Sets all three labels to grey; callers then colour the selected one blue.
     */
    private void initViewStatus() {
        mBidingTex.setTextColor(Color.parseColor("#666666"));
        mBidSuccessTex.setTextColor(Color.parseColor("#666666"));
        mBidFailTex.setTextColor(Color.parseColor("#666666"));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook notifies the monitoring engine with the class name before delegating
        // to the superclass.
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
