package com.norrevo.carsourcecompile.common.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over ready-made page views, one page per view in the order given.
 */
public class ViewPageAdapter extends PagerAdapter {

    private final List<View> mViews = new ArrayList<View>();

    /** Adds one page. */
    public void setShowView(View view) {
        mViews.add(view);
        notifyDataSetChanged();
    }

    /** Adds the pages, in order. */
    public void setShowView(List<? extends View> views) {
        mViews.addAll(views);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
