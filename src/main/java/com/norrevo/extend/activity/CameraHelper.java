/*
 * Adapts a single-image camera result to CustomAlbumCallBack. The constructor stores the target
 * and opens the camera with itself as the callback, and back wraps the path in a one-item
 * AlbumModel list, passing fromType on unchanged.
 */
package com.norrevo.extend.activity;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CameraHelper implements CCA_Camera_CallBack {
	private CustomAlbum.CustomAlbumCallBack mCallBack;

	public CameraHelper(Activity context, String path, CustomAlbum.CustomAlbumCallBack call) {
		mCallBack = call;
		CCA_SystemImgPorter.openCamera(context, path, this);
	}

	@Override
	public void back(String path, int fromType) {
		Log.e("sj", "paramString:" + path + "   fromType:" + fromType);
		List<AlbumModel> list = new ArrayList<AlbumModel>();
		AlbumModel model = new AlbumModel();
		model.setPath(path);
		list.add(model);
		mCallBack.customAlbum(list, fromType);
	}
}
