/*
 * Shows a swipeable full-screen gallery of images whose locations come from the launching Intent,
 * opening at a chosen index. initData reads the "photoList" string list and the "pos" index, then
 * initView attaches a HackyViewPager to the inner PicturePagerAdapter. The adapter reads the outer
 * photosLarge list directly for its count and for each page. Every page is a NetworkImageView
 * loaded through NetWorking, and tapping it finishes the activity. The lifecycle overrides report
 * start, stop, post-create and post-resume events to the NBS agent before calling super.
 */
package com.norrevo.carsourcecompile.main.home.car_res;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.photos.HackyViewPager;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 加载大图浏览
 *
 */
@NBSInstrumented
public class BrowseBigPicActivity extends BaseActivity implements TraceFieldInterface {
	private HackyViewPager mPicture_vp;
	private PicturePagerAdapter adtPictures;

	/**
	 * Image locations taken from the "photoList" extra; the adapter indexes this list by page
	 * position, so it must be set before the adapter is attached.
	 */
	private ArrayList<String> photosLarge;
	/**
	 * Page to open first, from the "pos" extra, defaulting to 0 when the extra is absent.
	 */
	private int mImagePos;

	@Override
	public void findView() {
		setTitleViewText("图片浏览");
		setContentView(R.layout.browse_big_pic);
	}

	@Override
	public void setEvent() {
	}

	@Override
	public void initData() {
		Intent i = getIntent();
		if (i != null) {
			photosLarge = i.getStringArrayListExtra("photoList");
			mImagePos = i.getIntExtra("pos", 0);
		}
		// Runs only after the extras are read, because the page count and the starting page depend
		// on photosLarge and mImagePos.
		initView();
	}

	private void initView() {
		mPicture_vp = ((HackyViewPager) findViewById(R.ViewIds.mPicture_vp));
		mPicture_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {
				NBSEventTraceEngine.onPageSelectedEnter(position, this);
				NBSEventTraceEngine.onPageSelectedExit();
			}
		});
		adtPictures = new PicturePagerAdapter();
		mPicture_vp.setAdapter(adtPictures);
		// Called after setAdapter so the pager has pages to move to; for example, pos 3 opens on
		// the fourth image.
		mPicture_vp.setCurrentItem(mImagePos);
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

	class PicturePagerAdapter extends PagerAdapter {
		/**
		 * Position of the page most recently built, not necessarily the one on screen, since
		 * ViewPager also builds neighbouring pages ahead of time.
		 */
		private int mPosition;

		PicturePagerAdapter() {
		}

		public int getCount() {
			return photosLarge.size();
		}

		public int getPosition() {
			return mPosition;
		}

		@Override
		public View instantiateItem(ViewGroup container,
				final int position) {
			this.mPosition = position;
			NetworkImageView photoView = new NetworkImageView(
					container.getContext());
			if (photosLarge.get(position).startsWith("http")) {
				NetWorking.getInstance(BrowseBigPicActivity.this).img(
						photosLarge.get(position), photoView);
			} else {
				NetWorking.getInstance(BrowseBigPicActivity.this).img(
						"sdcard://" + photosLarge.get(position), photoView);
			}
			photoView.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					NBSEventTraceEngine.onClickEventEnter(view, this);
					BrowseBigPicActivity.this.finish();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			// The two -1 values are MATCH_PARENT width and height, so the image fills the page.
			container.addView(photoView, -1, -1);
			return photoView;
		}

		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key object, so an identity check
			// is enough.
			return view == object;
		}

		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Mirrors the addView in instantiateItem, detaching pages the pager no longer keeps.
			container.removeView((View) object);
		}

	}

}
