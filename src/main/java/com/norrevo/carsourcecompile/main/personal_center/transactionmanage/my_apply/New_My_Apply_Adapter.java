/*
 * Fills each row of a detection-order list from an ApplyModel whose bound ApplyNetModel carries
 * order and payment data, using the child views declared in getChildViewIds. The isShow code picks
 * which one of three action labels is visible: pay, in-progress status, or view report. Tapping
 * pay starts PayMainActivity with the order id and a bare numeric amount. The report label opens
 * CheckReportActivity with VIN and detect id. The phone label either opens the dialer for the shop
 * or shows a toast when no number exists.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PayMainActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model.ApplyModel;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model.ApplyNetModel;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 我的申请 - 检测订单列表
 */
public class New_My_Apply_Adapter extends SingleTypeAdapter{
    /**
     * Used to start activities and build toasts from the row click listeners.
     */
    private Context mContext;
    public New_My_Apply_Adapter(Context context, int layoutResourceId){
        super(context,layoutResourceId);
        mContext = context;
    }

    @Override
    protected int[] getChildViewIds() {
        // update reads these views by their position in this array: 0 order time, 1 pay, 2
        // in-progress, 3 report, 4 car description, 5 detection shop, 6 phone, 7 price. Reordering
        // the array shifts every view(i) lookup.
        return new int[]{
                R.id.dingdan_time,//下单时间
                R.id.pay_tet,//去支付
                R.id.jiance_ing,//正在检测中
                R.id.see_baogao,//查看报告
                R.id.car_desc,//车辆描述
                R.id.car_place,//检测机构
                R.id.lian_xi_phone,//联系电话
                R.id.lian_xi_pay,//支付费用
        };
    }

    @Override
    protected void update(int position, Object item) {
        // The item must be an ApplyModel whose bound model is an ApplyNetModel, or these casts
        // throw ClassCastException.
        final ApplyModel model = (ApplyModel) item;
        final ApplyNetModel applyNetModel = (ApplyNetModel) model.getBindModel();
        Log.e("sj","---zou---"+model.getIsShow());
        Log.e("sj","--getTime--"+model.getTime());

        ((FontTextView) view(0)).setText("下单时间："+model.getTime());
        ((FontTextView) view(4)).setText(applyNetModel.getOrder_city() + "  " + model.getCar_desc());
        ((FontTextView) view(5)).setText("检测机构：" + model.getShop_desc());
        ((FontTextView) view(6)).setText("联系方式：" + model.getShop_phone());
        ((FontTextView) view(7)).setText("￥" +        model.getShop_price());

        // For codes "1" to "4", exactly one of labels 1–3 is made visible, and "4" reuses the
        // in-progress label to show status_desc. Any other code leaves visibility untouched, so a
        // recycled row keeps whatever the previous bind set.
        if (model.getIsShow().equals("1")) {//去支付
            ((FontTextView) view(1)).setVisibility(View.VISIBLE);
            ((FontTextView) view(2)).setVisibility(View.GONE);
            ((FontTextView) view(3)).setVisibility(View.GONE);

        } else if (model.getIsShow().equals("2")) {//检测中
            ((FontTextView) view(2)).setText(applyNetModel.getStatus_desc());
            ((FontTextView) view(2)).setVisibility(View.VISIBLE);
            ((FontTextView) view(1)).setVisibility(View.GONE);
            ((FontTextView) view(3)).setVisibility(View.GONE);
        } else if (model.getIsShow().equals("3")) {//查看检测报告
            ((FontTextView) view(3)).setVisibility(View.VISIBLE);
            ((FontTextView) view(2)).setVisibility(View.GONE);
            ((FontTextView) view(1)).setVisibility(View.GONE);
        }else if(model.getIsShow().equals("4")){//其他状态要显示出来
            ((FontTextView) view(2)).setText(applyNetModel.getStatus_desc());
            ((FontTextView) view(2)).setVisibility(View.VISIBLE);
            ((FontTextView) view(1)).setVisibility(View.GONE);
            ((FontTextView) view(3)).setVisibility(View.GONE);
        }

        ((FontTextView) view(1)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {//去支付
                VdsAgent.onClick(this, view);
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The payment screen receives a title built from the quotor, the order id, type
                // "1", and the quote with every "元" removed. For example, "150元" becomes "150".
                Intent intent = new Intent(mContext, PayMainActivity.class);
                intent.putExtra("title", "车辆检测费" + " - " + applyNetModel.getQuotor());
                intent.putExtra("orderNo", applyNetModel.getOrder_id());
                intent.putExtra("denomination_type", "1");
                String paymoney = applyNetModel.getQuote();
                if(paymoney.contains("元")){
                    paymoney = paymoney.replaceAll("元", "");
                }
                intent.putExtra("payMoey", paymoney);
                mContext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //检测中，不能点击
        ((FontTextView) view(2)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The in-progress label gets a listener that only passes the click through the
                // tracing hooks, so tapping it has no other effect.
                VdsAgent.onClick(this, view);
                NBSEventTraceEngine.onClickEventEnter(view, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        ((FontTextView) view(3)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Unlike My_Apply_listAdapter, which sends an empty detect_id, this passes both
                // the order's VIN and its detect_id.
                Intent intent = new Intent(mContext, CheckReportActivity.class);
                intent.putExtra("vin", applyNetModel.getVin());
                intent.putExtra("detect_id", applyNetModel.getDetect_id());
                mContext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        ((FontTextView) view(6)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSEventTraceEngine.onClickEventEnter(view, this);
                //拨打电话
                if (TextUtils.isEmpty(model.getShop_phone())) {
                    // TextUtils.isEmpty is true for both null and "", so either case shows this
                    // long toast instead of dialing.
                    Toast toast = Toast.makeText(mContext, "该检测单位没有联系方式", Toast.LENGTH_LONG);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast((Toast) toast);
                    }
                } else {
                    // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in.
                    // The user still places the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getShop_phone()));
                    mContext.startActivity(intent);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
