/*
 * Fills person rows with a selection circle, avatar, name, a city and tag line, and a friend
 * description. A row counts as selected when its user_id appears in the id list given to the
 * constructor.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class AddMembers_Adapter extends SingleTypeAdapter<AddmembersPersonModel> {
	/**
	 * Only the first constructor sets this. update reads it on every row, so the adapter needs
	 * that constructor.
	 */
	private List<String> mSelectIds;
	private Context mContext;

	public AddMembers_Adapter(Activity activity, int layoutResourceId, List<String> selectIds) {
		super(activity, layoutResourceId);
		this.mContext = activity;
		mSelectIds = selectIds;
	}

	public AddMembers_Adapter(LayoutInflater layoutInflater, int layoutResourceId) {
		super(layoutInflater, layoutResourceId);
	}

	public AddMembers_Adapter(Context context, int layoutResourceId) {
		super(context, layoutResourceId);
		this.mContext = context;
	}


	@Override
	protected int[] getChildViewIds() {
		// This order fixes the indices update uses: 0 circle, 1 avatar, 2 name, 3 description, 4
		// relation.
		return new int[] { R.id.mChoose_contact_iv, R.id.head_img, com.easemob.redpacketui.R.id.name, R.id.desc, R.id.relation };
	}

	@Override
	protected void update(int position, AddmembersPersonModel item) {
		Log.e("sj", "mSelectIds:"+ mSelectIds.size()+ "     mSelectIds:"+mSelectIds.toString());
		// Membership is matched by user_id, so a row's circle reflects the shared list as it is at
		// bind time.
		if (mSelectIds.contains(item.user_id)) {
			imageView(0).setImageResource(R.drawable.select_circle_lan);
		} else {
			imageView(0).setImageResource(R.drawable.select_circle_hui);
		}
		String headUrl = item.head_img;
		((NetworkImageView) view(1)).setDefaultImageResId(R.drawable.morentouxiang);
		try {
			NetWorking.getInstance(mContext).img(headUrl, (NetworkImageView) view(1));
		} catch (Exception e) {
			// If the load call throws, the view is given a fixed local drawable URI instead.
			NetWorking.getInstance(mContext).img("drawable://2130838109", (NetworkImageView) view(1));
		}
		textView(2).setText(item.user_name);
		// City and tag info are joined with two spaces, and a null field prints as "null".
		textView(3).setText(item.tag_city + "  " + item.tag_info);
		textView(4).setText(item.friend_desc);
	}

}
