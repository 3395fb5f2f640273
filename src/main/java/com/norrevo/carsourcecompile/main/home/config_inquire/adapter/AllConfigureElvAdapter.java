/*
 * Feeds an ExpandableListView from a list of configuration tables: each table is a group labelled
 * with its table name, and each of its cells is a child row. A child row shows the cell's
 * description as its title and renders the value as an image for an empty value or for either of
 * the two fixed labels, and as plain text for anything else. Group and child rows reuse recycled
 * views through holder objects stored in the view tag. The list is kept by reference, not copied,
 * so later changes to it are seen by the count and item methods.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.home.config_inquire.model.CarInfoCellEntity;
import com.norrevo.carsourcecompile.main.home.config_inquire.model.CarInfoTableEntity;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;

import java.util.List;

public class AllConfigureElvAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<CarInfoTableEntity> mCarInfoTableEntityList;

    public AllConfigureElvAdapter(Context context, List<CarInfoTableEntity> carInfoTableEntityList) {
        mContext = context;
        mCarInfoTableEntityList = carInfoTableEntityList;
    }

    @Override
    public int getGroupCount() {
        return mCarInfoTableEntityList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes getCells never returns null for a table; an empty cell list gives a group with
        // no children.
        return mCarInfoTableEntityList.get(groupPosition).getCells().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCarInfoTableEntityList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mCarInfoTableEntityList.get(groupPosition).getCells().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within their group, which fits hasStableIds returning false
        // below.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Holder pattern: child views are looked up once when a row is inflated and cached in the
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ex_group_item_layout, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.group_tv = (TextView) convertView.findViewById(ViewIds.group_tv);
            groupViewHolder.biaozhi_ll = (LinearLayout) convertView.findViewById(ViewIds.biaozhi_ll);
            convertView.setTag(groupViewHolder);
        } else
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        // Hidden on every bind, so the marker area never shows in this adapter, recycled rows
        // included.
        groupViewHolder.biaozhi_ll.setVisibility(View.GONE);
        groupViewHolder.group_tv.setText(mCarInfoTableEntityList.get(groupPosition).getTable_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ex_child_item_layout, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.child_title_tv = (TextView) convertView.findViewById(ViewIds.child_title_tv);
            childViewHolder.child_val_tv = (TextView) convertView.findViewById(ViewIds.child_val_tv);
            childViewHolder.child_val_iv = (ImageView) convertView.findViewById(ViewIds.child_val_iv);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        CarInfoCellEntity carInfoCellEntity =
                mCarInfoTableEntityList.get(groupPosition).getCells().get(childPosition);
        childViewHolder.child_title_tv.setText(carInfoCellEntity.getDesc());
        // A switch on a String throws NullPointerException when getVal returns null, so cell
        // values must be non-null. Each branch sets the visibility of both the text and the image
        // because a recycled row may still hold the other state; for example a row that last
        // showed a text value and is reused for a cell valued 标配 must hide the text and show the
        // image.
        switch (carInfoCellEntity.getVal()) {
            case "":
                childViewHolder.child_val_tv.setVisibility(View.GONE);
                childViewHolder.child_val_iv.setVisibility(View.VISIBLE);
                childViewHolder.child_val_iv.setBackgroundResource(R.drawable.wuw);
                break;
            case "标配":
                childViewHolder.child_val_tv.setVisibility(View.GONE);
                childViewHolder.child_val_iv.setVisibility(View.VISIBLE);
                childViewHolder.child_val_iv.setBackgroundResource(R.drawable.biaopei);
                break;
            case "选配":
                childViewHolder.child_val_tv.setVisibility(View.GONE);
                childViewHolder.child_val_iv.setVisibility(View.VISIBLE);
                childViewHolder.child_val_iv.setBackgroundResource(R.drawable.xuanpei);
                break;
            // Any other value, such as a number or free text, is shown as it is and the image is
            // hidden.
            default:
                childViewHolder.child_val_tv.setVisibility(View.VISIBLE);
                childViewHolder.child_val_tv.setText(carInfoCellEntity.getVal());
                childViewHolder.child_val_iv.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are for display only and cannot be selected.
        return false;
    }

    class GroupViewHolder {
        TextView group_tv;
        LinearLayout biaozhi_ll;
    }

    class ChildViewHolder {
        TextView child_title_tv, child_val_tv;
        ImageView child_val_iv;
    }
}
