/*
 * Touch-handling contract: it takes MotionEvents, reports gestures to a listener and tells whether
 * scaling is underway.
 */
package com.norrevo.carsourcecompile.common.view.photos.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    void setOnGestureListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

}
