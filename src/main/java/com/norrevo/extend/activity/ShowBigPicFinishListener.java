/*
 * Finishes the ShowBigPicActivity given to its constructor on click. GrowingIO and NBS tracking
 * calls wrap the finish, and the NBS enter and exit pair brackets it, so the traced click covers
 * closing the big-picture page.
 */
package com.norrevo.extend.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 关闭当前页面的点击监听事件---大图显示图片的页面
 */
class ShowBigPicFinishListener implements View.OnClickListener
{

    final ShowBigPicActivity activity;

    ShowBigPicFinishListener(ShowBigPicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
