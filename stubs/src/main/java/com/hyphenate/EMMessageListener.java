/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMMessageListener, which no registry serves.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Told of incoming messages, on the main thread.
 */
public interface EMMessageListener {

    /** New chat messages (text, image, ...) were received. */
    void onMessageReceived(List<EMMessage> messages);

    /** New command (pass-through) messages were received. */
    void onCmdMessageReceived(List<EMMessage> messages);

    /** The peer read these sent messages. */
    void onMessageReadAckReceived(List<EMMessage> messages);

    /** These sent messages were delivered to the peer. */
    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    /** A message changed. */
    void onMessageChanged(EMMessage message, Object change);
}
