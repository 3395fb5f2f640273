package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;
import com.example.zhihuangtongerqi.R;

import java.util.List;

/**
 * Province list of the area pickers: each group is a first letter of mGroupList ("#" shows as
 * "全部地区"), its children the provinces at the same index of mLists.
 */
public class AreaAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> mGroupList;
    private List<List<ProvinceEntity>> mLists;

    public AreaAdapter(Context context, List<String> groupList, List<List<ProvinceEntity>> lists) {
        mContext = context;
        mGroupList = groupList;
        mLists = lists;
    }

    @Override
    public int getGroupCount() {
        return mGroupList == null ? 0 : mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mLists.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public ProvinceEntity getChild(int groupPosition, int childPosition) {
        return mLists.get(groupPosition).get(childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.area_parent_item_layout, parent, false);
            holder.letter = (FontTextView) convertView.findViewById(R.id.area_parent);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        String letter = mGroupList.get(groupPosition);
        // "#" 组放的是"全国"，显示为"全部地区"
        holder.letter.setText(TextUtils.equals("#", letter) ? "全部地区" : letter);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_province_layout, parent, false);
            holder.name = (FontTextView) convertView.findViewById(R.id.child_content);
            holder.flag = (ImageView) convertView.findViewById(R.id.item_image);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.name.setText(getChild(groupPosition, childPosition).getProvinceName());
        // 这里只是单选跳转，不显示选中圆圈
        holder.flag.setVisibility(View.INVISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        TextView letter;
    }

    class ChildHolder {
        TextView name;
        ImageView flag;
    }
}
