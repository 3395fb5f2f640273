/*
 * Handles PERSON_DETAIL_TYPE (20). A running app opens FriendsDetailActivity with the user_id and
 * mobile taken from the PersonDetailModel. A closed app saves tab index 1 in shared preferences
 * and starts HomeActivity with the push model under push_data.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PersonDetailModel;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 
 * @Description: 抢购成功,跳转到详情页面
 * 
 * @ClassName: PersonDetailPushHandle
 *
 */
public class PersonDetailPushHandle extends BasePushHandle {

    public PersonDetailPushHandle() {

    }

    public PersonDetailPushHandle(IPushHandle mIPushHandle) {
        super(mIPushHandle);
    }

    @Override
    protected void handlePushMessage(int position, Context context, PushModel mPushModel) {
        if (IPushHandle.PERSON_DETAIL_TYPE == position) {
            Intent mIntent = new Intent();
            // NEW_TASK is needed because the context may not be an Activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // isOpen is false only for a null or empty activity container, and it may finish
            // screens above home first.
            if (ActivityManagerUtil.isOpen()) {
                mIntent.setClass(context, FriendsDetailActivity.class);
                // The cast is inside the open branch, so the payload must be a PersonDetailModel
                // only when the app is running; the closed branch passes any PushModel through.
                String mobile = ((PersonDetailModel) mPushModel).getMobile();
                String user_id = ((PersonDetailModel) mPushModel).getUser_id();
                mIntent.putExtra("user_id", user_id);
                mIntent.putExtra("mobile", mobile);
            } else {
                mIntent.setClass(context, HomeActivity.class);
                mIntent.putExtra("push_data", mPushModel);
                SharedPreferences sp = CarSourceApplication.getApplication().getShare();
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("tabIndex", 1);
                // commit is synchronous, so index 1 is stored before startActivity;
                // ContactPushHandle writes the same index.
                editor.commit();
            }
            context.startActivity(mIntent);
           
        }
    }

}
