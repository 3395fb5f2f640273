/*
 * Reports a changed input-box height, as a float, to its listener.
 */
package com.norrevo.carsourcecompile.abs;

/**
 * @action键盘输入框的高度监听
 */
public interface HeightCallBack {
	void heightChange(float setheight);
}
