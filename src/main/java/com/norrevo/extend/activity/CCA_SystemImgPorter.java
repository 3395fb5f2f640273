/*
 * Static helpers that offer a two-item chooser, album or camera, for picking images. The
 * single-image dialog starts CCA_SystemAlbum or CCA_SystemCamera and hands over the callback
 * through those classes' static fields. The multi-image dialog uses CustomAlbum with a count
 * limit, or CameraHelper, which turns a camera result into a one-item list.
 */
package com.norrevo.extend.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 调用系统照相机、图库
 */
public class CCA_SystemImgPorter {
	/**
	 * Extra key that openCamera uses to pass the target path to CCA_SystemCamera.
	 */
	public static final String PATH = "path";

	/**
	 * 弹出选择dialog
	 * 
	 * @param context
	 *            Activity
	 * @param component_camera_callBack
	 *            回调
	 */
	public static void openForStyleDialog(final Activity context,
			final String path,
			final CCA_Camera_CallBack component_camera_callBack) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("选择图片");
		builder.setItems(new String[] { "选取相册图片", "现在拍摄" },
				new DialogInterface.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
						// which is the tapped item's index: 0 is the album and 1 is the camera.
						// Any other value does nothing.
						switch (which) {
						case 0:
							openAlbum(context, component_camera_callBack);
							break;
						case 1:
							openCamera(context, path,
									component_camera_callBack);
							break;
						}
					}
				});
		AlertDialog alertDialog = builder.create();
		VdsAgent.showDialog(alertDialog);
	}

	/**
	 * 弹出选择dialog(多图)
	 * 
	 * @param context
	 *            Activity
	 * @param callBack
	 *            回调
	 * @param picCount
	 *            最多可选择的图片数量
	 */
	public static void openForStyleDialog(final Activity context,
			final String path,
			final CustomAlbum.CustomAlbumCallBack callBack, final int picCount) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("选择图片");
		builder.setItems(new String[] { "选取相册图片", "现在拍摄" },
				new DialogInterface.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
						switch (which) {
						case 0:
							openAlbumMore(context, callBack, picCount);
							break;
						case 1:
							// The constructor opens the camera itself, so the instance needs no
							// reference here.
							new CameraHelper(context, path, callBack);
							break;
						}
					}
				});
		AlertDialog alertDialog = builder.create();
		VdsAgent.showDialog(alertDialog);
	}

	public static void openCamera(Activity context, String path,
			CCA_Camera_CallBack component_camera_callBack) {

		Intent intent = new Intent(context, CCA_SystemCamera.class);
		// NEW_TASK allows the launch from a context outside an existing task; it is harmless from
		// an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(PATH, path);
		context.startActivity(intent);
		// Setting the static field after startActivity still works, because the launch is only
		// queued and the new activity is created later on the main thread. Only one callback is
		// held, so a second call replaces the first.
		CCA_SystemCamera.mcomponent_camera_callBack = component_camera_callBack;
	}

	public static void openAlbum(Activity context,
			CCA_Camera_CallBack component_camera_callBack) {
		Intent intent = new Intent(context, CCA_SystemAlbum.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// Same static handover as openCamera, so only the most recent album callback is kept.
		CCA_SystemAlbum.mcomponent_camera_callBack = component_camera_callBack;
	}

	public static void openAlbumMore(Activity context,
			CustomAlbum.CustomAlbumCallBack callBack, int picCount) {
		// The constructor registers the result receiver and starts the album, so the returned
		// object is not kept.
		new CustomAlbum(context, callBack, picCount);
	}

}
