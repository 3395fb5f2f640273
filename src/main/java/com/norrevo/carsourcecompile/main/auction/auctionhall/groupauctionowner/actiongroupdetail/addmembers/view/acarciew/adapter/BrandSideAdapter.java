/*
 * Shows each BrandEntity in a list as a grid cell with the brand name, a background chosen by the
 * entity's isSelected value, and a delete icon. The icon's visibility depends on the adapter-wide
 * flag. setFlag redraws every cell. The list is held by reference, so changes the caller makes to
 * it appear after notifyDataSetChanged.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.acarciew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.db.carbrand.model.BrandEntity;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;

import java.util.List;

public class BrandSideAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context mContext;
	
	private List<BrandEntity> seriesList;
	
	/**
	 * When true, cells may show the delete icon; when false, every cell hides it.
	 */
	private boolean flag;
	
	public BrandSideAdapter(Context context, List<BrandEntity> seriesList) {
		this.mContext = context;
		this.seriesList = seriesList;
	}
	
	
	public void setFlag(boolean flag) {
		this.flag = flag;
		// Refreshing here makes the visible cells rebind at once, so the delete icons follow the
		// new flag without waiting for a scroll.
		this.notifyDataSetChanged();
	}
	
	public boolean getFlag() {
		return flag;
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
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder viewHolder = null;
		
		// A new cell is inflated only when there is no recycled view; the holder stored in the tag
		// saves repeated findViewById lookups on reuse.
		if(convertView == null) {
			viewHolder = new GridViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.brand_grid_item, null);

			viewHolder.cityNameTex = (FontTextView)convertView.findViewById(ViewIds.brand_grid_content);
			viewHolder.deleteImg = (ImageView)convertView.findViewById(ViewIds.brand_grid_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GridViewHolder)convertView.getTag();
		}
		
		viewHolder.cityNameTex.setText(seriesList.get(position).getBrand());
		String state = seriesList.get(position).getIsSelected();
		// Both branches set a background, because a recycled cell would otherwise keep the
		// previous item's background.
		if(TextUtils.equals(state, "2")) {
			viewHolder.cityNameTex.setBackgroundResource(R.drawable.selected_bg);
		} else {
			viewHolder.cityNameTex.setBackgroundResource(R.drawable.area_grid_item_bg);
		}
		
		// With flag true and state "0", the icon is VISIBLE; with flag true and state "1" or "2",
		// it is GONE; with flag false, it is always GONE.
		if(flag) {
			viewHolder.deleteImg.setVisibility(View.VISIBLE);
			if(TextUtils.equals(state, "1") || TextUtils.equals(state, "2")) {
				viewHolder.deleteImg.setVisibility(View.GONE);
			}
		} else {
			viewHolder.deleteImg.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	class GridViewHolder {
		public TextView cityNameTex;
		public ImageView deleteImg;
	}
}
