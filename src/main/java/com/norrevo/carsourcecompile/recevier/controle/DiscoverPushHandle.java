/*
 * Handles DISC_TYPE (15) only when the app is not running. In that case it saves tab index 3 in
 * shared preferences and starts HomeActivity without push data. For a running app, only isOpen's
 * finishing of non-home activities happens.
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
 * @Description: 发现接收跳转码，进入发现
 * 
 * @ClassName: DiscoverPushHandle
 * 
 */
public class DiscoverPushHandle extends BasePushHandle {

	public DiscoverPushHandle() {

	}

	public DiscoverPushHandle(IPushHandle mIPushHandle) {
		super(mIPushHandle);
	}

	

	@Override
	protected void handlePushMessage(int position, Context context,
			PushModel mPushModel) {

		if (IPushHandle.DISC_TYPE == position) {
			Intent mIntent = new Intent();
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (!ActivityManagerUtil.isOpen()) {
				mIntent.setClass(context, HomeActivity.class);
				SharedPreferences sp = CarSourceApplication.getApplication().getShare();
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("tabIndex", 3);
				// commit is synchronous, so index 3 is persisted before startActivity is called.
				editor.commit();
				context.startActivity(mIntent);
			} 
		}
	}


}
