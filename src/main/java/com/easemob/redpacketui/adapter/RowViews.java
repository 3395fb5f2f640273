package com.easemob.redpacketui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.utils.AvatarTransformation;

/**
 * Pieces the red packet list rows are built from.
 */
final class RowViews {
    /**
     * ARGB values with full alpha, for TextView.setTextColor.
     */
    static final int BLACK = 0xFF333333;
    static final int GREY = 0xFF9E9E9E;
    static final int RED = 0xFFD84E43;

    private RowViews() {
    }

    /**
     * The cast truncates. For example, 12 dp at density 1.5 gives 18 px, and 1 dp at density 0.75
     * gives 0.
     */
    static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    static TextView text(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        // Kept to one line and cut with an ellipsis, so a long name or time never makes a row
        // taller.
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /** Loads a round avatar, or shows the default one when url is empty. */
    static void avatar(Context context, ImageView view, String url) {
        // Both null and "" show the default avatar without starting a Glide request.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.rp_avatar);
            return;
        }
        // Placeholder and error are also the default, so a reused view shows it, not a former
        // row's avatar, while loading or after a failure.
        Glide.with(context).load(url).placeholder(R.drawable.rp_avatar).error(R.drawable.rp_avatar)
                .transform(new AvatarTransformation(context)).into(view);
    }

    /** Chinese name of a packet type: "rand", "avg", "member" or a single chat packet. */
    static String typeName(String groupMoneyType) {
        if ("rand".equals(groupMoneyType)) {
            return "拼手气红包";
        }
        if ("avg".equals(groupMoneyType)) {
            return "普通红包";
        }
        if ("member".equals(groupMoneyType)) {
            return "专属红包";
        }
        // Any other value, null included, gets the generic name.
        return "红包";
    }
}
