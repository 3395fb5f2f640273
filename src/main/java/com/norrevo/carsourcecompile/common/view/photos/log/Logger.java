/*
 * Logging contract with five levels, i, d, v, w and e. Each takes a tag and a message, has an
 * overload that also takes a Throwable, and returns an int.
 */
package com.norrevo.carsourcecompile.common.view.photos.log;

/**
 * 非常简单的自定义Log类
 *
 */
public interface Logger {
	
	public abstract int i(String tag, String msg);

	public abstract int i(String tag, String msg, Throwable tr);

	public abstract int d(String tag, String msg);

	public abstract int d(String tag, String msg, Throwable tr);

	public abstract int v(String tag, String msg);

	public abstract int v(String tag, String msg, Throwable tr);

	public abstract int w(String tag, String msg);

	public abstract int w(String tag, String msg, Throwable tr);
	
	public abstract int e(String tag, String msg);

	public abstract int e(String tag, String msg, Throwable tr);

}
