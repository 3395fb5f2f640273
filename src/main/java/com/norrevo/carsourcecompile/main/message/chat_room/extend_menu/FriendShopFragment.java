/*
 * Turns the contact list from ContactFragment into a shop picker. init swaps in a
 * SelectFriendShopAdapter over the same group and child data. Each child tap toggles that contact
 * in or out of the selection, capped at MAX_COUNT. The selected flag on each ContactEntity and the
 * mSelectedContacts list change together, so the adapter and getSelectedContacts agree.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu;

import android.view.View;
import android.widget.ExpandableListView;

import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.view.ContactFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.adapter.SelectFriendShopAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 朋友的店界面
 * 
 * 
 */
public class FriendShopFragment extends ContactFragment implements
		ExpandableListView.OnChildClickListener {

	private static final int MAX_COUNT = 5;
	private SelectFriendShopAdapter mAdapter;
	private List<ContactEntity> mSelectedContacts;

	@Override
	public void init() {
		super.init();
		mAdapter = new SelectFriendShopAdapter(getActivity(), mGroupList,
				mChildList);
		mContact_elv.setAdapter(mAdapter);
		mContact_elv.setOnChildClickListener(this);
		// Created only in init, so getSelectedContacts returns null if it is called before init.
		mSelectedContacts = new ArrayList<>();
		SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
	}

	@Override
	@Instrumented
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
		ContactEntity contactEntity = mChildList.get(groupPosition).get(
				childPosition);

		if (contactEntity.isSelected()) {
			contactEntity.setIsSelected(false);
			mSelectedContacts.remove(contactEntity);
		} else {
			// With 5 already chosen, tapping a sixth shows the toast and leaves it unselected;
			// deselecting one frees a slot.
			if (mSelectedContacts.size() < MAX_COUNT) {
				contactEntity.setIsSelected(true);
				mSelectedContacts.add(contactEntity);
			} else {
				showToast("一次最多选择5个");
			}
		}
		mAdapter.notifyDataSetChanged();
		VdsAgent.handleClickResult(new Boolean(false));
		// Returning false leaves the click unconsumed.
		return false;
	}

	public List<ContactEntity> getSelectedContacts() {
		return mSelectedContacts;
	}

}
