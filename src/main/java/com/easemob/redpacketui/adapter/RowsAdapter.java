package com.easemob.redpacketui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A red packet list whose rows are built in code by itemType: the head (0), a packet row (1), the
 * load-more footer (2) and, where a list has one, a closing row (3).
 */
abstract class RowsAdapter extends RecyclerView.Adapter<RowsAdapter.RowHolder> {
    /**
     * These match RedPacketInfo.itemType; getItemViewType hands the stored value over unchanged.
     */
    static final int TYPE_HEAD = 0;
    static final int TYPE_ROW = 1;
    static final int TYPE_FOOTER = 2;
    final Context context;
    /**
     * Holds the head and the footer as well as the packets, so positions are list positions, not
     * packet indexes.
     */
    private final List<RedPacketInfo> items = new ArrayList<RedPacketInfo>();

    RowsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The head always ends up at position 0. A null header throws before the list changes.
     */
    public void setHeader(RedPacketInfo header) {
        header.itemType = TYPE_HEAD;
        if (!items.isEmpty() && items.get(0).itemType == TYPE_HEAD) {
            items.set(0, header);
        } else {
            items.add(0, header);
        }
        // Full refresh, because a new head shifts every position by one.
        notifyDataSetChanged();
    }

    /**
     * Null is ignored. Rows go after the current last item, so a footer still in the list stays
     * above them.
     */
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

    /**
     * Positions outside the list are ignored.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each item must carry its itemType: 0 to 2, or 3 for a closing row.
        return items.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type starts as an empty LinearLayout; onBindViewHolder fills it each time.
        return new RowHolder(new LinearLayout(context));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        RedPacketInfo info = items.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        // The holder may last have shown a different row, so its old children are dropped and
        // orientation, gravity and padding are set again.
        row.removeAllViews();
        row.setBackgroundColor(0xFFFFFFFF);
        if (info.itemType == TYPE_HEAD) {
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = RowViews.dp(context, 16);
            row.setPadding(pad, pad, pad, pad);
            bindHead(row, info);
        } else if (info.itemType == TYPE_ROW) {
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = RowViews.dp(context, 12);
            row.setPadding(pad, pad, pad, pad);
            bindRow(row, info);
        } else {
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            // Footer and closing rows are at least 48 dp high even when nearly empty.
            row.setMinimumHeight(RowViews.dp(context, 48));
            if (info.itemType == TYPE_FOOTER) {
                row.addView(new ProgressBar(context), new LinearLayout.LayoutParams(RowViews.dp(context, 20), RowViews.dp(context, 20)));
                TextView text = RowViews.text(context, 13, RowViews.GREY);
                text.setText(" 加载中...");
                row.addView(text);
            } else {
                // Every type other than 0, 1 and 2 gets here.
                bindClosing(row);
            }
        }
    }

    /** The head's views, under each other in the centre. */
    abstract void bindHead(LinearLayout row, RedPacketInfo info);

    /** A packet row's views, side by side. */
    abstract void bindRow(LinearLayout row, RedPacketInfo info);

    /**
     * Draws nothing unless a subclass fills in the closing row.
     */
    void bindClosing(LinearLayout row) {
    }

    /** A person's avatar, then their name over the time, filling the row's middle. */
    void person(LinearLayout row, String avatarUrl, String name, String time) {
        ImageView avatar = new ImageView(context);
        RowViews.avatar(context, avatar, avatarUrl);
        row.addView(avatar, new LinearLayout.LayoutParams(RowViews.dp(context, 40), RowViews.dp(context, 40)));
        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setPadding(RowViews.dp(context, 12), 0, 0, 0);
        TextView nameView = RowViews.text(context, 15, RowViews.BLACK);
        nameView.setText(name);
        middle.addView(nameView);
        TextView timeView = RowViews.text(context, 12, RowViews.GREY);
        timeView.setText(time);
        middle.addView(timeView);
        // Width 0 with weight 1 lets the middle take whatever the avatar and any later views
        // leave.
        row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
