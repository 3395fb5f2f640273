/*
 * Builds paths under external storage, which counts as usable only when its state is mounted.
 */
package com.norrevo.carsourcecompile.main.personal_center.setting.feedback.VoiceRecorder;

import android.os.Environment;

import java.io.File;

public class SdCardUtils {
	/**
	 * 判断SDCard是否存在
	 * 
	 * @return true if SD card is mounted
	 */
	public static boolean isSdCardExist() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static String getSdCardPath() {
		// The storage root with a trailing separator, or null when not mounted.
		return isSdCardExist() ? Environment.getExternalStorageDirectory().toString() + File.separator : null;
	}
	/**
	 * 返回含有sdcard路径的字符串
	 * @param path
	 * @return
	 */
	public static String foarmatSdCardPath(String path){
		if (isSdCardExist()) {
			String sdcardPath = getSdCardPath();
			// Prefixes the root only when the path does not already start with it; when not
			// mounted, the path comes back unchanged.
			if (StringUtils.isEmpty(sdcardPath) || !path.startsWith(sdcardPath)) {
				return StringUtils.concat(sdcardPath, path);
			}
		}
		return path;
	}

}
