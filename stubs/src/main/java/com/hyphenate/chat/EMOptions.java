/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMOptions, which no registry serves.
 */
package com.hyphenate.chat;

/**
 * Settings passed to {@link EMClient#init}.
 */
public class EMOptions {

    private boolean acceptInvitationAlways = true;
    private boolean autoLogin = true;

    /** Whether group invitations are accepted without asking. */
    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public boolean getAcceptInvitationAlways() {
        return acceptInvitationAlways;
    }

    /** Whether a login stays valid across restarts of the client. */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
