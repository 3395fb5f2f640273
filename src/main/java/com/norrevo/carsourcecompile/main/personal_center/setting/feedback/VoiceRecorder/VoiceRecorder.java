/*
 * Wraps a MediaRecorder and animates an ImageView with level pictures while recording. The
 * constructor starts a background thread at once; about every 256 ms it samples the recorder's
 * peak amplitude, maps it to an index into the picture array, and posts a runnable that sets that
 * picture through the Handler created on the constructing thread. stopRecording clears the shared
 * isRecording flag, which ends the thread's loop.
 */
package com.norrevo.carsourcecompile.main.personal_center.setting.feedback.VoiceRecorder;

import android.media.MediaRecorder;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;

public class VoiceRecorder {

	public final static String TAG = "FoxUI-VoiceRecorder";
	public final static int ARM_AUDIO_QUENTITY_HIGH = 16000;
	public final static int ARM_AUDIO_QUENTITY_LOW = 8000;

	private ImageView ivEffect;
	private int[] effectPicResIds;
	private MediaRecorder mediaRecorder;
	private RecordThread recordThread;
	private int recordDuration = 0;
	private boolean isRecording = false;
	/**
	 * Counts samples; on every fifth sample it resets to 0 and recordDuration grows by one, so one
	 * unit is about 5 × 256 ms = 1.28 s.
	 */
	private int counter = 0;
	private int currentVoicePicIndex = 0;
	private Handler handler = new Handler();

	public VoiceRecorder(MediaRecorder recorder, ImageView ivEffect, int[] effectPicResIds) {
		mediaRecorder = recorder;
		this.ivEffect = ivEffect;
		this.effectPicResIds = effectPicResIds;
		recordThread = new RecordThread();
		isRecording = true;
		recordThread.start();
	}

	public void startRecording() throws IllegalStateException, IOException, RuntimeException {
		isRecording = true;
		PhoneUtils.startRecording(mediaRecorder);
	}

	public void stopRecording() throws IllegalStateException {
		isRecording = false;
		PhoneUtils.stopRecording(mediaRecorder);
	}

	public int getRecordDuration() {
		return recordDuration;
	}

	/************************* inner classes *********************/

	final class RecordThread extends Thread {
		@Override
		public void run() {
			// The loop ends once isRecording is false or the recorder is null.
			while (isRecording && (mediaRecorder != null) ) {
				if (counter < 4) {
					counter++;
				} else {
					counter = 0;
					recordDuration++;
				}
				int amp = mediaRecorder.getMaxAmplitude();
				// A zero reading leaves the current picture in place.
				if (amp != 0) {
					// map the amplitude to a decibel level that picks the effect picture
					final int MAX_VU_SIZE = effectPicResIds.length;
					// Example: amp 6000 gives ratio 10, db 20 and vuSize 5; amp 1000 gives ratio
					// 1, so db stays 0 and index 0 is shown.
					int ratio = amp / 600;
					int db = 0;
					if (ratio > 1) {
						db = (int) (20 * Math.log10(ratio));
					}
					int vuSize = db / 4;
					// Only values past the length are pulled back here; the runnable also maps any
					// index at or beyond the end to the last picture.
					if (vuSize > MAX_VU_SIZE) {
						vuSize = MAX_VU_SIZE - 1;
					}
					currentVoicePicIndex = vuSize;
					handler.post(recordEffectRunnable);
				}
				try {
					Thread.sleep(256);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private Runnable recordEffectRunnable = new Runnable(){
		@Override
		public void run() {
			ivEffect.setImageResource(
				effectPicResIds[currentVoicePicIndex >= effectPicResIds.length ?
						(effectPicResIds.length - 1):currentVoicePicIndex]);
		}
	};

	/**
	 * Configures microphone input at 8000 Hz into an AMR narrowband file at audioPath; recording
	 * begins only through startRecording.
	 */
	public static MediaRecorder buildMediaRecorder(String audioPath) throws Exception {
		MediaRecorder mediaRecorder = new MediaRecorder();
		mediaRecorder.reset();
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setAudioSamplingRate(8000);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mediaRecorder.setOutputFile(audioPath);
		return mediaRecorder;
	}
}
