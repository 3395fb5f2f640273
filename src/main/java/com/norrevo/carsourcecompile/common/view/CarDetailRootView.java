/*
 * A LinearLayout that can be switched to take every touch gesture away from its children: while
 * the flag is true, onInterceptTouchEvent returns true, so events go to this view's own
 * onTouchEvent instead of the children.
 */
package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CarDetailRootView extends LinearLayout {

    /**
     * 为true时拦截所有触摸事件
     */
    boolean mTouchOffset = false;

    public CarDetailRootView(Context context) {
        super(context);
    }

    public CarDetailRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarDetailRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the flag is false, the normal LinearLayout interception decides, so children
        // receive touches as usual.
        return mTouchOffset ? true : super.onInterceptTouchEvent(ev);
    }

    public boolean ismTouchOffset() {
        return mTouchOffset;
    }

    public void setmTouchOffset(boolean mTouchOffset) {
        this.mTouchOffset = mTouchOffset;
    }
}
