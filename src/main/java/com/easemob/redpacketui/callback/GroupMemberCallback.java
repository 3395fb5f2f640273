package com.easemob.redpacketui.callback;

import com.easemob.redpacketsdk.bean.RPUserBean;

import java.util.List;

/**
 * Receives the members of a group, asked for through NotifyGroupMemberCallback.
 */
public interface GroupMemberCallback {
    /**
     * May be called several times, each call carrying one batch of the group's members.
     */
    void setGroupMember(List<RPUserBean> members);
}
