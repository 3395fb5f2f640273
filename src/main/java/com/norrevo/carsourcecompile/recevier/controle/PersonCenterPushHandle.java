/*
 * Handles PERSON_TYPE (18) only when the app is not running. In that case it saves tab index 4 in
 * shared preferences and starts HomeActivity without push data. A running app gets no new screen,
 * only isOpen's finishing of non-home activities.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 
 * @Description: 积分抢购提醒 , 点击  进入个人中心
 * 
 * @ClassName: PersonCenterPushHandle
 *
 */
public class PersonCenterPushHandle extends BasePushHandle {

	public PersonCenterPushHandle() {

	}

    public PersonCenterPushHandle(IPushHandle mIPushHandle) {
        super(mIPushHandle);
    }

    @Override
    protected void handlePushMessage(int position, Context context, PushModel mPushModel) {
        if (IPushHandle.PERSON_TYPE == position) {
            Intent mIntent = new Intent();
            // NEW_TASK lets a context that is not an Activity start HomeActivity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (!ActivityManagerUtil.isOpen()) {
                mIntent.setClass(context, HomeActivity.class);
                SharedPreferences sp = CarSourceApplication.getApplication().getShare();
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("tabIndex", 4);
                // commit writes synchronously, so index 4 is saved before HomeActivity starts;
                // MyScorePushHandle writes the same index.
                editor.commit();
                context.startActivity(mIntent);
            }
        }
    }

}
