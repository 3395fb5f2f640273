package com.hyphenate.easeui.ui;

import com.hyphenate.EMGroupChangeListener;

/**
 * Base for listeners that react to the current user losing a group: removed from it
 * (onUserRemoved) or the group dissolved (onGroupDestroyed). Register it with
 * EMClient.getInstance().groupManager().addGroupChangeListener.
 */
public abstract class EaseGroupRemoveListener implements EMGroupChangeListener {
}
