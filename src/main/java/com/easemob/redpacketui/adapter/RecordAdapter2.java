package com.easemob.redpacketui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.recyclerview.widget.RecyclerView;
import com.easemob.redpacketui.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The received red packet records: a head (itemType 0) with the user, the total received and the
 * best-luck count, one row per packet (1) with sender, type, time and amount, and the load-more
 * footer (2).
 */
public class RecordAdapter2 extends RecyclerView.Adapter<RecordAdapter2.RecordHolder> {
    private final Context context;
    private final String userName;
    private final String userAvatar;
    private final List<RedPacketInfo> items = new ArrayList<RedPacketInfo>();

    public RecordAdapter2(Context context, String userName, String userAvatar) {
        this.context = context;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }

    public void setHeaderInfo(RedPacketInfo header) {
        header.itemType = 0;
        if (!items.isEmpty() && items.get(0).itemType == 0) {
            items.set(0, header);
        } else {
            items.add(0, header);
        }
        notifyDataSetChanged();
    }

    public void addData(ArrayList<RedPacketInfo> rows) {
        if (rows != null) {
            int start = items.size();
            items.addAll(rows);
            notifyItemRangeInserted(start, rows.size());
        }
    }

    public void addItem(RedPacketInfo item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(new LinearLayout(context));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        RedPacketInfo info = items.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        row.removeAllViews();
        row.setBackgroundColor(0xFFFFFFFF);
        if (info.itemType == 0) {
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = RowViews.dp(context, 16);
            row.setPadding(pad, pad, pad, pad);
            ImageView avatar = new ImageView(context);
            RowViews.avatar(context, avatar, userAvatar);
            row.addView(avatar, new LinearLayout.LayoutParams(RowViews.dp(context, 56), RowViews.dp(context, 56)));
            TextView name = RowViews.text(context, 15, RowViews.BLACK);
            name.setText((userName == null ? "" : userName) + "共收到");
            row.addView(name);
            TextView total = RowViews.text(context, 32, RowViews.BLACK);
            total.setText(TextUtils.isEmpty(info.totalMoney) ? "0.00" : info.totalMoney);
            row.addView(total);
            TextView count = RowViews.text(context, 13, RowViews.GREY);
            count.setText("收到红包" + info.totalCount + "个，手气最佳" + info.bestCount + "次");
            row.addView(count);
        } else if (info.itemType == 1) {
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = RowViews.dp(context, 12);
            row.setPadding(pad, pad, pad, pad);
            ImageView avatar = new ImageView(context);
            RowViews.avatar(context, avatar, info.fromAvatarUrl);
            row.addView(avatar, new LinearLayout.LayoutParams(RowViews.dp(context, 40), RowViews.dp(context, 40)));
            LinearLayout middle = new LinearLayout(context);
            middle.setOrientation(LinearLayout.VERTICAL);
            middle.setPadding(pad, 0, 0, 0);
            TextView sender = RowViews.text(context, 15, RowViews.BLACK);
            sender.setText(info.toNickName);
            middle.addView(sender);
            TextView time = RowViews.text(context, 12, RowViews.GREY);
            time.setText(RowViews.typeName(info.groupMoneyType) + "  " + DateUtil.formatDate(info.date));
            middle.addView(time);
            row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView amount = RowViews.text(context, 15, RowViews.BLACK);
            amount.setText(info.redPacketAmount + "元");
            row.addView(amount);
        } else {
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            row.setMinimumHeight(RowViews.dp(context, 48));
            row.addView(new ProgressBar(context), new LinearLayout.LayoutParams(RowViews.dp(context, 20), RowViews.dp(context, 20)));
            TextView text = RowViews.text(context, 13, RowViews.GREY);
            text.setText(" 加载中...");
            row.addView(text);
        }
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        RecordHolder(View itemView) {
            super(itemView);
        }
    }
}
