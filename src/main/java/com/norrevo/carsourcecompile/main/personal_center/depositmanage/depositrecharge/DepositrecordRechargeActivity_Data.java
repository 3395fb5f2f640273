/*
 * Requests a deposit recharge order from the server and hands the returned order to a payment
 * step. getOrderNumber reads the stored user_id and auth_code and posts them with the amount. On
 * success it calls gotoPay with the returned order id, plus the pay type and amount it was given.
 * gotoPay is empty here, so nothing is paid unless a subclass overrides it.
 */
package com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecharge;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecharge.model.InsuranceOrderModel;
import com.norrevo.net.network.NetWorking;

import java.util.HashMap;

/**
 * 保证金充值页面
 */
public abstract class DepositrecordRechargeActivity_Data extends BaseActivity {

    /**
     * 申请订单号(保证金充值)
     */
    public void getOrderNumber(final Integer money,final int payType) {
        //经销商ID
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        // Missing keys in the shared preferences give empty strings rather than null, so the
        // request is still sent with blank credentials.
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("money", money + "");
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        // The amount and payType are not sent to the server; they are captured here and passed
        // unchanged to gotoPay once the order id arrives.
        NetWorking.getInstance(DepositrecordRechargeActivity_Data.this).post(Urls.BASE_URL + "/auctionhall/v1/insurance_order", params, new CarSourceCompileListener<InsuranceOrderModel>(this) {
            @Override
            public void success(InsuranceOrderModel insuranceOrderModel) {
                //去支付
                gotoPay(insuranceOrderModel.getOrder_id(),payType,money);
            }

            @Override
            public boolean isDialogShow() {
                return true;
            }
        });
    }

    /**
     * 去支付
     */
    protected void gotoPay(String order_id,int payType,Integer money) {
    }
}
