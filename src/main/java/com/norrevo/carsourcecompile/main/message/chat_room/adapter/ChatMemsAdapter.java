/*
 * Binds a list of chat member records to rows with an avatar and four text fields. The base
 * adapter looks up the views named by getChildViewIds. The update method then reaches each view by
 * its index in that array, so the order of the ids and the view(n) calls must match. Avatars load
 * through the shared NetWorking image loader.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

public class ChatMemsAdapter  extends SingleTypeAdapter<UserInfoNetModel>{

	private Context mContext;

	public ChatMemsAdapter(Activity context, int resourceId) {
		super(context, resourceId);
		this.mContext = context;
	}

	@Override
	protected int[] getChildViewIds() {
		// The index in this array is what view(n) uses in update: 0 avatar, 1 name, 2 city, 3 tag
		// info, 4 relation text.
		return new int[] {R.id.contact_iv, R.id.contact_name_tv,
				R.id.contact_place_tv, R.id.contact_car_tv,
				R.id.relation_desc};
	}

	@Override
	protected void update(int position, UserInfoNetModel item) {
		UserInfoNetModel contactEntity  = item;
		
		((FontTextView) view(1)).setText(contactEntity.getUser_name());
		((RoundAngleImageView)view(0)).setDefaultImageResId(R.drawable.default_contact_bg);
		// A missing or empty avatar url loads a bundled drawable address instead of the member's
		// picture.
		if (!TextUtils.isEmpty(contactEntity.getHead_img()) && contactEntity.getHead_img() != null) {
            NetWorking.getInstance(mContext).img(contactEntity.getHead_img(), (NetworkImageView) view(0));
        } else {
            NetWorking.getInstance(mContext).img("drawable://2130837655", (NetworkImageView) view(0));
        }
		((FontTextView) view(2)).setText(contactEntity.getTag_city() + "\r\r");
		((FontTextView) view(3)).setText(contactEntity.getTag_info());
		((FontTextView) view(4)).setText(contactEntity.getMutual_friend_desc());
		
		// Relationship "1" and "2" show the relation text in two different colours; any other
		// value, null included, hides it.
		String type = contactEntity.getRelationship();
		if (type != null && type.equals("1")) {
			((FontTextView) view(4)).setVisibility(View.VISIBLE);
			((FontTextView) view(4)).setTextColor(mContext.getResources().getColor(
					com.norrevo.extend.R.color.main_bule));
		} else if (type != null && type.equals("2")) {
			((FontTextView) view(4)).setVisibility(View.VISIBLE);
			((FontTextView) view(4)).setTextColor(mContext.getResources().getColor(
					R.color.color_3));
		} else {
			((FontTextView) view(4)).setVisibility(View.GONE);
			
		}
		

	}

}
