/*
 * Draws the rows for the member-removal lists: the member's name, an avatar loaded over the
 * network with a default placeholder, a tick icon that follows the checked flag, city and tag
 * text, and a mutual-friend description whose visibility and colour depend on the relationship
 * value. The adapter keeps the caller's list by reference and reads it live in getCount and
 * getView, so the caller must call notifyDataSetChanged after changing it. Row views are recycled
 * through a ViewHolder stored as the view's tag.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.removemembers.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class RemoveMemAdapter extends BaseAdapter {
	public Context mContext;
	/**
	 * Shared with the owning activity, which adds to and clears it.
	 */
	public List<UserInfoNetModel> mList;
	public RemoveMemAdapter(Context context, List<UserInfoNetModel> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the position, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHodler = null;
		if (convertView == null) {
			viewHodler = new ViewHolder();
			// A throwaway ListView serves as parent so that the inflated row gets list layout
			// params; attachToRoot is false, so the row is not added to that parent.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shanrenitem, new ListView(mContext), false);
			viewHodler.selectImg = (ImageView) convertView.findViewById(R.ViewIds.select_box);
			viewHodler.headImg = (NetworkImageView) convertView.findViewById(R.ViewIds.head_img);
			// The name view's id comes from a different resource class than the other views.
			viewHodler.nameTex = (FontTextView) convertView.findViewById(com.easemob.redpacketui.R.id.name);
			viewHodler.relation_desc = (FontTextView) convertView.findViewById(R.ViewIds.relation_desc);
			viewHodler.contact_car_tv = (FontTextView) convertView.findViewById(R.ViewIds.contact_car_tv);
			viewHodler.contact_place_tv = (FontTextView) convertView.findViewById(R.ViewIds.contact_place_tv);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHolder) convertView.getTag();
		}

		UserInfoNetModel entity = mList.get(position);

		viewHodler.nameTex.setText(entity.getUser_name());
		String headImg = entity.getHead_img();
		// The placeholder is set before every load so that a recycled row does not keep the
		// previous member's picture while the new one loads.
		viewHodler.headImg.setDefaultImageResId(R.drawable.morentouxiang);
		NetWorking.getInstance(mContext).img(headImg, viewHodler.headImg);
		boolean isSelect = entity.isChecked();
		if (isSelect) {
			viewHodler.selectImg.setImageResource(R.drawable.select_circle_lan);
		} else {
			viewHodler.selectImg.setImageResource(R.drawable.select_circle_hui);
		}
		
		// The city text is followed by two carriage-return characters.
		viewHodler.contact_place_tv.setText(entity.getTag_city() + "\r\r");
		viewHodler.contact_car_tv.setText(entity.getTag_info());
		
		viewHodler.relation_desc.setText(entity.getMutual_friend_desc());
		// Relationship "0" hides the description, while "1" and "2" show it in different colours.
		if(!TextUtils.isEmpty(entity.getRelationship())){
			String relation = entity.getRelationship();
			if(relation.equals("0")){
				viewHodler.relation_desc.setVisibility(View.GONE);
			}else if(relation.equals("1")){
				
				viewHodler.relation_desc.setVisibility(View.VISIBLE);
				viewHodler.relation_desc.setTextColor(mContext.getResources().getColor(com.norrevo.extend.R.color.main_bule));
			}else if(relation.equals("2")){
				
				viewHodler.relation_desc.setVisibility(View.VISIBLE);
				viewHodler.relation_desc.setTextColor(mContext.getResources().getColor(R.color.color_3));
			}
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so that findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		NetworkImageView headImg;
		FontTextView nameTex;
		ImageView selectImg;
		FontTextView relation_desc;
		FontTextView contact_car_tv;
		FontTextView contact_place_tv;

	}
}
