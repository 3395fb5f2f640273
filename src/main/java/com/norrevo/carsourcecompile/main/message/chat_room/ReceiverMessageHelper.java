/*
 * Static wrappers that add or remove a MessageListenerImp on the chat SDK's chat manager; remove
 * with the same instance that was added.
 */
package com.norrevo.carsourcecompile.main.message.chat_room;

import com.hyphenate.chat.EMClient;

public class ReceiverMessageHelper {

    public static void addMessageListener(MessageListenerImp listener) {
        EMClient.getInstance().chatManager().addMessageListener(listener);
    }

    public static void removeMessageListener(MessageListenerImp listener) {
        EMClient.getInstance().chatManager().removeMessageListener(listener);
    }
}
