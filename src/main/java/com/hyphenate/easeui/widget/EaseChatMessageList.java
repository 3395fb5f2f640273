package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowBigExpression;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of one conversation. Each message gets the custom provider's row when it has
 * one, else the default row of its kind (text, image, big expression). refresh may be called from
 * any thread; the list is redrawn on the main thread.
 */
public class EaseChatMessageList extends ListView {
    private static final int TXT_RECV = 0;
    private static final int TXT_SEND = 1;
    private static final int IMAGE_RECV = 2;
    private static final int IMAGE_SEND = 3;
    private static final int EXPRESSION_RECV = 4;
    private static final int EXPRESSION_SEND = 5;
    /**
     * This counts the built-in view types, and custom types are numbered after them. A new
     * built-in type needs this count raised, or custom types would collide with it.
     */
    private static final int BASE_TYPE_COUNT = 6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EMConversation conversation;
    private MessageAdapter messageAdapter;
    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context) {
        super(context);
        setDivider(null);
        setCacheColorHint(Color.TRANSPARENT);
        // NORMAL mode scrolls to new rows only when the list is already showing its last row.
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
    }

    /**
     * Shows the conversation with this chat id; may be called again, e.g. with another provider.
     *
     * @param chatType 2 for a group chat, else a one-to-one chat
     * @param customChatRowProvider rows for the app's own message kinds; may be null
     */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        // The true argument asks the SDK to create the conversation when none exists yet for this
        // id.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        // ListView reads getViewTypeCount only when an adapter is set. A provider with a different
        // custom type count therefore needs this new adapter.
        messageAdapter = new MessageAdapter(customChatRowProvider);
        setAdapter(messageAdapter);
        // The adapter constructor has already loaded the messages; this reloads them and scrolls
        // to the newest.
        refreshSelectLast();
    }

    public void setItemClickListener(MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Reloads the messages, keeping the scroll position.
     */
    public void refresh() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Before init there is no adapter, and a refresh does nothing.
                if (messageAdapter != null) {
                    messageAdapter.reload();
                }
            }
        });
    }

    /**
     * Reloads the messages and scrolls to the last one.
     */
    public void refreshSelectLast() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (messageAdapter != null) {
                    messageAdapter.reload();
                    if (messageAdapter.getCount() > 0) {
                        setSelection(messageAdapter.getCount() - 1);
                    }
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once; from any other thread it is posted and runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * What a row reports of the user's clicks.
     */
    public interface MessageListItemClickListener {
        /**
         * @return true when handled; false lets the row handle the click
         */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    private class MessageAdapter extends BaseAdapter {
        private final EaseCustomChatRowProvider provider;
        private List<EMMessage> messages = new ArrayList<EMMessage>();

        MessageAdapter(EaseCustomChatRowProvider provider) {
            this.provider = provider;
            reload();
        }

        void reload() {
            List<EMMessage> all = conversation.getAllMessages();
            // The adapter works on a copy, so the conversation's list changing between reloads
            // does not change what the ListView sees until notifyDataSetChanged.
            messages = all == null ? new ArrayList<EMMessage>() : new ArrayList<EMMessage>(all);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            // A position outside the list yields null.
            return position >= 0 && position < messages.size() ? messages.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // The custom provider's types are added to the built-in ones.
            return BASE_TYPE_COUNT + (provider != null ? provider.getCustomChatRowTypeCount() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            if (provider != null) {
                // Custom types start at 1 and come after the built-ins: 1 maps to view type 6 and
                // 3 to 8. Zero or less falls back to the built-in kinds, and a value must not
                // exceed getCustomChatRowTypeCount.
                int customType = provider.getCustomChatRowType(message);
                if (customType > 0) {
                    return BASE_TYPE_COUNT + customType - 1;
                }
            }
            boolean send = message.direct() == EMMessage.Direct.SEND;
            // Image is checked before the big-expression attribute. The same order is used in
            // createChatRow, so a row's view type always matches the class built for it.
            if (message.getType() == EMMessage.Type.IMAGE) {
                return send ? IMAGE_SEND : IMAGE_RECV;
            }
            if (message.getBooleanAttribute("em_is_big_expression", false)) {
                return send ? EXPRESSION_SEND : EXPRESSION_RECV;
            }
            return send ? TXT_SEND : TXT_RECV;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            // ListView only passes a convertView of the same view type. A recycled row is
            // therefore the right class, as long as getItemViewType and createChatRow agree.
            EaseChatRow row = (EaseChatRow) convertView;
            if (row == null) {
                row = createChatRow(message, position);
            }
            // Both new and recycled rows are bound here to this message and position.
            row.setUpView(message, position, itemClickListener);
            return row;
        }

        private EaseChatRow createChatRow(EMMessage message, int position) {
            if (provider != null) {
                EaseChatRow row = provider.getCustomChatRow(message, position, this);
                if (row != null) {
                    return row;
                }
            }
            Context context = getContext();
            if (message.getType() == EMMessage.Type.IMAGE) {
                return new EaseChatRowImage(context, message, position, this);
            }
            if (message.getBooleanAttribute("em_is_big_expression", false)) {
                return new EaseChatRowBigExpression(context, message, position, this);
            }
            return new EaseChatRowText(context, message, position, this);
        }
    }
}
