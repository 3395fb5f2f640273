/*
 * A doodle view: preparePaint loads the source image from a file and sets up a white,
 * round-capped, 20-pixel stroke. onLayout centres the image at the largest scale that still shows
 * it whole. Touches inside that image rectangle extend one Path drawn over the image.
 * saveDoneImage renders image and path for that rectangle and scales them back by 1/mRatio to
 * about the source pixel size. It then writes a JPEG to the destination through
 * BitmapUtil.createImage. preparePaint must run before drawing or touch, and a layout pass must
 * set mScreenImgRect before touches or saving.
 */
package com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.paint_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

/**
 * 涂鸦
 */
public class PaintPicView extends View {
    private String mOriginalPath;
    private String mDesPath;
    private Paint mPaint;
    private Path mPath;

    private Bitmap mOriginalBitmap;

    /**
     * Last accepted touch point, used as the control point of the next curve segment.
     */
    private float mX , mY;
    /**
     * Reset on each ACTION_DOWN; the first event inside the image after that starts a new subpath.
     */
    private boolean mIsDrawing;

    int mImageWidth;
    int mImageHeight;

    Rect mScreenImgRect;      // 缩略图在屏幕上的范围，为了绘画时使用的是这个图片的， 画板的位置。
    /**
     * View pixels per image pixel, the smaller of the width and height fit ratios, set in
     * onLayout.
     */
    float mRatio;

    public PaintPicView(Context context) {
        super(context);
    }

    public PaintPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaintPicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Decodes the image on the calling thread; onLayout builds mScreenImgRect only once the image
     * size set here is non-zero.
     */
    public void preparePaint(String originalPath , String desPath){
        mOriginalPath = originalPath;
        mDesPath = desPath;
        initCanvas();
        invalidate();
    }

    /**
     * 初始化画布和画笔
     */
    private void initCanvas(){
        // 1.初始化画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        //设置结合处的圆弧,STROKE和FILL_OR_STROKE的效果一样
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 设置抖动
        mPaint.setDither(true);
        // 设置画笔线的粗细
        mPaint.setStrokeWidth(20);

        // 2.初始化画布
        mPath = new Path();

        // 3.获取画布的背景图
        mOriginalBitmap = NBSBitmapFactoryInstrumentation.decodeFile(mOriginalPath);

        // 4.获取照片的高宽
        mImageWidth = mOriginalBitmap.getWidth();
        mImageHeight = mOriginalBitmap.getHeight();
        Log.e("-------------" , ""+mImageWidth + "*" + mImageHeight);

    }

    /**
     * 界面绘制
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The black fill shows in the margins around the centred image.
        canvas.drawColor(0xFF000000);
        // 画原图
        canvas.drawBitmap(mOriginalBitmap, null, mScreenImgRect, mPaint);
        // 画内容
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * 计算图片在屏幕上的显示范围
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mImageWidth > 0 && mImageHeight > 0) {
            // Example: a 1080x1920 view and a 4000x3000 image give 0.27 and 0.64, so ratio 0.27, a
            // 1080x810 image, top (1920-810)/2=555, rect (0,555,1080,1365).
            float wBeS = (float) (right - left) / mImageWidth;
            float hBeS = (float) (bottom - top) / mImageHeight;
            // 取较小的比例, 完整显示图片
            mRatio = wBeS < hBeS ? wBeS : hBeS;

            int tmpW = (int) (mImageWidth * mRatio);
            int tmpH = (int) (mImageHeight * mRatio);

            int tmpL = (right - left - tmpW) / 2;
            int tmpT = (bottom - top - tmpH) / 2;
            //屏幕坐标的图片显示范围
            mScreenImgRect = new Rect(tmpL, tmpT, tmpL + tmpW, tmpT + tmpH);
        }
    }

    /**
     * 保存编辑完成的图片
     * @param savePaintPictureCallBack
     */
    public void saveDoneImage(SavePaintPictureCallBack savePaintPictureCallBack){
        // 创建画布的Bitmap
        Bitmap tempBitmap =  Bitmap.createBitmap(mScreenImgRect.width(), mScreenImgRect.height(), Bitmap.Config.ARGB_8888);
        // The bitmap is the size of the shown image rect; translating by its left and top moves
        // that rect to 0,0 so the path, recorded in view coordinates, lines up with the image.
        Canvas tempCanvas = new Canvas(tempBitmap);
        // 先设置画布颜色
        tempCanvas.drawColor(0xFF888888);
        tempCanvas.translate(-mScreenImgRect.left, -mScreenImgRect.top);
        // 画原图
        tempCanvas.drawBitmap(mOriginalBitmap, null, mScreenImgRect, mPaint);
        // 画内容
        tempCanvas.drawPath(mPath, mPaint);
        // 保存内容
        tempCanvas.save();
        // 获取最终保存的画布Bitmap
        Matrix matrix = new Matrix();
        // Continuing the example, ratio 0.27 gives a scale of about 3.7, turning 1080x810 back to
        // roughly 4000x3000.
        matrix.postScale(1/mRatio, 1/mRatio);
        // The callback fires only when createImage returns true; both bitmaps are recycled either
        // way.
        Bitmap scaledBitmap = Bitmap.createBitmap( tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(),matrix, true);
        // 保存Bitmap为图片
        if(BitmapUtil.createImage(scaledBitmap , mDesPath))
            savePaintPictureCallBack.savePaintPictureSuccess(mDesPath);
        tempBitmap.recycle();
        scaledBitmap.recycle();
    }

    /**
     * 人为编辑完成后的回调
     */
    public interface  SavePaintPictureCallBack{
        public void savePaintPictureSuccess(String desPath);
    }

    /**
     * 清除画布
     */
    public void clearPath(){
        // Removes every stroke, so isPicturePainted then returns false.
        mPath.reset();
        invalidate();
    }

    /**
     * 判断图片是否已经被编辑过
     * @return
     */
    public boolean isPicturePainted() {
        // Path.isEmpty ignores lone moveTo calls, so this is true only once a line or curve
        // segment has been added.
        return !mPath.isEmpty();
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events outside mScreenImgRect add nothing and cause no redraw but are still consumed.
        boolean isAllowShow = true;
        float eventX = event.getX();
        float eventY = event.getY();
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            mIsDrawing = false;
        if(!mScreenImgRect.contains((int)eventX , (int)eventY))
            isAllowShow = false;
        if(isAllowShow){
            // The first in-rect event of a gesture starts a subpath there, so a drag that begins
            // outside the image starts drawing where it enters.
            if(!mIsDrawing){
                mX = eventX;
                mY = eventY;
                mPath.moveTo(mX, mY);
                mIsDrawing = true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                        mX = event.getX();
                        mY = event.getY();
                        mPath.moveTo(mX, mY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Closes the stroke with a straight line to the last recorded point, since
                    // move segments end at midpoints.
                    mPath.lineTo(mX, mY);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float dx = Math.abs(eventX - mX);
                    float dy = Math.abs(eventY - mY);
                    // Moves of 3 pixels or less on both axes add no curve, yet the point still
                    // advances. Larger moves add a quadratic curve through the previous point
                    // ending at the midpoint, which smooths the line.
                    if (dx > 3 ||dy > 3) {
                        float cX = (mX + eventX) / 2;
                        float cY = (mY + eventY) /2;
                        mPath.quadTo(mX, mY, cX, cY);
                    }
                    mX = eventX;
                    mY = eventY;
                }
                    break;
            }
            invalidate();
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
