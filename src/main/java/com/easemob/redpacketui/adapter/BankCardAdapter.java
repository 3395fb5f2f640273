package com.easemob.redpacketui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketui.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The user's bound cards, one coloured card per row with bank, masked number and limits. A long
 * press asks the listener to confirm removing the card.
 */
public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.CardHolder> {
    private final Context context;
    private final ArrayList<BankInfo> cards = new ArrayList<BankInfo>();
    private BankCardAdapterListener listener;

    public BankCardAdapter(Context context) {
        this.context = context;
    }

    public void setListener(BankCardAdapterListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<BankInfo> data) {
        cards.clear();
        if (data != null) {
            cards.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < cards.size()) {
            cards.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout outer = new LinearLayout(context);
        int pad = RowViews.dp(context, 12);
        outer.setPadding(pad, pad, pad, 0);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int inner = RowViews.dp(context, 16);
        card.setPadding(inner, inner, inner, inner);
        outer.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardHolder(outer, card);
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        final BankInfo info = cards.get(position);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(RowViews.dp(context, 6));
        int color = RowViews.RED;
        if (!TextUtils.isEmpty(info.color)) {
            try {
                color = Color.parseColor(info.color.startsWith("#") ? info.color : "#" + info.color);
            } catch (IllegalArgumentException ignored) {
                // keep the default colour
            }
        }
        bg.setColor(color);
        holder.card.setBackgroundDrawable(bg);
        holder.bankName.setText(info.bankName);
        holder.cardNo.setText("**** **** **** " + (info.cardSuffix == null ? "" : info.cardSuffix));
        holder.quota.setText("单笔限额" + nonEmpty(info.quotaSingleItem) + "元，单日限额" + nonEmpty(info.quotaSingleDay) + "元");
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.showRemoveConfirm(info, holder.getAdapterPosition());
                }
                return true;
            }
        });
    }

    private static String nonEmpty(String text) {
        return TextUtils.isEmpty(text) ? "-" : text;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final LinearLayout card;
        final TextView bankName;
        final TextView cardNo;
        final TextView quota;

        CardHolder(View itemView, LinearLayout card) {
            super(itemView);
            this.card = card;
            Context context = itemView.getContext();
            bankName = RowViews.text(context, 17, Color.WHITE);
            cardNo = RowViews.text(context, 20, Color.WHITE);
            cardNo.setPadding(0, RowViews.dp(context, 16), 0, RowViews.dp(context, 8));
            quota = RowViews.text(context, 12, 0xCCFFFFFF);
            card.addView(bankName);
            card.addView(cardNo);
            card.addView(quota);
        }
    }

    /** Asked to confirm removing a card. */
    public interface BankCardAdapterListener {
        void showRemoveConfirm(BankInfo cardInfo, int position);
    }
}
