/*
 * Resolves chat user profiles by id and fills a chat row's avatar and name from them, keeping one
 * shared loader instance. Local lookups read SaveChatUserInfo, either directly or on
 * mFixedThreadPool with a callback. Network lookups fetch /user/v1/user_info, write each returned
 * user into both the in-memory store and DiskCache_Helper, then report it. showData shows a
 * default avatar and an empty name when no user is found.
 */
package com.norrevo.carsourcecompile.main.message.infoloader;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.net.CarSourceCompile2Listener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntityList;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.easeui.cyhz.DiskCache_Helper;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.List;

public class UserInfoLoader2 extends InfoLoaderImp<EaseUser> {

	/**
	 * Shared instance; it is created on the first get call and kept for all later calls.
	 */
	private static UserInfoLoader2 mGroupInfoLoader;

	/**
	 * Later calls return the first instance and ignore the context passed in, so the loader keeps
	 * the context it was first built with.
	 */
	public static UserInfoLoader2 get(Context context) {
		if (mGroupInfoLoader == null) {
			mGroupInfoLoader = new UserInfoLoader2(context);
		}
		return mGroupInfoLoader;
	}


	public UserInfoLoader2(Context context) {
		super(context);
	}

	@Override
	public EaseUser loadNativeData(String lId) {
		EaseUser userInfo = SaveChatUserInfo.getInstance().getUserInfo(lId);
		return userInfo;
	}

	@Override
	public void loadNativeData(final String nId,
			final DataCallBack<EaseUser> nativeBack) {
		// The lookup runs inside a task on the pool, so the caller returns at once and the
		// callback fires from that task.
		mFixedThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				EaseUser easeUser = loadNativeData(nId);
				nativeBack.callBack(easeUser);
			}
		});
	}

	@Override
	public void loadNetData(final String nId,
			final DataCallBack<EaseUser> nativeBack) {
		// An empty id sends no request, so the callback is never invoked.
		if (!nId.equals("")) {
			HashMap<String, Object> hashMap = new HashMap<>();
			hashMap.put("friend_ids", nId);
			NetWorking.getInstance(mContext).get(
					Urls.getUrl("/user/v1/user_info", hashMap),
					new CarSourceCompile2Listener<ChatUserInfoEntityList>(mContext) {

						@Override
						public void success(
                                ChatUserInfoEntityList chat_userData) {
							List<ChatUserInfoEntity> list = chat_userData
									.getUser_map();
							// The callback fires once per returned user, after that user is stored
							// in memory and on disk, so one request listing several ids produces
							// several callbacks.
							for (ChatUserInfoEntity entity : list) {
								String user_id = entity.getUser_id();
								String nick = entity.getRemark();
								String headImg = entity.getHead_img();
								SaveChatUserInfo.UserInfo userInfo = new SaveChatUserInfo.UserInfo(nick,headImg,user_id);
								SaveChatUserInfo.getInstance()
										.putUserInfo(user_id, userInfo);
								DiskCache_Helper.getInstance(UserInfoLoader2.this.mContext)
										.putUserInfo(user_id, userInfo);

								nativeBack.callBack(userInfo);
							}
						}
					});
		}

	}

	@Override
	public void showData(View view, EaseUser easeUser) {
		// A missing user resets both views so a reused row shows no leftover avatar or name.
		if (easeUser == null) {
			((NetworkImageView) view.findViewById(R.id.chat_head_img))
					.setImageResource(R.drawable.morentouxiang);
			EaseUserUtils.setUserNick("", (TextView) view.findViewById(R.id.chat_name));
		} else {
			EaseUserUtils.setUserNick(easeUser.getNick(), (TextView) view.findViewById(R.id.chat_name));
			NetWorking.getInstance(mContext).img(easeUser.getAvatar(),
					(NetworkImageView) view.findViewById(R.id.chat_head_img));
		}
	}
}
