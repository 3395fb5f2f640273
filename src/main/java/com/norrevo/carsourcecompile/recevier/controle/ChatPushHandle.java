/*
 * Handles CHAT_Type (16) only when the app is not running. In that case it saves tab index 0 in
 * shared preferences and starts HomeActivity with the push model under push_data. A running app
 * gets nothing launched, and only isOpen's finishing of non-home activities takes place.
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
 * @Description: 聊天
 * 
 * @ClassName: ChatPushHandle
 *
 */
public class ChatPushHandle extends BasePushHandle{

	public ChatPushHandle() {

	}

	public ChatPushHandle(IPushHandle mIPushHandle) {
		super(mIPushHandle);
	}

	@Override
	protected void handlePushMessage(int position, Context context, PushModel mPushModel) {
		if (IPushHandle.CHAT_Type == position){
			Intent mIntent = new Intent();
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (!ActivityManagerUtil.isOpen()){
				mIntent.setClass(context, HomeActivity.class);
				mIntent.putExtra("push_data", mPushModel);
				SharedPreferences sp = CarSourceApplication.getApplication().getShare();
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("tabIndex", 0);
				// commit is synchronous, so index 0 is stored before startActivity runs.
				editor.commit();
				context.startActivity(mIntent);
			}
		}
	}

}
