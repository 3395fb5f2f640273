/*
 * Binds one NewGroupEntity per list row: the head view gets the entity's top-nine image string,
 * and the name view shows the group name followed by its member count in parentheses.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model.NewGroupEntity;
import com.norrevo.carsourcecompile.main.message.view.GroupHeadView;
import com.example.zhihuangtongerqi.R.ViewIds;

public class NewSelectOneGroupAdapter extends SingleTypeAdapter<NewGroupEntity>{

	private Context mContext;
	
	public NewSelectOneGroupAdapter(Activity activity, int layoutResourceId) {
		super(activity.getLayoutInflater(), layoutResourceId);
		this.mContext = activity;
	}

	public NewSelectOneGroupAdapter(Context context, int layoutResourceId) {
		super(context, layoutResourceId);
		this.mContext = context;
	}

	@Override
	protected int[] getChildViewIds() {
		// update() reaches these views by position, view(0) for the head and view(1) for the name,
		// so this order must match.
		return new int[] { ViewIds.group_chat_head, ViewIds.group_name };
	}

	/**
	 * Both views are rewritten on every bind; for example, group name Team with 8 members shows
	 * Team (8).
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void update(int position, NewGroupEntity item) {
		Log.e("ws", "----"+item.getGroup_name());
		//头像imgs
		((GroupHeadView) view(0)).showImageString(item.getTop_9_imgs());

		//群聊名称
		((FontTextView) view(1)).setText(item.getGroup_name()+" ("+item.getGroup_members()+")");

	}

}
