package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.db.carbrand.model.NetModelEntity;
import com.norrevo.carsourcecompile.common.view.FontTextView;

import java.util.List;

/**
 * The model list of the brand picker: groups are the model-year prefixes, children the model
 * names.
 */
public class NewModelExAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final List<String> mGroupList;
    private final List<List<NetModelEntity>> mChildList;

    public NewModelExAdapter(Context context, List<String> groupList, List<List<NetModelEntity>> childList) {
        mContext = context;
        mGroupList = groupList;
        mChildList = childList;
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
    public NetModelEntity getChild(int groupPosition, int childPosition) {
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
        TextView group = convertView instanceof TextView ? (TextView) convertView
                : ExpandableSideAdapter.newGroupView(mContext);
        group.setText(getGroup(groupPosition));
        return group;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        TextView name;
        if (convertView instanceof TextView) {
            name = (TextView) convertView;
        } else {
            name = new FontTextView(mContext);
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = ExpandableSideAdapter.dp(mContext, 12);
            name.setPadding(padding, padding, padding, padding);
            name.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        name.setText(getChild(groupPosition, childPosition).getModel_name());
        return name;
    }
}
