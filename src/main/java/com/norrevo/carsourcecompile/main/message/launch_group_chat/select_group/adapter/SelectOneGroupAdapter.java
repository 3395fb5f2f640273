/*
 * Binds one GroupEntity per row: the head view is filled from the members of the group's cached
 * info, looked up by group id in the SaveChatUserInfo singleton, and the name view shows the group
 * name followed directly by its count.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model.GroupEntity;
import com.norrevo.carsourcecompile.main.message.view.GroupHeadView;
import com.example.zhihuangtongerqi.R.ViewIds;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;

public class SelectOneGroupAdapter extends SingleTypeAdapter<GroupEntity>{
    
    public static final int SINGLE_CHAT = 0;
    public static final int GROUP_CHAT = 1;
    public static final int SERVICE_CHAT = 2;
	private Context mContext;
	
	public SelectOneGroupAdapter(Activity activity, int layoutResourceId) {
		super(activity.getLayoutInflater(), layoutResourceId);
		this.mContext = activity;
	}

    /**
     * Leaves mContext unset; update() does not read it.
     */
    public SelectOneGroupAdapter(LayoutInflater inflater, int layoutResourceId) {
		super(inflater, layoutResourceId);
	}
	
    public SelectOneGroupAdapter(Context context, int layoutResourceId) {
		super(LayoutInflater.from(context), layoutResourceId);
		this.mContext = context;
	}

	@Override
	protected int[] getChildViewIds() {
		return new int[] { ViewIds.group_chat_head, ViewIds.group_name };
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void update(int position, GroupEntity item) {
        SaveChatUserInfo.GroupInfo groupInfo = SaveChatUserInfo.getInstance().getGroupInfo(item.getGroupId());
        // With no cached info the head view keeps what it showed before; the label below joins
        // name and count with no separator, so Team and 8 give Team8.
        if (groupInfo != null) {
            //群聊头像
            ((GroupHeadView) view(0)).showImage(groupInfo.members);
        }
		//群聊名称
		((FontTextView) view(1)).setText(item.getGroupName() + item.getGroupCount());
	}

}
