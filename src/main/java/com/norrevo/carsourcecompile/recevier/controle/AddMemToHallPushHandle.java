/*
 * Handles code ADD_TO_HALL (30). If the app is already running, it opens
 * GroupAuctionMembers_Activity for the hall id carried in the push. Otherwise it starts
 * HomeActivity with the whole push model under push_data.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.GroupAuctionMembers_Activity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.AddToHallModel;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 
 * @Description: 被加至群
 * 
 * @ClassName: AddMemToHallPushHandle
 *
 */
public class AddMemToHallPushHandle extends BasePushHandle {

    public AddMemToHallPushHandle() {

    }

    public AddMemToHallPushHandle(IPushHandle mIPushHandle) {
        super(mIPushHandle);
    }

    @Override
    protected void handlePushMessage(int position, Context context,
            PushModel mPushModel) {
        if (IPushHandle.ADD_TO_HALL == position) {
            Intent mIntent = new Intent();
            // The cast comes before the open check, so any push with code 30 must carry an
            // AddToHallModel in both branches, or a ClassCastException is thrown.
            AddToHallModel mAddToHallModel = (AddToHallModel) mPushModel;
            // NEW_TASK lets startActivity work from a context that is not an Activity, such as a
            // receiver's context.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Before returning true, isOpen finishes every non-home activity if home is not last,
            // and only then is the target started.
            if (ActivityManagerUtil.isOpen()) {
                Bundle mbundle = new Bundle();
                mbundle.putString("auction_hall_id", mAddToHallModel.auction_hall_id);
                mIntent.putExtra("bundle", mbundle);
                mIntent.setClass(context, GroupAuctionMembers_Activity.class);
            } else {
                mIntent.putExtra("push_data", mPushModel);
                mIntent.setClass(context, HomeActivity.class);
            }
            context.startActivity(mIntent);
        }
    }

}
