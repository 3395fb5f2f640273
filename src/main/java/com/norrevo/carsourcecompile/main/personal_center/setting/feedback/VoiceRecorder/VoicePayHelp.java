/*
 * Plays an audio file from the path in ConfigBuild and reports each step to its PayObServer:
 * prepare before loading, start once the player is prepared, stop on completion, and errer if
 * setup throws. setConfigBuild must be called before startVoicePay. stopVoicePay stops and
 * releases the current player and clears the field, so a second call does nothing.
 */
package com.norrevo.carsourcecompile.main.personal_center.setting.feedback.VoiceRecorder;

import android.media.MediaPlayer;

public class VoicePayHelp {
	private ConfigBuild mConfigBuild;

	public void setConfigBuild(ConfigBuild mConfigBuild) {
		this.mConfigBuild = mConfigBuild;
	}

	public void startVoicePay() {

		try {
			// Each call creates a new player and replaces the field.
			mediaPlayer = new MediaPlayer();
			mConfigBuild.getObServer().prepare();
			mediaPlayer.reset();
			mediaPlayer.setDataSource(mConfigBuild.getPath());
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mConfigBuild.getObServer().stop();

				}
			});
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mConfigBuild.getObServer().start();
					mediaPlayer.start();
				}
			});
			// Preparation runs asynchronously; playback begins in the prepared listener, not here.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			mConfigBuild.getObServer().errer();
		}
	}

	private MediaPlayer mediaPlayer;

	public void stopVoicePay() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public static abstract class PayObServer {
		public abstract void start();

		public abstract void stop();

		public abstract void prepare();

		public abstract void errer();
	}

	// config
	public static class ConfigBuild {
		private String path;
		// pay start stop
		private PayObServer obServer;

		public String getPath() {
			return path;
		}

		public ConfigBuild setPath(String path) {
			this.path = path;
			return this;
		}

		public PayObServer getObServer() {
			return obServer;
		}

		public ConfigBuild setObServer(PayObServer obServer) {
			this.obServer = obServer;
			return this;
		}

	}
}
