/*
 * Handles MY_APPLY (23). A running app opens My_Apply_Activity with no extras. A closed app starts
 * HomeActivity with the push model under push_data.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.My_Apply_Activity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 
 * @Description: 抢修成功，失败
 * 
 * @ClassName: MyApplyPushHandle
 *
 */
public class MyApplyPushHandle extends BasePushHandle {

    public MyApplyPushHandle() {

    }

    public MyApplyPushHandle(IPushHandle mIPushHandle) {
        super(mIPushHandle);
    }

    @Override
    protected void handlePushMessage(int position, Context context, PushModel mPushModel) {
        if (IPushHandle.MY_APPLY == position) {
            Intent mIntent = new Intent();
            // NEW_TASK is needed because the context may not be an Activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If home is not last, isOpen finishes the non-home activities before the target
            // starts.
            if (!ActivityManagerUtil.isOpen()) {
                mIntent.putExtra("push_data", mPushModel);
                mIntent.setClass(context, HomeActivity.class);
            } else {
                mIntent.setClass(context, My_Apply_Activity.class);
            }
            context.startActivity(mIntent);
        }
    }
}
