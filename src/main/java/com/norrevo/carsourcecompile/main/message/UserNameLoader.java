/*
 * Shows one user's nickname followed by a full-width colon in a TextView, as a sender label. load
 * sets the text at once when SaveChatUserInfo holds the user. Otherwise it requests
 * /user/v1/user_info for that one ID. The reply is stored on disk and in memory, so the next load
 * for that ID is served from the cache.
 */
package com.norrevo.carsourcecompile.main.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntityList;
import com.norrevo.net.network.NetWorking;
import com.hyphenate.easeui.cyhz.DiskCache_Helper;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.List;

public class UserNameLoader {

    private static UserNameLoader mLoader;

    private UserNameLoader() {
    };

    /**
     * Creates the shared instance on first use; it holds no other state.
     */
    public static UserNameLoader getInstance() {
        if (mLoader == null) {
            mLoader = new UserNameLoader();
        }
        return mLoader;
    }

    /**
     * A cached user whose nick is null shows as "null：", since string concatenation prints null.
     */
    public void load(final Context context, final String conversionId, final TextView textView,String userID) {
        Log.e("sj", "userID------->>" + userID);
        EaseUser userInfo = SaveChatUserInfo.getInstance().getUserInfo(userID);
        if (null != userInfo) {
            String nick = userInfo.getNick();
            Log.e("sj", "nick-------------->>" + nick);
            textView.setText(nick+"：");
        } else {
            // Nothing is written to the view on this path, so it keeps its current text until the
            // reply arrives.
            getUserInfo(context, userID, conversionId, textView);
        }
    }

    private void getUserInfo(final Context context, String userID, final String conversionId, final TextView textView) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("friend_ids", userID);
        NetWorking.getInstance(context).get(Urls.getUrl("/user/v1/user_info", params),
                new CarSourceCompileListener<ChatUserInfoEntityList>(context) {
                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }

                    @Override
                    public void success(ChatUserInfoEntityList chatUserInfoEntityList) {
                        List<ChatUserInfoEntity> list = chatUserInfoEntityList.getUser_map();
                        for (ChatUserInfoEntity item : list) {
                            String user_id = item.getUser_id();
                            // The label uses the entry's remark field as the nickname.
                            String nick = item.getRemark();
                            String headImg = item.getHead_img();
                            EaseUser easeUser = new EaseUser(user_id);
                            easeUser.setAvatar(headImg);
                            easeUser.setNick(nick);
                            // 保存用户信息到磁盘
                            DiskCache_Helper.getInstance(context).putData(user_id, headImg);
                            DiskCache_Helper.getInstance(context).putNick(user_id, nick);
                            // 保存到全局变量里面
                            SaveChatUserInfo.getInstance().putUserInfo(user_id, easeUser);
                            // The tag must still equal conversionId, or the reply only fills the
                            // caches; each matching entry sets the text, so the last one in the
                            // list is the one shown.
                            String id = (String) textView.getTag();
                            if (TextUtils.equals(id, conversionId)) {
                                Log.e("sj", "getUserInfo  nick:"+nick);
                                textView.setText(nick+"：");
                            }
                        }
                    }

                });
    }

    private String handleMessageContent(List<String> userIdList, String content) {
        for (String userID : userIdList){
            content = content.replace("@" + userID + " ", "@ ");
        }
        return content;
    }

}
