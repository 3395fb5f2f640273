package com.norrevo.carsourcecompile.main.message.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

/**
 * One row of the message tab's conversation list: the conversation id, the shown name, the
 * digest of the last message, its time (shown text and epoch millis for ordering), the unread
 * count, the chat type (0 single, 1 group) and the @ marks, bound to its EMConversation.
 */
public class NewLocalMessageEntity<T> extends AbsModel<T> {
    /**
     * The conversation id, shared with the bound EMConversation.
     */
    private String id;
    private String name;
    /**
     * A CharSequence, so a styled digest with spans is kept as is.
     */
    private CharSequence message_content;
    /**
     * Display text only; order rows by timeLong (epoch millis).
     */
    private String time;
    private long timeLong;
    /**
     * The unread count; 0 means none.
     */
    private int unreadMessageNum;
    /**
     * 0 is a single chat and 1 is a group.
     */
    private int chatType;
    /** The last message's text holds an @. */
    private boolean hasAt;
    /** Someone @-ed me in this conversation since I last opened it. */
    private boolean atMe;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CharSequence getMessage_content() {
        return message_content;
    }

    public void setMessage_content(CharSequence message_content) {
        this.message_content = message_content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public int getUnreadMessageNum() {
        return unreadMessageNum;
    }

    public void setUnreadMessageNum(int unreadMessageNum) {
        this.unreadMessageNum = unreadMessageNum;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public boolean isHasAt() {
        return hasAt;
    }

    public void setHasAt(boolean hasAt) {
        this.hasAt = hasAt;
    }

    public boolean isAtMe() {
        return atMe;
    }

    public void setAtMe(boolean atMe) {
        this.atMe = atMe;
    }
}
