/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMGroupManager, which no registry serves. The
 * groups of the in-process chat store. The groups the app's backend made live on the chat service
 * (answered by the backend stand-in at http://im.chat.example through the proxy): the "server"
 * calls fetch them from there, and renames, leaves and dissolutions go there too. Groups made
 * with createGroup stay in process. Only the owner may rename or dissolve; the owner cannot leave
 * (it dissolves instead).
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Groups of the logged-in user.
 */
public class EMGroupManager {

    /** Settings of a new group. */
    public static class EMGroupOptions {
        /** Most members the group may have, owner included. */
        public int maxUsers = 200;
    }

    /**
     * Groups created here get their ids from this counter, which is seeded with the start time.
     * The SDK gets group ids from its server.
     */
    private static final AtomicLong LAST_ID = new AtomicLong(System.currentTimeMillis());

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<EMGroupChangeListener>();

    EMGroupManager() {
    }

    /** Everything is kept in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** The group with this id, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** The group with this id; fails if there is none. */
    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        String user = checkLoggedIn();
        String body = ChatService.call("GET", "/chatgroups/" + groupId, user, null);
        if (body != null) {
            keep(ChatService.object(body));
        }
        return existing(groupId);
    }

    /** The groups the logged-in user is a member of. */
    public synchronized List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String user = checkLoggedIn();
        String body = ChatService.call("GET", "/users/" + user + "/joined_chatgroups", user, null);
        if (body != null) {
            org.json.JSONArray a = ChatService.array(body);
            for (int i = 0; i < a.length(); i++) {
                keep(a.optJSONObject(i));
            }
        }
        List<EMGroup> joined = new ArrayList<EMGroup>();
        for (EMGroup group : groups.values()) {
            if (group.getMembers().contains(user)) {
                joined.add(group);
            }
        }
        return joined;
    }

    /** Creates a group owned by the logged-in user with the given other members. */
    public synchronized EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                                            EMGroupOptions option) throws HyphenateException {
        String user = checkLoggedIn();
        int maxUsers = option != null ? option.maxUsers : new EMGroupOptions().maxUsers;
        EMGroup group = new EMGroup(String.valueOf(LAST_ID.incrementAndGet()), groupName, desc, user);
        if (allMembers != null) {
            for (String member : allMembers) {
                group.addMember(member);
            }
        }
        if (group.getMemberCount() > maxUsers) {
            throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "more than " + maxUsers + " members");
        }
        groups.put(group.getGroupId(), group);
        return group;
    }

    /** A member other than the owner leaves; the group and its conversation go from the store. */
    public void leaveGroup(String groupId) throws HyphenateException {
        synchronized (this) {
            String user = checkLoggedIn();
            EMGroup group = existing(groupId);
            if (user.equals(group.getOwner())) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner cannot leave; dissolve the group");
            }
            if (!group.removeMember(user)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not a member of group " + groupId);
            }
            ChatService.call("DELETE", "/chatgroups/" + groupId + "/users/" + user, user, null);
            groups.remove(groupId);
        }
        EMClient.getInstance().chatManager().deleteConversation(groupId, true);
    }

    /** The owner dissolves the group; it and its conversation go from the store. */
    public void destroyGroup(String groupId) throws HyphenateException {
        synchronized (this) {
            EMGroup group = ownedGroup(groupId);
            ChatService.call("DELETE", "/chatgroups/" + groupId, group.getOwner(), null);
            groups.remove(groupId);
        }
        EMClient.getInstance().chatManager().deleteConversation(groupId, true);
    }

    /** The owner renames the group. */
    public synchronized void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        EMGroup group = ownedGroup(groupId);
        ChatService.call("PUT", "/chatgroups/" + groupId, group.getOwner(), "groupname=" + ChatService.encode(changedGroupName));
        group.setGroupName(changedGroupName);
    }

    /**
     * Listeners are kept but never called in this stub. The SDK tells them of group events such as
     * a dissolution or a removal.
     */
    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    synchronized void clear() {
        groups.clear();
    }

    private static String checkLoggedIn() throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }

    /** Takes a group as the chat service describes it into the store. */
    private void keep(org.json.JSONObject g) {
        if (g == null) {
            return;
        }
        EMGroup group = new EMGroup(g.optString("groupid"), g.optString("groupname"), g.optString("description"),
                g.optString("owner"));
        org.json.JSONArray members = g.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            group.addMember(members.optString(i));
        }
        groups.put(group.getGroupId(), group);
    }

    private EMGroup existing(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null && EMClient.getInstance().getCurrentUser() != null) {
            String body = ChatService.call("GET", "/chatgroups/" + groupId, EMClient.getInstance().getCurrentUser(), null);
            if (body != null) {
                keep(ChatService.object(body));
                group = groups.get(groupId);
            }
        }
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + groupId);
        }
        return group;
    }

    private EMGroup ownedGroup(String groupId) throws HyphenateException {
        String user = checkLoggedIn();
        EMGroup group = existing(groupId);
        if (!user.equals(group.getOwner())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner may do this");
        }
        return group;
    }
}
