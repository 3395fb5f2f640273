package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter with the view-holder pattern: a subclass names the row layout, makes the holder
 * for a new row and fills a holder with one item. The list is the caller's own, so changes to it
 * show after notifyDataSetChanged.
 */
public abstract class HolderAdapter<T> extends BaseAdapter {

    private final Context mHolderContext;
    private final List<T> mHolderDateList;
    private final LayoutInflater mInflater;

    public HolderAdapter(Context context, List<T> dateList) {
        mHolderContext = context;
        mHolderDateList = dateList;
        mInflater = LayoutInflater.from(context);
    }

    /** The row layout. */
    public abstract int buildLayoutView();

    /** The holder of the views of a newly inflated row. */
    public abstract Object buindViewHolder(View contentView);

    /** Fills a row's holder with the item at position. */
    public abstract void buildViewData(Context context, Object holder, T item, int position);

    @Override
    public int getCount() {
        return mHolderDateList == null ? 0 : mHolderDateList.size();
    }

    @Override
    public T getItem(int position) {
        return mHolderDateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            convertView = mInflater.inflate(buildLayoutView(), parent, false);
            holder = buindViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        buildViewData(mHolderContext, holder, getItem(position), position);
        return convertView;
    }
}
