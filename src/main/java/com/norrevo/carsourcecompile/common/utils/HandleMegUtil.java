package com.norrevo.carsourcecompile.common.utils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remembers the admin messages sent into group conversations, so that they can be marked read
 * and never count as unread in the conversation list.
 */
public class HandleMegUtil {

    private static HandleMegUtil sInstance;

    /** Conversation id to the ids of admin messages not yet marked read. */
    private final Map<String, List<String>> mAdminMessages = new HashMap<String, List<String>>();

    private HandleMegUtil() {
    }

    public static synchronized HandleMegUtil getInstance() {
        if (sInstance == null) {
            sInstance = new HandleMegUtil();
        }
        return sInstance;
    }

    /** Records an admin message received in the conversation chatId. */
    public synchronized void add(String chatId, EMMessage message) {
        List<String> ids = mAdminMessages.get(chatId);
        if (ids == null) {
            ids = new ArrayList<String>();
            mAdminMessages.put(chatId, ids);
        }
        ids.add(message.getMsgId());
    }

    /** Marks the recorded admin messages of the conversation as read. */
    public synchronized void setMessageRead(EMConversation conversation) {
        List<String> ids = mAdminMessages.remove(conversation.getUserName());
        if (ids != null) {
            for (String id : ids) {
                conversation.markMessageAsRead(id);
            }
        }
    }
}
