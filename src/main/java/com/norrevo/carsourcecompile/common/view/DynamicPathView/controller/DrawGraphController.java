package com.norrevo.carsourcecompile.common.view.DynamicPathView.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.norrevo.carsourcecompile.common.view.DynamicPathView.controller.model.DrawModel;
import com.norrevo.carsourcecompile.common.view.DynamicPathView.controller.utils.TextAttributeUtil;
import com.norrevo.carsourcecompile.common.view.DynamicPathView.draw.DrawControl.TextControl;
import com.norrevo.carsourcecompile.common.view.DynamicPathView.draw.DrawView;
import com.norrevo.carsourcecompile.common.view.DynamicPathView.draw.model.TextModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws a price trend on a DrawView: price labels on the left, time labels under the chart, and
 * the line through the points, which grows one point at a time until all are shown or drawing is
 * stopped.
 */
public class DrawGraphController implements DrawView.Painter {

    /** Time between two points appearing, in ms. */
    private static final long STEP_DELAY = 120;
    private static final int Y_LABELS = 5;
    private static final int LINE_COLOR = Color.parseColor("#1081e0");
    private static final int GRID_COLOR = Color.parseColor("#e5e5e5");
    private static final int TEXT_COLOR = Color.parseColor("#999999");

    private final DrawView mDrawView;
    private final Context mContext;
    private final Paint mLinePaint = new Paint();
    private final Paint mGridPaint = new Paint();
    private final Paint mPointPaint = new Paint();
    private final float mDensity;

    private List<DrawModel> mData = new ArrayList<DrawModel>();
    private int mShownCount;
    private boolean mIsStopDraw;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (mIsStopDraw || mShownCount >= mData.size()) {
                return;
            }
            mShownCount++;
            mDrawView.invalidate();
            if (mShownCount < mData.size()) {
                mDrawView.postDelayed(this, STEP_DELAY);
            }
        }
    };

    public DrawGraphController(DrawView drawView) {
        mDrawView = drawView;
        mContext = drawView.getContext();
        mDensity = mContext.getResources().getDisplayMetrics().density;
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mLinePaint.setColor(LINE_COLOR);
        mGridPaint.setColor(GRID_COLOR);
        mGridPaint.setStrokeWidth(1);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setColor(LINE_COLOR);
        drawView.setPainter(this);
    }

    /** The points to draw, oldest first; the line starts growing again from the first point. */
    public void setData(List<DrawModel> data) {
        mDrawView.removeCallbacks(mStep);
        mData = data == null ? new ArrayList<DrawModel>() : new ArrayList<DrawModel>(data);
        mShownCount = 0;
        if (!mIsStopDraw) {
            mDrawView.post(mStep);
        }
    }

    /** Stops (true) the growing line, e.g. when the screen closes. */
    public void setIsStopDraw(boolean isStopDraw) {
        mIsStopDraw = isStopDraw;
        if (isStopDraw) {
            mDrawView.removeCallbacks(mStep);
        }
    }

    @Override
    public void paint(Canvas canvas, int width, int height) {
        if (mData.isEmpty()) {
            return;
        }
        float textSize = 11 * mContext.getResources().getDisplayMetrics().scaledDensity;
        float textHeight = TextAttributeUtil.getTHeight(mContext, textSize);
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (DrawModel model : mData) {
            min = Math.min(min, model.getPriceY());
            max = Math.max(max, model.getPriceY());
        }
        if (max - min < 0.01f) {
            max += 1;
            min = Math.max(0, min - 1);
        }
        DecimalFormat format = new DecimalFormat("0.##");
        float labelWidth = TextAttributeUtil.getTWidth(mContext, format.format(max), textSize) + 8 * mDensity;
        float left = labelWidth;
        float right = width - 12 * mDensity;
        float top = textHeight;
        float bottom = height - textHeight * 2;

        // 价格刻度和横线
        for (int i = 0; i < Y_LABELS; i++) {
            float value = min + (max - min) * i / (Y_LABELS - 1);
            float y = bottom - (bottom - top) * i / (Y_LABELS - 1);
            canvas.drawLine(left, y, right, y, mGridPaint);
            new TextControl(mContext, canvas, new TextModel(format.format(value), TEXT_COLOR, textSize,
                    0, y + textHeight / 3)).beginDraw();
        }

        int count = mData.size();
        float stepX = count > 1 ? (right - left) / (count - 1) : 0;
        // 时间刻度：首、中、尾
        int[] timeIndexes = count > 2 ? new int[]{0, count / 2, count - 1} : (count == 2 ? new int[]{0, 1} : new int[]{0});
        for (int index : timeIndexes) {
            String time = mData.get(index).getTimeX();
            if (time == null) {
                continue;
            }
            float w = TextAttributeUtil.getTWidth(mContext, time, textSize);
            float x = left + stepX * index - w / 2;
            x = Math.max(0, Math.min(x, width - w));
            new TextControl(mContext, canvas, new TextModel(time, TEXT_COLOR, textSize, x,
                    bottom + textHeight * 1.5f)).beginDraw();
        }

        // 走势线
        Path path = new Path();
        float radius = 3 * mDensity;
        for (int i = 0; i < mShownCount && i < count; i++) {
            float x = count > 1 ? left + stepX * i : (left + right) / 2;
            float y = bottom - (bottom - top) * (mData.get(i).getPriceY() - min) / (max - min);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, radius, mPointPaint);
        }
        canvas.drawPath(path, mLinePaint);
    }
}
