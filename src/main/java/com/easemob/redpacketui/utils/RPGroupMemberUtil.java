package com.easemob.redpacketui.utils;

import com.easemob.redpacketui.callback.NotifyGroupMemberCallback;

/**
 * Holds the chat screen's group member loader for the red packet screens. Without one, group
 * packets cannot be made exclusive to one member.
 */
public class RPGroupMemberUtil {
    private static RPGroupMemberUtil instance;
    /**
     * This is a single process-wide listener. Setting a new one replaces the one used by any open
     * red packet screen.
     */
    private NotifyGroupMemberCallback groupMemberListener;

    private RPGroupMemberUtil() {
    }

    public static synchronized RPGroupMemberUtil getInstance() {
        if (instance == null) {
            instance = new RPGroupMemberUtil();
        }
        return instance;
    }

    public void setGroupMemberListener(NotifyGroupMemberCallback listener) {
        // cyhzStartRedPacketActivityForResult sets it only for group chats.
        groupMemberListener = listener;
    }

    public NotifyGroupMemberCallback getGroupMemberListener() {
        return groupMemberListener;
    }
}
