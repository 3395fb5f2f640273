package com.norrevo.extend.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动的一列文字，中间一行为选中项，上下各显示offset行。
 * 滚动停下后对齐到最近的一项并回调OnWheelViewListener。
 */
public class WheelView extends ScrollView {

    /**
     * 选中回调
     */
    public interface OnWheelViewListener {
        /**
         * @param serialNumber  选中项在滚轮里的行号（含上方的offset个空行）
         * @param selectedIndex 选中项在items里的索引
         * @param item          选中项
         */
        public void onSelected(int serialNumber, int selectedIndex, MenuItem item);
    }

    private static final int SELECTED_COLOR = 0xff0288ce;
    private static final int NORMAL_COLOR = 0xffbbbbbb;
    /**
     * Milliseconds between two reads of scrollY when checking whether a scroll has stopped.
     */
    private static final int STOP_CHECK_DELAY = 50;

    private final LinearLayout mContainer;
    private final Paint mLinePaint;
    private final int mItemHeight;
    /**
     * mContainer holds mOffset blank rows, one row per item, then mOffset blank rows. Item i is
     * child i + mOffset and sits in the middle when scrollY is i * mItemHeight.
     */
    private List<MenuItem> mItems = new ArrayList<MenuItem>();
    private int mOffset = 1;
    private int mSelectedIndex;
    /** set while a selection waits for the next layout to be scrolled into place */
    private boolean mPendingScroll;
    private int mLastScrollY;
    private OnWheelViewListener mListener;

    /**
     * Checks every STOP_CHECK_DELAY ms whether a scroll has come to rest; then snaps to the
     * nearest item and reports it.
     */
    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // A fling keeps moving after the finger lifts. The snap waits until two reads
            // STOP_CHECK_DELAY ms apart agree.
            if (y != mLastScrollY) {
                mLastScrollY = y;
                postDelayed(this, STOP_CHECK_DELAY);
                return;
            }
            int index = indexAt(y);
            // Snap to the nearest row. With 40px rows, y = 95 gives index 2 and a scroll to 80.
            if (y != index * mItemHeight) {
                smoothScrollTo(0, index * mItemHeight);
            }
            select(index);
            // With no items indexAt still returns 0, so the size check keeps get from throwing.
            if (mListener != null && index < mItems.size()) {
                // serialNumber is the child row, counting the blank rows above.
                mListener.onSelected(index + mOffset, index, mItems.get(index));
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setWillNotDraw(false);
        // Each row is 40dp tall. Measuring, snapping and the frame lines all use this height.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mLinePaint = new Paint();
        mLinePaint.setColor(SELECTED_COLOR);
        // The line is a fortieth of the row height and at least 1px. At density 3, 40dp is 120px,
        // which gives 3px.
        mLinePaint.setStrokeWidth(Math.max(1, mItemHeight / 40));
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 选中行上下各显示的行数
     */
    public void setOffset(int offset) {
        // Negative offsets become 0. Rows are rebuilt because the blank padding rows depend on the
        // offset.
        mOffset = Math.max(0, offset);
        rebuild();
    }

    /**
     * 设置全部选项；原选中位置超出新列表时落到最后一项
     */
    public void setItems(List<MenuItem> items) {
        // A null list counts as empty. Rows are built from the list only here, so later changes to
        // it show after the next setItems.
        mItems = items != null ? items : new ArrayList<MenuItem>();
        rebuild();
    }

    /**
     * 选中items里的第position项（滚动到该项）
     */
    public void setSeletion(int position) {
        if (mItems.isEmpty()) {
            return;
        }
        // Out-of-range positions clamp to the first or last item.
        select(Math.max(0, Math.min(position, mItems.size() - 1)));
        scrollToSelection();
    }

    /**
     * 当前选中项在items里的索引，没有选项时为-1
     */
    public int getSeletedIndex() {
        return mItems.isEmpty() ? -1 : mSelectedIndex;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    private void rebuild() {
        mContainer.removeAllViews();
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(newRow(""));
        }
        for (MenuItem item : mItems) {
            mContainer.addView(newRow(item.getTitle()));
        }
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(newRow(""));
        }
        // Keeps the previous selection if it still exists, else moves to the last item. With no
        // items it becomes 0.
        select(Math.max(0, Math.min(mSelectedIndex, mItems.size() - 1)));
        scrollToSelection();
        requestLayout();
    }

    private TextView newRow(String title) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setSingleLine(true);
        tv.setText(title);
        tv.setTextColor(NORMAL_COLOR);
        return tv;
    }

    private void scrollToSelection() {
        // ScrollView clamps scrollTo to its content height, so before layout the target may be out
        // of reach. The flag lets onLayout scroll again.
        mPendingScroll = true;
        scrollTo(0, mSelectedIndex * mItemHeight);
        // The pending flag is cleared only when the target was reached and the rows already have a
        // height.
        if (getScrollY() == mSelectedIndex * mItemHeight && mContainer.getHeight() > 0) {
            mPendingScroll = false;
        }
    }

    private int indexAt(int scrollY) {
        // Rounds to the nearest row. With 40px rows, scrollY 59 gives 1 and 60 gives 2. The result
        // is clamped to a valid item, and is 0 when empty.
        int index = Math.round(scrollY / (float) mItemHeight);
        return Math.max(0, Math.min(index, mItems.size() - 1));
    }

    /**
     * 记下选中项并把它的文字标成选中色
     */
    private void select(int index) {
        // Blank rows are recoloured too but have no text to show it.
        mSelectedIndex = Math.max(0, index);
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextColor(
                    i == mSelectedIndex + mOffset ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exactly 2 * offset + 1 rows are visible.
        int height = mItemHeight * (mOffset * 2 + 1);
        // With offset 1 and 40dp rows this is 120dp. The height the parent offers is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Content now has its height, so the scroll saved by scrollToSelection can land.
        if (mPendingScroll) {
            mPendingScroll = false;
            scrollTo(0, mSelectedIndex * mItemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The highlight follows the scroll live. While a set scroll is pending, intermediate
        // positions must not overwrite mSelectedIndex.
        if (!mPendingScroll && !mItems.isEmpty()) {
            int index = indexAt(t);
            if (index != mSelectedIndex) {
                select(index);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastScrollY = getScrollY();
            // Only one stop-check chain runs at a time. A new touch release restarts it.
            removeCallbacks(mStopCheck);
            postDelayed(mStopCheck, STOP_CHECK_DELAY);
        }
        return handled;
    }

    @Override
    public void fling(int velocityY) {
        // A third of the velocity keeps a flick to a few rows.
        super.fling(velocityY / 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Two lines frame the selected (middle) row.
        float top = getScrollY() + mItemHeight * mOffset;
        float bottom = top + mItemHeight;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending stop check must not run on a detached view.
        removeCallbacks(mStopCheck);
        super.onDetachedFromWindow();
    }
}
