/*
 * Lazily creates one shared FontUtil and loads the "dong.otf" asset typeface on the first
 * getInstance call; later calls ignore their Context and return the same instance and typeface.
 */
package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

/**
 * 加载字体，防止每调用一次textview都加载一次
 */
public class FontUtil {
	private static FontUtil mFontUtil;
	private static Typeface mTypeface;

	private FontUtil() {
		
	}

	public static FontUtil getInstance(Context context){
		if (mFontUtil==null){
			mFontUtil = new FontUtil();
			mTypeface = Typeface.createFromAsset(context.getAssets(), "dong.otf");
			Log.e("sj", "FountUtil Instance create");
		}
		return mFontUtil;
	}
	
	public Typeface getTypeface(){
		return mTypeface;
	}
}
