package com.norrevo.carsourcecompile.main.home.config_inquire.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Tags of the configuration-difference screen (the configurations the similar models share), one
 * bordered text label per string, for a TagCloudLayout.
 */
public class TagAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mTags;

    public TagAdapter(Context context, List<String> tags) {
        mContext = context;
        mTags = tags;
    }

    @Override
    public int getCount() {
        // With a null list the adapter shows nothing. getItem is called only for positions below
        // this count.
        return mTags == null ? 0 : mTags.size();
    }

    @Override
    public String getItem(int position) {
        return mTags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tag;
        // Only a new TextView gets the style below. A reused view keeps its earlier style and only
        // its text changes, so a style change here must go in both branches.
        if (convertView instanceof TextView) {
            tag = (TextView) convertView;
        } else {
            tag = new TextView(mContext);
            // Given in sp, so the text also follows the user's font-size setting.
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setTextColor(Color.parseColor("#666666"));
            tag.setGravity(Gravity.CENTER);
            int h = dp(10);
            int v = dp(4);
            tag.setPadding(h, v, h, v);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setStroke(dp(1), Color.parseColor("#dddddd"));
            bg.setCornerRadius(dp(3));
            tag.setBackgroundDrawable(bg);
        }
        tag.setText(getItem(position));
        return tag;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. With density 1.5, dp(3) is 3 * 1.5 + 0.5 = 5.0, which gives
        // 5 px.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
