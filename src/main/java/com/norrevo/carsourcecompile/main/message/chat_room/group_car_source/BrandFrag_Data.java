/*
 * Declares an empty abstract fragment base that adds nothing to ChatBaseFragment.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.group_car_source;

import com.norrevo.carsourcecompile.main.message.chat_room.abs.ChatBaseFragment;

public abstract class BrandFrag_Data extends ChatBaseFragment{

}
