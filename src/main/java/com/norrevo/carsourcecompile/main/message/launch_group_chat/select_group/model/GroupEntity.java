package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

import java.util.List;

/**
 * One joined chat group in the select-group list: id, name, member ids and the member count
 * text (empty until the members request answers), bound to its EMGroup.
 */
public class GroupEntity<T> extends AbsModel<T> {
    private String groupId;
    private String groupName;
    /**
     * Display text, not a number. It stays empty until the members request answers, so don't parse
     * it.
     */
    private String groupCount;
    /**
     * Member ids of the group.
     */
    private List<String> users;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(String groupCount) {
        this.groupCount = groupCount;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }
}
