/*
 * Edits a shop's name, address, description and background image, and posts them to the server.
 * Intent extras fill the fields first, and two text watchers cap the name and description lengths.
 * Tapping the background frame opens a photo picker. The chosen image is compressed, shown at once
 * as a preview, uploaded through QiNiuProxy, and may also be saved to the gallery on a worker
 * thread. The title's left and right buttons and the back key all call updateShopSet, which sends
 * mImageUrl together with the encoded text. On success it closes the screen and caches the name
 * and image in shared preferences.
 */
package com.norrevo.carsourcecompile.main.home.myshop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.common.view.TitleView;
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
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@NBSInstrumented
public class MyShopSetActivity extends BaseActivity implements View.OnClickListener, TitleView.OnClickRightListener,
		TitleView.OnClickLeftListener, TraceFieldInterface {
	private EditText mShop_name_et;
	private FrameLayout mShop_bg_fl;
	private EditText mShop_address_et;
	private EditText mShop_des_et;
	private NetworkImageView mShop_bg_iv;
	private NetWorkProgressDialog mProgressDialog;
	/**
	 * Value sent as shop_image. It starts as the intent's shop_bg_url, becomes the upload key
	 * after a successful upload, and goes back to the pre-upload value when retries run out.
	 */
	private String mImageUrl="";
    /**
     * Serves both as the retry count given to the uploader and as the threshold in cancel that
     * decides when the upload has finally failed.
     */
    private static final int RETRY_COUNT = 10;
    private static final int RETRY_DELAY_TIME = 1000;
    /**
     * Worker pool used only by saveImg, so gallery inserts stay off the UI thread; it is created
     * in initData.
     */
    private ExecutorService mFixedThreadPool;
	
	@Override
	public void findView() {
		setTitleViewText("店铺管理");
		setOnLeftClickListener(this);
		setContentView(R.layout.aty_my_shop_set_layout);
		mShop_name_et = (EditText) findViewById(R.id.mShop_name_et);
		mShop_bg_fl = (FrameLayout) findViewById(R.id.mShop_bg_fl);
		mShop_address_et = (EditText) findViewById(R.id.mShop_address_et);
		mShop_des_et = (EditText) findViewById(R.id.mShop_des_et);
		mShop_bg_iv = (NetworkImageView) findViewById(R.id.mShop_bg_iv);
		// Placeholder shown until a remote image loads; initData replaces it with a different
		// drawable.
		mShop_bg_iv.setDefaultImageResId(R.drawable.heshop_bg);
	}

	@Override
	public void setEvent() {
		mShop_bg_fl.setOnClickListener(this);
		mShop_name_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// Truncating inside afterTextChanged fires the watcher again, but the text is then
				// exactly 20 long, so it stops. For example, pasting 25 characters deletes indexes
				// 20 to 25 and keeps the first 20.
				if (str.length()>20) {
					showToast("店铺名称最多20个字");
					s.delete(20, str.length());
				}
			}
		});
		mShop_des_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// Same cap as the name field but at 30. A 34-character paste keeps its first 30
				// characters.
				if (str.length()>30) {
					showToast("店铺简介最多30个字");
					s.delete(30, str.length());
				}
			}
		});
	}

	@Override
	public void initData() {
        mFixedThreadPool = Executors.newFixedThreadPool(5);

		mProgressDialog = new NetWorkProgressDialog(this);
		mProgressDialog.configTitle("图片上传中...");
		if (getIntent()!=null) {
			mShop_name_et.setText(getIntent().getStringExtra("shop_name"));
			mShop_address_et.setText(getIntent().getStringExtra("shop_address"));
			mShop_des_et.setText(getIntent().getStringExtra("shop_des"));
			// Overrides the default set in findView, so prefilled screens show this drawable while
			// the remote background loads.
			mShop_bg_iv.setDefaultImageResId(R.drawable.bei_jing_tu);
			mImageUrl=getIntent().getStringExtra("shop_bg_url");
			// Loads the existing background from the URL passed in, so the user sees the current
			// image before changing it.
			NetWorking.getInstance(this).img(mImageUrl, mShop_bg_iv);
		}
		
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch(v.getId()) {
		case R.id.mShop_bg_fl:
			openTakePhotoDialog();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	private void openTakePhotoDialog(){
        // A random UUID gives each capture its own file name under the application path, so
        // earlier photos are not overwritten.
        String imgName = UUID.randomUUID().toString();
        String photoPath = CarSourceApplication.APPLICATION_PATH+"/"+imgName + "-original.jpg";
		openDialogForPhoto(MyShopSetActivity.this, photoPath, new CustomAlbum.CustomAlbumCallBack() {
			
			@Override
			public void customAlbum(List<AlbumModel> list, int tag) {
				String path = list.get(0).getPath();
				if (TextUtils.isEmpty(path) || !new File(path).exists()) {
					showToast("图片不存在");
					return;
				}
                // The compressed copy is the one file used for the preview, the upload and the
                // optional gallery save.
                String photoPathSmall = Compressor.getDefault(MyShopSetActivity.this).compressToFile(new File(path)).getPath();
				// The local file is shown right away, before the upload finishes.
				NetWorking.getInstance(MyShopSetActivity.this).img("sdcard://"+photoPathSmall, mShop_bg_iv);
				uploadImg(photoPathSmall);
				// Only a callback tag of 1 also copies the compressed image into the device
				// gallery.
				if (tag==1) {
					saveImg(MyShopSetActivity.this, new File(photoPathSmall));
				}
			}
		}, 1);
	}
	private void uploadImg(String imgPath) {
		QiNiuProxy qiNiuProxy = UpLoadUtils.getQiNiuProxy(imgPath);
		// Captured before the upload starts, so cancel can restore the old value if every retry
		// fails.
		final String previousImageUrl = mImageUrl;
		qiNiuProxy.UpLoad(new UploadFileShowPolicy() {
			
			@Override
			public void start(String url, String key) {
				mProgressDialog.show();
				
			}
			
			@Override
			public void ok(String url, String key) {
				// Stores the key rather than the URL. updateShopSet sends this value as
				// shop_image.
				mImageUrl = key;
				showToast("图片上传成功");
				mProgressDialog.dismiss();
			}
			
			@Override
			public void show(float percent, String url, String key) {
				
			}
			@Override
			public void cancel(int indexTryTimes, String url, String key,String error) {
				// Calls with an index at or below RETRY_COUNT leave the dialog showing while the
				// uploader retries. Only an index of 11 or more restores the old image value and
				// dismisses the dialog.
				if (indexTryTimes>RETRY_COUNT) {
					mImageUrl = previousImageUrl;
					showToast("上传失败，请重试！");
					mProgressDialog.dismiss();
				}
				
			}},new UploadFileRetryPolicy() {
				
				@Override
				public int retryDelay() {
					return RETRY_DELAY_TIME;
				}
				
				@Override
				public int retryCount() {
					return RETRY_COUNT;
				}

                @Override
                public void retryNumber(int numberOfTries, String error) {

                }
        });
	}
    /**
     * Runs on the fixed pool. A FileNotFoundException from the insert is only printed, and the
     * media scan broadcast is still sent afterwards.
     */
    public void saveImg(final Context context, final File file) {
        mFixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
            }
        });
    }
	/**
	 * Sends whatever mImageUrl holds at call time, so leaving while an upload is still in progress
	 * sends the previous image value.
	 */
	private void updateShopSet() {
		HashMap<String, String> parmas = new HashMap<String, String>();
		// Credentials come from shared preferences and default to an empty string when absent.
		parmas.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
		parmas.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
		parmas.put("mobile", CarSourceApplication.getApplication().getShare().getString("mobile", ""));
		try {
			// User text is URL-encoded as UTF-8, so a name like "A B" is sent as "A+B". shop_image
			// is sent unencoded.
			parmas.put("shop_name",URLEncoder.encode(mShop_name_et.getText().toString(), "utf-8"));
			parmas.put("shop_image", mImageUrl);
			parmas.put("shop_desc",URLEncoder.encode(mShop_des_et.getText().toString(), "utf-8"));
			parmas.put("shop_address",URLEncoder.encode(mShop_address_et.getText().toString(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		NetWorking.getInstance(MyShopSetActivity.this).post(Urls.BASE_URL+ "/shop/v1/modify", parmas, new CarSourceCompileListener(MyShopSetActivity.this) {

					@Override
					public void success(String response) {
						// Preferences are written after finish. The views are still readable
						// because the activity object remains alive until it is destroyed.
						finish();
						SharedPreferences.Editor edit = CarSourceApplication.getApplication().getShare().edit();
						edit.putString("shop_name", mShop_name_et.getText().toString());
						// Caches the image under the key "background", matching the value just
						// sent to the server.
						edit.putString("background", mImageUrl);
						edit.commit();
					}
						@Override
						public void failure(String errorStr) {
							super.failure(errorStr);
						}

				});
	
		}

	@Override
	public void onClickRight() {
		// The right title button saves the settings just as leaving does.
		updateShopSet();
		
	}

	@Override
	public void onClickRightImageView() {

	}

	@Override
	public void onClickLeft() {
		// Leaving through the title's back button also submits the current settings.
		updateShopSet();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
        	// Submits on back, then still passes the key to the default handling, so the request
        	// runs as the screen is left.
        	updateShopSet();
        }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// The tracing hook is notified before the base class handles the event; the other
		// lifecycle overrides below follow the same order.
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
