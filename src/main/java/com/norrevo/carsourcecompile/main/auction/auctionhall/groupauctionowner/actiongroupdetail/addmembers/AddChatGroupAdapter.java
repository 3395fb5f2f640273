/*
 * Binds group entries into rows that show a combined head image, the group name with its member
 * count in parentheses, and a selection mark. The selection state comes from the map passed to the
 * activity constructor, keyed by group id. update only reads that map, so a mark changes only when
 * a row is bound again after the map changes.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model.NewGroupEntity;
import com.norrevo.carsourcecompile.main.message.view.GroupHeadView;
import com.example.zhihuangtongerqi.R;

import java.util.LinkedHashMap;

/**
 * 群组列表的适配器，显示群头像、群名称和选中状态
 */
public class AddChatGroupAdapter extends SingleTypeAdapter<NewGroupEntity> {
	private LinkedHashMap<String, String> mSelectIds;
	private Context mContext;

	public AddChatGroupAdapter(Activity activity, int layoutResourceId, LinkedHashMap<String, String> mChatSelectContactIds) {
		super(activity.getLayoutInflater(), layoutResourceId);
		this.mContext = activity;
		this.mSelectIds = mChatSelectContactIds;
	}

	/**
	 * Built this way the selection map stays null, so every row shows the unselected mark.
	 */
	public AddChatGroupAdapter(Context context, int layoutResourceId) {
		super(context, layoutResourceId);
		this.mContext = context;
	}

	@Override
	protected int[] getChildViewIds() {
		// The order fixes the indexes used in update: 0 is the head view, 1 the name text and 2
		// the selection image.
		return new int[] { R.id.group_chat_head, R.id.group_name, R.id.mChoose_contact_iv };
	}

	@Override
	protected void update(int position, NewGroupEntity item) {
		Log.e("ws", "----" + item.getGroup_name());
		((GroupHeadView) view(0)).showImageString(item.getTop_9_imgs());
		((FontTextView) view(1)).setText(item.getGroup_name() + " (" + item.getGroup_members() + ")");
		if (mSelectIds != null && mSelectIds.containsKey(item.getGroup_id())) {
			imageView(2).setImageResource(R.drawable.select_circle_lan);
		} else {
			imageView(2).setImageResource(R.drawable.select_circle_hui);
		}
	}
}
