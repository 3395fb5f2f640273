/*
 * Supplies group name and member avatars to the shared info-loading base for chat list rows. Local
 * lookups read a group record from an in-memory store, either directly or on the base's thread
 * pool. Network lookups fetch the first page of group members and build a record from the owner
 * plus up to eight members. That record is stored under the group id and then passed on. showData
 * writes the name and avatars into a row, or clears them when the record is null.
 */
package com.norrevo.carsourcecompile.main.message.infoloader;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.net.CarSourceCompile2Listener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.ChatMemsNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.carsourcecompile.main.message.view.GroupHeadView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo.GroupInfo;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupInfoLoader extends
		InfoLoaderImp<SaveChatUserInfo.GroupInfo> {
	private static GroupInfoLoader mGroupInfoLoader;

	/**
	 * Lazily creates one shared instance; the context of the first caller is kept for all later
	 * calls.
	 */
	public static GroupInfoLoader get(Context context) {
		if (mGroupInfoLoader == null) {
			mGroupInfoLoader = new GroupInfoLoader(context);
		}
		return mGroupInfoLoader;
	}

	public GroupInfoLoader(Context context) {
		super(context);
	}

	@Override
	public GroupInfo loadNativeData(String lId) {
		GroupInfo info = SaveChatUserInfo.getInstance().getGroupInfo(lId);
		return info;
	}

	@Override
	public void loadNativeData(final String nId,
                               final DataCallBack<GroupInfo> nativeBack) {
		// The lookup runs on the pool, so nativeBack is called off the caller's thread.
		mFixedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				GroupInfo info = loadNativeData(nId);
				nativeBack.callBack(info);
			}
		});

	}

	@Override
	public void loadNetData(final String nId,
                            final DataCallBack<GroupInfo> nativeBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("group_id",nId);
        map.put("page_no", 1);
        // Nine per page matches the nine entries built below: the owner plus at most eight
        // members.
        map.put("page_size", 9);
		NetWorking.getInstance(mContext).syncGet(
				Urls.getUrl("/chat/v1/group_members", map),
				new CarSourceCompile2Listener<ChatMemsNetModel>(mContext) {

					@Override
					public void success(ChatMemsNetModel chatUserInfoEntityList) {
						String name = chatUserInfoEntityList.getName();
						// A missing group name becomes "", so the row shows empty text instead of
						// failing.
						if(name==null){
							name="";
						}
						List<UserInfo> userInfos  =  new ArrayList<>();
						UserInfoNetModel userInfoNetModel = chatUserInfoEntityList.getOwner();
						UserInfo owner = new UserInfo(userInfoNetModel.getUser_name(),userInfoNetModel.getHead_img(),userInfoNetModel.getUser_id());
						userInfos.add(owner);
						List<UserInfoNetModel> list;
						// For example, 12 returned members give the owner followed by members 0 to
						// 7, nine entries in all; 5 members give six entries.
						if(chatUserInfoEntityList.getMembers().size()>8){
							list  = chatUserInfoEntityList.getMembers().subList(0, 8);
						}else {
							list = chatUserInfoEntityList.getMembers();
						}
						for (UserInfoNetModel model : list) {
							UserInfo userInfo = new UserInfo(model.getUser_name(),model.getHead_img(),model.getUser_id());
							userInfos.add(userInfo);
						}
						GroupInfo groupInfo = new GroupInfo(name, userInfos);
						// Storing the record before the callback lets the next local lookup for
						// this id find it without a network call.
						SaveChatUserInfo.getInstance().setGroupInfo(nId,groupInfo);
						nativeBack.callBack(groupInfo);
					}

					@Override
					public boolean isDialogShow() {
						return false;
					}

		});
	}

	@Override
	public void showData(View view, GroupInfo g) {
		// A null record, which the base passes on a local miss before any network result, resets
		// the name and avatars so a recycled row does not keep another group's details.
		if (g == null) {
			TextView userHeadView = (TextView) view
					.findViewById(R.id.chat_name);
			userHeadView.setText("");
			GroupHeadView groupHeadView = (GroupHeadView) view
					.findViewById(R.id.group_chat_head);
			groupHeadView.rest();
		} else {
			TextView userHeadView = (TextView) view
					.findViewById(R.id.chat_name);
			userHeadView.setText(g.name);
			GroupHeadView groupHeadView = (GroupHeadView) view
					.findViewById(R.id.group_chat_head);
			groupHeadView.showImage(g.members);
		}
	}

}
