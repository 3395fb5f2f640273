package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture pager with a row of dots at the bottom: the dot of the page shown uses the first
 * picture of the Builder's indicator pair, the others the second. The pages and dots are built by
 * execute(); the callback hears the index of each page selected.
 */
public class ExViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {

    /** Told the (0-based) index of the page selected. */
    public interface PhotoNumCallBack {
        void showPhotoNum(int photoNum);
    }

    /** The pages and the two dot pictures of an ExViewPager. */
    public static class Builder {
        private List<View> adsModels = new ArrayList<View>();
        private int[] indicationConversionPic;

        /** The page views, in order. */
        public Builder setAdsModels(List<? extends View> views) {
            adsModels = new ArrayList<View>(views);
            return this;
        }

        /** The dot pictures: {selected, not selected}. */
        public Builder setIndicationConversionPic(int[] pics) {
            indicationConversionPic = pics;
            return this;
        }
    }

    protected final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final List<ImageView> mDots = new ArrayList<ImageView>();
    private Builder mBuilder;
    private PhotoNumCallBack mPhotoNumCallBack;

    public ExViewPager(Context context) {
        this(context, null);
    }

    public ExViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorLayout.setGravity(Gravity.CENTER);
        int padding = dp(8);
        mIndicatorLayout.setPadding(padding, padding, padding, padding);
        addView(mIndicatorLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mViewPager.setOnPageChangeListener(this);
    }

    public void setBuilder(Builder builder) {
        mBuilder = builder;
    }

    public void setPhotoNumCallBack(PhotoNumCallBack callBack) {
        mPhotoNumCallBack = callBack;
    }

    /** Shows or hides the dots, e.g. View.GONE for a single picture. */
    public void setIndicatorLayoutVisible(int visibility) {
        mIndicatorLayout.setVisibility(visibility);
    }

    /** Builds the pages and dots from the Builder and shows the first page. */
    public void execute() {
        if (mBuilder == null) {
            return;
        }
        final List<View> pages = new ArrayList<View>(mBuilder.adsModels);
        ViewPageAdapter adapter = new ViewPageAdapter();
        adapter.setShowView(pages);
        mViewPager.setAdapter(adapter);

        mIndicatorLayout.removeAllViews();
        mDots.clear();
        int margin = dp(3);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            mIndicatorLayout.addView(dot, lp);
            mDots.add(dot);
        }
        mViewPager.setCurrentItem(0);
        selectDot(0);
    }

    private void selectDot(int position) {
        int[] pics = mBuilder == null ? null : mBuilder.indicationConversionPic;
        if (pics == null || pics.length < 2) {
            return;
        }
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(i == position ? pics[0] : pics[1]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);
        if (mPhotoNumCallBack != null) {
            mPhotoNumCallBack.showPhotoNum(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
