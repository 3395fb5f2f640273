package com.norrevo.carsourcecompile.common.view.DynamicPathView.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The surface of the dynamic trend chart: what it shows is drawn by its painter (the chart
 * controller) on every draw.
 */
public class DrawView extends View {

    /** Draws the chart content on the view's canvas. */
    public interface Painter {
        void paint(Canvas canvas, int width, int height);
    }

    private Painter mPainter;

    public DrawView(Context context) {
        super(context);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPainter(Painter painter) {
        mPainter = painter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPainter != null && getWidth() > 0 && getHeight() > 0) {
            mPainter.paint(canvas, getWidth(), getHeight());
        }
    }
}
