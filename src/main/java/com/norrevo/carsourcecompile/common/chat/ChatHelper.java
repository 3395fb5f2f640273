package com.norrevo.carsourcecompile.common.chat;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.cache.ShareCache;
import com.norrevo.carsourcecompile.main.message.NewMessageRefreshContro;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.MessageListenerImp;
import com.norrevo.carsourcecompile.main.message.util.HandleChatMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's side of the chat SDK: starts it with the chat UI, handles every incoming message
 * (mentions, admin messages, notifications, command messages) and keeps the unread total and the
 * conversation list up to date.
 */
public class ChatHelper {

    private static ChatHelper sInstance;

    private Context mContext;

    private ChatHelper() {
    }

    public static synchronized ChatHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ChatHelper();
        }
        return sInstance;
    }

    /** Starts the chat SDK and the chat UI and listens to incoming messages; once per process. */
    public synchronized void init(Context context) {
        if (mContext != null) {
            return;
        }
        mContext = context.getApplicationContext();
        EMClient.getInstance().init(mContext, new EMOptions());
        EaseUI.getInstance().init(mContext);
        EMClient.getInstance().chatManager().addMessageListener(new MessageListenerImp() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                for (EMMessage message : list) {
                    HandleChatMessage.getInstance().handleAtMessage(message);
                    HandleChatMessage.getInstance().handleAdminMsg(message);
                }
                refreshLogo(mContext);
                NewMessageRefreshContro.get(mContext).addM();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {
                for (EMMessage message : list) {
                    HandleChatMessage.getInstance().handleCmd(message);
                }
            }
        });
    }

    /** Whether a chat screen is open, in front or behind. */
    public boolean isOpenChatActivity() {
        List<BaseActivity> activities = new ArrayList<BaseActivity>(CarSourceApplication.activityContainer);
        for (BaseActivity activity : activities) {
            if (activity instanceof ChatActivity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recounts the unread total (system messages plus unread chat messages of every conversation)
     * and shows it on the launcher icon and the home screen.
     */
    public void refreshLogo(Context context) {
        int chatUnread = 0;
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        if (conversations != null) {
            for (EMConversation conversation : conversations.values()) {
                chatUnread += conversation.getUnreadMsgCount();
            }
        }
        MessageChange.getInstace().setUnreadCount(context, ShareCache.getPushUnRead() + chatUnread);
    }
}
