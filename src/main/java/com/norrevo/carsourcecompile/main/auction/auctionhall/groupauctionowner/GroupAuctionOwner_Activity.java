/*
 * Shows the owner's screen for one auction hall, with three tabs (auctioning, pending, successful)
 * that swap their fragments into car_container. All three fragments get the same "bundle" extra
 * from the launching intent as their arguments. The hall's status, title and car count arrive from
 * outside through setStatus, setTitle and setLeftCount. These values gate the title-bar detail
 * link and the publish button, and are handed to the screens those open. A local
 * AUCTION_GROUP_DISSOLVE broadcast closes the screen, and a "publish_success" preference flag
 * sends the user to the pending tab on resume.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.ActionGroupDetailActivity_UI;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.auctioning.Auctioning_Fragment;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.pendingauction.PendingAuction_Fragment;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.PublishAuctionCarActivity;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.successfulauction.SuccessfulAuction_Fragment;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.newauctiongroup.addgroupname.creategroupdesc.CreateGroupDescActivity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

/**
 * 拍卖圈管理员界面
 * <p>
 * 正在拍卖，待拍卖，成交
 *
 */
@NBSInstrumented
public class GroupAuctionOwner_Activity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    /**
     * 正在拍卖
     */
    private FontTextView mAuctioningTxt;
    /**
     * 待拍卖
     */
    private FontTextView mPendingTex;
    /**
     * 成交
     */
    private FontTextView mChengjiaoTex;
    /**
     * 发布车源
     */
    private FontTextView mPublishBtn;
    /**
     * 发车和空列表底部
     */
    private LinearLayout mPublishCarLin;
    /**
     * 正在拍卖
     */
    private Auctioning_Fragment mAuctioningFra;
    /**
     * 待拍卖
     */
    private PendingAuction_Fragment mPendingAuctionFrg;
    /**
     * 成交
     */
    private SuccessfulAuction_Fragment mSuccessFrg;

    /**
     * Hall id read from the "bundle" extra in findView, then passed as "hall_id" to the detail and
     * publish screens.
     */
    private String auction_hall_id;

    /**
     * Local broadcast action that the receiver registered in initData answers by finishing this
     * activity.
     */
    public static final String AUCTION_GROUP_DISSOLVE = "com.example.zhihuangtongerqi.AUCTION_GROUP_DISSOLVE";

    /**
     * Kept so onDestroy can unregister the same receiver that initData registered.
     */
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * 是否请求成功
     */
    private boolean isRequestBack = false;
    /**
     * 发布的车辆数量
     */
    private String mLeftCount = "0";
    /**
     * Only "1" lets the publish button open the publish screen; stays "0" until setStatus is
     * called.
     */
    private String hall_status = "0";

    /**
     * 拍卖名称
     */
    private String title = "";

    /**
     * Binds the views and click listeners; initData calls performClick on mAuctioningTxt, so it
     * needs this method to have run first.
     */
    @Override
    public void findView() {
        auction_hall_id = getIntent().getBundleExtra("bundle").getString("auction_hall_id");
        // title is still empty here; setTitle fills the title view in later.
        setTitleViewText(title);// 设置标题
        setRightImageView(R.drawable.chat_group_info);
        setContentView(R.layout.groupauctionowner_layout);
        mPublishCarLin = (LinearLayout) findViewById(R.id.publish_car);

        mAuctioningTxt = findFontTextView(R.id.auctioning);
        mAuctioningTxt.setOnClickListener(this);

        mPendingTex = findFontTextView(R.id.pending);
        mPendingTex.setOnClickListener(this);

        mChengjiaoTex = findFontTextView(R.id.chengjiao);
        mChengjiaoTex.setOnClickListener(this);

        mPublishBtn = (FontTextView) findViewById(R.id.publish_btn);
        mPublishBtn.setOnClickListener(this);

        setOnRightClickListener(new TitleView.OnClickRightListener() {

            @Override
            public void onClickRightImageView() {
                if (!isRequestBack) {// 没有请求返回，拍卖圈状态还不知道
                    return;
                }
                // Hands over the status and title last received through setStatus and setTitle.
                Intent intent = new Intent(GroupAuctionOwner_Activity.this, ActionGroupDetailActivity_UI.class);
                Log.e("sj", "hall_id:" + auction_hall_id + "   hall_name:" + title);
                intent.putExtra("hall_id", auction_hall_id);
                intent.putExtra("hall_name", title);
                intent.putExtra("hall_status", hall_status);
                startActivity(intent);
            }

            @Override
            public void onClickRight() {
            }
        });

    }

    @Override
    public void setEvent() {

    }

    /**
     * Builds the three tab fragments, shows the first tab and starts listening for the dissolve
     * broadcast.
     */
    @Override
    public void initData() {

        mAuctioningFra = new Auctioning_Fragment();
        mPendingAuctionFrg = new PendingAuction_Fragment();
        mSuccessFrg = new SuccessfulAuction_Fragment();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The one intent Bundle is shared by all three fragments, so each sees the same
        // auction_hall_id.
        mAuctioningFra.setArguments(bundle);
        mPendingAuctionFrg.setArguments(bundle);
        mSuccessFrg.setArguments(bundle);
        // Goes through onClick, so the auctioning tab is highlighted and its fragment shown on
        // start.
        mAuctioningTxt.performClick();

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(GroupAuctionOwner_Activity.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(AUCTION_GROUP_DISSOLVE);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, filter);// 注册本地广播监听器

    }

    /**
     * Each tab case first greys all three labels with initTab, then highlights its own and puts
     * its fragment into car_container.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.auctioning:// 正在拍卖
                initTab();
                mAuctioningTxt.setTextColor(Color.parseColor("#1081e0"));
                addContent(getSupportFragmentManager(), mAuctioningFra, R.id.car_container);
                break;
            case R.id.pending:// 待拍卖
                initTab();
                mPendingTex.setTextColor(Color.parseColor("#1081e0"));
                addContent(getSupportFragmentManager(), mPendingAuctionFrg, R.id.car_container);
                break;
            case R.id.chengjiao:// 成交
                initTab();
                mChengjiaoTex.setTextColor(Color.parseColor("#1081e0"));
                addContent(getSupportFragmentManager(), mSuccessFrg, R.id.car_container);
                break;
            case R.id.publish_btn:// 立即发布
                // Example: before setStatus, hall_status is "0", so a tap fetches the service
                // number and shows the dialog instead of opening the publish screen.
                if (!TextUtils.equals("1", hall_status)) {// 状态不为1，弹出开通服务对话框
                    getServiceNo();
                    break;
                }
                Intent intent = new Intent(this, PublishAuctionCarActivity.class);
                // Car count as last given to setLeftCount, or "0" if it was never set.
                intent.putExtra("car_num", mLeftCount);
                intent.putExtra("hall_id", auction_hall_id);
                startActivity(intent);
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 发布车源成功，去待拍卖界面
     */
    @Override
    public void onResume() {
        super.onResume();
        // Another screen may set this flag; it is cleared before the tab switch so each publish
        // moves to the pending tab only once.
        boolean publish_success = CarSourceApplication.getApplication().getShare().getBoolean("publish_success", false);
        if (publish_success) {
            SharedPreferences.Editor editor = CarSourceApplication.getApplication().getShare().edit();
            editor.putBoolean("publish_success", false);
            editor.commit();
            // Goes through onClick's pending case, which also updates the tab colours.
            mPendingTex.performClick();
        }
    }

    /**
     * <p>
     * 初始化tabhost
     */
    private void initTab() {
        // Resets every tab label to the unselected colour so that only the tab picked afterwards
        // stays highlighted.
        mAuctioningTxt.setTextColor(Color.parseColor("#666666"));
        mPendingTex.setTextColor(Color.parseColor("#666666"));
        mChengjiaoTex.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Shows the service dialog; TextUtils.isEmpty treats both null and "" as empty, so either
     * falls back to the fixed number.
     */
    public void showDialog(String str) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.publish_auction_car_dialog_layout, new LinearLayout(this), false);
        dialog.setContentView(v);

        final FontTextView phone = (FontTextView) v.findViewById(R.id.phone);
        if (TextUtils.isEmpty(str)) {
            phone.setText("010-12345678");
        } else {
            phone.setText(str);
        }

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Dials whatever number the label currently shows; ACTION_CALL places the call
                // directly and needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.getText()));
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }

        });

        FontTextView desc = (FontTextView) v.findViewById(R.id.desc);
        desc.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens CreateGroupDescActivity and leaves the dialog open.
                startActivity(new Intent(GroupAuctionOwner_Activity.this, CreateGroupDescActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        FontTextView sure = (FontTextView) v.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        v.findViewById(com.easemob.redpacketui.R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * Called once the hall status is known; it also reveals the publish bar and unlocks the
     * title-bar detail link.
     */
    public void setStatus(String hall_status) {
        this.hall_status = hall_status;
        mPublishCarLin.setVisibility(View.VISIBLE);
        isRequestBack = true;
    }

    /**
     * Updates both the title view and the value later sent as "hall_name".
     */
    public void setTitle(String title) {
        this.title = title;
        setTitleViewText(this.title);
    }

    /**
     * Stored only to be forwarded as "car_num" when the publish screen is opened.
     */
    public void setLeftCount(String mLeftCount) {
        this.mLeftCount = mLeftCount;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);// 取消监听

    }

    /**
     * 这个方法是为了立即开通拍卖服务，以便拿到客户经理电话
     */
    public void getServiceNo() {
        // GETs the service-number endpoint and, on success, reads the "service_no" field and opens
        // showDialog with it; a JSON parse failure is only printed, and no dialog appears.
        NetWorking.getInstance(this).get(Urls.getUrl("/auctionhall/v1/service_no"), new CarSourceCompileListener(this) {
            @Override
            public void success(String jsonStr) {
                try {
                    String service_no = NBSJSONObjectInstrumentation.init(jsonStr).getString("service_no");
                    showDialog(service_no);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * These lifecycle overrides report each event to the NBS trace and state monitors before
     * calling super.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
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

    /**
     * Only AUCTION_GROUP_DISSOLVE is in its filter, so receiving that broadcast closes the screen.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        /**
         * this method is used to handle broadcast message.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}
