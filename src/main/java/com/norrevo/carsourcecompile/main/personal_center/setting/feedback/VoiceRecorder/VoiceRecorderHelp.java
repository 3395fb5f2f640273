/*
 * Runs a voice recording session described by a ConfigBuild: output path, an ImageView for level
 * pictures, the picture array and an optional time observer. startVoiceRecorder builds and starts
 * a VoiceRecorder, then a Timer task that sends the elapsed seconds to a Handler, which forwards
 * them to the observer. stopVoiceRecorder stops the recorder, cancels the timer and resets the
 * view to the first picture. setConfigBuild must be called before starting.
 */
package com.norrevo.carsourcecompile.main.personal_center.setting.feedback.VoiceRecorder;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecorderHelp {

	private VoiceRecorder mVoiceRecorder;
	private ConfigBuild mConfigBuild;

	public void setConfigBuild(ConfigBuild mConfigBuild) {
		this.mConfigBuild = mConfigBuild;
	}

	/**
	 * Throws whatever building or starting the recorder throws; the timer is scheduled only after
	 * recording has started.
	 */
	public void startVoiceRecorder() throws Exception {
		Log.e("",
				"mConfigBuild.getSavePath()++mConfigBuild.getShowDecibel()++mConfigBuild.getDecibelArrayPictrue()"
						+ mConfigBuild.getSavePath() + "@@@@@@@@@" + mConfigBuild.getShowDecibel().toString()
						+ "@@@@@@@@@" + mConfigBuild.getDecibelArrayPictrue().toString());
		mVoiceRecorder = new VoiceRecorder(VoiceRecorder.buildMediaRecorder(mConfigBuild.getSavePath()),
				mConfigBuild.getShowDecibel(), mConfigBuild.getDecibelArrayPictrue());
		mVoiceRecorder.startRecording();
		voiceTimeTask = new VoiceTimeTask();
		timer = new Timer();
		// The first tick runs with no delay, so the observer receives 1 right away, then 2, 3 and
		// so on about every second.
		timer.schedule(voiceTimeTask, 0, 1000);
	}

	public void stopVoiceRecorder() {
		if (mVoiceRecorder != null) {
			mVoiceRecorder.stopRecording();
			if (timer != null) {
				timer.cancel();
			}
			// The view is reset to index 0 only when the picture array is non-null and non-empty.
			if (mConfigBuild.getDecibelArrayPictrue() != null && mConfigBuild.getDecibelArrayPictrue().length > 0) {
				mConfigBuild.getShowDecibel().setImageResource(mConfigBuild.getDecibelArrayPictrue()[0]);
			}
			// Clearing the reference makes a repeated stop do nothing.
			mVoiceRecorder = null;
		}
	}

	private Timer timer;
	private VoiceTimeTask voiceTimeTask;

	public class VoiceTimeTask extends TimerTask {
		/**
		 * The count lives in the task, and each start creates a new task, so every session counts
		 * again from 0.
		 */
		int duration = 0;

		@Override
		public void run() {
			duration++;
			// arg1 carries the count and what = 1 selects the branch in dispatchMessage; arg2 is
			// not read.
			handler.sendMessage(handler.obtainMessage(1, duration, 1));

		}
	}

	/**
	 * Created with the default constructor, so it is bound to the looper of the thread that built
	 * this object, and the observer runs there rather than on the timer thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Normal handling runs first, then the observer call.
			super.dispatchMessage(msg);
			if (msg.what == 1) {
				// With no observer set, ticks are dropped.
				if (mConfigBuild.getVoiceRecorderTimeObServer() != null) {
					mConfigBuild.getVoiceRecorderTimeObServer().timeObServer(msg.arg1);
				}
			}
		}
	};

	// config
	public static class ConfigBuild {
		// save path
		private String savePath;
		// show db
		private ImageView showDecibel;
		// show picture decibel;
		private int[] decibelArrayPictrue;
		private VoiceRecorderTimeObServer voiceRecorderTimeObServer;

		public VoiceRecorderTimeObServer getVoiceRecorderTimeObServer() {
			return voiceRecorderTimeObServer;
		}

		public ConfigBuild setVoiceRecorderTimeObServer(VoiceRecorderTimeObServer voiceRecorderTimeObServer) {
			this.voiceRecorderTimeObServer = voiceRecorderTimeObServer;
			return this;
		}

		public String getSavePath() {
			return savePath;
		}

		public ConfigBuild setSavePath(String savePath) {
			this.savePath = savePath;
			return this;
		}

		public ImageView getShowDecibel() {
			return showDecibel;
		}

		public ConfigBuild setShowDecibel(ImageView showDecibel) {
			this.showDecibel = showDecibel;
			return this;
		}

		public int[] getDecibelArrayPictrue() {
			return decibelArrayPictrue;
		}

		public ConfigBuild setDecibelArrayPictrue(int[] decibelArrayPictrue) {
			this.decibelArrayPictrue = decibelArrayPictrue;
			return this;
		}
	}

	/**
	 * Receives the elapsed whole seconds since startVoiceRecorder.
	 */
	public static abstract class VoiceRecorderTimeObServer {
		public abstract void timeObServer(int time);
	}
}
