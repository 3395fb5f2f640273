/*
 * Shows up to nine network images: one as a single large square, several as a grid of small
 * squares, three per row with a fixed gap. setImageList replaces the children with image views
 * that load their URL and report clicks by position. onMeasure stores each child's grid offset in
 * its ContainerLayoutParams and onLayout reads them back, so measure must run before layout. Sizes
 * are sp defaults that the ImageContainer styled attributes can override.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 图片的容器控件
 */
public class ImageContainer extends ViewGroup {
	private int containerWidth; // ViewGroup的宽度
	private int containerHeight; // ViewGroup的高度

	public static final int DEFAULT_ONE_IMAGE_WIDTH_AND_HEIGHT = 300; // 默认一张图片时宽高尺寸
	public static final int DEFAULT_SMALL_IMAGE_WIDTH_AND_HEIGHT = 70; // 多张图片时每张图片的宽高
	public static final int DEFAULT_IMAGE_SPACE = 10; // 子View之间的间距
	public static final int IMAGE_MAX_NUMBER = 9; // 布局中图片的最大数目
	private int mOneImageWidthAndHeight;
	private int mSmallImageWidthAndHeight;
	private int mImageSpace;
	private Context mContext;

	public void setmOnImageClickListener(
			OnImageClickListener mOnImageClickListener) {
		this.mOnImageClickListener = mOnImageClickListener;
	}

	private OnImageClickListener mOnImageClickListener;

	public ImageContainer(Context context) {
		this(context, null);
	}

	public ImageContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.ImageContainer, defStyleAttr, 0);
		// The sp defaults are converted to pixels first, so they stand when the attributes below
		// are absent.
		mImageSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				DEFAULT_IMAGE_SPACE, getResources().getDisplayMetrics());
		mOneImageWidthAndHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				DEFAULT_ONE_IMAGE_WIDTH_AND_HEIGHT, getResources().getDisplayMetrics());
		mSmallImageWidthAndHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				DEFAULT_SMALL_IMAGE_WIDTH_AND_HEIGHT, getResources().getDisplayMetrics());
		// getIndex returns an index into R.styleable.ImageContainer; the cases set the gap, the
		// single-image size and the small-image size in that order, each falling back to its sp
		// default.
		int n = ta.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = ta.getIndex(i);
			switch (attr) {
			case 0:
				mImageSpace = ta.getDimensionPixelOffset(attr,
						(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
								DEFAULT_IMAGE_SPACE, getResources()
										.getDisplayMetrics()));
				break;
			case 1:
				mOneImageWidthAndHeight = ta.getDimensionPixelOffset(attr,
						(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
								DEFAULT_ONE_IMAGE_WIDTH_AND_HEIGHT, getResources()
										.getDisplayMetrics()));
				break;
			case 2:
				mSmallImageWidthAndHeight = ta
						.getDimensionPixelOffset(
								attr,
								(int) TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_SP,
										DEFAULT_SMALL_IMAGE_WIDTH_AND_HEIGHT,
										getResources().getDisplayMetrics()));
				break;
			}
		}
		ta.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int size = MeasureSpec.getSize(heightMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int vgWidth = 0;
		int vgHeight = 0;
		int viewCount = getChildCount();
		// The single child is measured with the parent's specs, but onLayout gives it a fixed
		// mOneImageWidthAndHeight square.
		if (viewCount == 1) {
			View oneView = getChildAt(0);
			measureChild(oneView, widthMeasureSpec, heightMeasureSpec);
			vgWidth = mOneImageWidthAndHeight;
			vgHeight = mOneImageWidthAndHeight;
		} else {
			for (int i = 0; i < viewCount; i++) {
				View child = getChildAt(i);
				ContainerLayoutParams clp = (ContainerLayoutParams) child.getLayoutParams();
				// Column is i % 3 and row i / 3, each step one image plus one gap; e.g. with
				// defaults at scale 1 a step is 80 px and child 4 sits at (80, 80).
				clp.cLeft = (i % 3) * (mSmallImageWidthAndHeight + mImageSpace);
				clp.cTop = (i / 3) * (mSmallImageWidthAndHeight + mImageSpace);
			}
			vgWidth = sizeWidth;
			// Rows are (count - 1) / 3 + 1 with one gap between rows; e.g. 5 images give 2 rows,
			// 70 + 10 + 70 = 150 px at scale 1. With no children, -1 / 3 truncates to 0, so one
			// row's height is still reserved.
			vgHeight = ((viewCount - 1) / 3 + 1) * mSmallImageWidthAndHeight + ((viewCount - 1) / 3) * mImageSpace;
		}
		// An EXACTLY spec wins; otherwise the computed size is used, even above an AT_MOST limit.
		containerWidth = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : vgWidth;
		containerHeight = modeHeight == MeasureSpec.EXACTLY ? size : vgHeight;
		setMeasuredDimension(containerWidth, containerHeight);
	}

	public int getContainerWidth() {
		return containerWidth;
	}

	public int getContainerHeight() {
		return containerHeight;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int viewCount = getChildCount();
		if (viewCount == 1) {
			View child = getChildAt(0);
			child.layout(0, 0, mOneImageWidthAndHeight, mOneImageWidthAndHeight);
		} else {
			for (int i = 0; i < viewCount; i++) {
				View child = getChildAt(i);
				ContainerLayoutParams clp = (ContainerLayoutParams) child.getLayoutParams();
				// Uses the offsets stored in onMeasure; every child gets the small square whatever
				// it measured.
				child.layout(clp.cLeft, clp.cTop, clp.cLeft + mSmallImageWidthAndHeight, clp.cTop + mSmallImageWidthAndHeight);
			}
		}
	}
	public void setImageList(List<String> imageList) {
		// imageList must not be null. Old children are removed first, so a reused container shows
		// only the new list.
		removeAllViews();
		// Only the first IMAGE_MAX_NUMBER URLs are shown; extra entries are ignored.
		for (int i = 0; i < (imageList.size() > IMAGE_MAX_NUMBER ? IMAGE_MAX_NUMBER : imageList.size()); i++) {
		// Copied to a final local so each click handler reports its own view's index.
		final int position=i;
		    NetworkImageView iv=new NetworkImageView(mContext);
		      iv.setDefaultImageResId(R.drawable.morentu);
		 iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		 // A failed load request is only printed; the view is still added and keeps the default
		 // image.
		 try {
			NetWorking.getInstance(mContext.getApplicationContext()).img(imageList.get(i), iv);
		 } catch (Exception e) {
			e.printStackTrace();
		}
		iv.setOnClickListener(new OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The listener is read at click time, so one set after setImageList still receives
				// clicks.
				if (mOnImageClickListener != null) {
					mOnImageClickListener.imageClick(position);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		      // Added without params, so generateDefaultLayoutParams supplies
		      // ContainerLayoutParams and the casts in onMeasure and onLayout hold.
		      addView(iv);
		}
	}

	@Override
	public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ContainerLayoutParams(getContext(), attrs);
	}

	@Override
	protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ContainerLayoutParams(ContainerLayoutParams.WRAP_CONTENT,
				ContainerLayoutParams.WRAP_CONTENT);
	}

	@Override
	protected android.view.ViewGroup.LayoutParams generateLayoutParams(
			android.view.ViewGroup.LayoutParams p) {
		return new ContainerLayoutParams(p);
	}

	/**
	 * Returning false for other types makes addView convert them through generateLayoutParams(p).
	 */
	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return (p instanceof ContainerLayoutParams);
	}

	public static class ContainerLayoutParams extends
			android.view.ViewGroup.LayoutParams {

		public ContainerLayoutParams(int width, int height) {
			super(width, height);
		}

		public ContainerLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public ContainerLayoutParams(android.view.ViewGroup.LayoutParams source) {
			super(source);
		}

		/**
		 * Pixel offsets within this container, written by onMeasure and read by onLayout; used
		 * only when several images are shown.
		 */
		public int cLeft = 0; // 用于记录当前需要布局的图片的left值
		public int cTop = 0; // 用于记录当前需要布局的图片的top值
	}

	public interface OnImageClickListener {
		void imageClick(int position);
	}
}
