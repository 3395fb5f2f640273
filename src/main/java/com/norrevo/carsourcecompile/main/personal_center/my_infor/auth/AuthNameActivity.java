/*
 * Collects a real name and an 18-character ID number, posts them to the certification endpoint,
 * and returns the name to the caller. The name field is cut to four characters while typing, and
 * the commit tap checks name length, ID presence and ID length before commitData runs. On success
 * it marks the user as real-name verified in AuctionFirstManager and finishes with RESULT_OK and a
 * "name" extra, which PersonalSetActivity reads.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_infor.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.AuctionFirstManager;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

/**
 * Description : 实名认证
 */
@NBSInstrumented
public class AuthNameActivity extends BaseActivity implements TraceFieldInterface {

	private FontTextView mCommitTex;
	private FontEditView mNameEdi;
	private FontEditView mIdNumEdi;

	@Override
	public void findView() {
		setTitleViewText("实名认证");
		setContentView(R.layout.auth_name);
		mNameEdi = findFontEdit(com.easemob.redpacketui.R.id.name);
		mIdNumEdi = findFontEdit(R.id.id_num);
		mCommitTex = findFontTextView(R.id.commit);

		mNameEdi.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Changing the Editable here calls the watcher again. After the delete the length
				// is 4, delete(4, 4) removes nothing, and the calls stop. For example, pasting
				// "ABCDEF" leaves "ABCD".
				int len = s.length();
				if (len >= 4) {
					s.delete(4, len);
				}
			}
		});

		mCommitTex.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				String name = mNameEdi.getText().toString();
				String ID = mIdNumEdi.getText().toString();

				// Names under two characters are refused; with the four-character cap, names of 2
				// to 4 characters pass.
				if (TextUtils.isEmpty(name) || name.length() < 2) {
					showToast("请输入姓名");
					// Each early return calls Exit itself, so every Enter is paired with an Exit.
					NBSEventTraceEngine.onClickEventExit();
					return;
				}

				if (TextUtils.isEmpty(ID)) {
					showToast("请输入身份证号码");
					NBSEventTraceEngine.onClickEventExit();
					return;
				}

				// Only the length is checked: a 17-character entry gets this toast, while any 18
				// characters pass.
				if (ID.length() != 18) {
					showToast("请输入18位有效身份证号码");
					NBSEventTraceEngine.onClickEventExit();
					return;
				}

				commitData("", ID, name);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	@Override
	public void setEvent() {

	}

	@Override
	public void initData() {

	}

	private void commitData(String cer_type, String id_code, String name) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cer_type", cer_type);
		params.put("id_code", id_code);
		params.put("name", name);
		NetWorking.getInstance(this).post(Urls.getUrl("/user/v1/certification", null), params, new CarSourceCompileListener(this) {
			@Override
			public void success(String result) {
				AuctionFirstManager.getInstance().setIsRealName(true);
				// The name is read again from the field when the response arrives, not taken from
				// the submitted value.
				String name = mNameEdi.getText().toString();

				Intent dataIntent = new Intent();
				dataIntent.putExtra("name", name);
				// RESULT_OK plus the "name" extra is what the caller's onActivityResult needs
				// before it marks the row verified.
				AuthNameActivity.this.setResult(RESULT_OK, dataIntent);
				AuthNameActivity.this.finish();
			}
		});
	}

	/**
	 * These lifecycle overrides report the class name to the tracing agent, then call the base
	 * activity.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
