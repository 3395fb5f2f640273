/*
 * Feeds an ExpandableListView with section headers from mGroupList and contact rows from
 * mChildList, where mChildList.get(i) holds the rows under header i, so the two lists must stay
 * index-aligned. Each row view is inflated once, its subviews are cached in a holder stored as the
 * view's tag, and the view is reused on later binds. getChildView calls getContentView to look up
 * subviews, then setContentView to fill them from a ContactEntity; both are protected so a
 * subclass can bind another layout or more fields.
 */
package com.norrevo.carsourcecompile.main.address_list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

/**
 * 联系人listview的Adapter
 */
public class ContactAdapter extends BaseExpandableListAdapter {
    protected Context mContext;
    protected List<String>         mGroupList;
    protected List<List<ContactEntity>> mChildList;

    public ContactAdapter(Context mContext, List<String> mGroupList, List<List<ContactEntity>> mChildList) {
        this.mContext = mContext;
        this.mGroupList = mGroupList;
        this.mChildList = mChildList;
    }

    /**
     * Returns the adapter's own list reference, not a copy, so changes made through it are seen by
     * later getChildrenCount and getChildView calls.
     */
    public List<List<ContactEntity>> getmChildList() {
        return mChildList;
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if groupPosition has no matching inner list, for example three group names but
        // only two child lists.
        return mChildList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change whenever data moves, which is why hasStableIds
        // reports false.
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
        GroupViewHolder groupViewHolder;
        // Only a newly inflated view needs its holder built; a recycled convertView already
        // carries one in its tag.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_item, null);
            groupViewHolder.group_name = (TextView) convertView.findViewById(R.id.group_name);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.group_name.setText(mGroupList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.child_item, null);
            // Keeps the row's root view on the holder; getContentView fills the remaining lookup
            // fields.
            childViewHolder.view = convertView;
            getContentView(convertView, childViewHolder);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        ContactEntity contactEntity = mChildList.get(groupPosition).get(childPosition);
        // Binding runs on every call, new or recycled, so any field not set in setContentView
        // keeps the value from the contact previously shown in this view.
        setContentView(childViewHolder, contactEntity);
        return convertView;
    }


    /**
     * 为子控件设置数据
     * @param childViewHolder
     * @param contactEntity
     */
    protected void setContentView(ChildViewHolder childViewHolder, ContactEntity contactEntity) {
        childViewHolder.contact_name_tv.setText(contactEntity.getName());
        // The default drawable is set before the image request so the row never shows the previous
        // contact's picture while loading.
        childViewHolder.contact_iv.setDefaultImageResId(R.drawable.default_contact_bg);
        NetWorking.getInstance(mContext).img(contactEntity.getPicUrl(), childViewHolder.contact_iv);
        childViewHolder.contact_car_tv.setText(contactEntity.getSell_car());
        childViewHolder.contact_place_tv.setText(contactEntity.getPlcae());
        //判断关系  0  没有关系  1  一度  2 二度
        switch (contactEntity.getRelation()){
            case "0"://没有关系
                childViewHolder.relation_iv.setVisibility(View.GONE);
                break;
            case "1"://一度关系
                 childViewHolder.relation_desc.setTextColor(mContext.getResources().getColor(com.norrevo.extend.R.color.main_bule));
                 break;
            case "2"://二度关系
                childViewHolder.relation_desc.setTextColor(mContext.getResources().getColor(R.color.color_3));
                break;
        }
        childViewHolder.relation_desc.setText(contactEntity.getMutual_friend_desc());
        //判断联系人是否被选中
        if (contactEntity.isSelected()){
            childViewHolder.frameLayout.setVisibility(View.VISIBLE);
        }else {
            childViewHolder.frameLayout.setVisibility(View.GONE);
        }

        //判断是否真实名字和认证
        if(TextUtils.equals("0",contactEntity.getIs_real_name_verify())){//0   未实名认证
            childViewHolder.mShiMingFlagImg.setVisibility(View.GONE);
        }else if(TextUtils.equals("1",contactEntity.getIs_real_name_verify())){//1  已实名认证
            childViewHolder.mShiMingFlagImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs once per inflated row; each cast assumes child_item declares that id with that view
     * type, otherwise a ClassCastException is thrown.
     */
    protected void getContentView(View convertView, ChildViewHolder childViewHolder) {
        childViewHolder.contact_iv = (NetworkImageView) convertView.findViewById(R.id.contact_iv);
        childViewHolder.relation_iv = (ImageView) convertView.findViewById(R.id.relation_iv);
        childViewHolder.contact_name_tv = (TextView) convertView.findViewById(R.id.contact_name_tv);
        childViewHolder.relation_desc = (TextView) convertView.findViewById(R.id.relation_desc);
        childViewHolder.frameLayout = (FrameLayout) convertView.findViewById(R.id.selected_container);
        childViewHolder.contact_place_tv = (FontTextView) convertView.findViewById(R.id.contact_place_tv);
        childViewHolder.contact_car_tv = (FontTextView) convertView.findViewById(R.id.contact_car_tv);
        childViewHolder.mShiMingFlagImg = (ImageView) convertView.findViewById(R.id.shi_ming_flag);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events from the ExpandableListView.
        return true;
    }

    /**
     * Public so callers and subclasses can reach the cached subviews; getContentView fills the
     * lookup fields and getChildView sets view.
     */
    public class ChildViewHolder {
        public View view;
        public NetworkImageView contact_iv;
        public ImageView        relation_iv,selectFlagImg;
        public TextView contact_name_tv;
        public TextView relation_desc;
        public FrameLayout frameLayout;
        public FontTextView contact_place_tv;
        public FontTextView contact_car_tv;
        public FrameLayout itemFra;
        public LinearLayout itemContainerLin;
        public ImageView mShiMingFlagImg;
    }

    class GroupViewHolder {
        TextView group_name;
    }
}
