/*
 * Handles CONTACT_TYPE (21) only when the app is not running. In that case it saves tab index 1 in
 * shared preferences and starts HomeActivity without any push data. A running app gets no new
 * screen, only isOpen's finishing of non-home activities.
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
 * @Description: 拨打成功，改变联系状态
 * 
 * @ClassName: ContactPushHandle
 *
 */
public class ContactPushHandle extends BasePushHandle {

    public ContactPushHandle() {

    }

    public ContactPushHandle(IPushHandle mIPushHandle) {
        super(mIPushHandle);
    }

    @Override
    protected void handlePushMessage(int position, Context context,
            PushModel mPushModel) {

        if (IPushHandle.CONTACT_TYPE == position) {
            Intent mIntent = new Intent();
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // isOpen is false only when the activity container is null or empty.
            if (!ActivityManagerUtil.isOpen()) {
                mIntent.setClass(context, HomeActivity.class);
                SharedPreferences sp = CarSourceApplication.getApplication().getShare();
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("tabIndex", 1);
                // commit writes synchronously, so tab index 1 is stored before HomeActivity
                // starts; PersonDetailPushHandle writes the same index.
                editor.commit();
                context.startActivity(mIntent);
            }
        }
    }
}
