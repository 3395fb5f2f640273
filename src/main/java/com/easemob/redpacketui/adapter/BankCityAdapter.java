package com.easemob.redpacketui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketui.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Rows of the province (list type 276), city (286) or bank branch (296) picker.
 */
public class BankCityAdapter extends RecyclerView.Adapter<BankCityAdapter.NameHolder> {
    private static final int TYPE_PROVINCE = 276;
    private static final int TYPE_CITY = 286;
    private final int listType;
    private ArrayList<BankInfo> bankList = new ArrayList<BankInfo>();

    public BankCityAdapter(int listType) {
        this.listType = listType;
    }

    public void setBankList(ArrayList<BankInfo> list) {
        bankList = list == null ? new ArrayList<BankInfo>() : list;
        notifyDataSetChanged();
    }

    /** The rows shown now (possibly filtered). */
    public ArrayList<BankInfo> getBankList() {
        return bankList;
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        FrameLayout row = new FrameLayout(context);
        row.setBackgroundColor(0xFFFFFFFF);
        TextView name = RowViews.text(context, 15, RowViews.BLACK);
        name.setGravity(Gravity.CENTER_VERTICAL);
        int pad = RowViews.dp(context, 15);
        name.setPadding(pad, 0, pad, 0);
        row.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RowViews.dp(context, 48)));
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        row.addView(line, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        return new NameHolder(row, name);
    }

    @Override
    public void onBindViewHolder(NameHolder holder, int position) {
        BankInfo info = bankList.get(position);
        if (listType == TYPE_PROVINCE) {
            holder.name.setText(info.province);
        } else if (listType == TYPE_CITY) {
            holder.name.setText(info.city);
        } else {
            holder.name.setText(info.branchName);
        }
    }

    @Override
    public int getItemCount() {
        return bankList.size();
    }

    static class NameHolder extends RecyclerView.ViewHolder {
        final TextView name;

        NameHolder(View itemView, TextView name) {
            super(itemView);
            this.name = name;
        }
    }
}
