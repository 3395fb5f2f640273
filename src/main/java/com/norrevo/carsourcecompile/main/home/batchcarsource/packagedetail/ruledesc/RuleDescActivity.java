/*
 * Shows the rule description for a package. findView sets the title and layout, looks up the text
 * view, reads the bag id from the launching intent and requests the description. The response then
 * fills that text view. mRuleDescTex must be looked up before requestData so the response has a
 * view to write to.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.ruledesc;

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

/**
 * 规则说明界面
 *
 *
 */
@NBSInstrumented
public class RuleDescActivity extends BaseActivity implements TraceFieldInterface {
	private FontTextView mRuleDescTex;
	
	@Override
	public void findView() {
		setTitleViewText("规则说明");
		setContentView(R.layout.package_rule_desc);

		mRuleDescTex = findFontTextView(R.id.rule_desc);
		// If the intent lacks the extra, bag_id is null and is still put into the request
		// parameters unchanged.
		String bag_id = getIntent().getStringExtra("bag_id");
		requestData(bag_id);
	}

	@Override
	public void setEvent() {

	}

	@Override
	public void initData() {

	}
	
	private void requestData(String bag_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("bag_id", bag_id);
		NetWorking.getInstance(this).get(Urls.getUrl("/pAuction/v1/rule_desc", params), new CarSourceCompileListener(this) {
					@Override
					public void success(String result) {
						try {
							// The response text is parsed as a JSON object and its rule_desc
							// string is shown as is; a missing key raises JSONException, which is
							// only printed, so the text view keeps its layout content.
							String desc = NBSJSONObjectInstrumentation.init(result).getString("rule_desc");
							mRuleDescTex.setText(desc);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Each lifecycle hook reports its event to the NBS agent by class name, then calls the base
	 * implementation.
	 */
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
