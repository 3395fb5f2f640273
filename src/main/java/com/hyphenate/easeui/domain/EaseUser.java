package com.hyphenate.easeui.domain;

/**
 * A chat user as the chat UI shows it: the chat id (username) with a nick and an avatar URL.
 */
public class EaseUser {
    /**
     * Fixed at construction. Nick and avatar stay null until set, and callers fall back to this
     * chat id when the nick is empty.
     */
    private final String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
