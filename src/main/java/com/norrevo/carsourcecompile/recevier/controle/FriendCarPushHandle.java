/*
 * Handles FRIEND_PUSH_TYPE (1). It reads car_id from the CarFriendDetailModel payload. A running
 * app then opens FriendCarDetailActivity with that id; a closed app starts HomeActivity with the
 * model under push_data.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.CarFriendDetailModel;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 
 * @Description: 好友推荐推送消息处理
 * 
 * @ClassName: FriendCarPushHandle
 *
 */
public class FriendCarPushHandle extends BasePushHandle {

    public FriendCarPushHandle() {

    }

    public FriendCarPushHandle(IPushHandle mIPushHandle) {
        super(mIPushHandle);
    }

    @Override
    protected void handlePushMessage(int position, Context context,
            PushModel mPushModel) {
        if (IPushHandle.FRIEND_PUSH_TYPE == position) {
            Intent mIntent = new Intent();
            // The cast runs before the branch, so every code 1 push must carry a
            // CarFriendDetailModel, or a ClassCastException is thrown.
            CarFriendDetailModel mCarFriendDetailModel = (CarFriendDetailModel) mPushModel;
            String car_id = mCarFriendDetailModel.getCar_id();
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // isOpen returns false only for a null or empty activity container, and it may finish
            // non-home screens before returning true.
            if (!ActivityManagerUtil.isOpen()) {
                mIntent.putExtra("push_data", mPushModel);
                mIntent.setClass(context, HomeActivity.class);
            } else {
                mIntent.putExtra("car_id", car_id);
                mIntent.setClass(context, FriendCarDetailActivity.class);
            }
            context.startActivity(mIntent);
        }
    }

}
