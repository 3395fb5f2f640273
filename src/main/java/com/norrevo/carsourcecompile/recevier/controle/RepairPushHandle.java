/*
 * Handles push type 4 by opening RepairRecordInquiryActivity when ActivityManagerUtil.isOpen() is
 * true. Otherwise it opens HomeActivity with the whole payload attached as "push_data", and every
 * other type is left untouched.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.RepairRecordInquiryActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

public class RepairPushHandle extends BasePushHandle{

	public RepairPushHandle(){}

	public RepairPushHandle(IPushHandle push){
		super(push);
	}



	@Override
	protected void handlePushMessage(int type, Context context,
			PushModel pushModel) {
		if(4==type){//维修记录返回
			Intent pIntent = new Intent();
			// Android requires NEW_TASK when startActivity is called from a context that is not an
			// Activity, such as a receiver's.
			pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(ActivityManagerUtil.isOpen())
				pIntent.setClass(context, RepairRecordInquiryActivity.class);
			else{
				pIntent.putExtra("push_data", pushModel);
				pIntent.setClass(context, HomeActivity.class);
			}
			context.startActivity(pIntent);
			return;
		}
	}

}
