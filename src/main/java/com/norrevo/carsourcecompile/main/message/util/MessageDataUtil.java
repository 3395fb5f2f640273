/*
 * Stores the latest push message as raw JSON text in the application's shared preferences, and
 * reads it back as a NewLocalMessageEntity for display.
 */
package com.norrevo.carsourcecompile.main.message.util;

import android.content.SharedPreferences;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.message.model.NewLocalMessageEntity;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDataUtil {
    /**
     * 保存最后一条推送消息（本地）
     * @param message
     */
    public static void saveNewPushMessage(String message){
        SharedPreferences sharedPreferences= CarSourceApplication.getApplication().getShare();
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // Each call overwrites the previous value, so only the latest push is kept.
        editor.putString("push_message",message);
        editor.commit();
    }

    /**
     * 获取最后一条推送消息
     * @return NewLocalMessageEntity
     */
    public static NewLocalMessageEntity getNewPushMessage(){
        String message= CarSourceApplication.getApplication().getShare().getString("push_message","");
        NewLocalMessageEntity entity=new NewLocalMessageEntity();
        try {
            // An empty store gives "", which fails to parse, so the entity comes back with no
            // fields set. The same happens when push_time or data.desc is missing, since every
            // setter runs after the reads.
            JSONObject jsonObject=NBSJSONObjectInstrumentation.init(message);
            String push_time=jsonObject.getString("push_time");
            String message_content=jsonObject.getJSONObject("data").getString("desc");
            // push_time is expected as yyyyMMddHHmmss; a value that fails to parse becomes ""
            // rather than an exception.
            push_time=TransformEntityUtil.get_TimeString(push_time);
            entity.setName("二手车圈子客服");
            entity.setMessage_content(message_content);
            entity.setTime(push_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }
}
