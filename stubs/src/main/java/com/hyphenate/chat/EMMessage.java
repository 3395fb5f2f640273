/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMMessage, which no registry serves. Messages
 * live in the in-process chat store of EMChatManager.
 */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One chat message: type, body, sender and receiver, time, direction, send status, read state
 * and extension attributes.
 */
public class EMMessage implements Parcelable {

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private static final AtomicLong LAST_ID = new AtomicLong(System.currentTimeMillis() * 1000);

    private final Type type;
    private EMMessageBody body;
    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private ChatType chatType = ChatType.Chat;
    private Direct direct;
    private Status status = Status.CREATE;
    private boolean acked;
    private boolean unread;
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
    private EMCallBack messageStatusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgId = String.valueOf(LAST_ID.incrementAndGet());
        this.msgTime = System.currentTimeMillis();
    }

    /** A new message to send, from the logged-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /** A new received message, to the logged-in user, unread. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    /** A text message to send to username (a user id, or a group id for a group chat). */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(username);
        return message;
    }

    /** An image message to send to username, or null if the image file does not exist. */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String username) {
        File file = new File(imagePath);
        if (!file.exists()) {
            return null;
        }
        EMMessage message = createSendMessage(Type.IMAGE);
        message.addBody(new EMImageMessageBody(file));
        message.setTo(username);
        return message;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** Whether the read receipt of this received message was sent. */
    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** The conversation this message belongs to: the peer of a single chat, else the group. */
    public String conversationId() {
        if (chatType == ChatType.Chat) {
            return direct == Direct.RECEIVE ? from : to;
        }
        return to;
    }

    /** Told when sending this message succeeds or fails. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    // ---- extension attributes ----

    public void setAttribute(String attribute, String value) {
        putAttribute(attribute, value);
    }

    public void setAttribute(String attribute, int value) {
        putAttribute(attribute, value);
    }

    public void setAttribute(String attribute, boolean value) {
        putAttribute(attribute, value);
    }

    private synchronized void putAttribute(String attribute, Object value) {
        if (attribute == null || attribute.length() == 0) {
            throw new IllegalArgumentException("attribute name must not be empty");
        }
        attributes.put(attribute, value);
    }

    private synchronized Object attribute(String attribute) throws HyphenateException {
        Object value = attributes.get(attribute);
        if (value == null) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "attribute " + attribute + " not found");
        }
        return value;
    }

    public String getStringAttribute(String attribute) throws HyphenateException {
        Object value = attribute(attribute);
        if (!(value instanceof String)) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "attribute " + attribute + " is not a string");
        }
        return (String) value;
    }

    public String getStringAttribute(String attribute, String defaultValue) {
        try {
            return getStringAttribute(attribute);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public int getIntAttribute(String attribute) throws HyphenateException {
        Object value = attribute(attribute);
        if (!(value instanceof Integer)) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "attribute " + attribute + " is not an int");
        }
        return (Integer) value;
    }

    public int getIntAttribute(String attribute, int defaultValue) {
        try {
            return getIntAttribute(attribute);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanAttribute(String attribute) throws HyphenateException {
        Object value = attribute(attribute);
        if (!(value instanceof Boolean)) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "attribute " + attribute + " is not a boolean");
        }
        return (Boolean) value;
    }

    public boolean getBooleanAttribute(String attribute, boolean defaultValue) {
        try {
            return getBooleanAttribute(attribute);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }

    // ---- Parcelable: a parcelled message comes back as the stored one when the store has it ----

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public synchronized void writeToParcel(Parcel out, int flags) {
        out.writeString(msgId);
        out.writeInt(type.ordinal());
        out.writeInt(chatType.ordinal());
        out.writeInt(direct.ordinal());
        out.writeInt(status.ordinal());
        out.writeString(from);
        out.writeString(to);
        out.writeLong(msgTime);
        out.writeInt(acked ? 1 : 0);
        out.writeInt(unread ? 1 : 0);
        out.writeString(new JSONObject(attributes).toString());
        if (body instanceof EMTextMessageBody) {
            out.writeInt(1);
            out.writeString(((EMTextMessageBody) body).getMessage());
        } else if (body instanceof EMCmdMessageBody) {
            out.writeInt(2);
            out.writeString(((EMCmdMessageBody) body).action());
        } else if (body instanceof EMImageMessageBody) {
            EMImageMessageBody image = (EMImageMessageBody) body;
            out.writeInt(3);
            out.writeString(image.getFileName());
            out.writeString(image.getLocalUrl());
            out.writeString(image.getRemoteUrl());
            out.writeString(image.getSecret());
        } else {
            out.writeInt(0);
        }
    }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            String msgId = in.readString();
            EMMessage message = new EMMessage(Type.values()[in.readInt()], Direct.SEND);
            message.msgId = msgId;
            message.chatType = ChatType.values()[in.readInt()];
            message.direct = Direct.values()[in.readInt()];
            message.status = Status.values()[in.readInt()];
            message.from = in.readString();
            message.to = in.readString();
            message.msgTime = in.readLong();
            message.acked = in.readInt() != 0;
            message.unread = in.readInt() != 0;
            try {
                JSONObject json = new JSONObject(in.readString());
                Iterator<?> keys = json.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    message.attributes.put(key, json.get(key));
                }
            } catch (JSONException e) {
                // attributes are written by writeToParcel as a JSON object, so this is not reached
            }
            switch (in.readInt()) {
                case 1:
                    message.body = new EMTextMessageBody(in.readString());
                    break;
                case 2:
                    message.body = new EMCmdMessageBody(in.readString());
                    break;
                case 3:
                    message.body = new EMImageMessageBody(in.readString(), in.readString(),
                            in.readString(), in.readString());
                    break;
                default:
                    break;
            }
            EMMessage stored = EMClient.getInstance().chatManager().getMessage(msgId);
            return stored != null ? stored : message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
