/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMGroup, which no registry serves. A group of
 * the in-process chat store.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat group: id, name, description, owner and members (the owner included).
 */
public class EMGroup {

    private final String groupId;
    private String groupName;
    private final String description;
    private final String owner;
    private final List<String> members = new ArrayList<String>();

    EMGroup(String groupId, String groupName, String description, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public synchronized String getGroupName() {
        return groupName;
    }

    synchronized void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    /** The member ids, owner first (a copy). */
    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    public synchronized int getMemberCount() {
        return members.size();
    }

    synchronized boolean addMember(String username) {
        if (members.contains(username)) {
            return false;
        }
        members.add(username);
        return true;
    }

    synchronized boolean removeMember(String username) {
        return members.remove(username);
    }

    @Override
    public String toString() {
        return groupName;
    }
}
