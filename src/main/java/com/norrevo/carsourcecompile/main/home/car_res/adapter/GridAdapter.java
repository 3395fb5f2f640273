/*
 * Fills a grid with CityEntity names, reusing inflated cells through a GridViewHolder kept in each
 * view's tag. An adapter-wide boolean, changed through setFlag, turns delete icons on or off. Each
 * item's integer state from getFlag chooses the cell background, and states 1 and 2 never show the
 * delete icon.
 */
package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class GridAdapter extends BaseAdapter {
	private List<CityEntity> mCityEntities;
	private Context mContext;
	/**
	 * Edit mode switch: when true, delete icons are shown on eligible cells; setFlag redraws the
	 * grid after changing it.
	 */
	private boolean flag;

	class GridViewHolder {
		public TextView cityNameTex;
		public ImageView deleteImg;
	}

	public GridAdapter(Context context, List<CityEntity> cityEntities) {
		mContext = context;
		mCityEntities = cityEntities;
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
		return mCityEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return mCityEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder viewHolder;
		// Inflation and view lookup happen only for new cells; recycled cells reuse the holder
		// from their tag.
		if (convertView == null) {
			viewHolder = new GridViewHolder();
			// Inflating with a null parent means the root element's layout parameters from the XML
			// are not applied.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.area_grid_item, null);
			// The area_grid_content view must be a FontTextView, or this cast throws
			// ClassCastException.
			viewHolder.cityNameTex = (FontTextView) convertView
					.findViewById(R.ViewIds.area_grid_content);
			viewHolder.deleteImg = (ImageView) convertView
					.findViewById(R.ViewIds.area_grid_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GridViewHolder) convertView.getTag();
		}
		viewHolder.cityNameTex.setText(mCityEntities.get(position)
				.getCityName());
        // For example, state 2 gets selected_bg and no delete icon even in edit mode, while state
        // 0 in edit mode gets area_grid_item_bg and a visible delete icon.
        int stateFlag = mCityEntities.get(position).getFlag();
        if (stateFlag == 2) {
            viewHolder.cityNameTex.setBackgroundResource(R.drawable.selected_bg);
        } else {
            viewHolder.cityNameTex.setBackgroundResource(R.drawable.area_grid_item_bg);
        }

		// Visibility is set in both branches because a recycled cell may still carry the previous
		// item's icon state.
		if (flag) {
            viewHolder.deleteImg.setVisibility(View.VISIBLE);
            // 状态为 1 或 2 的项不显示删除按钮
            if (stateFlag == 1 || stateFlag == 2) {
                viewHolder.deleteImg.setVisibility(View.GONE);
            }
		} else {
            viewHolder.deleteImg.setVisibility(View.GONE);
		}
		return convertView;
	}
}
