/*
 * Screen where the user names a new auction group and can set its avatar. Tapping the image frame
 * opens a photo picker, and each picked photo is sent to CropPicActivity. The cropped file comes
 * back through onActivityResult to handleImg, which previews it and uploads it, and the upload's
 * returned URL is stored in imgPath. The create button passes the trimmed name and imgPath to
 * createGroup. On success, skipActivty sets a preference flag, sends a local broadcast and closes
 * the screen.
 */
package com.norrevo.carsourcecompile.main.auction.auctionmanager.newauctiongroup.addgroupname;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.newauctiongroup.addgroupname.creategroupdesc.CreateGroupDescActivity;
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

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 这是创建拍卖群页面第二个activity的 ,ui类
 */
@NBSInstrumented
public class AddgroupName_CreateGroupActivity_UI extends AddgroupName_CreateGroupActivity_Data implements TraceFieldInterface {
	
	/**
	 * Action of the local broadcast that skipActivty sends once the server accepts the new group.
	 */
	public static final String AUCTION_GROUP_CREATE_SUCCEED = "com.example.zhihuangtongerqi.AUCTION_GROUP_CREATE_SUCCEED";

	private FontTextView mGroup_state;
	private FontButtonView mCreate_button;
	private FontEditView mGroupNameView;
	private NetworkImageView mGroupImg;
	private FrameLayout mImg_framlay;
	/**
	 * Request code used to start CropPicActivity; onActivityResult ignores results that carry any
	 * other code.
	 */
	public static final int REQUEST_CODE = 1001;
	private NetWorkProgressDialog mProgressDialog;
	
	/**
	 * URL of the last successful avatar upload; it changes only in the upload's ok callback, and
	 * createGroup sends whatever it holds when create is tapped.
	 */
	private String imgPath = "";
	/**
	 * Upload retry settings: up to 10 retries, 1000 ms apart, given to the retry policy in
	 * uploadImg; the cancel callback also compares against RETRY_COUNT.
	 */
	private static final int RETRY_COUNT = 10;
	private static final int RETRY_DELAY_TIME = 1 * 1000;

	@Override
	public void findView() {
		setTitleViewText("填写群名称");
		setContentView(R.layout.acy_creategroup_layout);
		mImg_framlay = (FrameLayout) findViewById(R.id.img_framlay);
		mGroupImg = (NetworkImageView) findViewById(R.id.groupImg);
		mGroupNameView = findFontEdit(R.id.mGroupNameView);
		mCreate_button = findFontButton(R.id.create_button);
		mGroup_state = findFontTextView(R.id.group_state);
	}

	@Override
	public void setEvent() {
		mImg_framlay.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				openTakePhotoDialog();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		mCreate_button.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Only a name that is empty after trimming blocks creation; an empty imgPath does
				// not, so the request can go out with the empty default.
				String groupName = mGroupNameView.getText().toString().trim();
				if (TextUtils.isEmpty(groupName)) {
					showToast("请填写相关群信息");
				} else {
					createGroup(groupName, imgPath);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		mGroup_state.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				startActivity(new Intent(AddgroupName_CreateGroupActivity_UI.this, CreateGroupDescActivity.class));
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	@Override
	public void initData() {
		mGroup_state.setText(Html.fromHtml("<font color='#999999'>认证的说明，请查看</font><font color='#1081e0'>《竞价群平台认证说明》</font>"));
		mProgressDialog = new NetWorkProgressDialog(this);
		mProgressDialog.configTitle("图片上传中...");
		// Each screen starts with no avatar URL until an upload succeeds.
		imgPath = "";
	}

	@Override
	protected void skipActivty() {
		super.skipActivty();
		//修改存储值  强制刷新
		SharedPreferences.Editor editor = CarSourceApplication.getApplication().getShare().edit();
		editor.putBoolean("creat_success", true);
		editor.commit() ;
		
		//广播更新界面
		Intent intent = new Intent(AUCTION_GROUP_CREATE_SUCCEED);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		finish();//关闭当前页面
	}

	/**
	 * 打开相册的dialog界面
	 */
	private void openTakePhotoDialog() {
		// A random UUID keeps each photoPath unique, so repeated picks don't overwrite an earlier
		// file.
		String imgName = UUID.randomUUID().toString();
		String photoPath = CarSourceApplication.APPLICATION_PATH + "/" + imgName + "-original.jpg";

		openDialogForPhoto(this, photoPath, new CustomAlbum.CustomAlbumCallBack() {
			@Override
			public void customAlbum(List<AlbumModel> list, int Request) {
				// Every returned item opens its own crop screen with the same request code, so
				// onActivityResult handles each result separately.
				for (AlbumModel albumModel : list) {
					String path = albumModel.getPath();
					// 进入裁剪界面
					Intent intent = new Intent(AddgroupName_CreateGroupActivity_UI.this, CropPicActivity.class);
					intent.putExtra("img", path);
					startActivityForResult(intent, REQUEST_CODE);
				}

			}
		}, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled crops are ignored, which leaves the previous preview and imgPath in place.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQUEST_CODE:
					String string = data.getStringExtra("img");
					handleImg(string, 0);
					break;
			}
		}
	}

	/**
	 * 照片处理(显示并上传照片)
	 * 
	 * @param src
	 *            返回的图片地址
	 * @param rotate
	 *            未使用
	 */
	private void handleImg(String src, int rotate) {
		String imgUrl = "";

		// 打开的图片
		if (!TextUtils.isEmpty(src) && new File(src).exists()) {
			imgUrl = "sdcard://" + src;
			NetWorking.getInstance(AddgroupName_CreateGroupActivity_UI.this).img(imgUrl, mGroupImg);
			//图片上传
			uploadImg(src);
		} else {
			// For an empty or missing path, the path is logged through UpLoadUtils and nothing is
			// uploaded, so imgPath keeps its old value.
			UpLoadUtils.uploadLogContent("test_path : " + src);
			showToast("图片不存在");
		}
	}

	private void uploadImg(final String path) {
		QiNiuProxy qiNiuProxy = UpLoadUtils.getQiNiuProxy(path);
		qiNiuProxy.UpLoad(new UploadFileShowPolicy() {

			@Override
			public void start(String params, String name) {
				mProgressDialog.show();
			}

			@Override
			public void show(float per, String params, String name) {
			}

			@Override
			public void ok(String params, String url) {
				// If create is tapped before this runs, the previous or empty value is sent
				// instead.
				imgPath = url;
				mProgressDialog.dismiss();
				showToast("图片上传成功");
			}

			@Override
			public void cancel(int retryTime, String params, String name, String message) {
				// The dialog closes and the user is told only once retryTime exceeds RETRY_COUNT.
				// With RETRY_COUNT at 10, a retryTime of 10 leaves the dialog showing and 11
				// closes it.
				if (retryTime > RETRY_COUNT) {
					showToast("上传失败，请重试！");
					mProgressDialog.dismiss();
				}
			}
		}, new UploadFileRetryPolicy() {

			@Override
			public int retryDelay() {
				return RETRY_DELAY_TIME;
			}

			@Override
			public int retryCount() {
				return RETRY_COUNT;
			}

			@Override
			public void retryNumber(int number, String task) {
			}
		});
	}

	@Override
	public void onPostCreate(Bundle bundle) {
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
