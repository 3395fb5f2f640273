package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

import android.content.Context;

import java.io.File;

/**
 * 清除网页页面留下的缓存：WebView 的数据库和页面设置的缓存目录（files/webcache）。
 */
public class ClearWebViewCache {

	/** 网页页面设置的 AppCache / 数据库目录，与各页面 initWebView 中的一致 */
	private static final String WEB_CACHE_DIR = "webcache";

	/**
	 * 删除 webview.db、webviewCache.db 和 files/webcache 下的全部文件，在页面销毁时调用。
	 */
	public static void clearWebViewCache(Context context) {
		// Failures here are only logged, so the cache directory below is still cleared.
		try {
			context.deleteDatabase("webview.db");
			context.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		deleteFile(new File(context.getFilesDir(), WEB_CACHE_DIR));
	}

	/**
	 * 递归删除文件或目录；不存在时什么也不做。
	 */
	private static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			// listFiles() returns null on an I/O error. The children are then skipped, and the
			// delete of this directory fails without an error.
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		// Runs after the children, because File.delete() removes a directory only when it is
		// empty.
		file.delete();
	}
}
