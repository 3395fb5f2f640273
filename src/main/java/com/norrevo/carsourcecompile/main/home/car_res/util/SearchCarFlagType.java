/*
 * Maps a single flag value to a drawable resource id through a static map that is built on the
 * first call and reused afterwards.
 */
package com.norrevo.carsourcecompile.main.home.car_res.util;

import com.example.zhihuangtongerqi.R;

import java.util.HashMap;

public class SearchCarFlagType {
	private static HashMap<Integer , Integer> typeMap;

	// 车源标记类型（按位取值）对应的背景图
	public static int getBgByType(int type){
		if(typeMap == null){
			typeMap = new HashMap<Integer, Integer>();
			typeMap.put(1,R.drawable.xinxibuzhengque);
			typeMap.put(2,R.drawable.xujiacheyuan);
			typeMap.put(4,R.drawable.cicheyishou);
			typeMap.put(8,R.drawable.suoyaodiding);
			typeMap.put(16,R.drawable.wufaguohu);
			typeMap.put(32,R.drawable.lianxibushang);
			typeMap.put(64,R.drawable.shaohoulianxi);
			typeMap.put(128,R.drawable.shou_cang);
		}
		// The keys are the single bits 1 to 128; for example, 4 gives R.drawable.cicheyishou. A
		// combined value such as 3 is not a key, so callers must pass one bit at a time.
		return typeMap.get(type);
	}

}
