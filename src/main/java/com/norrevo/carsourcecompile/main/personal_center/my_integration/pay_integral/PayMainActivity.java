/*
 * Cashier screen: the user picks Alipay or WeChat, then taps pay, which sends an amount in fen to
 * BeeCloud. When the denomination_type extra is the literal "denomination_type", the order number
 * and amount first come from a POST to /user/v1/pay. Otherwise they come from the Intent.
 * bcCallback shows the outcome, and on success it sends PAY_SUCCEED locally and closes. paySelect,
 * orderNo and payMoey are shared between onClick, getDingDan and chosePay. The progress dialog
 * opened on the pay tap is closed by the callback, the request failures or onStop.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model.DingDanModel;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.utils.PayToastUtils;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

/**
 *@Description: 集成BeeCloud的支付模块显示界面
 */
@NBSInstrumented
public class PayMainActivity extends BaseActivity implements
        View.OnClickListener, TraceFieldInterface {
    /**
     * 0 means nothing chosen yet; only 1 or 2 lets goto_pay go on.
     */
    private int paySelect = 0;//选择的支付方式
    /** 微信充值标签 */
    private final int WEIXIN_SELECT = 2;
    /** 支付宝充值标签 */
    private final int ZHIFUBAO_SELECT = 1;
    /** 充值金额 */
    private FontTextView moneyText;
    /** 支付宝支付按钮 */
    private RelativeLayout zfb;
    /** 微信支付按钮 */
    private RelativeLayout wx;
    /** 支付宝标签 */
    private ImageView zhifubao;
    /** 微信支付标签 */
    private ImageView weixin;
    /** 去支付按钮 */
    private FontButtonView goto_pay;
    /** 支付金额 */
    private String payMoey;
    /** 订单号 */
    private String orderNo;
    /** 商品描述 */
    private String mPayTitle;
    /** 进度条 */
    private NetWorkProgressDialog dialog;
    /**
     * This is sent through LocalBroadcastManager, so only receivers registered with that manager
     * in this app get it.
     */
    public static final String PAY_SUCCEED = "com.example.zhihuangtongerqi.PAY_SUCCEED";//支付成功的action
    /**
     * Picks the flow: "denomination_type" fetches a server order first, and "1" adds the success
     * screen after payment.
     */
    private String denomination_type;

    @Override
    public void findView() {
        setTitleViewText("收银台");
        setContentView(R.layout.pay_way_select_layout);
        /**注册微信*/
        BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");
        moneyText = (FontTextView) findViewById(R.ViewIds.pay_money);
        zhifubao = (ImageView) findViewById(R.ViewIds.zhifubao);
        weixin = (ImageView) findViewById(R.ViewIds.weixin);
        goto_pay = (FontButtonView) findViewById(R.ViewIds.goto_pay);
        zfb = (RelativeLayout) findViewById(R.ViewIds.zfb);
        wx = (RelativeLayout) findViewById(R.ViewIds.wx);
        // One dialog instance serves the whole screen and is shown again on each pay tap.
        dialog = new NetWorkProgressDialog(PayMainActivity.this);
    }

    @Override
    public void setEvent() {
        zfb.setOnClickListener(this);
        wx.setOnClickListener(this);
        goto_pay.setOnClickListener(this);
    }

    /**
     * This value is sent to the server as the denomination_type parameter in getDingDan.
     */
    private String pay_type;
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            payMoey = intent.getStringExtra("payMoey");// 支付金额
            orderNo = intent.getStringExtra("orderNo");//订单号
            denomination_type=intent.getStringExtra("denomination_type");
            mPayTitle = intent.getStringExtra("title");// 标题
            pay_type = intent.getStringExtra("pay_type");
        }
        // A missing payMoey extra shows as "金额：null元".
        moneyText.setText("金额：" + payMoey + "元");// 提示当前支付金额
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.ViewIds.zfb:
                // The two indicator images swap drawables, so exactly one shows as selected after
                // each tap.
                paySelect = ZHIFUBAO_SELECT;
                zhifubao.setBackgroundResource(R.drawable.yisuanze);
                weixin.setBackgroundResource(R.drawable.weixuanze);

                break;
            case R.ViewIds.wx:
                paySelect = WEIXIN_SELECT;
                zhifubao.setBackgroundResource(R.drawable.weixuanze);
                weixin.setBackgroundResource(R.drawable.yisuanze);
                break;
            case R.ViewIds.goto_pay://点击跳转到支付界面
                if (paySelect == WEIXIN_SELECT || paySelect == ZHIFUBAO_SELECT) {
                    // Shown before branching, so both the order-fetch path and the direct path run
                    // under the dialog.
                    dialog.show();
                    // denomination_type must be non-null here, since equals is called on it.
                    if(denomination_type.equals("denomination_type")){
                        getDingDan();
                    }else{
                        chosePay(paySelect, orderNo);
                    }
                } else {
                    showToast("请选择支付方式！");
                }

                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * BeeCloud支付
     *
     * @param paySelect 支付类型
     * @param orderNo   订单号
     */
    private void chosePay(int paySelect, String orderNo) {
        Log.e("sj", "---" + payMoey);
        // Converts the yuan amount to fen, e.g. "12.5" becomes 1250. A value that is not
        // numeric, or a null one, throws here. Held in an int, so a yuan amount above about 21
        // million overflows.
        int money = 0;
        if (payMoey.contains(".")) {
            // Rounding instead of a plain cast matters: 0.29 * 100 is 28.999999999999996 as a
            // double, which a cast would cut to 28.
            money = (int) Math.round(Double.parseDouble(payMoey) * 100);
        } else {
            money = Integer.parseInt(payMoey) * 100;
        }
        switch (paySelect) {
            case ZHIFUBAO_SELECT:
                // Sends the title, the amount in fen and the order number as the bill number. The
                // result arrives in bcCallback.
                BCPay.getInstance(this).reqAliPaymentAsync(
                        mPayTitle,
                        money,
                        orderNo,
                        null, bcCallback);
                break;
            case WEIXIN_SELECT:
                // WeChat payment needs the app installed and able to pay; otherwise only a toast
                // is shown and no request is made.
                if (BCPay.isWXAppInstalledAndSupported() &&
                        BCPay.isWXPaySupported()) {
                    BCPay.getInstance(this).reqWXPaymentAsync(
                            mPayTitle, money,
                            orderNo, null, bcCallback
                    );
                } else {
                    showToast("您尚未安装微信或者安装的微信版本不支持");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求支付回调，
     */
    private BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(BCResult bcResult) {
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            PayMainActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                	if(dialog!=null&&dialog.isShowing()){
                	dialog.dismiss();
                	}
                    //在此根据返回的代码信息处理UI交互
                    String result = bcPayResult.getResult();//支付返回结果描述
                    // BeeCloud's result text is matched against SUCCESS, CANCEL, FAIL and UNKNOWN,
                    // and any other value falls to the generic error toast.
                    if(result.equals("SUCCESS")){
                        PayToastUtils.showCustomerToastLong(
                                PayMainActivity.this,
                                R.drawable.chenggong,
                                "订单支付成功");
                        Intent intent = new Intent(PAY_SUCCEED);
                        // The broadcast goes out on every success, before the flow-specific step,
                        // so listeners hear of it whatever the value of denomination_type.
                        LocalBroadcastManager.getInstance(PayMainActivity.this).sendBroadcast(intent);
                        // Only the "1" flow opens CheckPayOKActivity, passing the order number and
                        // the yuan amount on.
                        if(denomination_type.equals("1")){
                            //点击跳转到支付完成的界面
                            Intent intent1=new Intent(PayMainActivity.this,CheckPayOKActivity.class);
                            intent1.putExtra("order_no",orderNo);
                            intent1.putExtra("money",payMoey);
                            startActivity(intent1);
                        }

                        // The screen closes only on success; after a cancel or a failure it stays
                        // open so the user can pay again.
                        PayMainActivity.this.finish();

                    } else if(result.equals("CANCEL")){
                        PayToastUtils.showCustomerToastLong(
                                PayMainActivity.this,
                                R.drawable.cuowu,
                                "订单中途取消");
                    }
                    else if(result.equals("FAIL")){
                        PayToastUtils.showCustomerToastLong(
                                PayMainActivity.this,
                                R.drawable.cuowu,
                                "网络异常");
                    }
                    else if(result.equals("UNKNOWN")){
                        PayToastUtils.showCustomerToastLong(
                                PayMainActivity.this,
                                R.drawable.cuowu,
                                "订单状态未知");
                    }
                    else {
                        PayToastUtils.showCustomerToastLong(
                                PayMainActivity.this,
                                R.drawable.cuowu,
                                "支付出现未知错误");
                    }
                }
            });
        }
    };

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        // Dismissing here means that whenever this screen stops, including when another screen
        // covers it, the dialog does not stay attached to it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 获取订单号
     */
    private void getDingDan() {

        // user_id and auth_code come from shared preferences, with an empty string sent when
        // either is missing.
        HashMap<String, String> params = new HashMap<String, String>();
        /** 用户id */
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        /** 用户认证码 */
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("denomination_type",pay_type);

        // The response arrives asynchronously, and only success continues to payment.
        NetWorking.getInstance(PayMainActivity.this).post(Urls.BASE_URL + "/user/v1/pay", params, new CarSourceCompileListener<DingDanModel>(PayMainActivity.this) {
            @Override
            public void success(DingDanModel result) {
                // The server's order number and amount replace the Intent values. payMoey is
                // rebuilt as text, so chosePay parses it again: "50" goes to parseInt and "50.0"
                // to parseDouble, and both give 5000 fen.
                orderNo = result.getOrder_no();
                payMoey = result.getAmount() + "";
                // Uses the paySelect chosen before the tap, which onClick already checked is 1 or
                // 2.
                chosePay(paySelect, orderNo);
            }

            @Override
            public void error(String error) {
                super.error(error);
                // The success path leaves the dialog to bcCallback, so each failure path must
                // dismiss it itself.
                dialog.dismiss();
                showToast(error);
            }

            @Override
            public void failure(String code) {
                super.failure(code);
                dialog.dismiss();
                showToast("获取订单号失败,无法进入支付界面");
            }

            @Override
            public boolean isDialogShow() {
                // Returns false; the dialog already shown in onClick covers this request.
                return false;
            }
        });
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
}
