/*
 * Renders each contact row of the address-book picker as a checkable item and keeps the checked
 * state on the ContactEntity itself, so AddressListSelectFragment.getContactList can later collect
 * the checked ones. Group handling and the mGroupList and mChildList data come from
 * ContactAdapter; this class overrides only the child row, stable ids and selectability. Rows are
 * recycled through an AddressChildViewHolder stored as the view's tag.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.address_list_select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.address_list.adapter.ContactAdapter;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class AddressListSelectAdapter extends ContactAdapter {

	public AddressListSelectAdapter(Context mContext,
			List<String> mGroupList, List<List<ContactEntity>> mChildList) {
		super(mContext, mGroupList, mChildList);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final AddressChildViewHolder addressChildViewHolder;
		// A new row is inflated only when no recycled view is offered; otherwise the holder saved
		// in the tag is reused, so values set below carry over from the previous row unless they
		// are overwritten.
		if(convertView == null){
			addressChildViewHolder = new AddressChildViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.address_list_select_child_item, null);
			addressChildViewHolder.view=convertView;
			addressChildViewHolder.contact_iv = (NetworkImageView) convertView.findViewById(R.id.contact_iv);
			addressChildViewHolder.relation_iv = (ImageView) convertView.findViewById(R.id.relation_iv);
			addressChildViewHolder.mChoose_contact_iv=(ImageView)convertView.findViewById(R.id.mChoose_contact_iv);
			addressChildViewHolder.contact_name_tv = (TextView) convertView.findViewById(R.id.contact_name_tv);
			addressChildViewHolder.relation_desc = (TextView) convertView.findViewById(R.id.relation_desc);
			convertView.setTag(addressChildViewHolder);
		}else {
			addressChildViewHolder = (AddressChildViewHolder) convertView.getTag();
		}
		final ContactEntity contactEntity = mChildList.get(groupPosition).get(childPosition);
		addressChildViewHolder.contact_name_tv.setText(contactEntity.getName());
		addressChildViewHolder.contact_iv.setDefaultImageResId(R.drawable.default_contact_bg);
		NetWorking.getInstance(mContext).img(contactEntity.getPicUrl(), addressChildViewHolder.contact_iv);
		// Relation code "0" hides the icon, and "1" and "2" show one of two drawables; any other
		// code leaves the icon as the recycled row had it. getRelation() must not return null,
		// since switching on a null String throws NullPointerException.
		switch (contactEntity.getRelation()) {
			case "0":
				addressChildViewHolder.relation_iv.setVisibility(View.GONE);
				break;
			case "1":
				addressChildViewHolder.relation_iv.setVisibility(View.VISIBLE);
				addressChildViewHolder.relation_iv.setBackgroundResource(R.drawable.wopengyou);
				break;
			case "2":
				addressChildViewHolder.relation_iv.setVisibility(View.VISIBLE);
				addressChildViewHolder.relation_iv.setBackgroundResource(R.drawable.tadepengyou);
				break;
	
			default:
				break;
		}
		addressChildViewHolder.relation_desc.setText(contactEntity.getMutual_friend_desc());
		// The tick image is set from the entity's flag on every bind, so a recycled row never
		// shows another contact's choice.
		if (contactEntity.isChecked()) {
			addressChildViewHolder.mChoose_contact_iv.setBackgroundResource(R.drawable.yixuan);
		} else {
			addressChildViewHolder.mChoose_contact_iv.setBackgroundResource(R.drawable.weixuan);
		}
        
		// A fresh listener is attached on each bind so it toggles the entity now shown in this
		// row, flipping isChecked and the tick image together without notifying the adapter.
		addressChildViewHolder.view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				// The tracing enter and exit calls bracket the toggle.
				NBSEventTraceEngine.onClickEventEnter(view, this);
				if (contactEntity.isChecked()) {
					contactEntity.setIsChecked(false);
					addressChildViewHolder.mChoose_contact_iv.setBackgroundResource(R.drawable.weixuan);
				} else {
					contactEntity.setIsChecked(true);
					addressChildViewHolder.mChoose_contact_iv.setBackgroundResource(R.drawable.yixuan);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		return convertView;
	}
	
	
	class AddressChildViewHolder{
		View view;
		NetworkImageView contact_iv;
		ImageView relation_iv,mChoose_contact_iv;
		TextView contact_name_tv,relation_desc;
	}


	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
}
