package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Lets the app draw some messages with its own rows. The message list asks it first for every
 * message.
 */
public interface EaseCustomChatRowProvider {
    /**
     * How many custom row types getCustomChatRowType can return.
     */
    int getCustomChatRowTypeCount();

    /**
     * The custom row type of the message, from 1 to getCustomChatRowTypeCount(); 0 when the
     * default rows draw it.
     */
    int getCustomChatRowType(EMMessage message);

    /**
     * The row for a message with a custom type; null when the default rows draw it.
     */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
