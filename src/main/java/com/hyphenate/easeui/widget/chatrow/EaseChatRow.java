package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.CYHZDateUtils;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;

/**
 * One row of the chat's message list. The row itself draws the frame: the time (when it is more
 * than five minutes after the message above), the sender's avatar, in group chats the sender's
 * nick, and on sent rows the sending progress and the failed mark. A subclass draws only the
 * bubble's content: whatever onInflatView adds to this row (e.g.
 * {@code inflater.inflate(R.layout.x, this)}) is moved into bubbleLayout, then onFindViewById
 * looks its views up. The row is made for one direction and reused for other messages of its
 * type through setUpView, which calls onSetUpView.
 */
public abstract class EaseChatRow extends LinearLayout {
    /**
     * Five minutes in milliseconds, 300 000 ms. A row shows its time when its message is at least
     * this much later than the message above.
     */
    private static final long TIME_GAP = 5 * 60 * 1000L;

    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected TextView usernickView;
    protected LinearLayout bubbleLayout;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    private EMCallBack messageSendCallback;
    /**
     * Sending callbacks may come from another thread, so updates reach the views only through this
     * main-thread handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        // initView calls the subclass hooks from inside this constructor, before the subclass's
        // own field initializers run. A subclass field given an initializer would overwrite what
        // onInflatView set.
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        int pad = dp(6);
        setPadding(pad, pad, pad, pad);
        // The direction is fixed here for the row's life. setUpView does not rebuild the layout,
        // so a row must only be bound again to messages of the same direction.
        boolean send = message.direct() == EMMessage.Direct.SEND;

        timeStampView = new TextView(context);
        timeStampView.setTextSize(12);
        timeStampView.setTextColor(Color.GRAY);
        LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeParams.gravity = Gravity.CENTER_HORIZONTAL;
        timeParams.bottomMargin = pad;
        addView(timeStampView, timeParams);

        LinearLayout line = new LinearLayout(context);
        line.setOrientation(HORIZONTAL);
        // Padding on the far side keeps 48 dp free, so a long bubble never reaches the opposite
        // edge.
        line.setGravity(send ? Gravity.RIGHT : Gravity.LEFT);
        if (send) {
            line.setPadding(dp(48), 0, 0, 0);
        } else {
            line.setPadding(0, 0, dp(48), 0);
        }

        userAvatarView = new ImageView(context);
        userAvatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams avatarParams = new LayoutParams(dp(40), dp(40));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        LayoutParams columnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        columnParams.leftMargin = dp(8);
        columnParams.rightMargin = dp(8);

        usernickView = new TextView(context);
        usernickView.setTextSize(12);
        usernickView.setTextColor(Color.GRAY);
        usernickView.setVisibility(GONE);
        column.addView(usernickView);

        bubbleLayout = new LinearLayout(context);
        bubbleLayout.setOrientation(VERTICAL);
        bubbleLayout.setPadding(dp(10), dp(8), dp(10), dp(8));
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(dp(6));
        bubble.setColor(send ? Color.parseColor("#A0E75A") : Color.WHITE);
        bubbleLayout.setBackgroundDrawable(bubble);
        column.addView(bubbleLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Made on both sides so a subclass may set their visibility; only sent rows show them.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        statusView = new ImageView(context);
        statusView.setImageResource(android.R.drawable.stat_notify_error);
        statusView.setVisibility(GONE);
        // Sent rows run progress and mark, then the bubble column, then the avatar, from left to
        // right. Received rows have the avatar first.
        if (send) {
            LayoutParams statusParams = new LayoutParams(dp(20), dp(20));
            statusParams.gravity = Gravity.CENTER_VERTICAL;
            line.addView(progressBar, statusParams);
            // The status view gets its own copy of the params rather than sharing the progress
            // bar's object.
            line.addView(statusView, new LayoutParams(statusParams));
            line.addView(column, columnParams);
            line.addView(userAvatarView, avatarParams);
        } else {
            line.addView(userAvatarView, avatarParams);
            line.addView(column, columnParams);
        }
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Anything the hook adds after the time stamp and the line is content. Removing index
        // frameChildren each time brings the next added child to that index, so the children are
        // moved in order until only the frame's two remain.
        int frameChildren = getChildCount();
        onInflatView();
        while (getChildCount() > frameChildren) {
            View content = getChildAt(frameChildren);
            removeViewAt(frameChildren);
            bubbleLayout.addView(content);
        }
        // This runs after the move, so the content's views are already inside bubbleLayout.
        onFindViewById();
    }

    /**
     * Binds the row to a message (the row may be reused for another message of its type).
     */
    public void setUpView(EMMessage message, int position,
                          EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        // The frame is set before the content, and the listeners go on last. A bubble or avatar
        // listener set in onSetUpView is replaced by these.
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        // This reads the message above from the adapter, so its items must be EMMessage in list
        // order. Position 0 always shows the time.
        EMMessage prev = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
        // For example, a gap of 4 min 59 s hides the time and exactly 5 min shows it. A message
        // older than the one above gives a negative gap and hides the time too.
        if (prev != null && message.getMsgTime() - prev.getMsgTime() < TIME_GAP) {
            timeStampView.setVisibility(GONE);
        } else {
            timeStampView.setText(CYHZDateUtils.getTime_String(message.getMsgTime()));
            timeStampView.setVisibility(VISIBLE);
        }
        EaseUserUtils.setUserAvatar(context, message.getFrom(), userAvatarView);
        // Only received group messages show the nick. Otherwise the view is set to GONE, because
        // it may still be visible from a message shown before.
        if (message.direct() == EMMessage.Direct.RECEIVE && message.getChatType() == EMMessage.ChatType.GroupChat) {
            EaseUserUtils.setUserNick(message.getFrom(), usernickView);
            usernickView.setVisibility(VISIBLE);
        } else {
            usernickView.setVisibility(GONE);
        }
    }

    private void setClickListener() {
        bubbleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen's listener goes first. The row's own onBubbleClick runs when there is
                // no listener or the listener returns false.
                if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) {
                    onBubbleClick();
                }
            }
        });
        bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(message);
                }
                // Long clicks are always consumed, even with no listener, so no plain click
                // follows them.
                return true;
            }
        });
        userAvatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarClick(message.getFrom());
                }
            }
        });
        userAvatarView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarLongClick(message.getFrom());
                }
                return true;
            }
        });
    }

    /**
     * Has the message report its sending result to this row, which then runs onUpdateView on the
     * main thread.
     */
    protected void setMessageSendCallback() {
        // The same callback object is kept across binds, so a message bound earlier still reports
        // to this row.
        if (messageSendCallback == null) {
            messageSendCallback = new EMCallBack() {
                @Override
                public void onSuccess() {
                    updateView();
                }

                @Override
                public void onError(int code, String error) {
                    updateView();
                }

                // Progress is ignored; only the final result refreshes the row.
                @Override
                public void onProgress(int progress, String status) {
                }
            };
        }
        message.setMessageStatusCallback(messageSendCallback);
    }

    private void updateView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    /**
     * Shows a sent message's state: spinning while in progress, the failed mark when created
     * (not sent yet) or failed, nothing once sent.
     */
    protected void showSendStatus() {
        switch (message.status()) {
            case INPROGRESS:
                progressBar.setVisibility(VISIBLE);
                statusView.setVisibility(GONE);
                break;
            case SUCCESS:
                progressBar.setVisibility(GONE);
                statusView.setVisibility(GONE);
                break;
            default:
                progressBar.setVisibility(GONE);
                statusView.setVisibility(VISIBLE);
                break;
        }
    }

    private int dp(float dp) {
        return EaseCommonUtils.dip2px(context, dp);
    }

    /**
     * Adds the bubble's content to this row.
     */
    protected abstract void onInflatView();

    /**
     * Looks up the content's views.
     */
    protected abstract void onFindViewById();

    /**
     * Called on the main thread when the message's sending state changed.
     */
    protected abstract void onUpdateView();

    /**
     * Shows the current message in the content's views.
     */
    protected abstract void onSetUpView();

    /**
     * A bubble click that the chat screen's listener left unhandled.
     */
    protected abstract void onBubbleClick();
}
