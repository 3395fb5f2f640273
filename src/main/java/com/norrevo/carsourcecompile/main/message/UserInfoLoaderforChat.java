/*
 * Shows a chat message in a TextView with @mentions of user IDs turned into nicknames, and makes
 * spans in the text tappable. load resolves IDs from the SaveChatUserInfo memory store and blanks
 * the missing ones to "@ ". It batches the missing IDs into one /user/v1/user_info request, whose
 * reply is cached on disk and in memory and redraws the view. Each render first runs the text
 * through FilterPhoneNumberUtil.handString, then converts smileys. It then sets LinkMovementMethod
 * so that clickable spans respond to taps.
 */
package com.norrevo.carsourcecompile.main.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.hyphenate.easeui.cyhz.FilterPhoneNumberUtil;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInfoLoaderforChat {

    private static UserInfoLoaderforChat mLoader;

    private UserInfoLoaderforChat() {
    };

    /**
     * Creates the shared instance on first use; it holds no other state, so all callers share one
     * helper.
     */
    public static UserInfoLoaderforChat getInstance() {
        if (mLoader == null) {
            mLoader = new UserInfoLoaderforChat();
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
                // Only "@id " with a trailing space matches, so a mention at the end of the text
                // without a space stays unresolved.
                content = content.replace("@" + userID + " ", "@" + nick + " ");
                // handString runs before smiley conversion, so the smiley step works on text that
                // already carries its spans.
                SpannableString spannableString = FilterPhoneNumberUtil.handString(context, content);
                Spannable span = EaseSmileUtils.getSmiledText(context, spannableString);
                textView.setText(span, TextView.BufferType.SPANNABLE);
                // Without LinkMovementMethod, clickable spans in the text would not react to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                userIdList.add(userID);
                sb.append("," + userID);
            }
        }
        // The blanking is done on a copy so that content keeps the raw IDs for the later
        // replacement.
        String handleContent = content;
        handleContent = handleMessageContent(userIdList, handleContent);
        SpannableString spannableString = FilterPhoneNumberUtil.handString(context, handleContent);
        Spannable span = EaseSmileUtils.getSmiledText(context, spannableString);
        textView.setText(span, TextView.BufferType.SPANNABLE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Each uncached ID was added as ",id", so removing the first character leaves a clean list
        // such as "9,11"; if every ID was cached, nothing is requested.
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
                        // cont keeps each replacement for the next pass, so the redraw after the
                        // last entry includes every user resolved by this reply.
                        String cont = content;
                        List<ChatUserInfoEntity> list = chatUserInfoEntityList.getUser_map();
                        for (ChatUserInfoEntity item : list) {
                            String user_id = item.getUser_id();
                            // The remark field is what gets cached and shown as the nickname.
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
                            // If the view's tag no longer equals conversionId, the user is still
                            // cached but the view shows something else and is left alone.
                            String id = (String) textView.getTag();
                            if (TextUtils.equals(id, conversionId)) {
                                Log.e("sj", "textView-----cont---shang -->" + cont);
                                cont = cont.replace("@" + user_id + " ", "@" + nick + " ");
                                Log.e("sj", "textView-----cont--xia------->" + cont);
                                // This repeats the same span, smiley and movement-method steps as
                                // load, so late-resolved text behaves like text resolved from the
                                // cache.
                                SpannableString spannableString = FilterPhoneNumberUtil.handString(context, cont);
                                Spannable span = EaseSmileUtils.getSmiledText(context, spannableString);
                                textView.setText(span, TextView.BufferType.SPANNABLE);
                                textView.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        }
                    }

                });
    }

    // Blanks out @mentions whose user info is not cached yet
    private String handleMessageContent(List<String> userIdList, String content) {
        for (String userID : userIdList) {
            // With userIdList ["9"], "call @Lee @9 " becomes "call @Lee @ ".
            content = content.replace("@" + userID + " ", "@ ");
        }
        return content;
    }

}
