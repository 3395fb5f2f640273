/*
 * Handles push type 3 by reading the mobile number from an OtherShopModel. When
 * ActivityManagerUtil.isOpen() is true it opens HeShopActivity with that number under "mobile";
 * otherwise it opens HomeActivity with the payload as "push_data".
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.OtherShopModel;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

public class ShopPushHandle extends BasePushHandle{

	public ShopPushHandle(){}

	public ShopPushHandle(IPushHandle push){
		super(push);
	}



	@Override
	protected void handlePushMessage(int type, Context context,
			PushModel pushModel) {
		if(3 == type){
			Intent pIntent = new Intent();
			// The cast runs before the branch, so a type-3 payload must be an OtherShopModel in
			// both cases, or ClassCastException is thrown.
			OtherShopModel shopModel = (OtherShopModel) pushModel;
			pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(ActivityManagerUtil.isOpen()){
				String mobile = shopModel.getMobile();
				pIntent.putExtra("mobile", mobile);
				pIntent.setClass(context, HeShopActivity.class);
			}else{
				pIntent.putExtra("push_data", pushModel);
				pIntent.setClass(context, HomeActivity.class);
			}
			context.startActivity(pIntent);
			return;
		}
	}

}
