package com.norrevo.carsourcecompile.main.message.chat_room.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.main.message.chat_room.modle.EmojiconModel;

import java.util.List;

/**
 * One page of the emoji keyboard: each cell shows the icon of its EmojiconModel.
 */
public class EmojiconAdapter extends BaseAdapter {
    /** Edge of a cell, in dp. */
    private static final int CELL_DP = 32;

    private final Context mContext;
    private final List<EmojiconModel> mList;

    public EmojiconAdapter(Context context, List<EmojiconModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows an empty page.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public EmojiconModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are always ImageViews made below, so the cast holds as long as only this
        // adapter fills the grid.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // Converts dp to px, rounded to nearest. At density 1.33, 32 * 1.33 = 42.56, plus 0.5
            // gives 43.06, which casts to 43.
            int size = (int) (CELL_DP * mContext.getResources().getDisplayMetrics().density + 0.5f);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Set on every call, because a recycled view still shows the icon of the cell it last
        // held.
        imageView.setImageResource(getItem(position).getIcon());
        return imageView;
    }
}
