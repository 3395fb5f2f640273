/*
 * Callback that hands a chosen contact, together with a current tag and a type value, to its
 * implementer.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.utils;

import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;

public interface SelectedListener {

	public void selected(ContactEntity entity, int currentTag, int type);
}
