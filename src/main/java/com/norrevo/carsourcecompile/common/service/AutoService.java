package com.norrevo.carsourcecompile.common.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.chat.ChatHelper;

/**
 * Signs the logged-in user in to the chat server for the session (the chat account is the user
 * id, authorised by the session's auth_code) and loads the stored groups and conversations. It
 * records the outcome under "is_load_success": "1" loaded, "2" failed; the message list waits for
 * it. Logout stops the service.
 */
public class AutoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        loginChat();
        return START_STICKY;
    }

    private void loginChat() {
        final SharedPreferences share = CarSourceApplication.getApplication().getShare();
        String userId = share.getString("user_id", "");
        String authCode = share.getString("auth_code", "");
        if (TextUtils.isEmpty(userId)) {
            stopSelf();
            return;
        }
        EMClient.getInstance().login(userId, authCode, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                share.edit().putString("is_load_success", "1").commit();
                ChatHelper.getInstance().refreshLogo(getApplicationContext());
            }

            @Override
            public void onError(int code, String error) {
                share.edit().putString("is_load_success", "2").commit();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
