/*
 * Hosts ConfigureDifferenceFragment to list similar models for the model id passed in the intent,
 * with a progress dialog over the load. findView sets the layout, reuses the fragment already in
 * the container or adds a new one without arguments, and shows the dialog. initData then starts
 * the fragment's getSimilarCar request, so it depends on findView having set mFragment. The
 * fragment calls requestOver when its request ends, and onDestroy calls it too so the dialog is
 * dismissed if the screen closes first.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConfigureDifferenceShowActivity extends BaseActivity implements TraceFieldInterface {
	private Fragment mFragment;
	private NetWorkProgressDialog netWorkProgressDialog;

	@Override
	public void findView() {
		setTitleViewText("配置差异查询");
		this.setContentView(R.layout.aty_all_config_diff_show_layout);
		FragmentManager fm = getSupportFragmentManager();
		// Reusing a fragment the manager already holds avoids adding a second copy when the
		// activity is recreated.
		mFragment = fm.findFragmentById(R.id.container_ll);
		if (mFragment == null) {
			// Null arguments make the fragment's init skip its own request; the load starts from
			// initData instead.
			mFragment = ConfigureDifferenceFragment.newInstance(null);
			fm.beginTransaction().add(R.id.container_ll, mFragment).commit();
		}
		netWorkProgressDialog = new NetWorkProgressDialog(this);
		if (netWorkProgressDialog != null) {
			netWorkProgressDialog.show();
		}
	}

	@Override
	public void setEvent() {
	}

	@Override
	public void initData() {
		// A missing model_id extra is passed on as null.
		if (getIntent() != null) {
			((ConfigureDifferenceFragment) mFragment).getSimilarCar(getIntent()
					.getStringExtra("model_id"));
		}
	}

	/**
	 * Called by the fragment when its load ends, and when this screen is destroyed.
	 */
	public void requestOver() {
		if (netWorkProgressDialog != null) {
			netWorkProgressDialog.dismiss();
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
				.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
				.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		com.networkbench.agent.impl.background.NBSApplicationStateMonitor
				.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog in case the request has not finished when the screen is destroyed.
		requestOver();
	}

	@Override
	public void onStop() {
		com.networkbench.agent.impl.background.NBSApplicationStateMonitor
				.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

}
