/*
 * Small menu screen, opened for a result, that lets the user copy or delete a chat message. Each
 * button sets its own result code and closes the screen, and the caller tells the choice apart by
 * that code. A touch that no view consumes closes the screen without setting a result, which
 * leaves the default cancelled result (0). The lifecycle overrides only report events to the
 * tracing agent before calling the base class.
 */
package com.norrevo.carsourcecompile.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * context menu
 */
@NBSInstrumented
public class ContextMenuActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Result codes sent back to the starting activity. They must differ from each other and from
     * RESULT_CANCELED (0) so the caller can tell copy, delete and dismiss apart.
     */
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;

    @Override
    public void findView() {
        setContentView(R.layout.context_menu_for_text);
        Intent intent = getIntent();
        final EMMessage message = intent.getParcelableExtra("message");

        findViewById(R.id.copy_msg).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // The analytics and trace calls bracket the real work, so the exit event
                        // is recorded after finish has been requested.
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The result is set before finish so it is delivered to the caller when
                        // this activity closes.
                        setResult(RESULT_CODE_COPY);
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });


        findViewById(R.id.delete_msg).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Same pattern as copy, but it returns RESULT_CODE_DELETE (2).
                        setResult(RESULT_CODE_DELETE);
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Reached only for touches no child view handled, such as taps outside the buttons. It closes
     * the menu without a result code and consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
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
