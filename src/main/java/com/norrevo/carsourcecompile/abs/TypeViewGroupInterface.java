package com.norrevo.carsourcecompile.abs;

import java.util.Map;

/**
 * @action用于加载和输出
 */
public interface TypeViewGroupInterface {

	/**添加一个检查项目，包括单选，多选，文本框等
	 * @param inputViewTemplate 当前添加项目
	 */
	void addItem(InputViewTemplate inputViewTemplate);

	/**获取组件内的所有存在的请求参数
	 * @return
	 */
	Map<String, String> getRequestParams();

}
