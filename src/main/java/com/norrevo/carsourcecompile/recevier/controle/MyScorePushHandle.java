/*
 * Handles SCORE_TYPE (19). A running app opens New_My_Integration directly. A closed app first
 * saves tab index 4 in shared preferences and then starts HomeActivity with the push model under
 * push_data.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.New_My_Integration;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 
 * @Description: 获得积分  推送  跳转码为19  (会员中心积分详情)
 * 
 * @ClassName: MyScorePushHandle
 *
 */
public class MyScorePushHandle extends BasePushHandle {

    public MyScorePushHandle() {

    }

    public MyScorePushHandle(IPushHandle mIPushHandle) {
        super(mIPushHandle);
    }

    @Override
    protected void handlePushMessage(int position, Context context, PushModel mPushModel) {
        if (IPushHandle.SCORE_TYPE == position) {
            Intent mIntent = new Intent();
            // NEW_TASK is required because the context may not be an Activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Besides choosing the branch, isOpen may finish every non-home activity.
            if (ActivityManagerUtil.isOpen()) {
                mIntent.setClass(context, New_My_Integration.class);
            } else {
                mIntent.setClass(context, HomeActivity.class);
                mIntent.putExtra("push_data", mPushModel);
                SharedPreferences sp = CarSourceApplication.getApplication().getShare();
                SharedPreferences.Editor editor = sp.edit();
                // PersonCenterPushHandle writes the same index 4 for code 18.
                editor.putInt("tabIndex", 4);
                // commit is synchronous, so the index is stored before startActivity runs below.
                editor.commit();
            }
            context.startActivity(mIntent);
        }
    }

}
