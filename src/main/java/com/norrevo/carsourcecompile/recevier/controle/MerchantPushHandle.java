/*
 * Handles MERCHANT_PUSH_TYPE (2). It reads car_id from the CarMerchantDetailModel payload. A
 * running app then opens MerchantCarDetailActivity with that id; a closed app starts HomeActivity
 * with the model under push_data.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.CarMerchantDetailModel;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 
 * @Description: 商家推荐推送消息处理
 * 
 * @ClassName: MerchantPushHandle
 * 
 */
public class MerchantPushHandle extends BasePushHandle {

	public MerchantPushHandle() {

	}

	public MerchantPushHandle(IPushHandle mIPushHandle) {
		super(mIPushHandle);
	}

	@Override
	protected void handlePushMessage(int position, Context context,
			PushModel mPushModel) {
		if (IPushHandle.MERCHANT_PUSH_TYPE == position) {
			Intent mIntent = new Intent();
			// The cast precedes the open check, so every code 2 push must carry a
			// CarMerchantDetailModel, even when HomeActivity is started.
			CarMerchantDetailModel mCarMerchantDetailModel = (CarMerchantDetailModel) mPushModel;
			String car_id = mCarMerchantDetailModel.getCar_id();
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// isOpen is false only for a null or empty container, and it may finish screens above
			// home first.
			if (!ActivityManagerUtil.isOpen()) {
				mIntent.putExtra("push_data", mPushModel);
				mIntent.setClass(context, HomeActivity.class);
			} else {
				mIntent.putExtra("car_id", car_id);
				mIntent.setClass(context, MerchantCarDetailActivity.class);
			}
			context.startActivity(mIntent);
        }
	}

}
