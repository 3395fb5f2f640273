package com.norrevo.carsourcecompile.main.personal_center.setting.feedback.VoiceRecorder;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * 启停设备录音（MediaRecorder）。
 */
public class PhoneUtils {

	/**
	 * 准备并开始录音；recorder 须已设好音源、格式、编码和输出文件。
	 */
	public static void startRecording(MediaRecorder recorder) throws IllegalStateException, IOException {
		// prepare() must come before start(); starting an unprepared recorder throws
		// IllegalStateException.
		recorder.prepare();
		recorder.start();
	}

	/**
	 * 停止录音并释放 recorder，之后不能再用。按下后马上松开时 stop() 会因没有录到数据而抛出
	 * RuntimeException，这时只丢弃这段录音，仍然释放。
	 */
	public static void stopRecording(MediaRecorder recorder) throws IllegalStateException {
		// A null recorder is ignored.
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			// Done in finally so the recorder is freed even when stop() throws.
			recorder.release();
		}
	}
}
