/*
 * Shows the friend's-car screen. findView sets the title, wires the left "取消" text to close the
 * screen, inflates the layout and places a FriendCarFragment in R.id.frg_container, which supplies
 * the list. The lifecycle overrides report each event to the NBS monitors before calling super.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu;

import android.os.Bundle;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 
 * 朋友的车界面
 * 
 * 
 */
@NBSInstrumented
public class FriendCarActivity extends BaseActivity implements
		TitleView.OnClickLeftTextListener, TitleView.OnClickRightListener, TraceFieldInterface {
	/**
	 * Set to the current instance in findView and not cleared here, so other classes can reach the
	 * open screen through it.
	 */
	public static FriendCarActivity friendCarActivity;
	/** 界面fragment */
	private FriendCarFragment mFriendCarFragment;

	@Override
	public void findView() {
		friendCarActivity = this;
		setTitleViewText("朋友的车");
		// 左侧返回键
		setLeftTextClickListener("取消", this);

		setContentView(R.layout.chat_friend_car);

		// 朋友的车fragment
		mFriendCarFragment = new FriendCarFragment();
		// Needs the layout set just above, because the fragment is added into R.id.frg_container
		// inside that layout.
		addContent(getSupportFragmentManager(), mFriendCarFragment, R.id.frg_container);

	}

	@Override
	public void setEvent() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClickLeftText() {
		finish();
	}

	@Override
	public void onClickRight() {

	}

	@Override
	public void onClickRightImageView() {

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
