/*
 * Replaces ContactAdapter's child row for picking members. Each contact row shows the name, head
 * image, car tag from the bound NetContactEntyty, place, a relation icon, colored mutual-friend
 * text, a selected overlay, a checked circle and a real-name badge. getChildView inflates
 * child_item only when no view is handed in and caches its sub-views in a ChildViewHolder kept as
 * the view's tag. It then rebinds every field from mChildList[groupPosition][childPosition].
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.address_list.adapter.ContactAdapter;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactEntyty;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;

import java.util.List;

public class SelectMemberAdapter extends ContactAdapter{
    public SelectMemberAdapter(Context mContext, List<String> mGroupList
            , List<List<ContactEntity>> mChildList){
        super(mContext, mGroupList, mChildList);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.child_item, null);
            childViewHolder.view = convertView;
            childViewHolder.contact_iv = (NetworkImageView) convertView
                    .findViewById(ViewIds.contact_iv);
            childViewHolder.relation_iv = (ImageView) convertView
                    .findViewById(ViewIds.relation_iv);
            childViewHolder.contact_name_tv = (TextView) convertView
                    .findViewById(ViewIds.contact_name_tv);
            childViewHolder.relation_desc = (TextView) convertView
                    .findViewById(ViewIds.relation_desc);
            childViewHolder.frameLayout = (FrameLayout) convertView
                    .findViewById(ViewIds.selected_container);
            childViewHolder.contact_place_tv = (FontTextView) convertView
                    .findViewById(ViewIds.contact_place_tv);
            childViewHolder.contact_car_tv = (FontTextView) convertView
                    .findViewById(ViewIds.contact_car_tv);
            childViewHolder.itemContainerLin = (LinearLayout)convertView.findViewById(ViewIds.item_container);
            childViewHolder.selectFlagImg = (ImageView) convertView
                    .findViewById(ViewIds.checked_icon);
            childViewHolder.itemFra = (FrameLayout) convertView.findViewById(ViewIds.item_fra);
            childViewHolder.mShiMingFlagImg = (ImageView)convertView.findViewById(ViewIds.shi_ming_flag);
            // The holder is stored as the tag so the else branch can recover it when the list
            // hands back a recycled view.
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Made visible on each bind, whatever an earlier use of this view set.
        childViewHolder.selectFlagImg.setVisibility(View.VISIBLE);
        ContactEntity contactEntity = mChildList.get(groupPosition).get(
                childPosition);
        childViewHolder.contact_name_tv.setText(contactEntity.getName());
        // contact head img
        childViewHolder.contact_iv
                .setDefaultImageResId(R.drawable.default_contact_bg);
        NetWorking.getInstance(mContext).img(
                contactEntity.getPicUrl(), childViewHolder.contact_iv);
        // 车型
        NetContactEntyty centyt = (NetContactEntyty)contactEntity.getBindModel();
        // The car tag comes from the bind model, which must be a NetContactEntyty, or the cast
        // just above throws ClassCastException.
        childViewHolder.contact_car_tv.setText(centyt.getTag_info());
        // 地址
        childViewHolder.contact_place_tv.setText(contactEntity.getPlcae());
        // Relation code 0 hides the relation icon, and codes 1 and 2 pick the mutual-friend text
        // color; other codes leave both unchanged, and a null code makes this String switch throw
        // NullPointerException.
        switch (contactEntity.getRelation()) {
            case "0":
                childViewHolder.relation_iv.setVisibility(View.GONE);
                break;
            case "1":
                childViewHolder.relation_desc.setTextColor(mContext
                        .getResources().getColor(
                                com.norrevo.extend.R.color.main_bule));
                break;
            case "2":
                childViewHolder.relation_desc.setTextColor(mContext
                        .getResources().getColor(R.color.color_3));
                break;
        }
        childViewHolder.relation_desc.setText(contactEntity
                .getMutual_friend_desc());
        // isSelected drives the selected_container overlay, which is separate from the checked
        // circle below.
        if (contactEntity.isSelected()) {
            childViewHolder.frameLayout.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.frameLayout.setVisibility(View.GONE);
        }
        if (contactEntity.isChecked()) {
            childViewHolder.selectFlagImg
                    .setImageResource(R.drawable.select_circle_lan);
        } else {
            childViewHolder.selectFlagImg
                    .setImageResource(R.drawable.select_circle_hui);
        }
        // This check runs after the checked one, so a default-selected contact shows
        // select_circle_hui_bai whether or not it is checked; both branches paint the container
        // and frame white.
        if (contactEntity.isDefaultSelected()) {
            childViewHolder.itemContainerLin.setBackgroundColor(0xFFFFFFFF);
            childViewHolder.itemFra.setBackgroundColor(0xFFFFFFFF);
            childViewHolder.selectFlagImg
                    .setImageResource(R.drawable.select_circle_hui_bai);
        } else {
            childViewHolder.itemContainerLin.setBackgroundColor(0xFFFFFFFF);
            childViewHolder.itemFra.setBackgroundColor(0xFFFFFFFF);
        }

        //是否显示实名标识
        if(TextUtils.equals("0",contactEntity.getIs_real_name_verify())){
            // Reached only for the value 0; the value 1 shows the badge below, and null or any
            // other value leaves the badge as it was.
            childViewHolder.mShiMingFlagImg.setVisibility(View.GONE);
        }else  if(TextUtils.equals("1",contactEntity.getIs_real_name_verify())){
            childViewHolder.mShiMingFlagImg.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
