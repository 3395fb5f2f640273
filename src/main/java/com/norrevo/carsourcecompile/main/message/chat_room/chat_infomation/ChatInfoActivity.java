/*
 * Shows the static chat_info_layout under the title "聊天信息", with no listeners or data to load.
 * Like the member screen, it reports post-create, post-resume, start and stop to the tracing
 * agents.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import android.os.Bundle;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatInfoActivity extends BaseActivity implements TraceFieldInterface
{
    @Override
    public void findView()
    {
        // The title is set before the layout is inflated, in the same order as the member screen's
        // findView.
        setTitleViewText("聊天信息");
        setContentView(R.layout.chat_info_layout);
    }

    /**
     * Left empty because nothing in chat_info_layout is bound to code here.
     */
    @Override
    public void setEvent()
    {

    }

    @Override
    public void initData()
    {

    }

    /**
     * The lifecycle hooks from here on pass the class name to the tracing agents before calling
     * super, so each event is recorded first.
     */
    @Override
    public void onPostCreate(Bundle bundle)
    {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume()
    {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
