/*
 * Crop screen that takes an image path from the "img" extra, compresses the image into a bitmap
 * and lets the user crop a square region. Tapping the right title button writes the crop to a new
 * UUID-named file under the application folder. It then returns that path in the "img" extra with
 * RESULT_OK.
 */
package com.norrevo.carsourcecompile.main.auction.auctionmanager.newauctiongroup.addgroupname;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.edmodo.cropper.CropImageView;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 说明:剪裁图片
 * 
 */
@NBSInstrumented
public class CropPicActivity extends BaseActivity implements TraceFieldInterface {

	private CropImageView  mImageView;
	private String mResultPath = "" ;

	@Override
	public void findView() {
		setTitleViewText("裁剪图片");
		setLeftText("取消");
		setRightText("确定");
		setContentView(R.layout.crop_pic);
		mImageView = (CropImageView) findViewById(R.id.crop_img) ;
		// A 10:10 ratio with the ratio fixed keeps the crop box square.
		mImageView.setAspectRatio(10, 10);
		mImageView.setFixedAspectRatio(true);

		String imgPath = getIntent().getStringExtra("img") ;
		// Displays a compressed bitmap of the picked file rather than the full-size original.
		Bitmap bitmap = Compressor.getDefault(this).compressToBitmap(new File(imgPath));
		mImageView.setImageBitmap(bitmap);

		setOnRightClickListener(new TitleView.OnClickRightListener() {
			@Override
			public void onClickRight() {
				//剪裁图片
				Bitmap croppedImage = mImageView.getCroppedImage() ;
				try {
					String imageName = UUID.randomUUID().toString();
					// A fresh random name on each confirm means a later crop doesn't overwrite an
					// earlier file.
					mResultPath = CarSourceApplication.APPLICATION_PATH + "/" + imageName + ".jpg";
					FileOutputStream fos = new FileOutputStream(new File(mResultPath));
					// PNG is lossless, so Android ignores the quality value of 100.
					croppedImage.compress(Bitmap.CompressFormat.PNG, 100, fos);

					Intent intent = new Intent();
					intent.putExtra("img" , mResultPath);
					setResult(Activity.RESULT_OK,intent) ;
					finish() ;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onClickRightImageView() {

			}
		});
	}

	@Override
	public void setEvent() {

	}

	@Override
	public void initData() {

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
