/*
 * A screen that hosts the friend-circle fragment under a title bar whose right-hand text opens a
 * popup with four publishing choices. findView sets the title, inflates the container layout and
 * adds the fragment only if none was restored, passing along the launching intent's "bundle"
 * extra. The popup is built on the first right-hand click and reused after that; each choice
 * dismisses it and starts the matching publish screen. On restore, values in the application's
 * shared preferences decide whether a pending share dialog reopens or the screen closes. The
 * lifecycle overrides report to a performance monitor before delegating.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_car.FcMyCarActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_collect_car.FcMyCollectCarActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.templet_publish.FcTempletPublishActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.FcWordAndPicPublishActivity;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Of the title view callbacks it implements, only the right-hand text click does anything.
 */
@NBSInstrumented
public class FriendCircleActivity extends BaseActivity implements TitleView.OnClickRightListener, TraceFieldInterface {
    private TitleView mTitleView;
    /**
     * Created on the first onClickRight and kept for later taps; the click handlers dismiss it
     * through this field.
     */
    private PopupWindow mSfcPop;

    @Override
    public void findView() {
        mTitleView = setTitleViewText("朋友圈");
        setRightText("发朋友圈");
        setOnRightClickListener(this);

        setContentView(R.layout.aty_fragment_container_layout);

        // 获取容器中已有的碎片
        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment manager has already restored the fragment into
        // the container. Creating one only when none is found avoids stacking a second copy.
        Fragment mFragment = fm.findFragmentById(R.id.container_ll);
        if (mFragment == null) {
            // 初始化一个朋友圈碎片
            mFragment = FriendCircleFragment
                    .newInstance(getIntent().getBundleExtra("bundle"));
            //让碎片显示到现有容器
            fm.beginTransaction().add(R.id.container_ll, mFragment).commit();
        }
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {

    }

    private PopupWindow createSendFriendCirclePop() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.pop_send_friend_circle_layout, null, true);
        FrameLayout send_word_pic_fl = (FrameLayout) view
                .findViewById(R.id.send_word_pic_fl);
        FrameLayout send_car_templet_fl = (FrameLayout) view
                .findViewById(R.id.send_car_templet_fl);
        FrameLayout send_my_car_fl = (FrameLayout) view
                .findViewById(R.id.send_my_car_fl);
        FrameLayout send_collect_car_fl = (FrameLayout) view
                .findViewById(R.id.send_collect_car_fl);
        send_word_pic_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The tracking calls wrap each handler body, and the enter and exit calls stay
                // paired around the work.
                VdsAgent.onClick(this, view);
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mSfcPop.dismiss();
                startActivity(new Intent(FriendCircleActivity.this,
                        FcWordAndPicPublishActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        send_car_templet_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mSfcPop.dismiss();
                startActivity(new Intent(FriendCircleActivity.this,
                        FcTempletPublishActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        send_my_car_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mSfcPop.dismiss();
                startActivity(new Intent(FriendCircleActivity.this,
                        FcMyCarActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        send_collect_car_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Here the screen is started before the popup closes, the reverse of the other
                // three handlers. Either order leaves the popup dismissed.
                startActivity(new Intent(FriendCircleActivity.this,
                        FcMyCollectCarActivity.class));
                mSfcPop.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Passing true makes the popup focusable, so it receives key events such as back.
        PopupWindow pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        // 设置pop透明背景
        pop.setBackgroundDrawable(new ColorDrawable(0x0000));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        return pop;
    }

    @Override
    public void onClickRight() {
        if (mSfcPop == null) {
            mSfcPop = createSendFriendCirclePop();
        }
        // The popup drops below the title view, offset horizontally by the title width minus the
        // width the popup reports.
        VdsAgent.showAsDropDown(mSfcPop, mTitleView, mTitleView.getWidth()
                - mSfcPop.getWidth(), 0);
    }

    @Override
    public void onClickRightImageView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the normal teardown, the inflated layout is replaced by an empty frame, which
        // detaches this activity's earlier view tree. The gc call is only a request to the
        // runtime.
        setContentView(new FrameLayout(this));
        System.gc();
    }

    /** 恢复时根据保存的分享状态，弹出分享或关闭页面
     * @param savedInstanceState */
    @Override
    public void getDataFromBundle(Bundle savedInstanceState) {
        super.getDataFromBundle(savedInstanceState);
        // Runs only when the activity is recreated from saved state; a fresh launch skips all of
        // it.
        if(savedInstanceState!=null) {
            // A share_bei of "0" with a shrea_to of "1" reopens the share dialog from the stored
            // description, title, image and url. A share_bei of "1" finishes the screen. Any other
            // value, including the empty default, leaves the screen as it is.
            if (CarSourceApplication.getApplication().getShare().getString("share_bei", "").equals("0")) {
                if (CarSourceApplication.getApplication().getShare().getString("shrea_to", "").equals("1")) {
                    String share_desc = CarSourceApplication.getApplication().getShare().getString("share_desc", "");
                    String share_title = CarSourceApplication.getApplication().getShare().getString("share_title", "");
                    String share_img = CarSourceApplication.getApplication().getShare().getString("share_img", "");
                    String share_url = CarSourceApplication.getApplication().getShare().getString("share_url", "");
                    SharedUtil.showShare(this, share_desc, share_title, share_img, share_url);
                    // Clearing share_bei means the dialog reopens once; a later restore finds the
                    // empty value and does nothing. commit writes synchronously.
                    CarSourceApplication.getApplication().getShare().edit().putString("share_bei","").commit();
                }
            }else if(CarSourceApplication.getApplication().getShare().getString("share_bei", "").equals("1")){
                    this.finish();

            }
            }
    }

    /**
     * 下面四个方法，是性能监控的生命周期回调
     */

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each monitoring hook runs before the matching super call.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the application state monitor under this class's name.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
