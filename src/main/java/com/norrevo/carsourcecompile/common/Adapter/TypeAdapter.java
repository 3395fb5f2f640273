package com.norrevo.carsourcecompile.common.Adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter base that keeps each row's child views (found once by id) and hands them out by index
 * while the row is being filled.
 */
public abstract class TypeAdapter extends BaseAdapter {

    private final ViewUpdater mViewUpdater = new ViewUpdater();

    /** Finds the row's children with the given ids; they are then read by their index in ids. */
    protected View initialize(View view, int[] ids) {
        return mViewUpdater.initialize(view, ids);
    }

    /** Makes the row the one view, textView and imageView read from. */
    protected void setCurrentView(View view) {
        mViewUpdater.setCurrentView(view);
    }

    /** The current row's child at index, as the given type. */
    private <T> T getView(int index, Class<T> viewType) {
        return mViewUpdater.getView(index, viewType);
    }

    public View view(int index) {
        return getView(index, View.class);
    }

    public TextView textView(int index) {
        return getView(index, TextView.class);
    }

    public ImageView imageView(int index) {
        return getView(index, ImageView.class);
    }
}
