/*
 * Screen where the user enters a deposit amount, picks Alipay or WeChat, and pays through
 * BeeCloud. findView binds the views. setEvent wires the clicks: the two method layouts set
 * paySelect and swap the tick images, and the pay button validates the amount before calling the
 * parent's getOrderNumber. When the order comes back, the overridden gotoPay converts the amount
 * to fen and starts the chosen BeeCloud payment. Its outcome arrives in bcCallback and is shown as
 * a toast on the UI thread.
 */
package com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecharge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.utils.PayToastUtils;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 保证金充值页面
 */
@NBSInstrumented
public class DepositrecordRechargeActivity_UI extends DepositrecordRechargeActivity_Data implements TraceFieldInterface {

    private RelativeLayout zfbLayout, wxLayout;//支付宝与微信支付选择按钮布局
    private FontEditView mEditView;//请输入充值金额
    private FontButtonView mPayButton;//支付按钮
    private ImageView mZhifuBaoView, mWXView;// 微信，支付宝选中显示的小勾
    /**
     * The pay button accepts only amounts divisible by this: 4000 passes because 4000 % 2000 == 0,
     * while 3000 is rejected with a toast.
     */
    public static final int CHARGE_MONEY = 2000;//充值金额须为此额度的整数倍
    /**
     * 0 means no method is chosen yet, and the pay button refuses to continue. The layout click
     * handlers set it to ZHIFUBAO_SELECT or WEIXIN_SELECT, and it travels through getOrderNumber
     * to gotoPay as payType.
     */
    private int paySelect = 0;//目前选中的支付方式

    /**
     * Order title sent with both the Alipay and the WeChat payment requests.
     */
    private String mPayTitle = "二手车圈子保证金充值";

    private final int WEIXIN_SELECT = 2;//微信支付状态
    private final int ZHIFUBAO_SELECT = 1;//支付宝支付状态


    @Override
    public void findView() {
        setTitleViewText("保证金充值");
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.acy_depositrecord_recharge_layout);
        //初始化微信sdk

        BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");

        //支付宝Layout
        zfbLayout = (RelativeLayout) findViewById(R.id.zfb);
        //微信支付Layout
        wxLayout = (RelativeLayout) findViewById(R.id.wx);
        //请输入金额
        mEditView = findFontEdit(R.id.moneyView);
        //支付按钮
        mPayButton = findFontButton(R.id.pay_button);
        //支付宝选中按钮图标
        mZhifuBaoView = (ImageView) findViewById(R.id.zhifubao);
        //微信选中支付按钮
        mWXView = (ImageView) findViewById(R.id.weixin);

    }

    /**
     * 设置事件
     */
    @Override
    public void setEvent() {
        // Choosing Alipay marks its tick as selected and clears the WeChat tick, so only one
        // method shows as selected at a time.
        zfbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //将支付方式状态改为支付宝支付
                paySelect = ZHIFUBAO_SELECT;
                mZhifuBaoView.setBackgroundResource(R.drawable.yisuanze);
                mWXView.setBackgroundResource(R.drawable.weixuanze);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                paySelect = WEIXIN_SELECT;
                mZhifuBaoView.setBackgroundResource(R.drawable.weixuanze);
                mWXView.setBackgroundResource(R.drawable.yisuanze);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);

                // Checks run in this order: empty text, no payment method, non-numeric text, then
                // the multiple-of-CHARGE_MONEY rule. Each failure shows a toast and sends no
                // request.
                String moneyText = mEditView.getText().toString();
                if (TextUtils.isEmpty(moneyText)) {
                    showToast("请输入金额");
                    NBSEventTraceEngine.onClickEventExit();
                } else if (paySelect == 0) {
                    showToast("请选择支付方式");
                    NBSEventTraceEngine.onClickEventExit();
                } else {
                    Integer money;
                    try {
                        // Text such as "12a", or a number beyond int range, throws here; the same
                        // multiple-of message is shown before returning.
                        money = Integer.parseInt(moneyText);
                    } catch (NumberFormatException e) {
                        showToast("请输入" + CHARGE_MONEY + "整数倍金额");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // For example, 6000 leaves remainder 0 and requests an order, while 2500
                    // leaves 500 and only shows the toast.
                    if (money % CHARGE_MONEY == 0) {
                        getOrderNumber(money, paySelect);
                    } else {
                        showToast("请输入" + CHARGE_MONEY + "整数倍金额");
                    }
                    // Reached from both branches above, so each click that gets past parsing
                    // closes its trace event exactly once.
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
        });
    }

    @Override
    public void initData() {

    }


    /*BeeCloud 返回的响应类*/
    private BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(final BCResult bcResult) {
            final BCPayResult bcPayResult = (BCPayResult) bcResult;

            // Toasts and finish are posted to the main thread rather than run directly inside
            // done.
            DepositrecordRechargeActivity_UI.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String result = bcPayResult.getResult();

                    // Only SUCCESS closes the screen. CANCEL, FAIL, UNKNOWN and any other string
                    // leave it open with an error toast, so the user can try again.
                    if (result.equals("SUCCESS")) {
                        PayToastUtils.showCustomerToastLong(DepositrecordRechargeActivity_UI.this, R.drawable.chenggong, "保证金充值成功");
                        finish();
                    } else if (result.equals("CANCEL")) {
                        PayToastUtils.showCustomerToastLong(DepositrecordRechargeActivity_UI.this, R.drawable.cuowu, "订单中途取消");
                    } else if (result.equals("FAIL")) {
                        PayToastUtils.showCustomerToastLong(DepositrecordRechargeActivity_UI.this, R.drawable.cuowu, "网络异常");
                    } else if (result.equals("UNKNOWN")) {
                        PayToastUtils.showCustomerToastLong(DepositrecordRechargeActivity_UI.this, R.drawable.cuowu, "订单状态未知");
                    } else {
                        PayToastUtils.showCustomerToastLong(DepositrecordRechargeActivity_UI.this, R.drawable.cuowu, "支付出现未知错误");
                    }
                }
            });
        }
    };

    /**
     * 去支付
     */
    @Override
    protected void gotoPay(String order_id, int payType, Integer money) {
        // BeeCloud takes the amount in fen, so 2000 yuan becomes 200000.
        Integer amountFen = money*100;
        if(payType == ZHIFUBAO_SELECT){
            BCPay.getInstance(this).reqAliPaymentAsync(
                    mPayTitle,//订单标题
                    amountFen,//订单金额(分)
                    order_id,//订单流水号
                    null, //扩展参数(可以null)
                    bcCallback //支付完成后回调入口
            );
        }else if(payType == WEIXIN_SELECT){

            // Without an installed WeChat app that supports payment, the method returns before any
            // request is made, so bcCallback is not called for this attempt.
            if (!BCPay.isWXAppInstalledAndSupported() ||
                    !BCPay.isWXPaySupported()) {
                showToast("您尚未安装微信或者安装的微信版本不支持");
                return;
            }

            BCPay.getInstance(this).reqWXPaymentAsync(
                    mPayTitle,                 //订单标题
                    amountFen,                  //订单金额(分)
                    order_id,                     //订单流水号
                    null,                            //扩展参数(可以null)
                    bcCallback                //支付完成后回调入口
            );

        }

    }

    /**
     * Each lifecycle override reports its event to the NBS agent under this class name before
     * delegating to super.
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
}
