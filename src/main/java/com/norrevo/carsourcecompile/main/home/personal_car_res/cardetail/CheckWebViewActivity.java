/*
 * Reuses the parent web view screen to show an address passed in the intent, with the intent's
 * title. findView clears the inherited title, then initData sets the "title" extra as the title
 * and loads the "url" extra. The lifecycle overrides report to the tracing agent before
 * delegating.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrevo.carsourcecompile.main.home.first_page.CheckBaoXianWebViewActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CheckWebViewActivity extends CheckBaoXianWebViewActivity implements TraceFieldInterface{

	@Override
	public void findView() {
		super.findView();
		// Clears any title the parent's findView set; initData later replaces it with the one from
		// the intent.
		setTitleViewText("");
		
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		setTitleViewText(title);
		if(!TextUtils.isEmpty(url))
			mWebView.loadUrl(url);
	}
	public void onPostCreate(Bundle paramBundle)
	{
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(paramBundle);
	}

	public void onPostResume()
	{
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	public void onStart()
	{
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	public void onStop()
	{
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
