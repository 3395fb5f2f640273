/*
 * Turns the grid adapter's selected indexes into strings from activity.models and broadcasts them
 * under action "imgselectaction", extra "imgselectkey". The list goes out locally, which is what
 * CustomAlbum's receiver listens for, and then as a system broadcast limited to this app's
 * package. The page is then finished and SimpleImgLoad.get().dump() is called.
 */
package com.norrevo.extend.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 选择好了图片后的按钮事件
 */
class AlbumRoomSelectListener implements View.OnClickListener
{
    /**
     * 当前页面的引用
     */
    final AlbumRoomActivity activity;

    /**
     * 构造一个对象的时候就传入当前的引用，可以方便使用里面的参数
     */
    AlbumRoomSelectListener(AlbumRoomActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 將選中的圖片廣播出去並關閉當前頁面
     */
    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ArrayList<String> selectImg = new ArrayList<String>();
        // Each selected value is an index into activity.models, and the list keeps the iterator's
        // order. With nothing selected, an empty list is still broadcast.
        for(Iterator<Integer> it = activity.gridViewAdapter.getSelect().iterator(); it.hasNext();)
        {
            int index = it.next();
            // These toString results are the strings CustomAlbum later passes to
            // AlbumModel.stringTo.
            String value = activity.models.get(index).toString();
            selectImg.add(value);
        }
        Intent i = new Intent();
        i.setAction("imgselectaction");
        i.putStringArrayListExtra("imgselectkey", selectImg);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
        // The local broadcast has already gone out, so the package restriction only affects the
        // system-wide send below it.
        i.setPackage(activity.getPackageName());
        activity.sendBroadcast(i);

        //选择完毕之后需要关闭当前的activity
        activity.finish();
        SimpleImgLoad.get().dump();
        NBSEventTraceEngine.onClickEventExit();
    }
}
