/*
 * Expandable contact list for choosing group members; it reuses ContactAdapter's group and child
 * lists and replaces only the child row. Each child shows the contact's name, a network head
 * image, a checked or unchecked flag, and a light grey background when the contact is selected by
 * default. Row views are cached in a ViewHolder stored as the row's tag, so recycled rows skip the
 * findViewById calls.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.address_list.adapter.ContactAdapter;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;

import java.util.List;

public class SelectGroupAdapter extends ContactAdapter {
	
	public SelectGroupAdapter(Context mContext, List<String> mGroupList, List<List<ContactEntity>> mChildList) {
		super(mContext, mGroupList, mChildList);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Passing parent with attachToRoot false gives the row layout params from the list
			// without adding it; the list adds the returned view itself.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.launch_group_item, parent, false);
			viewHolder.headImg = (RoundAngleImageView) convertView
					.findViewById(ViewIds.contact_head);
			viewHolder.nameTex = (FontTextView) convertView
					.findViewById(ViewIds.contact_name);
			viewHolder.selectFlagImg = (ImageView) convertView
					.findViewById(ViewIds.select_flag);
			viewHolder.contact_bg_fl = (FrameLayout) convertView.findViewById(ViewIds.contact_bg_fl);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Children are looked up as mChildList[groupPosition][childPosition], so the child list
		// must run parallel to the group list.
		ContactEntity selectgroupcEntity = mChildList.get(groupPosition).get(childPosition);
		viewHolder.nameTex.setText(selectgroupcEntity.getName());
		viewHolder.headImg.setDefaultImageResId(R.drawable.default_contact_bg);
		NetWorking.getInstance(mContext).img(selectgroupcEntity.getPicUrl(), viewHolder.headImg);
		//设置是否选中得图标
		if (selectgroupcEntity.isChecked()) {
			viewHolder.selectFlagImg.setImageResource(R.drawable.yixuan);
		} else {
			viewHolder.selectFlagImg.setImageResource(R.drawable.weixuan);
		}
		//设置背景色
		if (selectgroupcEntity.isDefaultSelected()) {
			// Both branches set a color, so a recycled row never keeps the previous contact's
			// background.
			viewHolder.contact_bg_fl.setBackgroundColor(Color.parseColor("#f7f7f7"));
		} else {
			viewHolder.contact_bg_fl.setBackgroundColor(Color.WHITE);
		}

		return convertView;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true makes every child row clickable in the expandable list.
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	class ViewHolder {
		FrameLayout contact_bg_fl ;
		ImageView selectFlagImg;
		RoundAngleImageView headImg;
		FontTextView nameTex;
	}
}
