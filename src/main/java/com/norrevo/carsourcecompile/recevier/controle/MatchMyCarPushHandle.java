/*
 * Handles MATCH_MY_CAR (9). A running app opens VehiclePurchaseActivity with a bundle whose
 * fragment_type is "1". A closed app starts HomeActivity with the push model under push_data.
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
 * @Description: 有新车出现，匹配我的车
 * 
 * @ClassName: MatchMyCarPushHandle
 *
 */
public class MatchMyCarPushHandle extends BasePushHandle {

    public MatchMyCarPushHandle() {

    }

    public MatchMyCarPushHandle(IPushHandle mIPushHandle) {
        super(mIPushHandle);
    }

    @Override
    protected void handlePushMessage(int position, Context context, PushModel mPushModel) {
        if (IPushHandle.MATCH_MY_CAR == position) {
            Intent mIntent = new Intent();
            // NEW_TASK allows startActivity from a context that is not an Activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!ActivityManagerUtil.isOpen()) {
                mIntent.putExtra("push_data", mPushModel);
                mIntent.setClass(context, HomeActivity.class);
            } else {
                // MyPurchasePushHandle opens the same activity with fragment_type "0". That string
                // is the only extra that differs between the two launches.
                Bundle mbundle = new Bundle();
                mIntent.putExtra("bundle", mbundle);
                mbundle.putString("fragment_type", "1");
                mIntent.setClass(context, VehiclePurchaseActivity.class);
            }
            context.startActivity(mIntent);
        }
    }
}
