/*
 * Offers three agency services, each with an agreement link and an apply button. Agreement taps
 * open AgreementActivity with a fixed title and page URL in the intent; apply taps show one shared
 * confirmation dialog whose text names the service. Confirming posts an application carrying the
 * service's type code together with the stored user id and auth code, and a toast reports success.
 * The lifecycle overrides only notify the monitoring agent before calling the base class.
 */
package com.norrevo.carsourcecompile.main.home.detection_logistics_transfer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

@NBSInstrumented
public class DetectionLogisticsTransferActivity extends BaseActivity implements View.OnClickListener,
        TraceFieldInterface {
    /**
     * The three links to the service agreements; the matching apply buttons follow in the same
     * order.
     */
    private TextView mDai_ban_jian_ce_tv;
    private TextView mDai_ban_wu_liu_tv;
    private TextView mDai_ban_gou_hu_tv;
    private TextView mApply_jian_ce_tv;
    private TextView mApply_wu_liu_tv;
    private TextView mApply_guo_hu_tv;

    /**
     * Built once on the first apply tap and reused afterwards, together with its three text views.
     */
    private Dialog mDialog;
    private TextView mMessage_tv;
    private TextView mConfirm_tv;
    private TextView mCancel_tv;

    @Override
    public void findView() {
        setTitleViewText("代办检测/代办物流/代办过户");
        setContentView(R.layout.aty_detection_logistics_transfer_layout);
        mDai_ban_jian_ce_tv = (TextView) findViewById(R.id.mDai_ban_jian_ce_tv);
        mDai_ban_wu_liu_tv = (TextView) findViewById(R.id.mDai_ban_wu_liu_tv);
        mDai_ban_gou_hu_tv = (TextView) findViewById(R.id.mDai_ban_gou_hu_tv);
        mApply_jian_ce_tv = (TextView) findViewById(R.id.mApply_jian_ce_tv);
        mApply_wu_liu_tv = (TextView) findViewById(R.id.mApply_wu_liu_tv);
        mApply_guo_hu_tv = (TextView) findViewById(R.id.mApply_guo_hu_tv);
    }

    @Override
    public void setEvent() {
        mDai_ban_jian_ce_tv.setOnClickListener(this);
        mDai_ban_wu_liu_tv.setOnClickListener(this);
        mDai_ban_gou_hu_tv.setOnClickListener(this);
        mApply_jian_ce_tv.setOnClickListener(this);
        mApply_wu_liu_tv.setOnClickListener(this);
        mApply_guo_hu_tv.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Both tracking agents are told of the click on entry, and onClickEventExit at the end
        // closes the trace, so any new branch must still fall through to that last line rather
        // than return early.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // One intent serves every branch; only the agreement cases give it a target and extras,
        // while the apply cases leave it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            //代办检测协议
            case R.id.mDai_ban_jian_ce_tv:
                // AgreementActivity reads these two extras by the keys title and url, so the keys
                // must match there.
                intent.setClass(this, AgreementActivity.class);
                intent.putExtra("title", "代办检测服务协议");
                intent.putExtra("url", "http://agreements.example:8089/detection.html");
                startActivity(intent);
                break;
            //代办物流协议
            case R.id.mDai_ban_wu_liu_tv:
                intent.setClass(this, AgreementActivity.class);
                intent.putExtra("title", "代办物流服务协议");
                intent.putExtra("url", "http://agreements.example:8089/logistics.html");
                startActivity(intent);
                break;
            //代办过户协议
            case R.id.mDai_ban_gou_hu_tv:
                intent.setClass(this, AgreementActivity.class);
                intent.putExtra("title", "代办车务服务协议");
                intent.putExtra("url", "http://agreements.example:8089/transfer.html ");
                startActivity(intent);
                break;
            //申请检测
            case R.id.mApply_jian_ce_tv:
                // Each service has a fixed type code, 1 for detection, 2 for logistics, 3 for
                // transfer, sent later as the types parameter; the second argument only fills the
                // dialog text.
                showDialog("1", "检测");
                break;
            //申请物流
            case R.id.mApply_wu_liu_tv:
                showDialog("2", "物流");
                break;
            //申请过户
            case R.id.mApply_guo_hu_tv:
                showDialog("3", "过户");
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 弹出申请提示dialog
     */
    private void showDialog(final String type, String serviceName) {
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.contactdialog);
            mDialog.setContentView(R.layout.dialog_agreement_layout);
            mMessage_tv = (TextView) mDialog.findViewById(R.id.dialog_content);
            mConfirm_tv = (TextView) mDialog.findViewById(R.id.mConfirm_tv);
            mCancel_tv = (TextView) mDialog.findViewById(R.id.mCancel_tv);
        }
        // Text and listeners are set again on every call, so the dialog always reflects the most
        // recent tap: opening it for logistics after detection makes confirm send type 2.
        mMessage_tv.setText("您点击“确定”按钮后，我们会打电话与您联系，请保持电话畅通，您将获得代办" + serviceName + "的费用和手续方面的信息。谢谢！");
        mConfirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The anonymous listener repeats the same enter and exit tracing around its own
                // work.
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //提交申请
                submitApply(type);
                // The dialog closes right after submitApply returns, without waiting for its
                // success callback.
                mDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mCancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        Dialog dialog = mDialog;
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * 提交申请
     */
    private void submitApply(String checked) {
        HashMap<String, String> params = new HashMap<>();
        // Both credentials come from the application's shared storage and default to an empty
        // string when not yet saved.
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("types", checked);
        // Posts to the apply endpoint under Urls.BASE_URL; only the success path is overridden
        // here, and everything else is left to CarSourceCompileListener.
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                // The base handling runs first, then the confirmation toast.
                super.success(result);
                showToast("您已经提交申请,我们的客服会稍后与您联系,请保持电话畅通");
            }
        });
    }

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
}
