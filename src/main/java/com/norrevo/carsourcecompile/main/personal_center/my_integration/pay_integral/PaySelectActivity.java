/*
 * Shows four point-recharge tiers fetched from the server, lets the user pick one, and opens
 * PayMainActivity with the chosen amount and tier type. initData registers a local receiver for
 * the pay-succeed action, which closes this screen, and then requests the tier list. When the list
 * arrives, it fills mList, and setData writes the amounts and points into fixed views. Tapping a
 * row copies that tier's money and type into pay_money and pay_type and recolors the rows, and the
 * pay button refuses while pay_type is still 0. findView must run before setEvent and initData,
 * because both use the views it binds.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model.DingDanModel;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model.MoneyAndScore;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model.ScoreNetList;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model.ScoreNetModel;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model.ScoreTransfer;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class PaySelectActivity extends BaseActivity implements
        View.OnClickListener, TraceFieldInterface {

    private FontButtonView goto_pay;
    /**
     * The text of these views comes from mList in setData, not from the numbers in their names.
     */
    private FontTextView moneyView, jifen100, jifen200, jifen20, jifen600,
            jifen80, jifen1000, jifen150;
    private FontTextView money1, money2, money3, money4;
    private RelativeLayout line1, line2, line3, line4;
    /**
     * Amount of the selected tier as a string; it stays null until a row is tapped.
     */
    private String pay_money;
    /**
     * 0 means no tier has been chosen, and the pay button checks for it.
     */
    private int pay_type = 0;
    /**
     * Stays null until the pay_list response arrives. setData and onClick read indexes 0 to 3, so
     * the list needs at least four entries.
     */
    private List<MoneyAndScore> mList;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * 本地广播监听
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void findView() {
        setTitleViewText("积分充值");
        // The layout is set before the findViewById calls below, because those look up views in
        // it.
        setContentView(R.layout.pay_money_select_layout);
        goto_pay = (FontButtonView) findViewById(R.id.goto_pay);
        moneyView = (FontTextView) findViewById(R.id.pay_money);
        line1 = (RelativeLayout) findViewById(R.id.line1);
        line2 = (RelativeLayout) findViewById(R.id.line2);
        line3 = (RelativeLayout) findViewById(R.id.line3);
        line4 = (RelativeLayout) findViewById(R.id.line4);
        money1 = (FontTextView) findViewById(R.id.money1);
        jifen100 = (FontTextView) findViewById(R.id.jifen100);
        money2 = (FontTextView) findViewById(R.id.money2);
        jifen200 = (FontTextView) findViewById(R.id.jifen200);
        jifen20 = (FontTextView) findViewById(R.id.jifen20);
        money3 = (FontTextView) findViewById(R.id.money3);
        jifen600 = (FontTextView) findViewById(R.id.jifen600);
        jifen80 = (FontTextView) findViewById(R.id.jifen80);
        money4 = (FontTextView) findViewById(R.id.money4);
        jifen1000 = (FontTextView) findViewById(R.id.jifen1000);
        jifen150 = (FontTextView) findViewById(R.id.jifen150);
    }

    @Override
    public void setEvent() {
        goto_pay.setOnClickListener(this);
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);
        line3.setOnClickListener(this);
        line4.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getIntent();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // A broadcast must use exactly this action string to reach mBroadcastReceiver.
        intentFilter.addAction("com.example.zhihuangtongerqi.PAY_SUCCEED");
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver,
                intentFilter);
        // The request runs after the receiver is registered, and the rows show server values only
        // once it returns.
        reQuestMoneyAndPay();
    }

    private void reQuestMoneyAndPay() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // GET request with an empty parameter map. Only success is overridden, so errors get
        // CarSourceCompileListener's default handling.
        NetWorking.getInstance(this).get(
                Urls.getUrl("/user/v1/pay_list", params),
                new CarSourceCompileListener<ScoreNetList>(this) {
                    @Override
                    public void success(ScoreNetList result) {
                        // ScoreTransfer turns the raw integrals into MoneyAndScore rows, and
                        // setData must come after it because it reads mList.
                        mList = ScoreTransfer.transfer(result.getIntegrals());
                        setData();
                    }
                });
    }

    /**
     * Bound model of the last tapped row; pay_type is copied from its denomination type.
     */
    ScoreNetModel scoreNetModel = null;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each row case reads the list entry at its index and highlights only itself. For example,
        // tapping line3 reads mList.get(2), gives line3 lvsexuan, and resets line1, line2 and
        // line4 to lanse, chengse and hongse.
        switch (v.getId()) {
            case R.id.line1:
                // 选中状态
                pay_money = mList.get(0).getPay_money();
                // The cast throws ClassCastException if the bound model is not a ScoreNetModel.
                scoreNetModel = (ScoreNetModel) mList.get(0).getBindModel();
                pay_type = scoreNetModel.getDenomination_type();
                moneyView.setText("已选金额：" + mList.get(0).getPay_money() + "元");
                line1.setBackgroundResource(R.drawable.lansexuan);
                line2.setBackgroundResource(R.drawable.chengse);
                line3.setBackgroundResource(R.drawable.lvse);
                line4.setBackgroundResource(R.drawable.hongse);
                break;
            case R.id.line2:
                pay_money = mList.get(1).getPay_money();
                scoreNetModel = (ScoreNetModel) mList.get(1).getBindModel();
                pay_type = scoreNetModel.getDenomination_type();
                moneyView.setText("已选金额：" + mList.get(1).getPay_money() + "元");
                // 选中状态
                line2.setBackgroundResource(R.drawable.chengsexuan);
                line1.setBackgroundResource(R.drawable.lanse);
                line3.setBackgroundResource(R.drawable.lvse);
                line4.setBackgroundResource(R.drawable.hongse);
                break;
            case R.id.line3:
                pay_money = mList.get(2).getPay_money();
                scoreNetModel = (ScoreNetModel) mList.get(2).getBindModel();
                pay_type = scoreNetModel.getDenomination_type();
                moneyView.setText("已选金额：" + mList.get(2).getPay_money() + "元");
                // 选中状态
                line3.setBackgroundResource(R.drawable.lvsexuan);
                line1.setBackgroundResource(R.drawable.lanse);
                line2.setBackgroundResource(R.drawable.chengse);
                line4.setBackgroundResource(R.drawable.hongse);
                break;
            case R.id.line4:
                pay_money = mList.get(3).getPay_money();
                scoreNetModel = (ScoreNetModel) mList.get(3).getBindModel();
                pay_type = scoreNetModel.getDenomination_type();
                moneyView.setText("已选金额：" + mList.get(3).getPay_money() + "元");
                // 选中状态
                line4.setBackgroundResource(R.drawable.hongsexuan);
                line1.setBackgroundResource(R.drawable.lanse);
                line2.setBackgroundResource(R.drawable.chengse);
                line3.setBackgroundResource(R.drawable.lvse);
                break;
            case R.id.goto_pay:
                // pay_type is still 0 until a row is picked, so this blocks paying with nothing
                // selected.
                if (pay_type == 0) {
                    showToast("请选择支付金额！");
                    break;
                }
                // The order number is left empty, and the tier type travels as a string, so
                // pay_type 3 is sent as "3".
                Intent intent = new Intent(PaySelectActivity.this,
                        PayMainActivity.class);
                intent.putExtra("orderNo", "");
                intent.putExtra("denomination_type", "denomination_type");
                intent.putExtra("pay_type", "" + pay_type);
                intent.putExtra("payMoey", pay_money);
                intent.putExtra("title", "二手车圈子积分充值");
                startActivity(intent);
                break;
        }
        // The exit hook sits after the switch, so every path reaches it, including the early break
        // for an empty selection.
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 获取订单号
     */
    private void getDingDan() {
        // Credentials come from shared preferences and fall back to empty strings when absent.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("denomination_type", "" + pay_type);
        // POST to the pay endpoint. On success it opens the payment screen with the returned order
        // number, an error shows the server's message, and a failure shows a fixed toast.
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/user/v1/pay", params, new CarSourceCompileListener<DingDanModel>(this) {
            @Override
            public void success(DingDanModel result) {
                Intent intent = new Intent(PaySelectActivity.this,
                        PayMainActivity.class);
                intent.putExtra("orderNo", result.getOrder_no());
                // Here the payMoey extra is filled from the returned integral, not from pay_money.
                intent.putExtra("payMoey", "" + result.getIntegral());
                intent.putExtra("title", "二手车圈子积分充值");
                startActivity(intent);
            }

            @Override
            public void error(String error) {
                super.error(error);
                showToast(error);
            }

            @Override
            public void failure(String code) {
                super.failure(code);
                showToast("获取订单号失败,无法进入支付界面");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData. Without it, the local broadcast manager would
        // keep a reference to this destroyed activity.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Writes tier i into row i+1 and resets the selected-amount text to 0. Row 1 has no bonus
     * view, while rows 2 to 4 also show pay_more_jifen.
     */
    private void setData() {
        moneyView.setText("已选金额：0元");
        money1.setText("" + mList.get(0).getPay_money());
        jifen100.setText(mList.get(0).getPay_jifen() + "积分");

        money2.setText("" + mList.get(1).getPay_money());
        jifen200.setText(mList.get(1).getPay_jifen() + "积分");
        jifen20.setText(mList.get(1).getPay_more_jifen() + "积分");

        money3.setText("" + mList.get(2).getPay_money());
        jifen600.setText(mList.get(2).getPay_jifen() + "积分");
        jifen80.setText(mList.get(2).getPay_more_jifen() + "积分");

        money4.setText("" + mList.get(3).getPay_money());
        jifen1000.setText(mList.get(3).getPay_jifen() + "积分");
        jifen150.setText(mList.get(3).getPay_more_jifen() + "积分");
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle overrides report to the tracing agent before calling super.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
