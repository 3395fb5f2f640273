/*
 * Handles MATCH__MY_PURCHASE (8). A running app opens VehiclePurchaseActivity with a bundle whose
 * fragment_type is "0". A closed app starts HomeActivity with the push model under push_data.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.VehiclePurchaseActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 
 * @Description: 匹配我的购车
 * 
 * @ClassName: MyPurchasePushHandle
 *
 */
public class MyPurchasePushHandle extends BasePushHandle {

    public MyPurchasePushHandle() {

    }

    public MyPurchasePushHandle(IPushHandle mIPushHandle) {
        super(mIPushHandle);
    }

    @Override
    protected void handlePushMessage(int position, Context context, PushModel mPushModel) {
        if (IPushHandle.MATCH__MY_PURCHASE == position) {
            Intent mIntent = new Intent();
            // NEW_TASK allows startActivity from a context that is not an Activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!ActivityManagerUtil.isOpen()) {
                mIntent.putExtra("push_data", mPushModel);
                mIntent.setClass(context, HomeActivity.class);
            } else {
                // MatchMyCarPushHandle opens the same activity with fragment_type "1". That string
                // is the only extra that tells code 8 apart from code 9 there.
                Bundle mbundle = new Bundle();
                mIntent.putExtra("bundle", mbundle);
                mbundle.putString("fragment_type", "0");
                mIntent.setClass(context, VehiclePurchaseActivity.class);
            }
            context.startActivity(mIntent);
        }
    }
}
