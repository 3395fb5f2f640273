package com.easemob.redpacketui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * Chat row of a red packet message ("is_money_msg"): an orange card with the greeting, "查看红包"
 * and the packet kind. A tap on it reaches the chat screen's bubble click, which opens the packet.
 */
public class ChatRowRedPacket extends EaseChatRow {
    private TextView greetingView;
    private TextView kindView;

    public ChatRowRedPacket(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        greetingView = text(15, Color.WHITE);
        // Caps the greeting's width so a long greeting wraps inside the card.
        greetingView.setMaxWidth(dp(180));
        card.addView(greetingView);
        TextView hint = text(12, Color.WHITE);
        hint.setText("查看红包");
        card.addView(hint);
        View line = new View(context);
        // The divider is white at about 40% opacity, and 1 px high, not 1 dp.
        line.setBackgroundColor(0x66FFFFFF);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lineParams.topMargin = dp(8);
        lineParams.bottomMargin = dp(4);
        card.addView(line, lineParams);
        kindView = text(11, 0xCCFFFFFF);
        card.addView(kindView);
        addView(card);
    }

    private TextView text(int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFindViewById() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(6));
        // The background belongs to the row's bubble, not the card, so the orange covers the whole
        // bubble.
        background.setColor(Color.parseColor("#FA9D3B"));
        bubbleLayout.setBackgroundDrawable(background);
        bubbleLayout.setMinimumWidth(dp(200));
    }

    @Override
    protected void onUpdateView() {
        showSendStatus();
    }

    @Override
    protected void onSetUpView() {
        // These keys must match RedPacketUtil's "money_greeting" and "money_type".
        greetingView.setText(message.getStringAttribute("money_greeting", ""));
        String type = message.getStringAttribute("money_type", "");
        // Only "member" is labeled as exclusive. Every other type, including none, shows the plain
        // label.
        kindView.setText("member".equals(type) ? "专属红包" : "红包");
        // Only outgoing messages follow send progress.
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            showSendStatus();
        }
    }

    /**
     * Left empty, so the tap is handled only by the chat screen's bubble click.
     */
    @Override
    protected void onBubbleClick() {
    }
}
