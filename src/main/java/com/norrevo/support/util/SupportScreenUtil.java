package com.norrevo.support.util;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class SupportScreenUtil {

    /** 屏幕宽度（像素） **/
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp转px，四舍五入 **/
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values: 3 dp at density 1.5 gives 4.5 +
        // 0.5, which is 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
