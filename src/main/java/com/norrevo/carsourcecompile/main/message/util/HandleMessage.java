/*
 * Static handlers for command messages and @-mentions that keep no state of their own. Disturb-me
 * changes from command types "31" and "32" are written into the HandleChatMessage singleton's set.
 * Parsed commands go to the push listener held by MessageHelper. Mentions of the current user are
 * saved in the application's shared preferences.
 */
package com.norrevo.carsourcecompile.main.message.util;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.chat.ChatHelper;
import com.norrevo.carsourcecompile.main.message.chat_room.AtUserFilterString;
import com.norrevo.carsourcecompile.main.message.chat_room.IAtUserFilter;
import com.norrevo.carsourcecompile.main.message.chat_room.MessageHelper;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.CmdModel;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleMessage {
    /**
     * 扰乱我的消息类型
     */
    public static final String NEW_DISTURB_ME_MESSAGE = "31";
    /**
     * 取消扰乱我的
     */
    public static final String CANCEL_DISTURB_ME_MESSAGE = "32";

    /**
     * 处理透传消息
     * @param message
     */
    public static void handleCmd(EMMessage message) {
        EMCmdMessageBody cmdBody = (EMCmdMessageBody) message.getBody();
        String action = cmdBody.action();//获取自定义action
        CmdModel model = new CmdModel();
        Log.e("sj", "cmd Message:" + action);
        try {
            // The action must be a JSON object with fields push_type, push_time and data; a
            // missing field throws JSONException and skips the rest of the try.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(action);
            String type = jsonObject.getString("push_type");
            model.push_type = type;
            String time = jsonObject.getString("push_time");
            model.push_time = time;
            String data = jsonObject.getString("data");
            model.data = data;
            if (TextUtils.equals(NEW_DISTURB_ME_MESSAGE,type)) {
                //获取扰乱我消息的用户id
                JSONObject dataObject = NBSJSONObjectInstrumentation.init(data);
                // data is parsed again as JSON. For "31" its user_id joins the disturb-me set,
                // e.g. {"user_id":"u7"} adds u7; "32" with the same data removes u7.
                String userId = dataObject.getString("user_id");
                HandleChatMessage.getInstance().addDisturbMe(userId);
            }
            else if(TextUtils.equals(CANCEL_DISTURB_ME_MESSAGE,type)){
                JSONObject dataObject = NBSJSONObjectInstrumentation.init(data);
                String userId = dataObject.getString("user_id");
                HandleChatMessage.getInstance().cancelDisturbMe(userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // With the model nulled, a malformed command is only logged and never delivered. With
            // no listener registered, nothing is delivered either.
            model = null;
        }
        if (MessageHelper.getInstance().getPushMessageListener() != null && model!=null) {
            MessageHelper.getInstance().getPushMessageListener().receiverMessage(model);
        }
    }

    /**
     * 处理at消息
     * @param message
     */
    public static void handleAtMessage(EMMessage message) {
        if (message.getChatType() == EMMessage.ChatType.GroupChat && message.getType() == EMMessage.Type.TXT) {
            String extContent = message.getStringAttribute("at", "");
            SharedPreferences.Editor editor = CarSourceApplication.getApplication().getShare().edit();
            // The filtered "at" value is split on commas and compared with the logged-in user. The
            // first match saves the raw value and a true is_at flag under keys ending in the group
            // id, unless the chat screen is open.
            if(!TextUtils.isEmpty(extContent)) {
                IAtUserFilter<String> filter = new AtUserFilterString();
                String userId = filter.filterName(extContent);
                Log.e("sj", "ext content:" + userId);
                String[] userIds = userId.split(",");
                for (String str : userIds) {
                    String currentId = EMClient.getInstance().getCurrentUser();
                    if (TextUtils.equals(str, currentId)) {
                        if (!ChatHelper.getInstance().isOpenChatActivity()) { //没有打开聊天界面时才保存
                            editor.putString("at" + message.getTo(), extContent);
                            // commit writes synchronously, so both keys are stored before return
                            // ends the loop.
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

}
