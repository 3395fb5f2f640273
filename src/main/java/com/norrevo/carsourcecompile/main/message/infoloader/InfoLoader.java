package com.norrevo.carsourcecompile.main.message.infoloader;

/**
 * Generic asynchronous loader that binds data for an identifier to a target.
 */
public interface InfoLoader<T> {
	/**
	 * 异步加载数据(异步线程执行)
	 * 
	 * @param t
	 * @param iden
	 */
	void load(T t, String iden);
}
