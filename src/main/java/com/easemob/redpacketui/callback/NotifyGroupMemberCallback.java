package com.easemob.redpacketui.callback;

/**
 * Implemented by the chat screen: loads the members of a group for the exclusive red packet
 * member picker and hands them to the callback (possibly several times, one batch each).
 */
public interface NotifyGroupMemberCallback {
    /**
     * groupId names the group whose members the picker shows; answers arrive through callback.
     */
    void getGroupMember(String groupId, GroupMemberCallback callback);
}
