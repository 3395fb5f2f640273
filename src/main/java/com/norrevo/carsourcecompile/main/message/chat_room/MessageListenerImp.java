/*
 * Chat SDK listener that acts only on command messages and ignores every other callback. Each
 * command's action string is parsed as JSON with push_type and data fields. Type "24" parses data
 * into a bid model and passes it to cmdMessage. Type "25" reads group_id and action_type and
 * passes them to groupNewAction. Both hooks are empty here, so subclasses override them to react,
 * and other push types are dropped.
 */
package com.norrevo.carsourcecompile.main.message.chat_room;

import android.text.TextUtils;
import android.util.Log;

import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.BidModle;
import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListenerImp implements EMMessageListener {

    public MessageListenerImp() {
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        // Each message is handled on its own; a parse error in one is caught inside handleMessage,
        // so the loop goes on to the next.
        for (EMMessage message : list) {
            handleMessage(message);
        }
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> list) {


    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    protected void handleMessage(EMMessage emMessage) {
        // The cast assumes every message delivered here carries a command body.
        EMCmdMessageBody cmdBody = (EMCmdMessageBody) emMessage.getBody();
        String action = cmdBody.action();//获取自定义action
        Log.e("sj", "cmd message:" + action);
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(action);
            // getString throws JSONException when a key is missing, which skips the rest of this
            // message through the catch below.
            String pushType = json.getString("push_type");
            String data = json.getString("data");
            if (TextUtils.equals("24", pushType)) {
                //出价信息
                BidModle bidMessage = ParseJsonUtil.parseResultJson(data, BidModle.class, new Gson());
                cmdMessage(bidMessage);
            } else if (TextUtils.equals("25", pushType)) {
                // 该群有新的动态
                JSONObject groupNewActionJson=NBSJSONObjectInstrumentation.init(data);
                String group_id = groupNewActionJson.getString("group_id");
                String action_type = groupNewActionJson.getString("action_type");
                groupNewAction(group_id,action_type);
            }
        } catch (JSONException e) {  // 捕获JSONException异常
            e.printStackTrace();
            Log.e("sj","MessageListenerImp-----handleMessage--->data error!");
        }
    }

    //出价信息,子类重写，并处理
    protected void cmdMessage( BidModle bidMessage) {

    }
    //群有新的动态
    protected void groupNewAction(String group_id, String action_type) {
    }
}
