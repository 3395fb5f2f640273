/*
 * Shows a swipeable intro built from three full-screen images, and a tap on the enter text records
 * that the intro was seen and moves on to LoginActivity. findView must run before setEvent and
 * initData, because both use the views it looks up. initData fills a ViewPageAdapter with one
 * stretched ImageView per drawable. onPageSelected shows the enter text only on the last page. The
 * lifecycle overrides report the activity name to the NBS monitors before calling super.
 */
package com.norrevo.carsourcecompile.start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.view.ViewPageAdapter;
import com.norrevo.carsourcecompile.main.login.LoginActivity;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 引导页面
 */
@NBSInstrumented
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TraceFieldInterface {

	/**
	 * Page order follows this array, and its length decides which page counts as last in
	 * onPageSelected.
	 */
	private int[] guidePic ={R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

	private TextView mEnterTex;
	private ViewPager mViewPager;
	private ViewPageAdapter mAdapter;

	@Override
	public void findView() {
		isUpdate = false;
		setContentView(R.layout.guide_layout);
		// onPageSelected is not fired for the first page shown, so until the user swipes, this
		// view's visibility is whatever the layout gives it.
		mEnterTex = findFontTextView(R.id.enter);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	@Override
	public void setEvent() {
		mViewPager.setOnPageChangeListener(this);
		mEnterTex.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				SharedPreferences sharedP = CarSourceApplication.getApplication()
						.getShare();
				SharedPreferences.Editor edit = sharedP.edit();
				// The value 1 under "isGuide" is written with commit(), which writes
				// synchronously, so the flag is stored before LoginActivity starts.
				edit.putInt("isGuide", 1);
				edit.commit();
				startActivity(new Intent(GuideActivity.this, LoginActivity.class));
				// Finishing removes the guide from the back stack, so Back from the login screen
				// does not return here.
				finish();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	@Override
	public void initData() {

		mAdapter = new ViewPageAdapter();
		// Views are added in array order, so page i shows guidePic[i]; FIT_XY stretches each image
		// to fill its page.
		for (int i = 0; i < guidePic.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(guidePic[i]);
			mAdapter.setShowView(imageView);

		}
		// The adapter is attached only after every page view has been added.
		mViewPager.setAdapter(mAdapter);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		NBSEventTraceEngine.onPageSelectedEnter(position, this);
		// With three pictures the last index is 2: selecting page 2 shows the enter text, and
		// swiping back to 0 or 1 hides it with GONE so it takes no space.
		if (position == guidePic.length - 1) {
			mEnterTex.setVisibility(View.VISIBLE);
		} else {
			mEnterTex.setVisibility(View.GONE);
		}
		NBSEventTraceEngine.onPageSelectedExit();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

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
