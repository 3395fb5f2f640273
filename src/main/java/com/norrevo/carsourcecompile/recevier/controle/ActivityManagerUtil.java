/*
 * Tells the push handlers whether the app already has activities alive in the shared
 * CarSourceApplication.activityContainer list. As a side effect, it finishes every activity that
 * is not a HomeActivity whenever the last entry is not a HomeActivity.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.home.HomeActivity;

import java.util.List;

public class ActivityManagerUtil {

	public static boolean isOpen() {
		boolean hasOpen = false;
		List<BaseActivity> activityStack = CarSourceApplication.activityContainer;
		// A null or empty container counts as closed and returns false. For example, [Home, A] has
		// A last, so A is finished and the method returns true. [Home] finishes nothing and also
		// returns true.
		if (activityStack != null && activityStack.size()>=1){
			hasOpen = true;
			int len = activityStack.size();
			if (!(activityStack.get(len-1) instanceof HomeActivity)){ // 如果home不在最前面
				for (int i = 0; i < len; i++){ // 把除home外的activity finish
					BaseActivity baseActivity = activityStack.get(i);
					if (!(baseActivity instanceof HomeActivity)) { // 如果不是home 就finish
						baseActivity.finish();
					}
				}
			}
		}
		return hasOpen;
	}

	
	public static boolean firstIsHomeActivity(){
		boolean isHomeActivity = false;
		List<BaseActivity> activityStack = CarSourceApplication.activityContainer;
		// Reads the last element without a size check, so callers must pass a non-null, non-empty
		// container.
		int len = activityStack.size();
		if (activityStack.get(len - 1) instanceof HomeActivity){ // 如果顶上是home
			isHomeActivity = true;
		} else {
			for (int i = 0; i < len; i++){ // 把除home外的activity finish
				BaseActivity baseActivity = activityStack.get(i);
				if (!(baseActivity instanceof HomeActivity)){ // 如果不是home 就finish
					baseActivity.finish();
				}
			}
		}
		return isHomeActivity;
	}
}
