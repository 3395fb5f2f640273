/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMGroupChangeListener, which no registry serves.
 * Only the events the app handles are declared.
 */
package com.hyphenate;

/**
 * Told when the current user loses a group.
 */
public interface EMGroupChangeListener {

    /** The current user was removed from the group by its owner. */
    void onUserRemoved(String groupId, String groupName);

    /** The group was dissolved by its owner. */
    void onGroupDestroyed(String groupId, String groupName);
}
