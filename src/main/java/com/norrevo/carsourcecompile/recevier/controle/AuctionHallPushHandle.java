/*
 * Handles TO_AUCTION_HALL (33) only when the app is not running. In that case it stores tab index
 * 2 in the application's shared preferences and starts HomeActivity. When the app is already open,
 * nothing is launched, and the only effect is isOpen's finishing of non-home activities.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 
 * @Description: 新版拍卖会
 * 
 * @ClassName: AuctionHallPushHandle
 *
 */
public class AuctionHallPushHandle extends BasePushHandle{

	public AuctionHallPushHandle() {

	}

	public AuctionHallPushHandle(IPushHandle mIPushHandle) {
		super(mIPushHandle);
	}

	@Override
	protected void handlePushMessage(int position, Context context, PushModel mPushModel) {
		if (IPushHandle.TO_AUCTION_HALL == position){
			Intent mIntent = new Intent();
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (!ActivityManagerUtil.isOpen()){
				mIntent.setClass(context, HomeActivity.class);
				SharedPreferences sp = CarSourceApplication.getApplication().getShare();
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("tabIndex", 2);
				// commit writes synchronously, so the tab index is saved before HomeActivity
				// starts.
				editor.commit();
				context.startActivity(mIntent);
			}
		}
	}

}
