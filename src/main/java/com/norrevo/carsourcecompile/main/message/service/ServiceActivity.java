/*
 * Wraps a MessageFragment in the chat_new_service layout, and the fragment does all of the
 * screen's work. Unlike the article screens, it sets no title text, and headView is overridden to
 * return null. setEvent and initData are empty. The lifecycle overrides report post-create,
 * post-resume, start and stop to the imported tracing engine before each one delegates to the
 * superclass.
 */
package com.norrevo.carsourcecompile.main.message.service;

import android.os.Bundle;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.main.message.MessageFragment;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 新版的服务Activity
 */
@NBSInstrumented
public class ServiceActivity extends BaseActivity implements TraceFieldInterface {

	@Override
	public void findView() {
		setContentView(R.layout.chat_new_service);
		// R.id.container comes from the layout inflated on the line above, so setContentView has
		// to run first.
		addContent(getSupportFragmentManager(), new MessageFragment(), R.id.container);
	}

	@Override
	public void setEvent() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public View headView(){
		return null;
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
