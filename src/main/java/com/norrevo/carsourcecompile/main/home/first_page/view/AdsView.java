package com.norrevo.carsourcecompile.main.home.first_page.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.view.ViewPageAdapter;
import com.norrevo.carsourcecompile.main.home.first_page.model.AdsModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.MyWebViewActivity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;

import java.util.ArrayList;
import java.util.List;

/**
 * Advert banner: one page per AdsModel picture with a row of dots below (the dot of the page shown
 * uses the first picture of the indicator pair, the others the second). With isHasTimer set, the
 * pages turn by themselves every delay_time ms. Tapping a page opens the advert's link.
 * Set the Builder, then call execute().
 */
public class AdsView extends FrameLayout implements ViewPager.OnPageChangeListener {

    /** The adverts and the two dot pictures of an AdsView. */
    public static class Builder {
        private List<AdsModel> adsModels = new ArrayList<AdsModel>();
        private int[] indicationConversionPic;

        public Builder setAdsModels(List<AdsModel> models) {
            adsModels = new ArrayList<AdsModel>(models);
            return this;
        }

        /** The dot pictures: {selected, not selected}. */
        public Builder setIndicationConversionPic(int[] pics) {
            indicationConversionPic = pics;
            return this;
        }
    }

    /** Milliseconds between two automatic page turns. */
    public long delay_time = 5000;
    /** Whether the pages turn by themselves. */
    public boolean isHasTimer;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final List<ImageView> mDots = new ArrayList<ImageView>();
    private final Handler mHandler = new Handler();
    private Builder mBuilder;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            scheduleTurn();
        }
    };

    public AdsView(Context context) {
        this(context, null);
    }

    public AdsView(Context context, AttributeSet attrs) {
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

    /** Builds the pages and dots from the Builder, shows the first page and starts the timer. */
    public void execute() {
        if (mBuilder == null) {
            return;
        }
        List<View> pages = new ArrayList<View>();
        for (final AdsModel model : mBuilder.adsModels) {
            NetworkImageView imageView = new NetworkImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            NetWorking.getInstance(getContext()).img(model.getImage(), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAd(model);
                }
            });
            pages.add(imageView);
        }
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
        // 只有一张时不显示指示点
        mIndicatorLayout.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        mViewPager.setCurrentItem(0);
        selectDot(0);

        mHandler.removeCallbacks(mTurnPage);
        scheduleTurn();
    }

    private void scheduleTurn() {
        mHandler.removeCallbacks(mTurnPage);
        if (isHasTimer && delay_time > 0) {
            mHandler.postDelayed(mTurnPage, delay_time);
        }
    }

    /** Opens the advert's link page; an advert without a link does nothing. */
    private void openAd(AdsModel model) {
        String url = model.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(getContext(), MyWebViewActivity.class);
        intent.putExtra("url", url);
        if (!(getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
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
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 手指拖动时暂停自动翻页，松开后重新计时
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            mHandler.removeCallbacks(mTurnPage);
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            scheduleTurn();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTurnPage);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
