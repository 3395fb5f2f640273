/*
 * Handles push type 22, a repair-record push. When ActivityManagerUtil.isOpen() is true it opens
 * CarCareActivity with the order id, VIN and brand from the payload; otherwise it opens
 * HomeActivity with the payload as "push_data".
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.CarCareActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;
import com.norrevo.carsourcecompile.recevier.model.RepairRecordModel;

public class RepairReportHandle extends BasePushHandle{

	public RepairReportHandle(){}

	public RepairReportHandle(IPushHandle push){
		super(push);
	}



	@Override
	protected void handlePushMessage(int type, Context context,
			PushModel pushModel) {
		if(22==type){//维修记录推送
			Intent mIntent = new Intent();
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(ActivityManagerUtil.isOpen()){
				// A type-22 push must arrive as a RepairRecordModel, or this cast throws
				// ClassCastException; the cast happens only on this branch.
				RepairRecordModel repairRecordModel = (RepairRecordModel) pushModel;
				mIntent.putExtra("order_id", repairRecordModel.getOrder_id());
				mIntent.putExtra("vin", repairRecordModel.getVin());
				// The brand, not any title field, is what goes under the "title" key.
				mIntent.putExtra("title",repairRecordModel.getBrand());
				mIntent.setClass(context, CarCareActivity.class);
			}else{
				mIntent.putExtra("push_data", pushModel);
				mIntent.setClass(context, HomeActivity.class);
			}
			context.startActivity(mIntent);
			return;
		}
	}

}
