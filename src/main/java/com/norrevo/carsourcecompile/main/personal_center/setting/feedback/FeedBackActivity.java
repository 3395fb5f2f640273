/*
 * Collects user feedback as text, a voice clip or both, and posts it to the server. The submit
 * button checks for non-empty text and posts at once. The title's right icon opens a dialog where
 * holding the speaker image records audio; releasing it stops recording, uploads the clip and
 * dismisses the dialog. When the upload reports success, its returned id becomes audio_url and the
 * feedback is posted with whatever text is in the box. A timer callback shows a countdown and
 * stops recording once the duration passes twenty, and a successful post shows a toast and closes
 * the screen.
 */
package com.norrevo.carsourcecompile.main.personal_center.setting.feedback;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.personal_center.setting.feedback.VoiceRecorder.FileUtils;
import com.norrevo.carsourcecompile.main.personal_center.setting.feedback.VoiceRecorder.SdCardUtils;
import com.norrevo.carsourcecompile.main.personal_center.setting.feedback.VoiceRecorder.StringUtils;
import com.norrevo.carsourcecompile.main.personal_center.setting.feedback.VoiceRecorder.VoiceRecorderHelp;
import com.norrevo.net.network.NetWorking;
import com.norrevo.net.updatafile.QiNiuProxy;
import com.norrevo.net.updatafile.UploadFileRetryPolicy;
import com.norrevo.net.updatafile.UploadFileShowPolicy;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;

@NBSInstrumented
public class FeedBackActivity extends BaseActivity implements
		View.OnClickListener, TitleView.OnClickRightListener,
		View.OnTouchListener, TraceFieldInterface {
	private FontTextView mSubmit;// 提交
	private FontEditView mDetile;
	private ImageView mSpeak;// 录音按钮，同时显示分贝图片

	private Dialog mAudio_dialog;// 录音dialog
	/**
	 * Starts empty, so a text-only submission sends an empty audio_url; only a successful upload
	 * sets it.
	 */
	private String mAudioUrl = "";
	private View view;
	/**
	 * Joined with VOICE_CHAT_PATH under the SD card root in buildAudioPath to form the recording
	 * directory.
	 */
	public static final String ROOT_SD_PATH = "csyj";
	public static final String VOICE_CHAT_PATH = "/voice/chat";
	private VoiceRecorderHelp voiceRecorderHelp;// 录音
	/**
	 * Replaced by a fresh UUID on every press; attachmentPath is the audio directory joined with
	 * it and is the file the upload reads.
	 */
	private String attachmentId;
	private String attachmentPath;// 录音路径
	private FontTextView mDaoshu;
	@Override
	public void findView() {
		setTitleViewText("意见反馈");
		setRightImageView(R.drawable.yuyin);
		setContentView(R.layout.feedback);
		mSubmit = (FontTextView) findViewById(R.id.submit);
		mDetile = (FontEditView) findViewById(R.id.detile);
	}

	@Override
	public void setEvent() {
		mSubmit.setOnClickListener(this);
		setOnRightClickListener(this);
	}

	@Override
	public void initData() {
		// The dialog, its layout and listeners are built once here and reused on every open, so
		// view changes left by one recording stay until onClickRightImageView resets them.
		voiceRecorderHelp = new VoiceRecorderHelp();
		mAudio_dialog = new Dialog(this, R.style.contactdialog);
		mAudio_dialog.setCanceledOnTouchOutside(false);//点击外部不关闭
		view = View.inflate(this, R.layout.feedback_dialog_layout,
				new LinearLayout(this));
		// The cancel button shares this activity's onClick, which tells it apart by its id.
		view.findViewById(R.id.cancle).setOnClickListener(this);
		//按住录音
		mSpeak = (ImageView) view.findViewById(R.id.Speak);
		mSpeak.setOnTouchListener(this);

		mDaoshu=(FontTextView)view.findViewById(R.id.daoshu);
		mAudio_dialog.setContentView(view);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.submit:// 提交
			// The text is trimmed, so spaces alone count as empty; this check guards only the
			// submit button, not the upload path that also calls submitFeedBack.
			if (TextUtils.isEmpty(mDetile.getText().toString().trim())) {
				Toast toast = Toast.makeText(this, "您还没有输入信息！", Toast.LENGTH_SHORT);
				// toast is a non-null Toast, so the else branch runs and passes it to
				// VdsAgent.showToast.
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast((Toast) toast);
				}
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			submitFeedBack();
			break;
		case R.id.cancle:
			mAudio_dialog.dismiss();// 点击取消 隐藏dialog
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onClickRight() {
	}

	@Override
	public void onClickRightImageView() {
		// Undoes what the countdown may have changed, showing the speaker image again and hiding
		// the countdown text.
		mSpeak.setVisibility(View.VISIBLE);
		mDaoshu.setVisibility(View.GONE);
		// 点击 语音 图片显示dialog
		if (!(mAudio_dialog instanceof Dialog)) {
			mAudio_dialog.show();
		} else {
			VdsAgent.showDialog((Dialog) mAudio_dialog);
		}
	}

	// 语音录制结束函数
	public void voicefinish() {
		// Stops the recorder and then shows a completion toast; called both on finger release and
		// by the timer once the limit passes.
		voiceRecorderHelp.stopVoiceRecorder();
	
		Toast toast = Toast.makeText(this, "录音完成！", Toast.LENGTH_SHORT);
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast((Toast) toast);
		}

	}

	//下面两个函数实现录音功能
	private void voiceStart() {
		try {
			// Any exception from setting up or starting the recorder is printed and swallowed, so
			// touch handling goes on and ACTION_UP still stops and uploads.
			voiceRecorder();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 录音函数（后台录音，和前台dialog的 图片显示）
	private void voiceRecorder() throws Exception {
		attachmentId = getUUID();
		// A new path per recording, so each clip is written to its own file rather than over the
		// last one.
		attachmentPath = StringUtils.concat(  
				new String[] { buildAudioPath(), attachmentId });
		Log.e("FeedBackActivity", "attachmentPath == "+attachmentPath);
		voiceRecorderHelp
				.setConfigBuild(
						new VoiceRecorderHelp.ConfigBuild()
								.setDecibelArrayPictrue(
										new int[] { R.drawable.yuyin1,
												R.drawable.yuyin2,
												R.drawable.yuyin3 })
								.setSavePath(attachmentPath)
								.setVoiceRecorderTimeObServer(
										new VoiceRecorderHelp.VoiceRecorderTimeObServer() {
											@Override
											public void timeObServer(int duration) {
												Log.e("", "duration==" + duration);

												// The countdown shows only for durations strictly
												// between 10 and 20, as 20 minus duration: 15 shows
												// 5 and 19 shows 1. At exactly 10 or 20 neither
												// branch runs; above 20 the dialog closes, recording
												// stops and the clip uploads.
												if (duration > 10
														&& duration < 20) {
													mSpeak.setVisibility(View.GONE);
													mDaoshu.setVisibility(View.VISIBLE);
													mDaoshu.setText(String.valueOf(20-duration));
												}else if (duration > 20) {
													// 时间到了，结束录音并上传
													mAudio_dialog.dismiss();
													voicefinish();
													UploadeAudio();
												}
											}

										})
								.setShowDecibel(
										(ImageView) view
												.findViewById(R.id.Speak)));

		voiceRecorderHelp.startVoiceRecorder();

	}

	// 录音文件名称
	public static String getUUID() {
		// Removing the hyphens leaves the 32 hexadecimal digits of a random UUID as the file name.
		return java.util.UUID.randomUUID().toString().replaceAll("-", "");
	}

	// 创建录音文件文件 路径
	public static String buildAudioPath() {
		String audioPath = FileUtils.buildFilePath(new String[] { SdCardUtils.getSdCardPath(), ROOT_SD_PATH,
				VOICE_CHAT_PATH });
		File file = new File(audioPath);
		// mkdirs creates every missing directory in the chain so the recorder has a place to
		// write.
		if (!file.exists()) {
			file.mkdirs();
		}
		return audioPath;
	}

	// 监听声音图片，使按住为开始录音，松开为录音完成。并上传，保存录音
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.e("", "start..........");
			voiceStart();
			break;
		case MotionEvent.ACTION_UP:
			Log.e("", "finish..........");
			voicefinish();
			UploadeAudio();// 上传语音
			mAudio_dialog.dismiss();
			break;
		default:
			break;
		}
		// Returning true consumes ACTION_DOWN, which Android needs before it delivers the rest of
		// the gesture, including ACTION_UP, to this view.
		return true;
	}
	
	private void UploadeAudio() {
		// The proxy is built for the path of the most recent recording, and the clip is uploaded
		// with the "amr" type.
		QiNiuProxy proxy = UpLoadUtils.getAudio_QiNiuProxy(attachmentPath);
		proxy.UpLoadVarious(new UploadFileShowPolicy() {
			
			@Override
			public void show(float prot, String tick, String idx) {
			}
			
			@Override
			public void start(String tick, String idx) {
			}
			
			@Override
			public void ok(String tick, String idx) {
				
				  // The idx from the success callback is stored before submitting, so the posted
				  // audio_url carries it.
				  mAudioUrl = idx;
				  submitFeedBack();//上传录音成功后再提交反馈
			}
			
			@Override
			public void cancel(int err, String filePath, String retipsticket,
					String retipsidx) {
				
			}
		}, new UploadFileRetryPolicy() {
			
			@Override
			public void retryNumber(int number, String file) {
				
			}
			
			@Override
			public int retryDelay() {
				// The retry policy asks for zero retries with zero delay, and cancel is empty, so
				// only the ok callback leads to a submission.
				return 0;
			}
			
			@Override
			public int retryCount() {
				return 0;
			}
		}, 
		"amr");
	}

	// 提交反馈
	private void submitFeedBack() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// The text is URL-encoded as UTF-8 before going into the map; every Java platform
			// supports UTF-8, so the catch is not expected to run.
			params.put("content",
					URLEncoder.encode(mDetile.getText().toString().trim(),
							"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Holds the last uploaded clip's id, or the empty string if no upload has succeeded.
		params.put("audio_url", mAudioUrl);
		params.put("user_id", CarSourceApplication.getApplication().getShare()
				.getString("user_id", ""));
		params.put("auth_code", CarSourceApplication.getApplication()
				.getShare().getString("auth_code", ""));

		NetWorking.getInstance(this).post(
				Urls.BASE_URL + "/user/v1/feedback", params,
				new CarSourceCompileListener(this) {
					@Override
					public void success(String result) {
						Toast toast = Toast.makeText(FeedBackActivity.this, "已提交反馈",
								Toast.LENGTH_SHORT);
						if (!(toast instanceof Toast)) {
							toast.show();
						} else {
							VdsAgent.showToast((Toast) toast);
						}
						// finish runs only inside success, so the screen stays open with its text
						// in every other case.
						finish();
					}
				});
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle hook notifies the tracing agent with the class name first, then calls
		// super.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
