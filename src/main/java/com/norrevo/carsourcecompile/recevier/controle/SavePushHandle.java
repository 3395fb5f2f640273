/*
 * Handles push type 17. When ActivityManagerUtil.isOpen() is true it opens
 * CheckBaoXianWebViewActivity with no extras. Otherwise it opens HomeActivity with the payload as
 * "push_data", after first saving 3 under "tabIndex" in the application's shared preferences.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.first_page.CheckBaoXianWebViewActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

public class SavePushHandle extends BasePushHandle{

	public SavePushHandle(){}

	public SavePushHandle(IPushHandle push){
		super(push);
	}



	@Override
	protected void handlePushMessage(int type, Context context,
			PushModel pushModel) {
		if(17 == type){
			Intent pIntent = new Intent();
			
			pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(ActivityManagerUtil.isOpen())
				pIntent.setClass(context, CheckBaoXianWebViewActivity.class);
			else{
				pIntent.setClass(context, HomeActivity.class);
				pIntent.putExtra("push_data", pushModel);
				SharedPreferences sp =CarSourceApplication.getApplication().getShare();
				SharedPreferences.Editor edit = sp.edit();
				// commit() blocks until the write finishes, so the value is already stored before
				// startActivity below is called.
				edit.putInt("tabIndex", 3);
				edit.commit();
			}
			context.startActivity(pIntent);
			return;
		}
		
	}

}
