/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMMessageBody, which no registry serves.
 */
package com.hyphenate.chat;

/**
 * Content of a message; the subclass matches the message's {@link EMMessage.Type}.
 */
public abstract class EMMessageBody {
}
