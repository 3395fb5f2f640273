/*
 * A view group that shows up to four network images, either as one large square or as a grid of
 * small squares. setImaList replaces the children with image views that begin loading from URLs,
 * and setColums sets the grid width. onMeasure stores each child's grid offset in its
 * ImgContainerLayoutParams and sizes the container, and onLayout reads those offsets back, so a
 * measure pass must come before layout. The three sizes come from XML attributes or from scaled
 * defaults, read once in the constructor.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.view;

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

import java.util.List;

/**
 * Desc:自定义的图片容器
 */

public class ImgsViewContainer extends ViewGroup {
    //最多显示4张图片
    private final int MAX_NUM = 4;
    /**
     * These defaults are sp values that the constructor converts to pixels with the display
     * metrics, so they scale with the user's font scale.
     */
    public static final int DEFAULT_SMALL_IMAGE_WIDTH_AND_HEIGHT = 72;
    public static final int DEFAULT_ONE_IMAGE_WIDTH_AND_HEIGHT = 288;
    public static final int DEFAULT_IMAGE_SPACE = 0;//图片默认间距
    private int mOneImageWidthAndHeight;
    private int mSmallImageWidthAndHeight;
    private int mImageSpace;
    /**
     * Last measured size, overwritten on every onMeasure pass.
     */
    private int containerWidth;
    private int containerHeight;
    /**
     * Grid column count. It must be set to a positive value through setColums before any pass with
     * two or more children, because onMeasure divides by it and takes remainders by it.
     */
    private int colums;
    private Context mContext;

    public ImgsViewContainer(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public ImgsViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    /**
     * Every constructor ends here. The defaults are applied first and then overwritten only by
     * attributes actually present, since getIndexCount counts only the attributes that have
     * values.
     */
    public ImgsViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ImageContainer, defStyleAttr, 0);
        int n = ta.getIndexCount();
        mImageSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_IMAGE_SPACE,
                getResources().getDisplayMetrics());
        mOneImageWidthAndHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_ONE_IMAGE_WIDTH_AND_HEIGHT,
                getResources().getDisplayMetrics());
        mSmallImageWidthAndHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_SMALL_IMAGE_WIDTH_AND_HEIGHT,
                getResources().getDisplayMetrics());
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                // Cases 0 to 2 compare against the raw index returned by getIndex, so they depend
                // on the attribute order inside R.styleable.ImageContainer. A size attribute left
                // out of the XML keeps the listed default set above.
                case 0: //图片间距
                    mImageSpace = ta.getDimensionPixelOffset(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_IMAGE_SPACE,
                                    getResources().getDisplayMetrics()));
                    break;
                case 1: //单张图片的宽高
                    mOneImageWidthAndHeight = ta.getDimensionPixelOffset(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_ONE_IMAGE_WIDTH_AND_HEIGHT,
                                    getResources().getDisplayMetrics()));
                    break;
                case 2: //多张图片时每张小图的宽高
                    mSmallImageWidthAndHeight = ta.getDimensionPixelOffset(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_SMALL_IMAGE_WIDTH_AND_HEIGHT,
                                    getResources().getDisplayMetrics()));
                    break;
            }
        }
        // Recycling returns the TypedArray to the pool, so it must not be read after this call.
        ta.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call only records a provisional size; setMeasuredDimension below replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int viewCount = getChildCount();
        int vgWidth, vgHeight;

        if (viewCount == 1) {
            View oneView = getChildAt(0);
            // A single child is measured against the parent's specs, but onLayout still forces it
            // to the one-image square.
            measureChild(oneView, widthMeasureSpec, heightMeasureSpec);
            vgWidth = mOneImageWidthAndHeight;
            vgHeight = mOneImageWidthAndHeight;
        } else {
            for (int i = 0; i < viewCount; i++) {
                View child = getChildAt(i);
                //按列数计算每个子视图的位置，保存在LayoutParams中供onLayout使用
                ImgContainerLayoutParams clp = (ImgContainerLayoutParams) child.getLayoutParams();
                // Offsets run row by row. With 2 columns, 72 px tiles and no spacing, child 2 gets
                // left 0 and top 72.
                clp.left = (i % colums) * (mSmallImageWidthAndHeight + mImageSpace);
                clp.top = (i / colums) * (mSmallImageWidthAndHeight + mImageSpace);
            }
            //view容器大小确定：宽度取父容器给定宽度，高度按行数计算
            vgWidth = sizeWidth;
            // Rows are (count - 1) / colums + 1. For example, 3 children in 2 columns with 72 px
            // tiles and 8 px spacing give 2 rows and a height of 2 * 72 + 1 * 8 = 152 px.
            vgHeight = (((viewCount - 1) / colums) + 1) * mSmallImageWidthAndHeight + (((viewCount - 1) / colums) * (mImageSpace));
        }

        //父容器本身的设置优先
        containerWidth = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : vgWidth;
        containerHeight = modeHeight == MeasureSpec.EXACTLY ? size : vgHeight;
        setMeasuredDimension(containerWidth, containerHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int viewCount = getChildCount();
        //如果只有一幅图片，则使用单图尺寸
        if (viewCount == 1) {
            View child = getChildAt(0);
            child.layout(0, 0, mOneImageWidthAndHeight, mOneImageWidthAndHeight);
        } else {
            for (int i = 0; i < viewCount; i++) {
                View child = getChildAt(i);
                ImgContainerLayoutParams clp = (ImgContainerLayoutParams) child.getLayoutParams();
                // Each tile is placed at its stored offsets with the small size. The children are
                // not measured in this branch.
                child.layout(clp.left, clp.top, clp.left + mSmallImageWidthAndHeight, clp.top + mSmallImageWidthAndHeight);
            }
        }

    }

    public void setImaList(List<String> list) {
        // Existing images are removed first, so repeated calls replace the images instead of
        // appending. Only the first MAX_NUM URLs are shown.
        removeAllViews();
        int img_num = list.size() > MAX_NUM ? MAX_NUM : list.size();
        for (int i = 0; i < img_num; i++) {
            NetworkImageView imgview = new NetworkImageView(mContext);
            imgview.setBackgroundResource(R.drawable.morentu);
            imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A failed load request is only logged. The view is still added and keeps the
            // placeholder background.
            try {
                NetWorking.getInstance(mContext).img(list.get(i), imgview);
            } catch (Exception e) {
                e.printStackTrace();
            }
            addView(imgview);
        }

    }

    /**
     * Children inflated from XML also receive the custom params, which keeps the casts in
     * onMeasure and onLayout valid.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ImgContainerLayoutParams(mContext, attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new ImgContainerLayoutParams(p);
    }

    /**
     * addView without params uses this, so every child added by setImaList carries the
     * ImgContainerLayoutParams that onMeasure and onLayout cast to.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new ImgContainerLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    public void setColums(int colums) {
        this.colums = colums;
    }

    /**
     * Per-child grid offsets in pixels, written by onMeasure and read by onLayout.
     */
    public static class ImgContainerLayoutParams extends LayoutParams {
        /**
         * item view 在viewgroup 中的left position
         */
        public int left = 0;
        /**
         * item view 在viewgroup 中的top position
         */
        public int top = 0;

        public ImgContainerLayoutParams(int width, int height) {
            super(width, height);
        }

        public ImgContainerLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public ImgContainerLayoutParams(LayoutParams source) {
            super(source);
        }
    }
}
