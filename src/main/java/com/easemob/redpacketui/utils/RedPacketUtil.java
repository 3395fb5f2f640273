package com.easemob.redpacketui.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.redpacketsdk.RPCallback;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.callback.PacketDetailCallback;
import com.easemob.redpacketsdk.presenter.impl.PacketDetailPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.callback.NotifyGroupMemberCallback;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.activity.RPDetailActivity;
import com.easemob.redpacketui.ui.activity.RPRedPacketActivity;
import com.easemob.redpacketui.ui.dialog.ExclusivePacketDialog;
import com.easemob.redpacketui.ui.dialog.OpenPacketDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import java.util.HashMap;

/**
 * Joins the red packet screens to the chat: opens the send screen and turns its result into a
 * red packet message, opens a red packet message, and writes the "X took Y's red packet" notes.
 * A red packet message is a text message with "is_money_msg" true and the packet's "ID",
 * "money_greeting", "money_type", "money_receiver_id" and sender ("money_sender_id",
 * "money_sender", "money_sender_avatar"). A note is a text message with "is_open_money_msg"
 * true; in a group it reaches the packet's sender as the command "refresh_group_money_action".
 */
public class RedPacketUtil {
    /**
     * These keys travel with messages to other clients. ChatRowRedPacket reads "money_greeting"
     * and "money_type" by their literal text, so renaming a key breaks the row and existing
     * messages.
     */
    private static final String ATTR_IS_RED_PACKET = "is_money_msg";
    private static final String ATTR_IS_ACK = "is_open_money_msg";
    private static final String ACTION_GROUP_ACK = "refresh_group_money_action";
    private static final String ATTR_ID = "ID";
    private static final String ATTR_GREETING = "money_greeting";
    private static final String ATTR_TYPE = "money_type";
    private static final String ATTR_RECEIVER_ID = "money_receiver_id";
    private static final String ATTR_RECEIVER = "money_receiver";
    private static final String ATTR_SENDER_ID = "money_sender_id";
    private static final String ATTR_SENDER = "money_sender";
    private static final String ATTR_SENDER_AVATAR = "money_sender_avatar";
    private static final String ATTR_SPONSOR = "money_sponsor_name";
    /**
     * These values are copied into RedPacketInfo.chatType and compared against chatType
     * throughout.
     */
    private static final int CHAT_SINGLE = 1;
    private static final int CHAT_GROUP = 2;

    /** The signed-in chat user, with the nickname and avatar the chat knows for them. */
    public static TokenData getTokenData() {
        TokenData tokenData = new TokenData();
        String userId = EMClient.getInstance().getCurrentUser();
        tokenData.appUserId = userId;
        EaseUser user = findUser(userId);
        // The nickname falls back to the user id. A missing avatar becomes "".
        tokenData.appUserNickname = user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : userId;
        tokenData.appUserAvatar = user != null && user.getAvatar() != null ? user.getAvatar() : "";
        return tokenData;
    }

    private static EaseUser findUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        EaseUser user = EaseUserUtils.getUserInfo(userId);
        // The chat's user list is tried first, then the SaveChatUserInfo cache.
        return user != null ? user : SaveChatUserInfo.getInstance().getUserInfo(userId);
    }

    /** Opens the change (balance) screen of the signed-in user. */
    public static void startChangeActivity(Context context) {
        TokenData tokenData = getTokenData();
        RedPacketInfo info = new RedPacketInfo();
        info.fromNickName = tokenData.appUserNickname;
        info.fromAvatarUrl = tokenData.appUserAvatar;
        Intent intent = new Intent(context, RPChangeActivity.class);
        intent.putExtra("red_packet_info", info);
        intent.putExtra("token_data", tokenData);
        context.startActivity(intent);
    }

    /** Signs in to the red packet server unless it already holds a token for this user. */
    private static void ensureToken(final Context context, final RPCallback callback) {
        RPPreferenceManager.attach(context);
        TokenData tokenData = getTokenData();
        RPPreferenceManager prefs = RPPreferenceManager.getInstance();
        // A stored token is reused only for the same chat user, so switching accounts forces a new
        // sign-in. On reuse, the callback runs immediately on the caller's thread.
        if (!TextUtils.isEmpty(prefs.getToken()) && TextUtils.equals(prefs.getUserId(), tokenData.appUserId)) {
            callback.onSuccess();
            return;
        }
        RedPacket.getInstance().initRPToken(tokenData, callback);
    }

    /**
     * Opens the send-packet screen for the chat with toChatUsername (a user, or a group for chat
     * type 2); its result comes back to fragment's onActivityResult with requestCode. In a group,
     * memberCallback loads the members for exclusive packets.
     */
    public static void cyhzStartRedPacketActivityForResult(final Fragment fragment, final int chatType, final String toChatUsername,
                                                          final int requestCode, NotifyGroupMemberCallback memberCallback) {
        // Outside group chats, the listener set by an earlier group stays in place.
        if (chatType == CHAT_GROUP) {
            RPGroupMemberUtil.getInstance().setGroupMemberListener(memberCallback);
        }
        final FragmentActivity activity = fragment.getActivity();
        ensureToken(activity, new RPCallback() {
            @Override
            public void onSuccess() {
                // Sign-in answers later, by which time the fragment may be detached. Without an
                // activity, nothing is opened.
                if (fragment.getActivity() == null) {
                    return;
                }
                TokenData tokenData = getTokenData();
                RedPacketInfo info = new RedPacketInfo();
                info.chatType = chatType;
                info.fromNickName = tokenData.appUserNickname;
                info.fromAvatarUrl = tokenData.appUserAvatar;
                if (chatType == CHAT_GROUP) {
                    info.toGroupId = toChatUsername;
                    SaveChatUserInfo.GroupInfo group = SaveChatUserInfo.getInstance().getGroupInfo(toChatUsername);
                    // A group missing from the SaveChatUserInfo cache gives a count of 0.
                    info.groupMemberCount = group != null && group.members != null ? group.members.size() : 0;
                } else {
                    info.toUserId = toChatUsername;
                }
                Intent intent = new Intent(activity, RPRedPacketActivity.class);
                intent.putExtra("money_info", info);
                fragment.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onError(String code, String message) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The red packet message for the send screen's result data. */
    public static EMMessage createRPMessage(Context context, Intent data, String toChatUsername) {
        TokenData tokenData = getTokenData();
        String greeting = data.getStringExtra("money_greeting");
        String senderNick = data.getStringExtra("from_user_id");
        // A null greeting gives just the prefix.
        EMMessage message = EMMessage.createTxtSendMessage("[红包]" + (greeting == null ? "" : greeting), toChatUsername);
        message.setAttribute(ATTR_IS_RED_PACKET, true);
        message.setAttribute(ATTR_SPONSOR, "红包");
        message.setAttribute(ATTR_GREETING, greeting == null ? "" : greeting);
        message.setAttribute(ATTR_ID, data.getStringExtra("ID"));
        message.setAttribute(ATTR_TYPE, nonNull(data.getStringExtra("red_packet_type")));
        message.setAttribute(ATTR_RECEIVER_ID, nonNull(data.getStringExtra("money_receiver_id")));
        // The "from_user_id" extra is stored as the sender's name. When it is empty, the signed-in
        // nickname is used.
        message.setAttribute(ATTR_SENDER, TextUtils.isEmpty(senderNick) ? tokenData.appUserNickname : senderNick);
        message.setAttribute(ATTR_SENDER_ID, nonNull(tokenData.appUserId));
        message.setAttribute(ATTR_SENDER_AVATAR, nonNull(tokenData.appUserAvatar));
        return message;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * Opens the red packet of message: the sender of a single chat packet and anyone who already
     * took it see the details, the others the open dialog (the exclusive one for a group packet
     * meant for one member). Taking it writes the note and refreshes messageList.
     */
    public static void openRedPacket(final FragmentActivity activity, final int chatType, final EMMessage message,
                                     final String toChatUsername, final EaseChatMessageList messageList) {
        final TokenData tokenData = getTokenData();
        final RedPacketInfo info = new RedPacketInfo();
        info.redPacketId = message.getStringAttribute(ATTR_ID, "");
        info.redPacketGreeting = message.getStringAttribute(ATTR_GREETING, "");
        info.groupMoneyType = message.getStringAttribute(ATTR_TYPE, "");
        // A message without sender attributes falls back to its from id, and the name falls back
        // to that id.
        info.fromUserId = message.getStringAttribute(ATTR_SENDER_ID, message.getFrom());
        info.fromNickName = message.getStringAttribute(ATTR_SENDER, info.fromUserId);
        info.fromAvatarUrl = message.getStringAttribute(ATTR_SENDER_AVATAR, "");
        info.toUserId = message.getStringAttribute(ATTR_RECEIVER_ID, "");
        info.chatType = chatType;
        // This value reaches the details screen as "message_direct".
        info.moneyMsgDirect = message.direct() == EMMessage.Direct.SEND ? "SEND" : "RECEIVE";
        // the current user, shown on the records screen reached from the details
        info.toNickName = tokenData.appUserNickname;
        info.toAvatarUrl = tokenData.appUserAvatar;
        // Only "member" leads to the exclusive dialog in showPacket. A group packet with no type
        // is looked up as "rand".
        if (TextUtils.isEmpty(info.groupMoneyType) && chatType == CHAT_GROUP) {
            info.groupMoneyType = "rand";
        }
        ensureToken(activity, new RPCallback() {
            @Override
            public void onSuccess() {
                // The sender of a single chat packet goes straight to the details, without a
                // status query.
                if (chatType == CHAT_SINGLE && message.direct() == EMMessage.Direct.SEND) {
                    startDetail(activity, info);
                    return;
                }
                // Only the answer's head (status, sender name and avatar) is used. Single and
                // group answers both end in showPacket.
                new PacketDetailPresenter(activity, new PacketDetailCallback() {
                    @Override
                    public void showSinglePacketDetail(RedPacketInfo head) {
                        showPacket(activity, info, head, message, toChatUsername, messageList);
                    }

                    @Override
                    public void showGroupPacketDetail(HashMap<String, Object> bean, String balanceInfo, String nextHint, String bestInfo) {
                        showPacket(activity, info, (RedPacketInfo) bean.get("head"), message, toChatUsername, messageList);
                    }

                    @Override
                    public void showDetailError(String code, String msg) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }).getMoneyDetail(info, 0, 1);
            }

            @Override
            public void onError(String code, String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void showPacket(final FragmentActivity activity, final RedPacketInfo info, RedPacketInfo head,
                                   final EMMessage message, final String toChatUsername, final EaseChatMessageList messageList) {
        // The answer arrives asynchronously. A finishing activity gets no dialog and no details
        // screen.
        if (activity.isFinishing()) {
            return;
        }
        info.status = head.status;
        if (!TextUtils.isEmpty(head.fromNickName)) {
            info.fromNickName = head.fromNickName;
        }
        if (!TextUtils.isEmpty(head.fromAvatarUrl)) {
            info.fromAvatarUrl = head.fromAvatarUrl;
        }
        // In a single chat, status 1 or 2 opens the details. In a group only status 2 does. Any
        // other status offers the packet.
        boolean taken = info.chatType == CHAT_SINGLE ? head.status == 1 || head.status == 2 : head.status == 2;
        if (taken) {
            startDetail(activity, info);
            return;
        }
        RPCallback receiveCallback = new RPCallback() {
            @Override
            public void onSuccess() {
                sendAckMessage(info, message, toChatUsername);
                if (messageList != null) {
                    messageList.refresh();
                }
            }

            // A failed take writes no note and leaves the list unrefreshed.
            @Override
            public void onError(String code, String msg) {
            }
        };
        String currentUser = EMClient.getInstance().getCurrentUser();
        if (info.chatType == CHAT_GROUP && "member".equals(info.groupMoneyType)) {
            // The receiver from the server's head takes priority over the message attribute.
            // Whichever is used is kept in info.
            String receiverId = TextUtils.isEmpty(head.toUserId) ? info.toUserId : head.toUserId;
            info.toUserId = receiverId;
            EaseUser receiver = findUser(receiverId);
            // Without a known nickname, the receiver's id is shown.
            info.specialNickname = receiver != null && !TextUtils.isEmpty(receiver.getNick()) ? receiver.getNick() : receiverId;
            info.specialAvatarUrl = receiver != null ? receiver.getAvatar() : "";
            ExclusivePacketDialog.newInstance(info, currentUser, receiveCallback)
                    .show(activity.getSupportFragmentManager(), "exclusive_packet_dialog");
        } else {
            OpenPacketDialog.newInstance(info, receiveCallback)
                    .show(activity.getSupportFragmentManager(), "open_packet_dialog");
        }
    }

    private static void startDetail(Context context, RedPacketInfo info) {
        Intent intent = new Intent(context, RPDetailActivity.class);
        intent.putExtra("ID", info.redPacketId);
        intent.putExtra("chat_type", info.chatType);
        intent.putExtra("message_direct", info.moneyMsgDirect);
        // This extra carries info.toNickName, which openRedPacket sets to the current user's
        // nickname.
        intent.putExtra("to_user_id", info.toNickName);
        intent.putExtra("user_to_avatar", info.toAvatarUrl);
        intent.putExtra("group_red_packet_type", info.groupMoneyType);
        context.startActivity(intent);
    }

    /**
     * Writes the note that the current user took the packet: in a single chat a text message to
     * the peer; in a group a local note plus the command for the packet's sender.
     */
    private static void sendAckMessage(RedPacketInfo info, EMMessage packetMessage, String toChatUsername) {
        TokenData me = getTokenData();
        String text = "[红包]" + me.appUserNickname + "领取了" + info.fromNickName + "的红包";
        if (info.chatType == CHAT_SINGLE) {
            // In a single chat, the note is a real message, so the peer sees it too.
            EMMessage ack = EMMessage.createTxtSendMessage(text, toChatUsername);
            fillAck(ack, info, me, packetMessage);
            EMClient.getInstance().chatManager().sendMessage(ack);
            return;
        }
        EMMessage note = EMMessage.createTxtSendMessage(text, toChatUsername);
        // Marked as a group message so it is stored in the group's conversation.
        note.setChatType(EMMessage.ChatType.GroupChat);
        // Stored as already done and never sent. Other members learn of the take only through the
        // command below.
        note.setStatus(EMMessage.Status.SUCCESS);
        fillAck(note, info, me, packetMessage);
        EMClient.getInstance().chatManager().saveMessage(note);
        // A sender taking their own packet needs no command, since the local note already covers
        // it.
        if (!TextUtils.equals(info.fromUserId, me.appUserId)) {
            EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
            // The command goes to the whole group. receiveRedPacketAckMessage keeps it only on the
            // packet sender's side.
            cmd.addBody(new EMCmdMessageBody(ACTION_GROUP_ACK));
            cmd.setTo(toChatUsername);
            cmd.setChatType(EMMessage.ChatType.GroupChat);
            fillAck(cmd, info, me, packetMessage);
            EMClient.getInstance().chatManager().sendMessage(cmd);
        }
    }

    private static void fillAck(EMMessage ack, RedPacketInfo info, TokenData me, EMMessage packetMessage) {
        // The "money_sender" attributes name the packet's sender and the "money_receiver" ones the
        // taker (the current user). The type is copied from the packet message, or "" if absent.
        ack.setAttribute(ATTR_IS_ACK, true);
        ack.setAttribute(ATTR_ID, info.redPacketId);
        ack.setAttribute(ATTR_SENDER_ID, nonNull(info.fromUserId));
        ack.setAttribute(ATTR_SENDER, nonNull(info.fromNickName));
        ack.setAttribute(ATTR_RECEIVER_ID, nonNull(me.appUserId));
        ack.setAttribute(ATTR_RECEIVER, nonNull(me.appUserNickname));
        ack.setAttribute(ATTR_TYPE, nonNull(packetMessage.getStringAttribute(ATTR_TYPE, "")));
    }

    /**
     * A group "refresh_group_money_action" command: when someone else took the current user's
     * packet, the note "X took your red packet" is stored in the group's conversation.
     */
    public static void receiveRedPacketAckMessage(EMMessage cmdMessage) {
        String currentUser = EMClient.getInstance().getCurrentUser();
        String senderId = cmdMessage.getStringAttribute(ATTR_SENDER_ID, "");
        String receiverId = cmdMessage.getStringAttribute(ATTR_RECEIVER_ID, "");
        // Kept only when the current user sent the packet and someone else took it. The user's own
        // take was already noted by sendAckMessage.
        if (!TextUtils.equals(senderId, currentUser) || TextUtils.equals(receiverId, currentUser)) {
            return;
        }
        // The name falls back to the taker's id.
        String receiverNick = cmdMessage.getStringAttribute(ATTR_RECEIVER, receiverId);
        // Built as a message received from the taker and addressed to the group, so it is filed in
        // the group's conversation. It is stored locally and never sent.
        EMMessage note = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        note.addBody(new EMTextMessageBody("[红包]" + receiverNick + "领取了你的红包"));
        note.setFrom(receiverId);
        note.setTo(cmdMessage.getTo());
        note.setChatType(EMMessage.ChatType.GroupChat);
        note.setMsgTime(System.currentTimeMillis());
        note.setStatus(EMMessage.Status.SUCCESS);
        // Marked as read so the note is not shown as a new message.
        note.setUnread(false);
        note.setAttribute(ATTR_IS_ACK, true);
        note.setAttribute(ATTR_ID, cmdMessage.getStringAttribute(ATTR_ID, ""));
        note.setAttribute(ATTR_SENDER_ID, senderId);
        note.setAttribute(ATTR_SENDER, cmdMessage.getStringAttribute(ATTR_SENDER, ""));
        note.setAttribute(ATTR_RECEIVER_ID, receiverId);
        note.setAttribute(ATTR_RECEIVER, receiverNick);
        EMClient.getInstance().chatManager().saveMessage(note);
    }
}
