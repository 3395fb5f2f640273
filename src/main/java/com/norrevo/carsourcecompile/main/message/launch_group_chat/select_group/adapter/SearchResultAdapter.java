/*
 * Fills a search-result contact row from a ContactEntity: a network head image with a default
 * placeholder, the name, the car tag from the bound NetContactEntyty, the place, relation text
 * colored by relation code, and icons for the selected, checked, default-selected and real-name
 * states. The adapter is raw-typed, so update() casts each item, and any other item type throws
 * ClassCastException.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactEntyty;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;

public class SearchResultAdapter extends SingleTypeAdapter{

	private Context mContext;
	
	public SearchResultAdapter(Context context, int layoutResourceId){
		super(LayoutInflater.from(context), layoutResourceId);
		this.mContext = context;
	}
	public SearchResultAdapter(LayoutInflater inflater, int layoutResourceId){
		// This constructor does not set mContext, but update() reads it for image loading and the
		// relation colors.
		super(inflater, layoutResourceId);
	}
	public SearchResultAdapter(Activity activity, int layoutResourceId){
		super(activity.getLayoutInflater(), layoutResourceId);
		this.mContext = (Context)activity;
	}
	  
	
	@Override
	protected int[] getChildViewIds() {
		// update() addresses these views by index in this order: 0 head image, 1 relation icon, 2
		// name, 3 relation text, 4 selected container, 5 place, 6 car tag, 7 item container, 8
		// check icon, 9 item frame, 10 real-name flag.
		return new int[] {
				ViewIds.contact_iv, ViewIds.relation_iv,
				ViewIds.contact_name_tv, ViewIds.relation_desc,
				ViewIds.selected_container, ViewIds.contact_place_tv,
				ViewIds.contact_car_tv,ViewIds.item_container,
				ViewIds.checked_icon,ViewIds.item_fra,
				ViewIds.shi_ming_flag
				 };
	}

	@Override
	protected void update(int position, Object item) {
		ContactEntity contactEntity = (ContactEntity)item;
		//head img
		((NetworkImageView)view(0)).setDefaultImageResId(R.drawable.morentouxiang);
		String headUrl = contactEntity.getPicUrl();
		NetWorking.getInstance(mContext).img(headUrl, (NetworkImageView)view(0));
		// The check icon is made visible on every bind before its image is chosen below.
		view(8).setVisibility(View.VISIBLE);
		//name
		textView(2).setText(contactEntity.getName());
		//car info
		NetContactEntyty centyt = (NetContactEntyty)contactEntity.getBindModel();
		textView(6).setText(centyt.getTag_info());
		//place
		textView(5).setText(contactEntity.getPlcae());
		//relation desc
		switch (contactEntity.getRelation()) {
		// A null relation makes this String switch throw NullPointerException; codes other than 0,
		// 1 and 2 change nothing.
		case "0":
			view(1).setVisibility(View.GONE);
			break;
		case "1":
			textView(3).setTextColor(mContext.getResources().getColor(com.norrevo.extend.R.color.main_bule));
			break;
		case "2":
			textView(3).setTextColor(mContext.getResources().getColor(R.color.color_3));
			break;
		default:
			break;
		}
		textView(3).setText(contactEntity.getMutual_friend_desc());
		if(contactEntity.isSelected()){
			view(4).setVisibility(View.VISIBLE);
		}
		else{
			view(4).setVisibility(View.GONE);
		}
		if (contactEntity.isChecked()) {
			imageView(8).setImageResource(R.drawable.select_circle_lan);
		} else {
			imageView(8).setImageResource(R.drawable.select_circle_hui);
		}

		// Runs after the checked branch, so a default-selected row shows select_circle_hui_bai
		// whatever its checked state; both branches paint views 7 and 9 white.
		if (contactEntity.isDefaultSelected()) {
			view(7).setBackgroundColor(0xFFFFFFFF);
			view(9).setBackgroundColor(0xFFFFFFFF);
			imageView(8).setImageResource(R.drawable.select_circle_hui_bai);
		} else {
			view(7).setBackgroundColor(0xFFFFFFFF);
			view(9).setBackgroundColor(0xFFFFFFFF);
		}


		//是否显示实名标识
		if(TextUtils.equals("0",contactEntity.getIs_real_name_verify())){
			view(10).setVisibility(View.GONE);
		}else if(TextUtils.equals("1",contactEntity.getIs_real_name_verify())){
			view(10).setVisibility(View.VISIBLE);
		}
	}

}
