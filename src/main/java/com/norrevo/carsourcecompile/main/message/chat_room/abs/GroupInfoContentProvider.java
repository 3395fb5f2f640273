/*
 * Supplies a chat fragment with the group owner and a current id, as strings.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.abs;

public interface GroupInfoContentProvider {

	public String getOwner();

	public String getCurrentId(); 
}
