/*
 * Feeds a grid of group members, each shown as an avatar and a short name. After the members comes
 * an add cell and, when removal is enabled, a remove cell. The member list lives in this adapter,
 * not in the ArrayAdapter base, so getCount and getView read only that list. setData and
 * setIsCanRemove only store values, so the caller has to refresh the grid afterwards.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class MyGridAdapter extends ArrayAdapter {
private List<ContactEntity> list;
private Context mContext ;
/**
 * When true, getCount adds a second extra cell, and setViewMessage draws a remove icon at position
 * list.size()+1.
 */
private boolean isCanRemove =false;
public MyGridAdapter(Activity activity,List<ContactEntity> imagePath) {
	// Passes no items to the base class, so its own storage stays empty while counts and rows come
	// from list.
	super(activity, 0);
	mContext =activity;
	list=imagePath;
}
public void setIsCanRemove(boolean b ){
	isCanRemove=b;
}
public void setData(List<ContactEntity> data){
	list =data;
}

// One extra cell for the add button, and one more for the remove button when removal is allowed
@Override
public int getCount() {
  if(isCanRemove  ==  true )
	  return list.size() + 2;
  else
  return list.size() + 1;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	ViewHoler hoder;
	// A new row is inflated once and its views are cached in a ViewHoler tag. Recycled rows reuse
	// that tag, so setViewMessage must reset the visibility and the image on every path.
	if (convertView == null) {
		hoder = new ViewHoler();
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.chat_group_mem_message_layout, parent, false);
		hoder.textView =(FontTextView)convertView.findViewById(R.id.item_name_text);
		hoder.imagview=(NetworkImageView)convertView.findViewById(R.id.img_item);
		hoder.imagview.setDefaultImageResId(R.drawable.morentouxiang_new);
		convertView.setTag(hoder);
	} else {
		hoder = (ViewHoler) convertView.getTag();
	}
	setViewMessage(position,hoder);
	return convertView;
}
private void setViewMessage(int position, ViewHoler hoder) {
	if(isCanRemove == false){
		// Example with three members: positions 0 to 2 are members and position 3 is the add cell.
		if (position == list.size()) {
			hoder.textView.setVisibility(View.GONE);
			NetWorking.getInstance(mContext).img(
		   			"drawable://2130837614", hoder.imagview);
		}else{
			if(TextUtils.isEmpty(list.get(position).getPicUrl()))
			NetWorking.getInstance(mContext).img(
		   			"drawable://2130837655", hoder.imagview);
			else
				NetWorking.getInstance(mContext).img(list.get(position).getPicUrl(),hoder.imagview);
			hoder.textView.setVisibility(View.VISIBLE);
			// Names longer than three characters after trimming are cut to three plus an ellipsis,
			// so "Alexander" shows as "Ale...".
			if(list.get(position).getName().trim().length()>3){
				hoder.textView.setText(list.get(position).getName().trim().substring(0,3) + "...");
			}else{
				hoder.textView.setText(list.get(position).getName().trim());
			}
		}
	}else{
		if (position == list.size()) {
			hoder.textView.setVisibility(View.GONE);
			NetWorking.getInstance(mContext).img(
		   			"drawable://2130837614", hoder.imagview);
		}else if(position ==list.size()+1){
			hoder.textView.setVisibility(View.GONE);
			NetWorking.getInstance(mContext).img(
		   			"drawable://2130838280", hoder.imagview);
		}
		else{
			if(TextUtils.isEmpty(list.get(position).getPicUrl()))
			NetWorking.getInstance(mContext).img(
					"drawable://2130837655", hoder.imagview);
			else
			NetWorking.getInstance(mContext).img(list.get(position).getPicUrl(),hoder.imagview);
			hoder.textView.setVisibility(View.VISIBLE);
			if(list.get(position).getName().trim().length()>3){
				hoder.textView.setText(list.get(position).getName().trim().substring(0,3) + "...");
			}else{
				hoder.textView.setText(list.get(position).getName().trim());
			}
		}
	}
}
private class ViewHoler{
	private FontTextView textView ;
	private NetworkImageView imagview;
}
}
