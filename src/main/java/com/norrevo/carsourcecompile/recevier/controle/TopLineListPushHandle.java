/*
 * Handles push type 35 by opening TopLineActivity when ActivityManagerUtil.isOpen() is true, or
 * HomeActivity with the payload as "push_data" otherwise. No payload field is read, so any
 * PushModel subclass works here.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.message.quan_zi_top_line.TopLineActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

public class TopLineListPushHandle extends BasePushHandle{

	public TopLineListPushHandle(IPushHandle push) {
		super(push);
	}
	
	public TopLineListPushHandle() {
		super();
	}



	@Override
	protected void handlePushMessage(int type, Context context,
			PushModel pushModel) {
		// Every other type falls through, and the method does nothing for it.
		if(35== type){
			Intent pIntent = new Intent();
			pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(ActivityManagerUtil.isOpen()){
				pIntent.setClass(context, TopLineActivity.class);
				context.startActivity(pIntent);
			}else{
				pIntent.putExtra("push_data", pushModel);
				pIntent.setClass(context, HomeActivity.class);
				context.startActivity(pIntent);
			}
			return;
		}
	}

}
