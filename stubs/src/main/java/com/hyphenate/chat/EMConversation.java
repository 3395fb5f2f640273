/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMConversation, which no registry serves. A
 * conversation of the in-process chat store: its messages in time order.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The messages exchanged with one user (single chat) or in one group.
 */
public class EMConversation {

    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    public enum EMSearchDirection { UP, DOWN }

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    /** Same as {@link #conversationId()}. */
    public String getUserName() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    /** All messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        // This gives every stored message. The SDK gives only the messages loaded into memory and
        // needs loadMoreMsgFromDB for older ones.
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /** The newest message, or null if there is none. */
    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized void markMessageAsRead(String msgId) {
        EMMessage message = find(msgId);
        if (message != null) {
            message.setUnread(false);
        }
    }

    /** The message with this id, or null; optionally marks it read. */
    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        EMMessage message = find(msgId);
        if (message != null && markAsRead) {
            message.setUnread(false);
        }
        return message;
    }

    public synchronized void removeMessage(String msgId) {
        Iterator<EMMessage> it = messages.iterator();
        while (it.hasNext()) {
            if (it.next().getMsgId().equals(msgId)) {
                it.remove();
                return;
            }
        }
    }

    /**
     * Messages of the given type (and sender, if from is not null) sent at or before timeStamp
     * (UP: the newest maxCount of them) or at or after it (DOWN: the oldest maxCount); maxCount
     * of 0 or less means all. Oldest first.
     */
    public synchronized List<EMMessage> searchMsgFromDB(EMMessage.Type type, long timeStamp, int maxCount,
                                                        String from, EMSearchDirection direction) {
        List<EMMessage> found = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            boolean inRange = direction == EMSearchDirection.UP
                    ? message.getMsgTime() <= timeStamp : message.getMsgTime() >= timeStamp;
            if (inRange && message.getType() == type && (from == null || from.equals(message.getFrom()))) {
                found.add(message);
            }
        }
        if (maxCount > 0 && found.size() > maxCount) {
            found = direction == EMSearchDirection.UP
                    ? new ArrayList<EMMessage>(found.subList(found.size() - maxCount, found.size()))
                    : new ArrayList<EMMessage>(found.subList(0, maxCount));
        }
        return found;
    }

    /** Stores a message in time order; a message with the same id is replaced. */
    synchronized void insertMessage(EMMessage message) {
        removeMessage(message.getMsgId());
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
    }

    private EMMessage find(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }
}
