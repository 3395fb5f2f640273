/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMChatManager, which no registry serves. The
 * in-process chat store: sending stores a message in its conversation, and messages handed to
 * receiveMessages are stored and announced to the registered listeners.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations and messages of the logged-in user.
 */
public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager() {
    }

    // ---- sending ----

    /**
     * Sends a message: it is stored in its conversation (command messages are not) with status
     * SUCCESS, and its status callback hears onSuccess, on the calling thread. Without a
     * logged-in user, or to a known group the user is not in, the message is stored as FAIL and
     * the callback hears the error.
     */
    public void sendMessage(EMMessage message) {
        // In this stub nothing goes over a network and the callback runs before sendMessage
        // returns. The Hyphenate SDK sends asynchronously and calls back on its own thread.
        String user = EMClient.getInstance().getCurrentUser();
        if (message.getFrom() == null) {
            message.setFrom(user);
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getType() != EMMessage.Type.CMD) {
            store(message);
        }
        EMCallBack callback = message.getMessageStatusCallback();
        int error = EMError.EM_NO_ERROR;
        if (user == null) {
            error = EMError.USER_NOT_LOGIN;
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(message.getTo());
            if (group != null && !group.getMembers().contains(user)) {
                error = EMError.GROUP_NOT_JOINED;
            }
        }
        if (error != EMError.EM_NO_ERROR) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(error, error == EMError.USER_NOT_LOGIN ? "not logged in"
                        : "not a member of group " + message.getTo());
            }
            return;
        }
        if (message.getType() == EMMessage.Type.IMAGE) {
            EMImageMessageBody image = (EMImageMessageBody) message.getBody();
            if (image.getRemoteUrl() == null && image.getLocalUrl() != null) {
                // The image stays where it is; a receiver in this process fetches it from there.
                image.setRemoteUrl("file://" + image.getLocalUrl());
            }
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    // ---- receiving ----

    /**
     * Delivers messages to the logged-in user as if they came from the server: each is marked
     * received, unread and successful and stored in its conversation (command messages are not
     * stored), then the listeners hear onMessageReceived / onCmdMessageReceived on the main
     * thread.
     */
    public void receiveMessages(List<EMMessage> messages) {
        final List<EMMessage> chatMessages = new ArrayList<EMMessage>();
        final List<EMMessage> cmdMessages = new ArrayList<EMMessage>();
        String user = EMClient.getInstance().getCurrentUser();
        for (EMMessage message : messages) {
            if (message.direct() != EMMessage.Direct.RECEIVE) {
                throw new IllegalArgumentException("not a received message: " + message);
            }
            if (message.getTo() == null) {
                message.setTo(user);
            }
            message.setStatus(EMMessage.Status.SUCCESS);
            if (message.getType() == EMMessage.Type.CMD) {
                cmdMessages.add(message);
            } else {
                message.setUnread(true);
                store(message);
                chatMessages.add(message);
            }
        }
        // Listeners are called on the main thread here. The SDK calls them on its own worker
        // thread, so code that touches the UI without switching threads works here but not against
        // it.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : listeners) {
                    if (!chatMessages.isEmpty()) {
                        listener.onMessageReceived(new ArrayList<EMMessage>(chatMessages));
                    }
                    if (!cmdMessages.isEmpty()) {
                        listener.onCmdMessageReceived(new ArrayList<EMMessage>(cmdMessages));
                    }
                }
            }
        });
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends the read receipt of a received message from username: the message counts as acked.
     */
    public void ackMessageRead(String username, String msgId) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        EMMessage message = getMessage(msgId);
        if (message == null) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "no message " + msgId);
        }
        message.setAcked(true);
    }

    // ---- the store ----

    /** Stores one message in its conversation without telling any listener. */
    public void saveMessage(EMMessage message) {
        store(message);
    }

    /** The conversation with this id, or null. */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    /** The conversation with this id; a new empty one of the given type if asked and missing. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** All conversations by id (a copy). */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    /** Everything is kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** Removes a conversation (and so its messages); false if there was none. */
    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        // deleteMessages is ignored, so the messages always go with the conversation. The SDK
        // keeps them in its local database when deleteMessages is false.
        return conversations.remove(username) != null;
    }

    /** Unread messages over all conversations. */
    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** The stored message with this id, or null. */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(msgId, false);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    private void store(EMMessage message) {
        EMConversation.EMConversationType type;
        switch (message.getChatType()) {
            case GroupChat:
                type = EMConversation.EMConversationType.GroupChat;
                break;
            case ChatRoom:
                type = EMConversation.EMConversationType.ChatRoom;
                break;
            default:
                type = EMConversation.EMConversationType.Chat;
                break;
        }
        String id = message.conversationId();
        if (id == null) {
            throw new IllegalArgumentException("message has no peer: " + message);
        }
        getConversation(id, type, true).insertMessage(message);
    }

    synchronized void clear() {
        conversations.clear();
    }

    // ---- files ----

    /**
     * Fetches a message attachment into localFilePath on a worker thread: a file path or file:
     * URL is copied, an http(s) URL is downloaded (through the JVM's proxy settings) with the
     * given headers. The callback hears progress and the outcome on that worker thread.
     */
    public void downloadFile(final String remoteUrl, final String localFilePath,
                             final Map<String, String> headers, final EMCallBack callback) {
        new Thread("EMChatManager-download") {
            @Override
            public void run() {
                try {
                    copy(remoteUrl, localFilePath, headers, callback);
                    callback.onSuccess();
                } catch (IOException e) {
                    new File(localFilePath).delete();
                    callback.onError(EMError.FILE_DOWNLOAD_FAILED, String.valueOf(e.getMessage()));
                }
            }
        }.start();
    }

    private static void copy(String remoteUrl, String localFilePath, Map<String, String> headers,
                             EMCallBack callback) throws IOException {
        if (remoteUrl == null || remoteUrl.length() == 0) {
            throw new IOException("no remote url");
        }
        InputStream in;
        long total;
        HttpURLConnection connection = null;
        if (remoteUrl.startsWith("http://") || remoteUrl.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + remoteUrl);
            }
            in = connection.getInputStream();
            total = connection.getContentLength();
        } else {
            File source = new File(remoteUrl.startsWith("file://") ? remoteUrl.substring("file://".length()) : remoteUrl);
            if (!source.isFile()) {
                throw new IOException("file not found: " + source);
            }
            in = new FileInputStream(source);
            total = source.length();
        }
        File target = new File(localFilePath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        callback.onProgress(percent, "");
                    }
                }
            }
        } finally {
            out.close();
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void runOnMainThread(Runnable task) {
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            task.run();
        } else {
            new Handler(main).post(task);
        }
    }
}
