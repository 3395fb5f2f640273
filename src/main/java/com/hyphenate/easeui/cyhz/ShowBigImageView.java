/*
 * Full-screen image viewer that shows a picture from a local file, the in-memory image cache or a
 * remote download, and falls back to a default drawable. showImage picks the source. A local file
 * is served from EaseImageCache or decoded off the UI thread by EaseLoadLocalBigImgTask. A remote
 * path goes to downloadImage, which writes to a temp file, renames it and decodes it scaled to the
 * screen. The views, dialog and last bitmap are fields shared by these paths and are set up in
 * initView.
 */
package com.hyphenate.easeui.cyhz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.easeui.utils.EaseLoadLocalBigImgTask;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.hyphenate.util.ImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示大图
 */
public class ShowBigImageView  extends FrameLayout{

	private EasePhotoView image;
	/**
	 * Cast to Activity on tap, so the view must be created with an Activity context.
	 */
	private Context mContext;
	private Bitmap bitmap;
	private ProgressDialog pd;
	private ProgressBar loadLocalPb;
	private int default_res = R.drawable.ease_default_image;
	private LongClickListener mListener;

	public ShowBigImageView(Context context) {
		this(context, null);
	}

	public ShowBigImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ShowBigImageView(Context context, AttributeSet attrs, int defStyle) {
		// Routes through the two-argument constructor so initView runs once; defStyle is not
		// passed on.
		this(context, attrs);
	}

	private void initView(Context context){
		mContext = context;
		View rootView =  LayoutInflater.from(context).inflate(R.layout.ease_activity_show_big_image, this);
		image = (EasePhotoView) rootView.findViewById(R.id.image);
		loadLocalPb = (ProgressBar) rootView.findViewById(R.id.pb_load_local);
		// A single tap closes the hosting Activity.
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity)mContext).finish();
			}
		});
		image.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(mListener != null){
					mListener.longClick();
				}
				// Returns true even when no listener is set, so a long press is always consumed
				// and never also fires the click.
				return true;
			}
		});
	}

	public void showImage(final Uri localUri, final String remotepath, final String secretKey, final String localFilePath) {
		Map<String, String> maps = new HashMap<String, String>();

		// The local branch is taken only when the file exists; a missing local file falls through
		// to the remote path.
		if (localUri != null && new File(localUri.getPath()).exists()) {
			bitmap = EaseImageCache.getInstance().get(localUri.getPath());
			if (bitmap == null) {
				EaseLoadLocalBigImgTask task = new EaseLoadLocalBigImgTask(mContext, localUri.getPath(), image, loadLocalPb, 640, 960);
				// Above API 10 the thread-pool executor lets several loads run in parallel instead
				// of queuing on AsyncTask's serial default.
				if (Build.VERSION.SDK_INT > 10) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else {
					task.execute();
				}
			} else {
				image.setImageBitmap(bitmap);
			}
		}else if(remotepath != null){
			if(!TextUtils.isEmpty(secretKey)){
				// Null or empty keys add no header, so the download is requested without one.
				maps.put("share-secret", secretKey);
			}
			downloadImage(remotepath, maps, localFilePath);
		}else{
			image.setImageResource(default_res);
		}
	}

	public void setDefaultImage(int res){
		image.setImageResource(res);
	}

	/**
	 * 预览大图时，下载原图
	 */
	private void downloadImage(final String remoteFilePath, Map<String, String> headers, final String localFilePath) {
		String strDownloadFail_msg = getResources().getString(R.string.Download_the_pictures);
		pd = new ProgressDialog(mContext);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage(strDownloadFail_msg);
		pd.show();
		// localFilePath must not be null, since new File(null) throws NullPointerException after
		// the dialog is already showing.
		final File temp = new File(localFilePath);
		// The download goes to a sibling temp file, e.g. /a/b/img.jpg gives /a/b/temp_img.jpg,
		// which is renamed to the final path only on success.
		final String tempPath = temp.getParent() + "/temp_" + temp.getName();
		final EMCallBack callback = new EMCallBack() {

			@Override
			public void onSuccess() {
				// View and dialog work is posted to the UI thread because the SDK callbacks may
				// arrive on another thread.
				post(new Runnable() {
					public void run() {
						File file = new File(tempPath);
						file.renameTo(new File(localFilePath));
						int screen_w = mContext.getResources().getDisplayMetrics().widthPixels;
						int screen_h = mContext.getResources().getDisplayMetrics().heightPixels;
						// The image is scaled to the screen size; a null result shows the default
						// image and is not cached.
						bitmap = ImageUtils.decodeScaleImage(localFilePath, screen_w, screen_h);
						if (bitmap == null) {
							image.setImageResource(default_res);
						} else {
							image.setImageBitmap(bitmap);
							// Cached under the final path, so a later showImage with a local Uri
							// of this path hits the cache.
							EaseImageCache.getInstance().put(localFilePath, bitmap);
						}
						if (pd != null) {
							pd.dismiss();
						}

					}
				});
			}

			@Override
			public void onError(int error, String msg) {
				// The partial temp file is deleted before posting, so a failed download leaves
				// nothing behind.
				File temp = new File(tempPath);
				if(temp.exists() && temp.isFile()){
					temp.delete();
				}
				post(new Runnable() {
					public void run() {
						image.setImageResource(default_res);
						pd.dismiss();
					}
				});

			}

			@Override
			public void onProgress(final int progress, String status) {
				final String str2 = getResources().getString(R.string.Download_the_pictures_new);
				post(new Runnable() {
					public void run() {
						// For example, progress 42 shows the message followed by 42%.
						pd.setMessage(str2 + progress + "%");
					}
				});
			}

		};

		EMClient.getInstance().chatManager().downloadFile(remoteFilePath, tempPath, headers, callback);
	}

	/**
	 * 长按监听接口
	 */
	public interface LongClickListener{
		void longClick();	//长按
	}

	public void setListener(LongClickListener listener){
		this.mListener = listener;
	}
}
