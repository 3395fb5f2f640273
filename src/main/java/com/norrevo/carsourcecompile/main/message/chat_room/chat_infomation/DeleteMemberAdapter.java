/*
 * Binds ContactEntity items to rows of the member-removal list, showing name, avatar, place, car
 * info, a relation line and a check circle. It reads the list it was given on each call, so its
 * owner must call notifyDataSetChanged after changing that list. Row views are reused through a
 * ViewHolder kept in each row's tag.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class DeleteMemberAdapter extends BaseAdapter {

    public Context mContext;
    /**
     * Held by reference: DeleteMemberActivity passes its full list to one instance and its search
     * result list to another.
     */
    public List<ContactEntity> mList;

    public DeleteMemberAdapter(Context context, List<ContactEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A throwaway ListView is passed only so the inflater can build layout params for the
            // row; attachToRoot false keeps the row unattached.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shanrenitem, new ListView(mContext), false);
            holder.selectImg = (ImageView) convertView.findViewById(R.id.select_box);
            holder.headImg = (NetworkImageView) convertView.findViewById(R.id.head_img);
            holder.nameTex = (FontTextView) convertView.findViewById(com.easemob.redpacketui.R.id.name);
            holder.relation_desc = (FontTextView) convertView.findViewById(R.id.relation_desc);//关系
            holder.contact_car_tv = (FontTextView) convertView.findViewById(R.id.contact_car_tv);//她有车源吗？
            holder.contact_place_tv = (FontTextView)  convertView.findViewById(R.id.contact_place_tv);//她所在地

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ContactEntity contactInfo = mList.get(position);
        holder.nameTex.setText(contactInfo.getName());
        String headImg = contactInfo.getPicUrl();
        // The default avatar is set every time because rows are recycled; rows with no URL show
        // it.
        holder.headImg.setDefaultImageResId(R.drawable.morentouxiang);
        NetWorking.getInstance(mContext).img(headImg,holder.headImg);

        // Both icon states are set on every bind because a recycled row may still show the other
        // one.
        boolean isSelect = contactInfo.isChecked();
        if (isSelect) {
            holder.selectImg.setImageResource(R.drawable.select_circle_lan);
        } else {
            holder.selectImg.setImageResource(R.drawable.select_circle_hui);
        }
        holder.contact_place_tv.setText(contactInfo.getPlcae());
        holder.contact_car_tv.setText(contactInfo.getSell_car());
        holder.relation_desc.setText(contactInfo.getMutual_friend_desc());
        // Relation "0" hides the mutual-friend line, while "1" and "2" show it in two different
        // colors; any other value, or an empty one, leaves the view's visibility and color as they
        // were.
        if(!TextUtils.isEmpty(contactInfo.getRelation())){
            String relation = contactInfo.getRelation();
            if(relation.equals("0")){
                holder.relation_desc.setVisibility(View.GONE);
            }else if(relation.equals("1")){
                holder.relation_desc.setVisibility(View.VISIBLE);
                holder.relation_desc.setTextColor(mContext.getResources().getColor(com.norrevo.extend.R.color.main_bule));
            }else if(relation.equals("2")){
                holder.relation_desc.setVisibility(View.VISIBLE);
                holder.relation_desc.setTextColor(mContext.getResources().getColor(R.color.color_3));

            }

        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        NetworkImageView headImg;
        FontTextView nameTex;
        ImageView selectImg;
        FontTextView relation_desc;
        FontTextView contact_car_tv;
        FontTextView contact_place_tv;


    }
}
