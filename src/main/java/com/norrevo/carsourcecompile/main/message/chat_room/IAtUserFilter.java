/*
 * Generic contract that maps a name string to a result of type T.
 */
package com.norrevo.carsourcecompile.main.message.chat_room;

public interface IAtUserFilter<T> {
	T filterName(String name);
}
