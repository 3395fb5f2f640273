/*
 * Lets a signed-in user change their avatar and nickname, and start real-name verification.
 * initData fills the screen from the launching Intent: the avatar value, the nickname, the
 * verification flag and the real name. Tapping the avatar opens a photo picker. Each chosen image
 * is compressed, shown at once and uploaded, and a successful upload replaces imgPath with the
 * value the uploader returns. Save posts the nickname and imgPath with auth_code and user_id from
 * shared preferences, then stores the new values, broadcasts a local user-info-changed Intent and
 * closes. The verification row launches AuthNameActivity for a result, and a successful result
 * locks the row and stores the real name.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_infor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.main.personal_center.my_infor.auth.AuthNameActivity;
import com.norrevo.extend.activity.AlbumModel;
import com.norrevo.extend.activity.CustomAlbum;
import com.norrevo.net.netroid.image.NetworkImageView;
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

import id.zelory.compressor.Compressor;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 个人设置页
 */
@NBSInstrumented
public class PersonalSetActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
	/**
	 * Request code for AuthNameActivity; onActivityResult acts only on results carrying it.
	 */
	public static final int REQUEST_CODE = 3001;
	private NetworkImageView head_img;
	private FontEditView nick_edit;
	private FontButtonView save_btn;
	/**
	 * imgPath starts as the "img" extra and is replaced by the uploader's returned value after
	 * each successful upload; saveMsg sends whatever it holds at that moment. nickName only seeds
	 * the edit box.
	 */
	private String imgPath, nickName;

	private FrameLayout mAuthFrag; //名字认证层
	private FontTextView mRealNameTex; //真实姓名
	private ImageView mAuthLogoImg; //实名认证logo
	private ImageView mJianTouImg; //剪头
	/**
	 * Shown when an upload starts, and dismissed on success or when the failure callback reports a
	 * count above RETRY_COUNT.
	 */
	private NetWorkProgressDialog mProgressDialog; //加载dialog

	@Override
	public void findView() {
		setTitleViewText("个人设置");
		// The layout must be set before the findViewById calls below, or they find no views.
		setContentView(R.layout.personal_info_layout);
		nick_edit = (FontEditView) findViewById(R.id.nick_name);
		head_img = (NetworkImageView) findViewById(R.id.head_image);
		save_btn = (FontButtonView) findViewById(R.id.save_message);
		head_img.setDefaultImageResId(R.drawable.default_contact_bg);

		mAuthFrag = (FrameLayout) findViewById(R.id.auth_frg);
		mRealNameTex = findFontTextView(R.id.real_name);
		mJianTouImg = findImageView(R.id.jian_tou);
		mAuthLogoImg = findImageView(R.id.shi_ming);
	}

	@Override
	public void setEvent() {
		head_img.setOnClickListener(this);
		save_btn.setOnClickListener(this);
		mAuthFrag.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		imgPath = intent.getStringExtra("img");
		nickName = intent.getStringExtra("remark");
		NetWorking.getInstance(this).img(imgPath, head_img);
		nick_edit.setText(nickName);
		mProgressDialog = new NetWorkProgressDialog(this);
		mProgressDialog.configTitle("图片上传中...");

		// A missing isAuth extra reads as false, so the row shows the unverified state and stays
		// clickable.
		boolean isAuth = intent.getBooleanExtra("isAuth" , false);
		String real_name = intent.getStringExtra("real_name");
		if (isAuth) { //已经实名认证
			mJianTouImg.setVisibility(View.GONE);
			mAuthLogoImg.setVisibility(View.VISIBLE);
			mRealNameTex.setText(real_name);
			mRealNameTex.setTextColor(Color.parseColor("#333333"));
			// Turning off clicks stops a verified user from opening verification again.
			mAuthFrag.setClickable(false);
		} else { //未实名认证
			mRealNameTex.setText("未实名");
			mRealNameTex.setTextColor(Color.parseColor("#df4848"));
			mJianTouImg.setVisibility(View.VISIBLE);
			mAuthLogoImg.setVisibility(View.GONE);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Tracing hooks: every case ends in break, so each Enter reaches the Exit call after the
		// switch.
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.head_image: {
				openTakePhotoDialog();
				break;
			}

			case R.id.auth_frg: { //实名认证
				Intent intent = new Intent(this, AuthNameActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
				break;
			}

			case R.id.save_message: {
				String nick = nick_edit.getText().toString().trim();
				// Saving needs a nonempty trimmed nickname and an avatar value. A nickname of only
				// spaces trims to nothing and is refused. It is also refused when the launch
				// Intent gave no "img" and no upload has succeeded.
				if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(imgPath)) {
					showToast("请填写修改信息");
					break;
				}
				saveMsg(nick);
				break;
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are canceled or carry another request code skip this block. data is read
		// only on RESULT_OK, where AuthNameActivity always adds the "name" extra.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
			// 实名认证通过
			String name = data.getStringExtra("name");
			mJianTouImg.setVisibility(View.GONE);
			mAuthLogoImg.setVisibility(View.VISIBLE);
			mRealNameTex.setText(name);
			mRealNameTex.setTextColor(Color.parseColor("#333333"));
			mAuthFrag.setClickable(false);

			// is_real_name set to "1" records the verified state in shared preferences; commit
			// writes synchronously before the method returns.
			SharedPreferences.Editor editor = CarSourceApplication.getApplication().getShare().edit();
			editor.putString("real_name", name);
			editor.putString("is_real_name", "1");
			editor.commit();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void openTakePhotoDialog() {
		// Each call builds a fresh random file name under APPLICATION_PATH, so each dialog gets
		// its own photo path. The picker callback sends every chosen item to handleImg.
		String imgName = UUID.randomUUID().toString();
		String photoPath = CarSourceApplication.APPLICATION_PATH + "/" + imgName + "-original" + ".jpg";
		openDialogForPhoto(this, photoPath, new CustomAlbum.CustomAlbumCallBack() {
			@Override
			public void customAlbum(List<AlbumModel> path, int type) {
				for (AlbumModel model : path) {
					String path_string = model.getPath();
					handleImg(path_string, type);
				}
			}
		}, 1);
	}

	/***
	 * 处理图片
	 *
	 * @param filePath 原始文件地址
	 */
	private void handleImg(String filePath, int type) {
		UUID.randomUUID().toString();

		// The file is checked on disk first, so a result that points to no file is logged through
		// UpLoadUtils and reported, not compressed.
		if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
			//压缩图片大图
			String photoPathSmall = Compressor.getDefault(this).compressToFile(new File(filePath)).getPath();
			NetWorking.getInstance(this).img("sdcard://" + photoPathSmall, head_img); //展示图片
			uploadImg(photoPathSmall);
		} else {
			UpLoadUtils.uploadLogContent("test_path : " + filePath);
			showToast("图片不存在");
		}
	}

	/**
	 * Both values are returned by the retry policy below, and cancel compares its count against
	 * the same limit.
	 */
	private static final int RETRY_COUNT = 10; //重传次数
	private static final int RETRY_DELAY_TIME = 1000; //重传时间

	/**
	 * @param path 压缩后的图片文件
	 * @des 上传图片
	 */
	private void uploadImg(String path) {
		QiNiuProxy qiNiuProxy = UpLoadUtils.getQiNiuProxy(path);
		qiNiuProxy.UpLoad(new UploadFileShowPolicy() {
			@Override
			public void start(String s, String s1) {
				mProgressDialog.show();
			}

			@Override
			public void show(float v, String s, String s1) {

			}

			@Override
			public void ok(String s, String s1) {
				// s1 becomes the new avatar value, later sent as head_image.
				imgPath = s1;
				mProgressDialog.dismiss();
				showToast("图片上传成功");
			}

			@Override
			public void cancel(int i, String s, String s1, String s2) {
				// Only a count above RETRY_COUNT ends the upload for the user. With the limit of
				// 10, a call with 11 shows the failure toast and closes the dialog, while calls
				// with 1 to 10 leave the dialog up.
				if (i > RETRY_COUNT) {
					showToast("上传失败，请重试！");
					mProgressDialog.dismiss();
				}
			}
		}, new UploadFileRetryPolicy() {
			@Override
			public int retryCount() {
				return RETRY_COUNT;
			}

			@Override
			public int retryDelay() {
				return RETRY_DELAY_TIME;
			}

			@Override
			public void retryNumber(int i, String s) {

			}
		});
	}

	/**
	 * 个人信息提交
	 */
	private void saveMsg(final String nick) {
		// The try covers the checked exception URLEncoder.encode declares; on any exception
		// nothing is posted and only a stack trace is printed.
		try {
			HashMap<String, String> parmas = new HashMap<String, String>();
			parmas.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
			parmas.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
			// The nickname is URL-encoded as UTF-8, so a space becomes "+" and non-ASCII
			// characters become %XX escapes.
			parmas.put("nick_name", URLEncoder.encode(nick, "utf-8"));
			parmas.put("head_image", imgPath);
			NetWorking.getInstance(this).post(Urls.BASE_URL + "/user/v1/modify", parmas, new CarSourceCompileListener(this) {

				@Override
				public void success(String result) {
					// On success, preferences get imgPath as it is now and the nickname that was
					// posted. The broadcast lets listeners refresh before this screen finishes.
					SharedPreferences.Editor editor = CarSourceApplication.getApplication().getShare().edit();
					editor.putString("head_image", PersonalSetActivity.this.imgPath);
					editor.putString("user_name", nick);
					editor.commit();
					PersonalSetActivity.this.showToast("修改成功");
					LocalBroadcastManager.getInstance(PersonalSetActivity.this).sendBroadcast(new Intent("com.example.zhihuangtongerqi.USRE_INFO_CHANGE"));
					PersonalSetActivity.this.finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These lifecycle overrides report the class name to the tracing agent, then call the base
	 * activity.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
