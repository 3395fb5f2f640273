/*
 * Hosts the batch car source list. findView sets the title and the right-hand action text, sets
 * the container layout and puts a BatchCarSourceFragment into it. Tapping the right-hand text
 * opens MyOfferedCarActivity. The lifecycle overrides report each event to the NBS monitoring
 * agent before calling the superclass.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource;

import android.content.Intent;
import android.os.Bundle;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar.MyOfferedCarActivity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 批量车源activity
 */
@NBSInstrumented
public class BatchCarSourceActivity extends BaseActivity implements TraceFieldInterface {
    @Override
    public void findView() {
        setTitleViewText("批量车源");
        setRightText("我报价的车");
        // The content view is set before addContent, so the R.id.container target exists when the
        // fragment is added.
        setContentView(R.layout.container);
        addContent(getSupportFragmentManager(), new BatchCarSourceFragment(), R.id.container);
        setOnRightClickListener(new TitleView.OnClickRightListener() {
            @Override
            public void onClickRight() {
                startActivity(new Intent(BatchCarSourceActivity.this , MyOfferedCarActivity.class));
            }

            // Tapping the right-hand image does nothing.
            @Override
            public void onClickRightImageView() {

            }
        });
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onPostCreate(Bundle paramBundle) {
        // The trace event is recorded before the superclass handles the callback, and the other
        // lifecycle overrides follow the same order.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(paramBundle);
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
