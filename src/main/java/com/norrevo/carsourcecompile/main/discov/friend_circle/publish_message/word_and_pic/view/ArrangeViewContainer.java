/*
 * Lays out children in a grid of equal, fixed-size cells with a set column count and a uniform
 * gap. setVWHandSpace must run before measuring, because cell width, height and spacing start at
 * zero. onMeasure works out each child's cell origin and stores it in that child's
 * ContainerLayoutParams. onLayout then places each child at that origin with the cell size. Only
 * the first VIEW_MAX_NUMBER children are measured and given a position.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ArrangeViewContainer extends ViewGroup {
	
	/**
	 * 总共列数
	 */
	public static final int VIEW_TOTAL_COLUMN = 4;
	/**
	 * 视图最大个数
	 */
	public static int VIEW_MAX_NUMBER = 9;

	private int mViewW, mViewH;
	private int mSpace;
	private int mTotalColumn;
	private Context mContext;

	public ArrangeViewContainer(Context context) {
		super(context);
		init(context);
	}
	public ArrangeViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ArrangeViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		setBackgroundColor(0xffffffff);

		// set column num
		mTotalColumn = VIEW_TOTAL_COLUMN;
	}

	public void setBackGroundColor(int backgroundColor) {
		setBackgroundColor(backgroundColor);
	}

	/**
	 * totalColumn must be non-zero, since onMeasure divides by the column count.
	 */
	public void setVWHandSpace(int w, int h, int space, int totalColumn) {
		mViewW = w;
		mViewH = h;
		mSpace = space;

		mTotalColumn = totalColumn;

	}

	/**
	 * Keeps the current column count, which is VIEW_TOTAL_COLUMN unless changed by the
	 * four-argument form.
	 */
	public void setVWHandSpace(int w, int h, int space) {
		mViewW = w;
		mViewH = h;
		mSpace = space;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// get size and mode
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int childCount = getChildCount();
		// Grid width for a full row, e.g. 4 columns of 100 px with a 10 px gap give 4*100 + 3*10 =
		// 430.
		int noUseW = mTotalColumn * mViewW + (mTotalColumn - 1) * mSpace;
		// Row count is (childCount-1)/columns+1, e.g. 5 children in 4 columns give 2 rows, so 2*h
		// + 1*space. With no children, integer division of -1 by 4 gives 0, so the result is one
		// row of height h.
		int noUseH = ((childCount - 1) / mTotalColumn + 1)
				* mViewH + (childCount - 1) / mTotalColumn
				* mSpace;

		int realCount = 0;

		if (childCount < VIEW_MAX_NUMBER) {
			realCount = childCount;
		} else {
			realCount = VIEW_MAX_NUMBER;
		}

		int w = MeasureSpec.makeMeasureSpec(mViewW, MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(mViewH, MeasureSpec.EXACTLY);

		for (int index = 0; index < realCount; index++) {
			View child = getChildAt(index);
			ContainerLayoutParams clp = (ContainerLayoutParams) child
					.getLayoutParams();
			// Index 5 in 4 columns lands in column 1, row 1, so cLeft = w+space and cTop =
			// h+space.
			clp.cLeft = index % mTotalColumn * (mViewW + mSpace);
			clp.cTop = index / mTotalColumn * (mViewH + mSpace);
			child.measure(w, h);
		}

		// An EXACTLY spec keeps the parent's size; AT_MOST and UNSPECIFIED use the computed grid
		// size.
		int realWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : noUseW;
		int realHeight = heightMode == MeasureSpec.EXACTLY ? heightSize
				: noUseH;
		
		setMeasuredDimension(realWidth, realHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		for (int index = 0; index < getChildCount(); index++) {
			View child = getChildAt(index);
			ContainerLayoutParams clp = (ContainerLayoutParams) child
					.getLayoutParams();
			child.layout(clp.cLeft, clp.cTop,
					clp.cLeft + mViewW, clp.cTop + mViewH);

		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ContainerLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new ContainerLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new ContainerLayoutParams(p);
	}

	/**
	 * Ensures the casts in onMeasure and onLayout hold; other params are converted through
	 * generateLayoutParams(p).
	 */
	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof ContainerLayoutParams;
	}

	/**
	 * Carries the cell origin that onMeasure computes and onLayout reads.
	 */
	public static class ContainerLayoutParams extends LayoutParams {

		public int cLeft = 0, cTop = 0;

		public ContainerLayoutParams(int width, int height) {
			super(width, height);
		}

		public ContainerLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public ContainerLayoutParams(android.view.ViewGroup.LayoutParams source) {
			super(source);
		}

	}

}
