/*
 * Shows a chat message in a TextView with each @mention of a user ID replaced by that user's
 * nickname. load splits the result of AtUserFilterString.filterName on commas and looks each ID up
 * in the in-memory SaveChatUserInfo store. Cached IDs have "@id " swapped for "@nick ", and
 * uncached ones show as a bare "@ " straight away. The uncached IDs go out together in one request
 * to /user/v1/user_info. Its reply fills the disk and memory caches and redraws the view, so later
 * calls resolve those IDs without the network.
 */
package com.norrevo.carsourcecompile.main.message;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.message.chat_room.AtUserFilterString;
import com.norrevo.carsourcecompile.main.message.chat_room.IAtUserFilter;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntityList;
import com.norrevo.net.network.NetWorking;
import com.hyphenate.easeui.cyhz.DiskCache_Helper;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInfoLoader {

    private static UserInfoLoader mLoader;

    private UserInfoLoader() {
    };

    /**
     * Creates the shared instance on first use; it holds no other state, so every caller gets the
     * same helper.
     */
    public static UserInfoLoader getInstance() {
        if (mLoader == null) {
            mLoader = new UserInfoLoader();
        }
        return mLoader;
    }

    public void load(final Context context, final String conversionId, final TextView textView, String content) {
        StringBuilder sb = new StringBuilder();
        IAtUserFilter<String> atUserFilterString = new AtUserFilterString();
        String filterString = atUserFilterString.filterName(content);
        String[] name = filterString.split(",");
        List<String> userIdList = new ArrayList<>();
        for (String userID : name) {
            Log.e("sj", "userID------->>" + userID);
            EaseUser userInfo = SaveChatUserInfo.getInstance().getUserInfo(userID);
            if (null != userInfo) {
                String nick = userInfo.getNick();
                Log.e("sj", "nick-------------->>" + nick);
                // Only a mention followed by a space matches, so an ID at the very end of the text
                // with no trailing space is left as it is.
                content = content.replace("@" + userID + " ", "@" + nick + " ");
                Spannable span = EaseSmileUtils.getSmiledText(context, content);
                textView.setText(span, TextView.BufferType.SPANNABLE);
            } else {
                userIdList.add(userID);
                sb.append("," + userID);
            }
        }
        // Blanks go into a copy so that content still holds the raw IDs the network reply has to
        // find.
        String handleContent = content;
        handleContent = handleMessageContent(userIdList, handleContent);
        Spannable span = EaseSmileUtils.getSmiledText(context, handleContent);
        textView.setText(span, TextView.BufferType.SPANNABLE);
        // Each uncached ID was appended with a leading comma, so dropping the first character
        // gives the list, e.g. ",34,56" becomes "34,56"; no request is made when every ID was
        // cached.
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
            Log.e("sj", "sb-------------->>ID:" + sb.toString());
            getUserInfo(context, sb.toString(), conversionId, textView, content);
            Log.e("sj", "nick-------------->>net");
        }
    }

    private void getUserInfo(final Context context, String userID, final String conversionId, final TextView textView,
                             final String content) {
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
                        // cont carries each replacement into the next pass, so every redraw
                        // includes all users resolved so far in this reply.
                        String cont = content;
                        List<ChatUserInfoEntity> list = chatUserInfoEntityList.getUser_map();
                        for (ChatUserInfoEntity item : list) {
                            String user_id = item.getUser_id();
                            // The nickname that is cached and displayed is the entry's remark
                            // field.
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
                            // The tag shows which conversation the view currently belongs to; if
                            // it no longer equals conversionId, the user is still cached but the
                            // view is not touched.
                            String id = (String) textView.getTag();
                            if (TextUtils.equals(id, conversionId)) {
                                Log.e("sj", "textView-----cont---shang -->" + cont);
                                cont = cont.replace("@" + user_id + " ", "@" + nick + " ");
                                Log.e("sj", "textView-----cont--xia------->" + cont);
                                Spannable span = EaseSmileUtils.getSmiledText(context, cont);
                                textView.setText(span, TextView.BufferType.SPANNABLE);
                            }
                        }
                    }

                });
    }

    // Blanks out @mentions whose user info is not cached yet
    private String handleMessageContent(List<String> userIdList, String content) {
        for (String userID : userIdList) {
            // With userIdList ["34"], "hi @Ann @34 " becomes "hi @Ann @ ".
            content = content.replace("@" + userID + " ", "@ ");
        }
        return content;
    }

}
