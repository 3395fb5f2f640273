package com.norrevo.carsourcecompile.main.home.first_page.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.view.ExViewPager;
import com.norrevo.carsourcecompile.main.home.first_page.model.AdsModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.MyWebViewActivity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;

import java.util.ArrayList;
import java.util.List;

/**
 * Advert banner: an ExViewPager with one page per AdsModel picture. With isHasTimer set, the
 * pages turn by themselves every delay_time ms. Tapping a page opens the advert's link.
 * Set the Builder, then call execute().
 */
public class AdsView extends ExViewPager {

    /** The adverts and the two dot pictures of an AdsView. */
    public static class Builder {
        private List<AdsModel> adsModels = new ArrayList<AdsModel>();
        private int[] indicationConversionPic;

        public Builder setAdsModels(List<AdsModel> models) {
            // The list is copied, so later changes to the caller's list do not reach the banner. A
            // null list throws here.
            adsModels = new ArrayList<AdsModel>(models);
            return this;
        }

        /** The dot pictures: {selected, not selected}. */
        public Builder setIndicationConversionPic(int[] pics) {
            // The array is kept as given, in the order {selected, not selected}.
            indicationConversionPic = pics;
            return this;
        }
    }

    /** Milliseconds between two automatic page turns. */
    public long delay_time = 5000;
    /** Whether the pages turn by themselves. */
    public boolean isHasTimer;

    /**
     * This Handler posts to the looper of the thread that built the view, so page turns run there.
     */
    private final Handler mHandler = new Handler();
    private Builder mAdsBuilder;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            // The adapter is null until execute() has run. With 0 or 1 page nothing turns. The
            // modulo wraps the last page to the first, e.g. with 3 pages, 2 becomes 0.
            int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            // The turn is rescheduled even when nothing turned, so the loop keeps going until
            // scheduleTurn stops posting.
            scheduleTurn();
        }
    };

    public AdsView(Context context) {
        this(context, null);
    }

    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBuilder(Builder builder) {
        mAdsBuilder = builder;
    }

    /** Builds the pages and dots from the Builder, shows the first page and starts the timer. */
    @Override
    public void execute() {
        // Without setBuilder(), execute() does nothing and no timer starts.
        if (mAdsBuilder == null) {
            return;
        }
        List<View> pages = new ArrayList<View>();
        for (final AdsModel model : mAdsBuilder.adsModels) {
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
        // This passes an ExViewPager.Builder built from the page views. mAdsBuilder still holds
        // the adverts, so calling execute() again rebuilds the pages.
        setBuilder(new ExViewPager.Builder().setAdsModels(pages)
                .setIndicationConversionPic(mAdsBuilder.indicationConversionPic));
        super.execute();
        // 只有一张时不显示指示点
        setIndicatorLayoutVisible(pages.size() > 1 ? View.VISIBLE : View.GONE);
        // The timer starts last, so the first turn is timed from when the pages are set.
        scheduleTurn();
    }

    private void scheduleTurn() {
        // Each call first removes any pending turn, so calls from execute(), run() and the idle
        // state never stack up two timers.
        mHandler.removeCallbacks(mTurnPage);
        // isHasTimer and delay_time are read only here. Changing them takes effect at the next
        // call, and false or a value of 0 or less stops the loop.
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
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
        if (!(getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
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
        // Pending turns are dropped when the view leaves the window. Re-attaching does not restart
        // them until execute() runs or a drag ends in the idle state.
        mHandler.removeCallbacks(mTurnPage);
    }
}
