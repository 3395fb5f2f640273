package com.norrevo.carsourcecompile.abs;

import android.view.View;

import com.norrevo.carsourcecompile.common.model.ChackItem;

import java.util.Map;

/**
 * @action输入项目内容
 */
public interface InputViewTemplate {

	/**设置键盘输入框的高度监听，用户改变输入窗口的显示位置
	 * 在弹出窗口时需要使用该方法
	 * @param mheightCallBack
	 * @param mKeyBoardCallBack
	 */
	void setCallBack(HeightCallBack mheightCallBack,KeyBoardCallBack mKeyBoardCallBack);
	
	/**展示当前检查对象
	 * @param checkItem
	 */
	void show(ChackItem checkItem);

	/**获取展示的视图
	 * @return
	 */
	View getItem();

	/**保存当前视图
	 * @return
	 */
	Map<String, String> save();

	/**获取当前视图的参数内容
	 * @return
	 */
	Map<String, String> getParams();
}
