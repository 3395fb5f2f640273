package com.easemob.redpacketui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.utils.DateUtil;

/**
 * The sent red packet records: a head (itemType 0) with the user and the total sent, one row per
 * packet (1) with type, time, amount and how many were taken, and the load-more footer (2).
 */
public class RecordAdapter extends RowsAdapter {
    private final String userName;
    private final String userAvatar;

    public RecordAdapter(Context context, String userName, String userAvatar) {
        super(context);
        this.userName = userName;
        this.userAvatar = userAvatar;
    }

    @Override
    void bindHead(LinearLayout row, RedPacketInfo info) {
        ImageView avatar = new ImageView(context);
        RowViews.avatar(context, avatar, userAvatar);
        row.addView(avatar, new LinearLayout.LayoutParams(RowViews.dp(context, 56), RowViews.dp(context, 56)));
        TextView name = RowViews.text(context, 15, RowViews.BLACK);
        name.setText((userName == null ? "" : userName) + headTitle());
        row.addView(name);
        TextView total = RowViews.text(context, 32, RowViews.BLACK);
        total.setText(TextUtils.isEmpty(info.totalMoney) ? "0.00" : info.totalMoney);
        row.addView(total);
        TextView count = RowViews.text(context, 13, RowViews.GREY);
        count.setText(headCount(info));
        row.addView(count);
    }

    String headTitle() {
        return "共发出";
    }

    String headCount(RedPacketInfo info) {
        return "发出红包" + info.totalCount + "个";
    }

    @Override
    void bindRow(LinearLayout row, RedPacketInfo info) {
        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.VERTICAL);
        TextView type = RowViews.text(context, 15, RowViews.BLACK);
        type.setText(TextUtils.isEmpty(info.moneyMessage) ? RowViews.typeName(info.groupMoneyType) : info.moneyMessage);
        left.addView(type);
        TextView time = RowViews.text(context, 12, RowViews.GREY);
        time.setText(DateUtil.formatDate(info.date));
        left.addView(time);
        row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        right.setGravity(Gravity.RIGHT);
        TextView amount = RowViews.text(context, 15, RowViews.BLACK);
        amount.setText(info.redPacketAmount + "元");
        right.addView(amount);
        TextView taken = RowViews.text(context, 12, RowViews.GREY);
        taken.setText(info.takenCount + "/" + info.totalCount + "个");
        right.addView(taken);
        row.addView(right);
    }
}
