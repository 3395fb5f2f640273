/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMCmdMessageBody, which no registry serves.
 */
package com.hyphenate.chat;

/**
 * Body of a command (pass-through) message: an action string, here a JSON text.
 */
public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
