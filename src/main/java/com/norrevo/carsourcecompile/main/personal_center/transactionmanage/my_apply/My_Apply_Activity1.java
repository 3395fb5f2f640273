/*
 * Hosts DetectCarFragment in a container layout under the title "我的申请", with the same
 * monitoring-agent lifecycle hooks. The fragment does all loading and event handling, so this
 * activity's own event and data hooks are empty.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 我的申请
 */
@NBSInstrumented
public class My_Apply_Activity1 extends BaseActivity implements TraceFieldInterface {

	@Override
	public void findView() {
		this.setTitleViewText("我的申请");
		this.setContentView(R.layout.aty_fragment_container_layout);

		FragmentManager fm = getSupportFragmentManager();
		// The existing fragment is looked up first because the FragmentManager restores added
		// fragments when the activity is recreated. Adding one without this check would stack a
		// second copy in the container.
		Fragment mFragment = fm.findFragmentById(ViewIds.container_ll);

		if (mFragment == null) {
			mFragment = new DetectCarFragment();
			fm.beginTransaction().add(ViewIds.container_ll, mFragment).commit();
		}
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
