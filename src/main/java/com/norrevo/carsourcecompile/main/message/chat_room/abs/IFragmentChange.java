/*
 * Callback through which a chat fragment asks its host to show another fragment.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.abs;

import android.support.v4.app.Fragment;

public interface IFragmentChange {

	public void changeFragment(Fragment fragment);
}
