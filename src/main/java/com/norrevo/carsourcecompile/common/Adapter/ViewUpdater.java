package com.norrevo.carsourcecompile.common.Adapter;

import android.view.View;

/**
 * Finds a row's child views once, keeps them in the row's tag, and gives them out by index for
 * the row last made current.
 */
public class ViewUpdater {

    private View[] mCurrentChildren = new View[0];

    /**
     * Finds the children with the given ids in the row and keeps them with it, in the order of
     * the ids.
     */
    public View initialize(View view, int[] ids) {
        View[] children = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            children[i] = view.findViewById(ids[i]);
        }
        view.setTag(children);
        return view;
    }

    /** Makes the row's children the ones getView reads. */
    public void setCurrentView(View view) {
        Object tag = view.getTag();
        mCurrentChildren = tag instanceof View[] ? (View[]) tag : new View[0];
    }

    /** The current row's child at index (the position of its id given to initialize). */
    @SuppressWarnings("unchecked")
    public <T> T getView(int index, Class<T> viewType) {
        return (T) mCurrentChildren[index];
    }
}
