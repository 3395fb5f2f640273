/*
 * Renders contact rows for a grouped, expandable friend picker. Each child row reuses the
 * inherited view holder and shows several things: the contact's name, an avatar loaded over the
 * network, a relation icon chosen from the relation code, and a mutual-friend line. An overlay
 * appears when the entity is flagged as selected. Rows are looked up by group position and then
 * child position in the nested list handed to the parent adapter.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.address_list.adapter.ContactAdapter;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class SelectFriendShopAdapter extends ContactAdapter {

    public SelectFriendShopAdapter(Context mContext, List<String> mGroupList, List<List<ContactEntity>> mChildList) {
        super(mContext, mGroupList, mChildList);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        // A new row builds its holder once and stores it as the view tag; a recycled row reads the
        // holder back, which skips the repeated view lookups.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.child_item, null);
            childViewHolder.view = convertView;
            childViewHolder.contact_iv = (NetworkImageView) convertView.findViewById(R.ViewIds.contact_iv);
            childViewHolder.relation_iv = (ImageView) convertView.findViewById(R.ViewIds.relation_iv);
            childViewHolder.contact_name_tv = (TextView) convertView.findViewById(R.ViewIds.contact_name_tv);
            childViewHolder.relation_desc = (TextView) convertView.findViewById(R.ViewIds.relation_desc);
            childViewHolder.frameLayout = (FrameLayout) convertView.findViewById(R.ViewIds.selected_container);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The entity comes from the nested list by group index and then child index, so both
        // positions must be within the bounds of mChildList.
        ContactEntity entity = mChildList.get(groupPosition).get(childPosition);
        childViewHolder.contact_name_tv.setText(entity.getName());

        // The placeholder is set before the network request is issued for this row's picture URL.
        childViewHolder.contact_iv.setDefaultImageResId(R.drawable.default_contact_bg);
        NetWorking.getInstance(mContext).img(entity.getPicUrl(), childViewHolder.contact_iv);
        // Code "0" hides the icon, while "1" and "2" show two different icons. Any other code
        // changes nothing, so the icon keeps whatever state the recycled row left.
        switch (entity.getRelation()) {
            case "0":
                childViewHolder.relation_iv.setVisibility(View.GONE);
                break;

            case "1":
                // a recycled row may have hidden the icon
                childViewHolder.relation_iv.setVisibility(View.VISIBLE);
                childViewHolder.relation_iv.setBackgroundResource(R.drawable.wopengyou);
                break;

            case "2":
                childViewHolder.relation_iv.setVisibility(View.VISIBLE);
                childViewHolder.relation_iv.setBackgroundResource(R.drawable.tadepengyou);
                break;
        }
        childViewHolder.relation_desc.setText(entity.getMutual_friend_desc());

        // Both branches set visibility because a reused row would otherwise keep the previous
        // contact's selection overlay.
        if (entity.isSelected()) {
            childViewHolder.frameLayout.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.frameLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list that item ids stay stable; the ids themselves come from the inherited
        // adapter.
        return true;
    }

}
