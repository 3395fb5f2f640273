/*
 * Closes the AlbumGroupActivity it was built with when its view is clicked. The finish call runs
 * between the GrowingIO and NBS click-tracking calls, so both record the click.
 */
package com.norrevo.extend.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 关闭当前页面的按钮监听事件------选择图片的时候的监听事件
 */
class AlbumGroupFinishListener implements View.OnClickListener
{
    /**
     * 当前页面的引用
     */
    final AlbumGroupActivity activity;

    /**
     * 构造一个对象的时候就传入当前的引用，可以方便使用里面的参数
     */
    AlbumGroupFinishListener(AlbumGroupActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 點擊時關閉當前頁面
     */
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
