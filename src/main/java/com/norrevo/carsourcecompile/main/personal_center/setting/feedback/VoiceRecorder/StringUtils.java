package com.norrevo.carsourcecompile.main.personal_center.setting.feedback.VoiceRecorder;

/**
 * 录音路径拼接用到的字符串工具。
 */
public class StringUtils {

	/**
	 * null 或长度为 0 时为 true。
	 */
	public static boolean isEmpty(String str) {
		// Whitespace counts as content, so " " is not empty.
		return str == null || str.length() == 0;
	}

	/**
	 * 按顺序连接各段，null 段跳过，如 concat("/sdcard/", "a.amr") 得 "/sdcard/a.amr"。
	 */
	public static String concat(String... parts) {
		StringBuilder sb = new StringBuilder();
		if (parts != null) {
			for (String part : parts) {
				// Null parts are skipped, so concat(null, "a") gives "a", not "nulla".
				if (part != null) {
					sb.append(part);
				}
			}
		}
		return sb.toString();
	}
}
