package com.hyphenate.easeui.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.cyhz.ChatInputListener;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

/**
 * The chat screen: a title bar, the conversation's messages and the input bar. Arguments:
 * "chatType" (1 one-to-one, 2 group) and "userId" (the peer's or the group's chat id). Messages
 * are sent through the chat SDK; new messages of this conversation show as they arrive. Clicks on
 * messages and avatars, extend menu items and message attributes go to the
 * EaseChatFragmentListener; a subclass registers its extend menu items in registerExtendMenuItem.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {
    /**
     * The values of the "chatType" argument.
     */
    private static final int CHATTYPE_SINGLE = 1;
    private static final int CHATTYPE_GROUP = 2;

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected ClipboardManager clipboard;
    /** The message last long-pressed, which a context menu acts on. */
    protected EMMessage contextMenuMessage;

    protected EaseChatExtendMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener =
            new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
                @Override
                public void onClick(int itemId, View view) {
                    // The listener is read at click time, so one set later still gets the clicks.
                    if (chatFragmentListener != null) {
                        chatFragmentListener.onExtendMenuItemClick(itemId, view);
                    }
                }
            };

    private EaseChatFragmentListener chatFragmentListener;
    private ChatInputListener chatInputListener;
    private boolean isMessageListInited;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                EaseCommonUtils.dip2px(context, 48)));
        messageList = new EaseChatMessageList(context);
        // Height 0 with weight 1 gives the list all the height the title bar and input bar leave.
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(context);
        root.addView(inputMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must be set; without them the next line throws.
        fragmentArgs = getArguments();
        // "chatType" defaults to one-to-one; "userId" has no default.
        chatType = fragmentArgs.getInt("chatType", CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString("userId");
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Runs after onCreateView, so every view already exists.
        setUpView();
    }

    /**
     * Loads the conversation into the views and wires the input bar; a subclass may prepare the
     * list and listeners before calling it.
     */
    protected void setUpView() {
        // The title is read only once; a later change of the nick or group name does not update
        // it.
        titleBar.setTitle(getChatName());
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onEnterToChatDetails();
                }
            }
        });

        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        // Opening the chat marks all of its messages read.
        conversation.markAllMessagesAsRead();
        // The row provider is asked only here, so setChatFragmentListener must be called before
        // onActivityCreated for it to take effect.
        messageList.init(toChatUsername, chatType,
                chatFragmentListener != null ? chatFragmentListener.onSetCustomChatRowProvider() : null);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                // Without a listener, false lets the row handle the click.
                return chatFragmentListener != null && chatFragmentListener.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                // The message is stored before the listener runs, so a menu the listener opens
                // finds it.
                contextMenuMessage = message;
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onAvatarLongClick(username);
                }
            }
        });
        // From here on, refreshes from onResume and from SDK callbacks reach the list; before this
        // they are skipped.
        isMessageListInited = true;

        // Subclasses register their items here, after the list is set up.
        registerExtendMenuItem();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
                sendBigExpressionMessage(emojicon.getName(), emojicon.getIdentityCode());
            }
        });
        // chatInputListener is read at each change, so it may be set or replaced at any time.
        inputMenu.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (chatInputListener != null) {
                    chatInputListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (chatInputListener != null) {
                    chatInputListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (chatInputListener != null) {
                    chatInputListener.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * The group's name, or the peer's nick; the chat id when neither is known.
     */
    private String getChatName() {
        // A group without a name, or a peer without a nick, falls back to the chat id.
        if (chatType == CHATTYPE_GROUP) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group != null && !TextUtils.isEmpty(group.getGroupName())) {
                return group.getGroupName();
            }
        } else {
            EaseUser user = EaseUserUtils.getUserInfo(toChatUsername);
            if (user != null && !TextUtils.isEmpty(user.getNick())) {
                return user.getNick();
            }
        }
        return toChatUsername;
    }

    /**
     * Registers the extend menu's items through inputMenu.registerExtendMenuItem(..,
     * extendMenuItemClickListener); this screen has none of its own.
     */
    protected void registerExtendMenuItem() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isMessageListInited) {
            // Picks up changes made while the screen was away.
            messageList.refresh();
        }
        // New messages are heard from onResume until onStop.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    public void setChatFragmentListener(EaseChatFragmentListener chatFragmentListener) {
        this.chatFragmentListener = chatFragmentListener;
    }

    public void setChatInputListener(ChatInputListener chatInputListener) {
        this.chatInputListener = chatInputListener;
    }

    protected void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * The text in the input field.
     */
    protected String getTextContent() {
        return inputMenu.getEditText().getText().toString();
    }

    /**
     * Appends text to the input field and puts the cursor at selection (at most the end).
     */
    protected void setTextContent(String text, int selection) {
        EditText editText = inputMenu.getEditText();
        // The text is added at the end, not at the cursor. The cursor is clamped to the length:
        // "ab" plus "@x" with selection 10 puts it at 4.
        editText.append(text);
        editText.setSelection(Math.min(selection, editText.length()));
    }

    protected void sendTextMessage(String content) {
        // Null or empty content sends nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    /**
     * Sends a big expression: its name in brackets as text, and its identity code for the rows
     * that draw it.
     */
    protected void sendBigExpressionMessage(String name, String identityCode) {
        // A null name is sent as "[]".
        EMMessage message = EMMessage.createTxtSendMessage("[" + (name == null ? "" : name) + "]", toChatUsername);
        message.setAttribute("em_is_big_expression", true);
        message.setAttribute("em_expression_id", identityCode);
        sendMessage(message);
    }

    protected void sendImageMessage(String imagePath) {
        // false sends the image compressed instead of the original file.
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    /**
     * Lets the listener set the message's attributes, marks a group message as such, sends it and
     * shows it at the bottom of the list.
     */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatFragmentListener != null) {
            // The chat type is set after the listener, so a group chat always sends as GroupChat
            // whatever the listener set.
            chatFragmentListener.onSetMessageAttributes(message);
        }
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        if (isMessageListInited) {
            // Shows the new message at the bottom of the list.
            messageList.refreshSelectLast();
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        boolean mine = false;
        for (EMMessage message : messages) {
            // A group message is addressed to the group id; a one-to-one message is identified by
            // its sender.
            String username = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
            if (TextUtils.equals(username, toChatUsername)) {
                // Marked read at once, since this chat is on screen.
                conversation.markMessageAsRead(message.getMsgId());
                mine = true;
            }
        }
        // One refresh for the whole batch, and only when some message belongs to this chat.
        if (mine && isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
        if (isMessageListInited) {
            // Refreshes the rows so they show the new read state.
            messageList.refresh();
        }
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        if (isMessageListInited) {
            // Refreshes the rows so they show the new delivered state.
            messageList.refresh();
        }
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        if (isMessageListInited) {
            messageList.refresh();
        }
    }

    /**
     * What the chat screen leaves to its host.
     */
    public interface EaseChatFragmentListener {
        /** Sets attributes of a message about to be sent. */
        void onSetMessageAttributes(EMMessage message);

        /** The title bar was clicked. */
        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /** @return true when handled; false lets the row handle the click */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /** @return true when handled */
        boolean onExtendMenuItemClick(int itemId, View view);

        /** Rows for the app's own message kinds; may return null. */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
