/*
 * Shows one album post full screen: image strings, text, time and moment id arrive as intent
 * extras, the images page through a HackyViewPager via ImgAdapter, and TimeChangeUtils.setData
 * renders the time. findView must run before setEvent and initData, because both use the views it
 * looks up. A local broadcast receiver registered in initData closes the page when a delete is
 * announced, and onDestroy unregisters it and clears the pager's images. Both icons open
 * DynamicDetailsActivity for the same moment, and the lifecycle overrides report to the tracing
 * agent before delegating.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.bigpicdetails;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.photos.HackyViewPager;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.dynamic_details.DynamicDetailsActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.adapter.ImgAdapter;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model.TimeChangeUtils;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class PersonAlbumDetailActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {


    private HackyViewPager img_layout;
    private ImageView left_img;
    /**
     * Image strings from the "imgs" extra, handed unchanged to ImgAdapter; they stay null when the
     * intent has no extras.
     */
    private List<String> imgList;
    private String titleTime;
    private String content_txt;
    private FontTextView content;
    private FontTextView left_tv;
    private ImageView xiaoXi;
    private ImageView hong_xin;
    /**
     * Passed on as the "moment_id" extra when either detail icon is tapped.
     */
    private String moment_id;
    private LocalBroadcastManager mLocalBroadcastManager;
    //注册朋友圈删除本地广播
    private BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver() {
        // Relays the delete notice under a second action before finishing this page, so receivers
        // of that action hear of it too.
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intent1=new Intent("com.example.zhihuangtongerqi.LISTVIEW_DELETE_TAG");
            LocalBroadcastManager.getInstance(PersonAlbumDetailActivity.this).sendBroadcast(intent1);
            finish();
        }
    };
    //注册删除广播标志
    public static final String DELETE_TAG= "com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LT";

    @Override
    public void findView() {
        setContentView(R.layout.personal_album_detail_layout);
        img_layout = (HackyViewPager) findViewById(R.id.img_grid);
        left_img = (ImageView) findViewById(R.id.left);
        content = (FontTextView) findViewById(R.id.content);
        left_tv = (FontTextView) findViewById(R.id.left_tv);
        xiaoXi = (ImageView) findViewById(R.id.xiao_xi);
        hong_xin = (ImageView) findViewById(R.id.hong_xin);
    }

    @Override
    public void setEvent() {
        left_img.setOnClickListener(this);
        xiaoXi.setOnClickListener(this);
        hong_xin.setOnClickListener(this);
    }


    @Override
    public void initData() {

        Intent intent = getIntent();
        // Without extras every field stays null, and the null time then reaches setData, which
        // needs a non-null string of at least twelve characters.
        if (intent.getExtras() != null) {
            imgList= (List<String>) intent.getSerializableExtra("imgs");
            titleTime=intent.getStringExtra("time");
            content_txt = intent.getStringExtra("content");
            moment_id=intent.getStringExtra("moment_id");
        }
        mLocalBroadcastManager=LocalBroadcastManager.getInstance(this);
        //创建IntentFilter
        IntentFilter intentFilter=new IntentFilter();
        //给IntentFilter添加Action
        intentFilter.addAction(DELETE_TAG);
        //注册自定义动态广播消息
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver,intentFilter);
        ImgAdapter adapter = new ImgAdapter(this, imgList);
        img_layout.setAdapter(adapter);
        content.setText(content_txt);
        // Characters 4 to 11 of the time extra become month name, day, hour and minute.
        left_tv.setText(TimeChangeUtils.setData(titleTime));
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // The enter call is paired with onClickEventExit after the switch; returning early inside
        // a case would skip the exit.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.xiao_xi://去花粉详情
                intent.setClass(this,DynamicDetailsActivity.class);
                intent.putExtra("moment_id",moment_id);
                startActivity(intent);
                break;
            // Same target as the message icon: the moment detail screen keyed by moment_id.
            case R.id.hong_xin://去花粉详情
                intent.setClass(this,DynamicDetailsActivity.class);
                intent.putExtra("moment_id",moment_id);
                startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        // Only the children the pager holds right now are visited, not pages it has already
        // dropped.
        for (int i = 0; i < img_layout.getChildCount(); i++) {
            View imageView = img_layout.getChildAt(i);
            removeViews(imageView);
        }
        // Detaching the adapter drops the pager's reference to ImgAdapter and its image list.
        img_layout.setAdapter(null);
        System.gc();
    }

    /**
     * Clears the image of an ImageView and removes its old drawable's callback, so the drawable no
     * longer points back at the view; other view types are ignored.
     */
    public void removeViews(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();

            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) drawable;
                Bitmap bitmap = bd.getBitmap();
            }

            ((ImageView) view).setImageBitmap(null);

            if (drawable != null)
                drawable.setCallback(null);
        }

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports the activity's class name to the tracing agent before
        // calling the superclass.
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
