/*
 * Fills the text of red-packet notice rows with the other user's nickname, looked up by chat id.
 * load first checks the in-memory user store, and on a hit it sets the text right away. On a miss
 * it requests the user info from the server and writes avatar and nickname to both the disk cache
 * and the in-memory store, so the next load for that id is a hit. A late reply only updates the
 * TextView if its tag still equals the message id, so a row reused for another message is left
 * alone.
 */
package com.norrevo.carsourcecompile.main.message;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntityList;
import com.norrevo.net.network.NetWorking;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.cyhz.DiskCache_Helper;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责红包消息中ui的数据加载 通过环信id取本地对应的用户名，如果没有，则去服务器端获取对应的用户名，头像（不包括会话列表）
 */

public class ForRedPackUserInfoLoader {

    /**
     * Values for load's flag. 1 means the current user received the named user's red packet, and 2
     * means the named user received the current user's. Any other flag leaves the text unchanged.
     */
    public static final int GET_HONG_BAO = 1;
    public static final int SOME_GET_HONG_BAO = 2;

    /**
     * Created on the first getInstance call and reused after, and it holds no other state.
     */
    private static ForRedPackUserInfoLoader mLoader;

    private ForRedPackUserInfoLoader() {

    }

    public static ForRedPackUserInfoLoader getInstance() {
        if (mLoader == null) {
            mLoader = new ForRedPackUserInfoLoader();
        }
        return mLoader;
    }

    public void load(Context context, String easemobid, EMMessage message, TextView textView, int flag) {
        EaseUser user = SaveChatUserInfo.getInstance().getUserInfo(easemobid);
        // A cached user gives the text at once, with no network call.
        if (user != null) {
            String nick = user.getNick();
            if (flag == GET_HONG_BAO) {
                textView.setText("你领取了" + nick + "的红包");
            } else if (flag == SOME_GET_HONG_BAO) {
                textView.setText(nick + "领取了你的红包");
            }
        } else {
            getUserInfo(context, easemobid, textView, message, flag);
        }
    }

    private void getUserInfo(final Context context, final String userID,
                             final TextView textView, final EMMessage message, final int flag) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Only the one requested id is sent, but the reply is handled as a list.
        map.put("friend_ids", userID);
        NetWorking.getInstance(context).get(
                Urls.getUrl("/user/v1/user_info", map),
                new CarSourceCompileListener<ChatUserInfoEntityList>(context) {
                    @Override
                    public void success(ChatUserInfoEntityList data) {
                        // Every returned entry is cached, and each one whose row still matches
                        // writes its own nickname into the text.
                        List<ChatUserInfoEntity> list = data.getUser_map();
                        for (ChatUserInfoEntity entity : list) {
                            String easemobID = entity.getUser_id();
                            // The remark field is what gets stored and shown as the nickname.
                            String nick = entity.getRemark();
                            String img = entity.getHead_img();

                            EaseUser user = new EaseUser(easemobID);
                            user.setAvatar(img);
                            user.setNick(nick);

                            // Written to the disk cache as well as memory, so the lookup also has
                            // the data after the in-memory store is cleared.
                            DiskCache_Helper.getInstance(context).putData(easemobID, img);
                            DiskCache_Helper.getInstance(context).putNick(easemobID, nick);

                            SaveChatUserInfo.getInstance().putUserInfo(easemobID, user);

                            String tag = (String) textView.getTag();
                            // Guards against view reuse. If the row was rebound to another message
                            // while the request was in flight, its tag no longer equals this
                            // message id and the text is not touched.
                            if (TextUtils.equals(tag, message.getMsgId())) {
                                if (flag == GET_HONG_BAO) {
                                    textView.setText("你领取了" + nick + "的红包");
                                } else if (flag == SOME_GET_HONG_BAO) {
                                    textView.setText(nick + "领取了你的红包");
                                }
                            }
                        }
                    }

                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }
                });
    }
}
