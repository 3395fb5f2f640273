/*
 * Measures a view's height before layout by calling measure with an unbounded height spec and
 * reading getMeasuredHeight.
 */
package com.norrevo.carsourcecompile.common.utils;

import android.view.View;

public class ViewHeightUtil {

    /**
     * 获取view的高度
     *
     * @return child的高度
     */
    public static int getViewHeight(View child) {
        // The width spec is EXACTLY 0, so content that wraps by width is measured in a zero-wide
        // column; getCalculateHeight takes a real width.
        int hh = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int ww = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        child.measure(ww, hh);
        int height = child.getMeasuredHeight();
        return height;
    }

    /**
     * 根据预定的宽度，动态获取textview的高度
     */
    public static int getCalculateHeight(View tv, int mLabelContentViewWidth) {
        int freeSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Fixing the width to the given pixels lets text wrap as it will on screen; at a narrow
        // width a long label breaks into more lines, and the returned height grows with them.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(mLabelContentViewWidth, View.MeasureSpec.EXACTLY);
        tv.measure(widthSpec, freeSpec);
        final int viewheight = tv.getMeasuredHeight();
        return viewheight;
    }
}
