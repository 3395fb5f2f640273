/*
 * Shows the user's points balance. initData first displays the count passed in the launching
 * intent, then requests the current value from the server. When the server answers, the callback
 * overwrites that same label, so the field is shared between the first display and the
 * asynchronous reply. The lifecycle overrides notify a tracing agent before calling the
 * superclass.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration;

import android.os.Bundle;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分
 */
@NBSInstrumented
public class My_Integration extends BaseActivity implements TraceFieldInterface {

    /**
     * Bound in findView; written both synchronously in initData and later from the network
     * callback.
     */
    private FontTextView mJifen;
    private int mJifenValue;

	@Override
	public void findView() {
		setTitleViewText("我的积分");
		setContentView(R.layout.my_integration_acty);
		mJifen=findFontTextView(R.ViewIds.jifen);
	}

	@Override
	public void setEvent() {
		
	}

	@Override
	public void initData() {
		// The "Jifenvalue" extra defaults to 0 when the launching intent lacks it, so the label
		// reads 当前积分：0 until the server replies.
		mJifenValue=getIntent().getIntExtra("Jifenvalue", 0);
		mJifen.setText("当前积分："+mJifenValue);
		requestJiFen();   //请求积分

	}

	private void requestJiFen() {
		HashMap<String, Object>params=new HashMap<String, Object>();
		NetWorking.getInstance(this).get(Urls.getUrl("/user/v1/integral", params), new CarSourceCompileListener(this) {

			@Override
			public void success(String result) {
				try {
					JSONObject obj=NBSJSONObjectInstrumentation.init(result);
					// getString throws JSONException when "integral" is absent; the catch then
					// leaves the intent-supplied value on screen.
					mJifen.setText("当前积分："+obj.getString("integral"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(String code) {
				
			}
		});
		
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
		// The start and stop notices go to the tracing agent before the superclass runs its own
		// handling.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
