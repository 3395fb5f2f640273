package com.norrevo.carsourcecompile.main.personal_center.setting.feedback.VoiceRecorder;

import java.io.File;

/**
 * 录音文件目录的路径工具。
 */
public class FileUtils {

	/**
	 * 把各段用一个分隔符连成目录路径，末尾带分隔符，便于直接接文件名。各段首尾的分隔符会合并，
	 * null 或空段跳过；首段开头的分隔符保留（绝对路径）。
	 * 如 {"/storage/sdcard/", "csyj", "/voice/chat"} 得 "/storage/sdcard/csyj/voice/chat/"。
	 */
	public static String buildFilePath(String[] parts) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		if (parts != null) {
			for (String part : parts) {
				if (StringUtils.isEmpty(part)) {
					continue;
				}
				String p = part;
				// Only the first non-empty part keeps a leading separator, so later parts never
				// restart an absolute path.
				if (first && p.startsWith(File.separator)) {
					sb.append(File.separator);
				}
				while (p.startsWith(File.separator)) {
					p = p.substring(1);
				}
				while (p.endsWith(File.separator)) {
					p = p.substring(0, p.length() - 1);
				}
				first = false;
				// A part made only of separators, such as "/", turns empty and adds nothing; {"/",
				// "a"} gives "/a/".
				if (p.length() == 0) {
					continue;
				}
				sb.append(p).append(File.separator);
			}
		}
		// Null or all-empty input gives "", not a lone separator.
		return sb.toString();
	}
}
