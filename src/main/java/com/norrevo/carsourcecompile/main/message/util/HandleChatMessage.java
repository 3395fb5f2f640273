/*
 * Keeps one lazily created instance and two in-memory sets of chat ids: ids the current user has
 * marked as disturbed, and ids that have marked the current user. handleCmd parses command
 * messages, updates the second set for push types "31" and "32", and forwards a CmdModel to the
 * push listener. handleAtMessage saves an @-mention of the current user in shared preferences.
 * handleAdminMsg marks as read or stores messages from "admin", and passes other messages to the
 * notifier unless their chat id is in the first set.
 */
package com.norrevo.carsourcecompile.main.message.util;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.chat.ChatHelper;
import com.norrevo.carsourcecompile.common.utils.HandleMegUtil;
import com.norrevo.carsourcecompile.main.message.chat_room.AtUserFilterString;
import com.norrevo.carsourcecompile.main.message.chat_room.IAtUserFilter;
import com.norrevo.carsourcecompile.main.message.chat_room.MessageHelper;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.CmdModel;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleChatMessage {
    /**
     * 扰乱我的消息类型
     */
    public static final String NEW_DISTURB_ME_MESSAGE = "31";
    /**
     * 取消扰乱我的
     */
    public static final String CANCEL_DISTURB_ME_MESSAGE = "32";
    /**
     * Built on the first getInstance call, together with both sets, so the sets stay null until
     * that call.
     */
    public static HandleChatMessage mHandleMessage;
    /**
     * 扰乱我的ID集合  （对方）
     */
    public static Set<String> mDisturbMeList;
    /**
     * 我扰乱的集合（我自己）
     */
    public static Set<String> mMyDisturbList;


    private HandleChatMessage() {
    }

    public static HandleChatMessage getInstance() {
        if (mHandleMessage == null) {
            mHandleMessage = new HandleChatMessage();
            mDisturbMeList = new HashSet<>();
            mMyDisturbList = new HashSet<>();
        }
        return mHandleMessage;
    }

    /**
     * 处理透传消息
     *
     * @param message
     */
    public void handleCmd(EMMessage message) {
        EMCmdMessageBody cmdBody = (EMCmdMessageBody) message.getBody();
        String action = cmdBody.action();//获取自定义action
        CmdModel model = new CmdModel();
        Log.e("sj", "cmd Message:" + action);
        try {
            // The action must be a JSON object with push_type, push_time and data; getString
            // throws if any is missing, which lands in the catch below.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(action);
            String type = jsonObject.getString("push_type");
            model.push_type = type;
            String time = jsonObject.getString("push_time");
            model.push_time = time;
            String data = jsonObject.getString("data");
            model.data = data;
            if (TextUtils.equals(NEW_DISTURB_ME_MESSAGE, type)) {
                //获取扰乱我消息的用户id
                JSONObject dataObject = NBSJSONObjectInstrumentation.init(data);
                // data is itself JSON text. Its user_id is added for type "31" and removed for
                // type "32". Any other type only fills the model.
                String userId = dataObject.getString("user_id");
                getInstance().addDisturbMe(userId);
            } else if (TextUtils.equals(CANCEL_DISTURB_ME_MESSAGE, type)) {
                JSONObject dataObject = NBSJSONObjectInstrumentation.init(data);
                String userId = dataObject.getString("user_id");
                getInstance().cancelDisturbMe(userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Nulling the model keeps a malformed command from reaching the listener. The set
            // update is the last step in the try, so it never runs for a payload that failed.
            model = null;
        }
        // Every parsed command reaches the listener, including "31" and "32", and it arrives after
        // the set has changed.
        if (MessageHelper.getInstance().getPushMessageListener() != null && model != null) {
            MessageHelper.getInstance().getPushMessageListener().receiverMessage(model);
        }
    }

    /**
     * 处理at消息
     *
     * @param message
     */
    public void handleAtMessage(EMMessage message) {
        // Only group text messages are checked; the "at" attribute defaults to "", so a message
        // without it does nothing.
        if (message.getChatType() == EMMessage.ChatType.GroupChat && message.getType() == EMMessage.Type.TXT) {
            String extContent = message.getStringAttribute("at", "");
            SharedPreferences.Editor editor = CarSourceApplication.getApplication().getShare().edit();
            if (!TextUtils.isEmpty(extContent)) {
                IAtUserFilter<String> filter = new AtUserFilterString();
                String userId = filter.filterName(extContent);
                Log.e("sj", "ext content:" + userId);
                // The filtered string is split on commas, e.g. "u1,u2" gives u1 and u2, and each
                // part is compared with the logged-in user id.
                String[] userIds = userId.split(",");
                for (String str : userIds) {
                    String currentId = EMClient.getInstance().getCurrentUser();
                    if (TextUtils.equals(str, currentId)) {
                        // While the chat screen is open nothing is stored. Otherwise the raw "at"
                        // value and a true flag are saved under keys ending in the group id from
                        // getTo, e.g. "atg1" and "is_atg1", and the loop stops at the first match.
                        if (!ChatHelper.getInstance().isOpenChatActivity()) {
                            editor.putString("at" + message.getTo(), extContent);
                            editor.commit();
                            editor.putBoolean("is_at" + message.getTo(), true);
                            editor.commit();
                            return;
                        }
                    }
                }
            }
        }
    }

    public void notifyNewMsg(EMMessage message) {
        EaseUI.getInstance().getNotifier().onNewMsg(message);
    }


    /**
     * 处理系统管理员的消息
     */
    public void handleAdminMsg(EMMessage message) {
        String fromId = message.getFrom();
        String toId = message.getTo();
        EMMessage.ChatType type = message.getChatType();
        // Messages whose sender id is exactly "admin" never reach the notifier. One-to-one ones
        // are marked read in the admin conversation; others are handed to HandleMegUtil under the
        // recipient id.
        if (TextUtils.equals("admin", fromId)) {
            String messageId = message.getMsgId();
            if (type == EMMessage.ChatType.Chat) {
                //标记为已读
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(fromId,
                        EMConversation.EMConversationType.Chat, true);
                conversation.markMessageAsRead(messageId);
            } else {
                //保存到本地
                HandleMegUtil.getInstance().add(toId, message);
            }
        } else {//不是管理员发送的消息
            // For one-to-one chat the sender id is checked, and for any other chat type the
            // recipient id. Only mMyDisturbList is consulted here.
            if (type == EMMessage.ChatType.Chat) {
                if (!getIsDisturb(fromId)) {  //我没有扰乱对方
                    notifyNewMsg(message);
                }
            } else {  //群组消息
                if (!getIsDisturb(toId)) {  //我没有扰乱该群
                    notifyNewMsg(message);
                }
            }
        }
    }


    /**
     * 设置我扰乱的
     */
    public void addDisturb(String chatId) {
        mMyDisturbList.add(chatId);
    }

    /**
     * 取消我扰乱的
     *
     * @param chatId
     */
    public void cancelDisturb(String chatId) {
        mMyDisturbList.remove(chatId);
    }

    /**
     * 添加我扰乱的ID集合
     *
     * @param list
     */
    public void addMyDisturbList(List<String> list) {
        // As a set, it ignores ids already present, so repeated loads add no duplicates.
        mMyDisturbList.addAll(list);
    }


    /**
     * 添加扰乱我的id集合
     *
     * @param list
     */
    public void addDisturbMeList(List<String> list) {
        mDisturbMeList.addAll(list);
    }

    /**
     * 设置扰乱我
     * （有人扰乱我了）
     *
     * @param chatId
     */
    public void addDisturbMe(String chatId) {
        mDisturbMeList.add(chatId);
    }

    /**
     * 取消扰乱我的
     *
     * @param chatId
     */
    public void cancelDisturbMe(String chatId) {
        mDisturbMeList.remove(chatId);
    }


    /**
     * 我是否扰乱chatId
     *
     * @param chatId
     * @return
     */
    public boolean getIsDisturb(String chatId) {
        boolean flag = false;
        if (mMyDisturbList.contains(chatId)) {
            flag = true;
        }
        return flag;
    }


    /**
     * chatId是否扰乱我
     */
    public boolean getIsDisturbMe(String chatId) {
        // Reads mDisturbMeList, which handleCmd changes on types "31" and "32".
        boolean flag = false;
        if (mDisturbMeList.contains(chatId)) {
            flag = true;
        }
        return flag;
    }


}
