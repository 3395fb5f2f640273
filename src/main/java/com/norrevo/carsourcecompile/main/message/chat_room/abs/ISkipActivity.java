/*
 * Callback through which a chat fragment hands its host an Intent to start.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.abs;

import android.content.Intent;

public interface ISkipActivity {

	public void skipToAct(Intent intent);
}
