/*
 * Handles push type 27 by reading the hall id from a ReviewGroupModel. When
 * ActivityManagerUtil.isOpen() is true it opens GroupAuctionOwner_Activity with that id wrapped in
 * a Bundle; otherwise it opens HomeActivity with the payload as "push_data".
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.GroupAuctionOwner_Activity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;
import com.norrevo.carsourcecompile.recevier.model.ReviewGroupModel;

/** 
 * @Description: 添加管理员到微群的拍卖厅推送
*/

public class ReviewGroupPushHandle extends BasePushHandle{

	public ReviewGroupPushHandle(){}

	public ReviewGroupPushHandle(IPushHandle push){
		super(push);
	}



	@Override
	protected void handlePushMessage(int type, Context context,
			PushModel pushModel) {
		if(27 == type){
			Intent pIntent = new Intent();
			// The cast runs before the isOpen check, so a type-27 payload that is not a
			// ReviewGroupModel throws ClassCastException on both branches.
			ReviewGroupModel model = (ReviewGroupModel) pushModel;
			pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(ActivityManagerUtil.isOpen()){
				Bundle bundle = new Bundle();
				// The id goes into a nested Bundle stored under "bundle", not straight onto the
				// Intent, and a null hall_id is stored as null.
				bundle.putString("auction_hall_id",model.hall_id);
				pIntent.putExtra("bundle",bundle);
				pIntent.setClass(context, GroupAuctionOwner_Activity.class);
			}else{
				pIntent.putExtra("push_data", pushModel);
				pIntent.setClass(context, HomeActivity.class);
			}
			context.startActivity(pIntent);
			return;
		}
		
	}

}
