package com.easemob.redpacketui.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.utils.DateUtil;

/**
 * The received red packet records: a head (itemType 0) with the user, the total received and the
 * best-luck count, one row per packet (1) with sender, type, time and amount, and the load-more
 * footer (2).
 */
public class RecordAdapter2 extends RecordAdapter {

    /**
     * userName and userAvatar go to RecordAdapter unchanged; this class only adds the wording and
     * the row layout.
     */
    public RecordAdapter2(Context context, String userName, String userAvatar) {
        super(context, userName, userAvatar);
    }

    /**
     * Public entry to setHeader: marks the info as itemType 0 and replaces an existing head at
     * position 0 rather than adding a second one.
     */
    public void setHeaderInfo(RedPacketInfo header) {
        setHeader(header);
    }

    @Override
    String headTitle() {
        return "共收到";
    }

    @Override
    String headCount(RedPacketInfo info) {
        // For example, totalCount 5 and bestCount 2 give "收到红包5个，手气最佳2次".
        return "收到红包" + info.totalCount + "个，手气最佳" + info.bestCount + "次";
    }

    @Override
    void bindRow(LinearLayout row, RedPacketInfo info) {
        // The middle line shows the type name, two spaces, then the formatted date.
        person(row, info.fromAvatarUrl, info.toNickName, RowViews.typeName(info.groupMoneyType) + "  " + DateUtil.formatDate(info.date));
        TextView amount = RowViews.text(context, 15, RowViews.BLACK);
        amount.setText(info.redPacketAmount + "元");
        // Added after the middle block, which takes the spare width, so the amount sits at the
        // row's right end.
        row.addView(amount);
    }
}
