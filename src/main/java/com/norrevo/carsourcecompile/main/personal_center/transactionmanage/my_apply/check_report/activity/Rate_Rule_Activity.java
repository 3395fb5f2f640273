/*
 * Shows the rating rules page and highlights the row for the rate passed in by the caller.
 * findView inflates rate_rule and binds the four rows A to D. initData reads the "rate" extra and
 * paints at most one matching row in the seleted_item colour. The lifecycle overrides report to
 * the NBS agent before calling super.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class Rate_Rule_Activity extends BaseActivity implements TraceFieldInterface {

    /**
     * Rows for ratings A to D; at most one of them gets the highlight colour.
     */
    private LinearLayout mA,mB,mC,mD;

    @Override
    public void findView() {
        setTitleViewText("评级规则");
        setContentView(R.layout.rate_rule);
        mA= (LinearLayout) findViewById(R.id.A);
        mB= (LinearLayout) findViewById(R.id.B);
        mC= (LinearLayout) findViewById(R.id.C);
        mD= (LinearLayout) findViewById(R.id.D);
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        Intent i = getIntent();
        // CheckReportActivity always sets "rate", but it may be null if the server returned no
        // rate_no; a null value is treated as an empty string.
        String rate = i.getStringExtra("rate");
        // A switch on a null String throws NullPointerException, so this check has to come before
        // the switch.
        if (rate == null) {
            rate = "";
        }
        // Matching is exact and case-sensitive. "B" highlights mB, while "b", "" or any other
        // string leaves all four rows with their layout background.
        switch (rate){
            case "A":
                mA.setBackgroundColor(getResources().getColor(R.color.seleted_item));
                break;
            case "B":
                mB.setBackgroundColor(getResources().getColor(R.color.seleted_item));
                break;
            case "C":
                mC.setBackgroundColor(getResources().getColor(R.color.seleted_item));
                break;
            case "D":
                mD.setBackgroundColor(getResources().getColor(R.color.seleted_item));
                break;
        }


    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each hook records the event with the NBS agent before the framework callback runs.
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
