package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.acarciew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.db.carbrand.model.BrandEntity;
import com.norrevo.carsourcecompile.common.view.brandview.ExpandableSideAdapter;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;

import java.util.List;

/**
 * The brand list of the multi-brand popup: groups are first letters, children the brands of that
 * letter with their logo. A brand whose isSelected is "1" is tinted and ticked; the popup
 * changes the flags and redraws.
 */
public class ExCarListAdapter extends BaseExpandableListAdapter {

    private static final String IS_SELECTED = "1";

    private Context mContext;
    private List<String> mGroupList;
    private List<List<BrandEntity>> mChildList;

    /**
     * @param groupList the group letters, in the order the side bar shows them
     * @param childList the brands of each group, at the same index as its letter
     */
    public ExCarListAdapter(Context context, List<String> groupList, List<List<BrandEntity>> childList) {
        this.mContext = context;
        this.mGroupList = groupList;
        this.mChildList = childList;
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildList.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public BrandEntity getChild(int groupPosition, int childPosition) {
        return mChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView letter = convertView instanceof TextView ? (TextView) convertView
                : ExpandableSideAdapter.newGroupView(mContext);
        letter.setText(getGroup(groupPosition));
        return letter;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp(12);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
            holder = new ChildHolder();
            holder.logo = new NetworkImageView(mContext);
            holder.logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            row.addView(holder.logo, new LinearLayout.LayoutParams(dp(36), dp(36)));
            holder.name = new FontTextView(mContext);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            nameParams.leftMargin = padding;
            row.addView(holder.name, nameParams);
            holder.check = new ImageView(mContext);
            holder.check.setImageResource(R.drawable.select_circle_lan);
            row.addView(holder.check, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        BrandEntity brand = getChild(groupPosition, childPosition);
        holder.name.setText(brand.getBrand());
        // Rows are recycled, so both states set the colour and the tick.
        boolean selected = TextUtils.equals(brand.getIsSelected(), IS_SELECTED);
        holder.name.setTextColor(Color.parseColor(selected ? "#1081e0" : "#333333"));
        holder.check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // The "all brands" entry has no logo.
        if (TextUtils.isEmpty(brand.getBrand_icon())) {
            holder.logo.setVisibility(View.GONE);
        } else {
            holder.logo.setVisibility(View.VISIBLE);
            NetWorking.getInstance(mContext).img(brand.getBrand_icon(), holder.logo);
        }
        return convertView;
    }

    private int dp(int value) {
        return ExpandableSideAdapter.dp(mContext, value);
    }

    private static class ChildHolder {
        NetworkImageView logo;
        TextView name;
        ImageView check;
    }
}
