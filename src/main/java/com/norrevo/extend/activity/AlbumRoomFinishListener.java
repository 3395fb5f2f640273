/*
 * Finishes the AlbumRoomActivity passed to its constructor when the view is clicked. The NBS enter
 * and exit calls bracket the finish, so the traced click includes closing the page.
 */
package com.norrevo.extend.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 退出当前页面的点击监听事件
 */
class AlbumRoomFinishListener implements View.OnClickListener {
    final AlbumRoomActivity activity;

    AlbumRoomFinishListener(AlbumRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
