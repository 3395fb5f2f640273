/*
 * Starts AlbumGroupActivity for multi-image selection and waits for the local "imgselectaction"
 * broadcast. The receiver parses each JSON string under "imgselectkey" into an AlbumModel and
 * hands the list to the callback tagged ALBUM. It then unregisters itself. Each constructor first
 * unregisters the receiver held in sLastReceiver before registering its own, so an album closed
 * without a selection does not leave its receiver answering the next one.
 */
package com.norrevo.extend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @Description: 自定义多选相册的启动类(选择多张)
 */
public class CustomAlbum {

	private CustomAlbumCallBack mCustomAlbumCallBack;

	private Context mContext;

	/**
	 * The receiver of the album opened last. An album closed without a selection leaves it
	 * registered, so the next album drops it before registering its own.
	 */
	private static BroadcastReceiver sLastReceiver;

	/**
	 * Each instance has its own receiver, which holds that instance's callback and context.
	 */
	BroadcastReceiver broadcastReceiver =

	new BroadcastReceiver() {

		@Override

		public void onReceive(Context context, Intent intent)

		{
			List<AlbumModel> models = new ArrayList<>();
			ArrayList<String> imgs = intent
					.getStringArrayListExtra("imgselectkey");
			// A broadcast without the extra still reaches the callback, as an empty list.
			if (imgs != null) {
				for (String json : imgs) {
					try {
						models.add(AlbumModel.stringTo(json));
					} catch (JSONException e) {
						// An entry that fails to parse is skipped, so the list can be shorter than
						// the selection.
						e.printStackTrace();
					}
				}
			}
			mCustomAlbumCallBack.customAlbum(models,
					CCA_Camera_CallBack.ALBUM);
			// Unregistering after the first delivery stops later selections from reaching this
			// callback again.
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
		}

	};

	public CustomAlbum(Context context, CustomAlbumCallBack call) {
		mContext = context;
		mCustomAlbumCallBack = call;
		IntentFilter filter = new IntentFilter("imgselectaction");
		if (sLastReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(sLastReceiver);
		}
		sLastReceiver = broadcastReceiver;
		LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);
		context.startActivity(new Intent(context, AlbumGroupActivity.class));
	}

	/**
	 * 图库选择图片
	 * 
	 * @param limit
	 *            最多可选择照片的个数
	 */
	public CustomAlbum(Context context, CustomAlbumCallBack call, int limit) {
		mContext = context;
		mCustomAlbumCallBack = call;
		IntentFilter filter = new IntentFilter("imgselectaction");
		if (sLastReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(sLastReceiver);
		}
		sLastReceiver = broadcastReceiver;
		LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);
		// Same setup as the first constructor, plus the limit sent to AlbumGroupActivity as the
		// "pic_count" extra.
		context.startActivity(new Intent(context, AlbumGroupActivity.class)
				.putExtra("pic_count", limit));
	}

	/**
	 * fromType carries CCA_Camera_CallBack.CAMERA or ALBUM.
	 */
	public interface CustomAlbumCallBack {
		/**
		 * 
		 * @method CustomAlbum.java
		 * @description 回调方法
		 * @param models
		 *            图片路径
		 * @param fromType
		 *            { 相机拍照1;图库选择2}
		 */
		public void customAlbum(List<AlbumModel> models, int fromType);
	}
}
