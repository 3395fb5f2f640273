/*
 * Shows the contact list with the checkable AddressListSelectAdapter and returns the contacts
 * whose checked flag is set.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.address_list_select;

import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.view.ContactFragment;

import java.util.ArrayList;
import java.util.List;

public class AddressListSelectFragment extends ContactFragment{
	private AddressListSelectAdapter mAddressListSelectAdapter;
	
	@Override
	public void init() {
		super.init();
		mAddressListSelectAdapter = new AddressListSelectAdapter(getActivity(), mGroupList, mChildList);
		// This runs after super.init and puts the selectable adapter on mContact_elv over the same
		// group and child lists, so the adapter's toggles change entities that this fragment
		// reads.
		mContact_elv.setAdapter(mAddressListSelectAdapter);
		SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
	}

	public List<ContactEntity> getContactList() {
		// Walks groups and then children in list order, so the result follows display order. It
		// holds the same entity objects and is empty when nothing is checked.
		List<ContactEntity> tempContactList = new ArrayList<ContactEntity>(); 
		for (List<ContactEntity> contactEntityList : mChildList) {
			for (ContactEntity contactEntity : contactEntityList) {
				if (contactEntity.isChecked()) {
					tempContactList.add(contactEntity);
				}
			}
		}
		return tempContactList;
	}
	
}
