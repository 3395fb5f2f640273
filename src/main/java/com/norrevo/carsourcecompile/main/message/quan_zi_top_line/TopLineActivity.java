/*
 * Hosts a single article-list screen. findView sets the title text, inflates top_line_layout and
 * places a new TopLineFragment into its container, so all loading, paging and item clicks are
 * handled by that fragment. setEvent and initData are left empty. The lifecycle overrides report
 * post-create, post-resume, start and stop to the imported tracing engine before each one calls
 * the superclass.
 */
package com.norrevo.carsourcecompile.main.message.quan_zi_top_line;

import android.os.Bundle;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 圈子头条
 */
@NBSInstrumented
public class TopLineActivity extends BaseActivity implements TraceFieldInterface {

	@Override
	public void findView() {
		setTitleViewText("圈子头条");
		setContentView(R.layout.top_line_layout);
		// R.id.container belongs to the layout set on the line above, so setContentView has to run
		// before this call.
		addContent(getSupportFragmentManager(), new TopLineFragment(), R.id.container);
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
