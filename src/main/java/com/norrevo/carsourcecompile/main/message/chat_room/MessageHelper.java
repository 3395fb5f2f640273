/*
 * Process-wide holder for a single message listener that other code registers and later fetches to
 * deliver command models.
 */
package com.norrevo.carsourcecompile.main.message.chat_room;

import com.norrevo.carsourcecompile.main.message.chat_room.modle.CmdModel;

public class MessageHelper {
    private static MessageHelper mMessageHelper;
    private MessageListener mMessageListener;

    private MessageHelper() {
    }

    /**
     * Lazy creation without synchronization, so concurrent first calls from different threads
     * could each build an instance.
     */
    public static MessageHelper getInstance() {
        if (mMessageHelper == null) {
            mMessageHelper = new MessageHelper();
        }
        return mMessageHelper;
    }

    /**
     * Only one listener is kept; each call replaces the previous one, and passing null clears it.
     */
    public void addMessageListener(MessageListener listener) {
        mMessageListener = listener;
    }

    public MessageListener getPushMessageListener() {
        return mMessageListener;
    }

    public interface MessageListener {
        void receiverMessage(CmdModel bodyModle);
    }
}
