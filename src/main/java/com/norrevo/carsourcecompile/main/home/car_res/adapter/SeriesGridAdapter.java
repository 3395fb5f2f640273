/*
 * Fills a grid with SeriesEntity series names, reusing inflated brand_grid_item cells through a
 * GridViewHolder stored in each view's tag. An adapter-wide boolean set through setFlag switches
 * delete icons on or off and redraws the grid. Each entity's integer state chooses the cell
 * background, and states 1 and 2 never show a delete icon. Binding works the same way as the city
 * grid, differing in its layout, ids and entity type.
 */
package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class SeriesGridAdapter extends BaseAdapter {
    private List<SeriesEntity> mSeriesEntities;
    private Context mContext;
    /**
     * Edit mode switch; when true, delete icons appear on cells whose state is neither 1 nor 2.
     */
    private boolean flag;

    class GridViewHolder {
        /**
         * Holds the series name text here, although the field is named for cities.
         */
        public TextView cityNameTex;
        public ImageView deleteImg;
    }

    public SeriesGridAdapter(Context context, List<SeriesEntity> seriesEntities) {
        mContext = context;
        mSeriesEntities = seriesEntities;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public boolean getFlag() {
        return flag;
    }

    @Override
    public int getCount() {
        return mSeriesEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mSeriesEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder viewHolder;
        // Only new cells are inflated and searched for children; reused cells take their holder
        // from the tag.
        if (convertView == null) {
            viewHolder = new GridViewHolder();
            // A null parent means the XML root's layout parameters are not applied to the cell.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.brand_grid_item, null);
            // The brand_grid_content view must be a FontTextView, or the cast throws
            // ClassCastException.
            viewHolder.cityNameTex = (FontTextView) convertView
                    .findViewById(R.ViewIds.brand_grid_content);
            viewHolder.deleteImg = (ImageView) convertView
                    .findViewById(R.ViewIds.brand_grid_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) convertView.getTag();
        }
        viewHolder.cityNameTex.setText(mSeriesEntities.get(position).getSeries());
        // For example, state 2 shows selected_bg and never a delete icon, while state 0 shows
        // area_grid_item_bg and a delete icon only in edit mode.
        int state = mSeriesEntities.get(position).getState();
        if (state == 2) {
            viewHolder.cityNameTex.setBackgroundResource(R.drawable.selected_bg);
        } else {
            viewHolder.cityNameTex.setBackgroundResource(R.drawable.area_grid_item_bg);
        }

        // Visibility is assigned on every bind because recycled cells may still hold another
        // item's icon state.
        if (flag) {
            viewHolder.deleteImg.setVisibility(View.VISIBLE);
            // 状态为 1 或 2 的项不显示删除按钮
            if (state == 1 || state == 2) {
                viewHolder.deleteImg.setVisibility(View.GONE);
            }
        } else {
            viewHolder.deleteImg.setVisibility(View.GONE);
        }
        return convertView;
    }
}
