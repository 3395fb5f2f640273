/*
 * Handles TO_BATCH_CAR (34). A running app goes straight to BatchCarSourceActivity with no extras.
 * A closed app starts HomeActivity with the push model under push_data.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.batchcarsource.BatchCarSourceActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 
 * @Description: 新版拍卖会, 跳转到批量车源
 * 
 * @ClassName: BatchCarSourcePushHandle
 *
 */
public class BatchCarSourcePushHandle extends BasePushHandle{

	public BatchCarSourcePushHandle() {

	}

	public BatchCarSourcePushHandle(IPushHandle mIPushHandle) {
		super(mIPushHandle);
	}

	@Override
	protected void handlePushMessage(int position, Context context, PushModel mPushModel) {
		if (IPushHandle.TO_BATCH_CAR == position){
			Intent mIntent = new Intent();
			// NEW_TASK is required because the context may not be an Activity.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// True whenever the container holds at least one activity; the call may first finish
			// screens above home.
			if (ActivityManagerUtil.isOpen()){
				mIntent.setClass(context, BatchCarSourceActivity.class);
				context.startActivity(mIntent);
			} else{
			    mIntent.putExtra("push_data", mPushModel);
			    mIntent.setClass(context, HomeActivity.class);
			    context.startActivity(mIntent);
			}
		}
	}

}
