package com.norrevo.carsourcecompile.abs;

import android.view.View;

/**
 * @action键盘输入时接口
 */
public interface KeyBoardCallBack {
	/**切换软键盘输入，并且切换到当前视图，并更改相关提示
	 * @param keyBoardIn:切换的输入镶嵌的视图
	 */
	void needKeyBoard(View keyBoardIn);
}
