package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment;

/**
 * 外部组件可以通过实现此接口来进行view的刷新
 *
 */
public interface IRefreshComplete {
	/**
	 * 刷新后调用的方法
	 */
	public void refreshComplete();
}
