/*
 * Pages through local image paths passed in the launching intent, shows an "n/total" counter, and
 * lets the user delete a picture or draw on it. The activity and its pager adapter hold the same
 * photosLarge list, so changes to the list followed by notifyDataSetChanged rebuild the pages.
 * Painting is a two-step mode: paintPic records the page, swaps the control bar and prepares
 * PaintPicView, then completePaint either saves the drawing or just returns to browsing. Each save
 * and each delete is announced through a local broadcast.
 */
package com.norrevo.carsourcecompile.main.home.i_want_sell_car;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.view.photos.HackyViewPager;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.paint_view.BitmapUtil;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.paint_view.PaintPicView;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.norrevo.support.util.logger.Logger;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.UUID;

@NBSInstrumented
public class BrowsePictureActivity extends BaseActivity implements View.OnClickListener,TraceFieldInterface{
	private HackyViewPager mPicture_vp;
	/**
	 * The same list object is given to the pager adapter, so edits here are what the pager shows
	 * after notifyDataSetChanged.
	 */
	private ArrayList<String> photosLarge;
	private int mImagePos;
	private PaintPicView mPaintView_pv;
	private TextView mPic_index, mRecover_tv, mComplete_tv, mDelete_tv, mPaintPic_tv;

	/**
	 * Control bar states passed to changeControlBar: browsing shows paint and delete, painting
	 * shows undo and complete.
	 */
	private final int BROWSE_PICTURE_CONTROL_STATE = 0;
	private final int PAINT_PICTURE_CONTROL_STATE = 1;
	private int mPaintViewHeight;
	private int mPaintViewWidth;
	//当前显示的图片位置
	private int mCurrentPos;
	private String action;
	private String imageDes;
	/**
	 * Page being painted, recorded when painting starts so the save callback replaces that slot.
	 */
	private int mCurrentPaintPicPosition;
	private LocalBroadcastManager lbm;
	/**
	 * Action of the broadcast sent after a painted image is saved, carrying "path" and "pos".
	 */
	public final static String PAINT_PICTURE_PATH = "com.example.zhihuangtongerqi.PAINT_PICTURE_PATH";
	private PicturePagerAdapter mPicturePagerAdapter;

	@Override
	public void findView() {
		setTitleViewText("图片浏览");
		setContentView(R.layout.aty_browse_picture_layout_);
		initView();
	}

	@Override
	public void setEvent() {
		mDelete_tv.setOnClickListener(this);
		mComplete_tv.setOnClickListener(this);
		mRecover_tv.setOnClickListener(this);
		mPaintPic_tv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			photosLarge = intent
					.getStringArrayListExtra("photoList");
			action = intent.getStringExtra("receiver_action");
			imageDes = intent.getStringExtra("imageDes");
			mImagePos = intent.getIntExtra("pos", 0);
		}

		lbm = LocalBroadcastManager.getInstance(this);
		mPicturePagerAdapter = new PicturePagerAdapter(photosLarge);
		mPicture_vp.setAdapter(mPicturePagerAdapter);
		mPicture_vp.setCurrentItem(mImagePos);
		// The counter is one-based, e.g. starting at pos 0 with three photos shows "1/3".
		mPic_index.setText(mImagePos + 1 + "/" + photosLarge.size());
	}

	private void initView() {
		mPic_index = (TextView) findViewById(R.id.mPic_index);
		mRecover_tv = (TextView) findViewById(R.id.mRecover_tv);
		mComplete_tv = (TextView) findViewById(R.id.mComplete_tv);
		mDelete_tv = (TextView) findViewById(R.id.mDelete_tv);
		mPaintPic_tv = (TextView) findViewById(R.id.mPaintPic_tv);
		mPaintView_pv = (PaintPicView) findViewById(R.id.mPaintView_pv);
		mPicture_vp = (HackyViewPager) findViewById(R.id.mPicture_vp);
		mPicture_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				NBSEventTraceEngine.onPageSelectedEnter(position, this);
				mCurrentPos = position;
				mPic_index.setText(mCurrentPos + 1 + "/" + photosLarge.size());
				NBSEventTraceEngine.onPageSelectedExit();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Height is the visible window frame minus headViewHeight(); width is the full frame
		// width.
		mPaintViewHeight = getApplicationHeight().height() - headViewHeight();
		mPaintViewWidth = getApplicationHeight().width();
		Logger.d("mPaintViewHeight == " + mPaintViewHeight + "    mPaintViewWidth == " + mPaintViewWidth);
	}

	/**
	 * 获取程序的状态栏及以下部分的区域
	 */
	private Rect getApplicationHeight() {
		Rect outRect = new Rect();
		// Fills the rectangle with the part of the window not covered by system decorations such
		// as the status bar.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		return outRect;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.mRecover_tv:
			recoverPic();
			break;
		case R.id.mPaintPic_tv:
			paintPic();
			break;
		case R.id.mComplete_tv:
			completePaint();
			break;
		case R.id.mDelete_tv:
			deletePic();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 撤销涂鸦路径
	 */
	private void recoverPic() {
		mPaintView_pv.clearPath();
	}

	/**
	 * 开始涂鸦
	 */
	private void paintPic() {
		// 当前进行涂鸦的图片
		mCurrentPaintPicPosition = mPicture_vp.getCurrentItem();
		// 切换控制选项栏
		changeControlBar(PAINT_PICTURE_CONTROL_STATE);
		// A random name keeps each painted output in a new file, e.g. APPLICATION_PATH + "/" +
		// uuid + "-small.jpg".
		String imgName = UUID.randomUUID().toString();
		String photoPath = CarSourceApplication.APPLICATION_PATH + "/" + imgName + "-small.jpg";
		mPaintView_pv.preparePaint(photosLarge.get(mCurrentPaintPicPosition), photoPath);
		mPaintView_pv.setVisibility(View.VISIBLE);
	}

	/**
	 * 完成涂鸦
	 */
	private void completePaint() {
		//如果图片进行了涂鸦
		if (mPaintView_pv.isPicturePainted()) {
			// 保存涂鸦的图片
			mPaintView_pv.saveDoneImage(new PaintPicView.SavePaintPictureCallBack() {

				@Override
				public void savePaintPictureSuccess(final String desPath) {
					// The file at the old path is deleted before the new path takes its slot in
					// the list.
					BitmapUtil.deleteUselessPic(photosLarge.get(mCurrentPaintPicPosition));
					//替换原有位置的图片
					photosLarge.set(mCurrentPaintPicPosition, desPath);
					mPaintView_pv.setVisibility(View.GONE);
					//隐藏涂鸦工具
					changeControlBar(BROWSE_PICTURE_CONTROL_STATE);
					// Because getItemPosition returns POSITION_NONE, every page is rebuilt and the
					// new image is loaded.
					mPicturePagerAdapter.notifyDataSetChanged();

					// The broadcast carries the saved path and the pager's current page index.
					Intent intent = new Intent();
					intent.setAction(PAINT_PICTURE_PATH);
					intent.putExtra("path", desPath);
					intent.putExtra("pos", mPicture_vp.getCurrentItem());
					lbm.sendBroadcast(intent);

				}
			});
		} else {
			//隐藏涂鸦工具
			mPaintView_pv.setVisibility(View.GONE);
			// Nothing was drawn, so no file is saved and the control bar simply returns to
			// browsing.
			changeControlBar(BROWSE_PICTURE_CONTROL_STATE);
		}

	}

	public void deletePic() {
		Intent intent = new Intent();
		// 通过广播通知对应的Activity移除该位置的值
		intent.setAction(action);
		// The broadcast is sent before removal, so the index refers to the list as it was before
		// the delete.
		intent.putExtra("delete_position", mPicture_vp.getCurrentItem());
		lbm.sendBroadcast(intent);

		photosLarge.remove(mPicture_vp.getCurrentItem());
		// The counter uses mCurrentPos, which only onPageSelected updates; e.g. viewing 2 of 3
		// then deleting shows "2/2".
		mPic_index.setText(mCurrentPos + 1 + "/" + photosLarge.size());
		mPicturePagerAdapter.notifyDataSetChanged();
		// Once the last picture is removed the screen closes.
		if (photosLarge.size() == 0) {
			finish();
		}
	}

	/**
	 * 根据状态改变控制栏
	 * 
	 * @param index
	 */
	private void changeControlBar(int index) {
		// Values other than the two state constants change nothing.
		switch (index) {
		// 浏览图片
		case BROWSE_PICTURE_CONTROL_STATE:
			mRecover_tv.setVisibility(View.GONE);
			mComplete_tv.setVisibility(View.GONE);
			mPaintPic_tv.setVisibility(View.VISIBLE);
			mDelete_tv.setVisibility(View.VISIBLE);
			break;
		// 涂鸦图片
		case PAINT_PICTURE_CONTROL_STATE:
			mRecover_tv.setVisibility(View.VISIBLE);
			mComplete_tv.setVisibility(View.VISIBLE);
			mPaintPic_tv.setVisibility(View.GONE);
			mDelete_tv.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 图片浏览Adapter
	 * 
	 */
	class PicturePagerAdapter extends PagerAdapter {

		private ArrayList<String> mPhotoList;

		public PicturePagerAdapter(ArrayList<String> list) {
			// Keeps the reference passed in, so list edits made by the activity are seen by
			// getCount and instantiateItem.
			mPhotoList = list;
		}

		@Override
		public int getCount() {
			return mPhotoList.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so
			// removed and replaced paths show up.
			return POSITION_NONE;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			NetworkImageView photoView = new NetworkImageView(
					container.getContext());
			NetWorking.getInstance(BrowsePictureActivity.this).img(
					"sdcard://" + mPhotoList.get(position), photoView);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			NetWorking.getInstance(BrowsePictureActivity.this).img(
					"sdcard://" + mPhotoList.get(position), photoView);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * These lifecycle overrides report each event to the tracing agent before calling the base
	 * implementation.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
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
