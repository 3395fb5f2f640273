package com.norrevo.extend.bugcollect;

import java.io.File;

/**
 * 崩溃回调
 */
public interface CrashListener {

	/**
	 * 存储bug完成后发送<br>
	 * 如果errorLog是用于网络传输的就是返回的就是errorLog内容
	 * 否则返回error file的绝对路径名称
	 *
	 * @param errorLog or errorFile absolute name
	 */
	void afterSaveCrash (String errorLog);
	/**
	 * 存储bug完成后发送<br>
	 * 如果errorFile是用于网络传输的就是返回的就是保存的文件名称
	 *
	 * @param errorFile error file
	 */
	void afterSaveCrash (File errorFile);
	
	
}
