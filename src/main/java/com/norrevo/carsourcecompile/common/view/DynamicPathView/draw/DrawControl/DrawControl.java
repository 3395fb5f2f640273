/*
 * Base for chart drawing steps: holds an anti-aliased Paint and the Canvas passed at construction,
 * which subclasses use in beginDraw to do their drawing.
 */
package com.norrevo.carsourcecompile.common.view.DynamicPathView.draw.DrawControl;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * PathView所有绘制的控制器
 *
 */

public abstract class DrawControl {

    public Paint paint = new Paint();
    public Canvas mCanvas;

    public DrawControl(Canvas canvas) {
        //设置抗锯齿
        paint.setAntiAlias(true);
        mCanvas = canvas;
    }

    ;

    /**
     * 执行绘制操作
     */
    public abstract void beginDraw();

}
