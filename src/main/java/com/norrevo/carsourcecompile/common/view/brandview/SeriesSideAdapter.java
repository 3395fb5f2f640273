/*
 * Adapts a list of SeriesEntity items to rows that show each series name, recycling rows through a
 * view holder in the view tag and highlighting only the row at seriesSelectedPosition.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class SeriesSideAdapter extends BaseAdapter {

    private Context mContext;
    private List<SeriesEntity> seriesList;
    /**
     * Index of the highlighted series; -1 matches no row. Callers set it directly and must refresh
     * the adapter for it to show.
     */
    public int seriesSelectedPosition = -1;

    public SeriesSideAdapter(Context context, List<SeriesEntity> seriesList) {
        this.mContext = context;
        this.seriesList = seriesList;
    }

    @Override
    public int getCount() {
        return seriesList.size();
    }

    @Override
    public Object getItem(int position) {
        return seriesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item when the list is changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftViewHolder leftViewHolder;
        // The TextView is looked up only when a row is inflated; recycled rows take the holder
        // from their tag.
        if (convertView == null) {
            leftViewHolder = new LeftViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.right_child_view,parent,false);
            leftViewHolder.lTv = (TextView) convertView.findViewById(R.ViewIds.left_tv);
            convertView.setTag(leftViewHolder);

        } else {
            leftViewHolder = (LeftViewHolder) convertView.getTag();
        }
        leftViewHolder.lTv.setText(seriesList.get(position).getSeries());
        // Both branches set a colour so a recycled row never keeps a stale highlight from its
        // earlier position.
        if (seriesSelectedPosition == position) {
            leftViewHolder.lTv.setTextColor(Color.parseColor("#1081e0"));
        } else {
            leftViewHolder.lTv.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }


    public class LeftViewHolder {
        public TextView lTv;
    }
}
