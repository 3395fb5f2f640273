package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * The letter index at the side of a grouped list: the group letters are drawn top to bottom in
 * equal rows, and touching or sliding over a row reports that letter and its position; lifting the
 * finger reports the end.
 */
public class SideBar extends View {

    /** Hears the letter under the finger and the end of the touch. */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int position, String letter);

        void onComplete();
    }

    private List<String> mCharList;
    private OnTouchingLetterChangedListener mListener;
    private final Paint mPaint = new Paint();
    private int mChoose = -1;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The letters; the list is read on every draw, so later changes to it show after a redraw. */
    public void setCharList(List<String> charList) {
        mCharList = charList;
        invalidate();
    }

    /** Letter size in pixels. */
    public void setSideTextSize(int size) {
        mPaint.setTextSize(size);
        invalidate();
    }

    /** Letter colour, e.g. "#1081e0". */
    public void setPaintColor(String color) {
        mPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    private int count() {
        return mCharList == null ? 0 : mCharList.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count == 0) {
            return;
        }
        float rowHeight = (float) getHeight() / count;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            float baseline = rowHeight * i + rowHeight / 2f - (fm.ascent + fm.descent) / 2f;
            mPaint.setFakeBoldText(i == mChoose);
            canvas.drawText(mCharList.get(i), x, baseline, mPaint);
        }
        mPaint.setFakeBoldText(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) {
            return false;
        }
        int index = (int) (event.getY() / getHeight() * count);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index >= 0 && index < count && index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(index, mCharList.get(index));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mListener != null) {
                    mListener.onComplete();
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
