/*
 * Hosts the customer-service screen: it shows a title with a phone icon, places one
 * ServiceFragment in its container, and lets the icon open a call dialog. The dialog reads the
 * phone number from the static ServiceFragment.mPhoneNumber. That value stays null until the
 * fragment's contact request succeeds, so confirming before then only shows an error toast.
 * Confirming with a number first posts a call record to the server and then starts the dialer. The
 * lifecycle overrides report the activity name to the tracing agent before calling the superclass.
 */
package com.norrevo.carsourcecompile.main.personal_center.setting.customer_service_center;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

@NBSInstrumented
public class CustomServiceActivity extends BaseActivity implements TitleView.OnClickRightListener, TraceFieldInterface {
	@Override
	public void findView() {
		setTitleViewText("客服中心");
		setRightImageView(R.drawable.dianhua);
		setContentView(R.layout.aty_fragment_container_layout);
		FragmentManager fm = getSupportFragmentManager();
		// Looking up the container first means that when the activity is recreated and the
		// fragment manager has restored the fragment, no second ServiceFragment is added on top.
		Fragment mFragment = fm.findFragmentById(R.id.container_ll);
		if (mFragment == null) {
			mFragment = new ServiceFragment();
			fm.beginTransaction().add(R.id.container_ll, mFragment)
					.commit();
		}
	}

	@Override
	public void setEvent() {
		// Registers this activity for the title bar's right-side clicks, which arrive in
		// onClickRightImageView below.
		setOnRightClickListener(this);
	}

	@Override
	public void initData() {
		
	}


	@Override
	public void onClickRight() {
		
	}

	@Override
	public void onClickRightImageView() {
		showDialog();
		
	}
	 /**
	  * Builds a new dialog on every icon tap, so its text and listeners use the value of
	  * ServiceFragment.mPhoneNumber at that moment.
	  */
	 public void showDialog() {	
		 final Dialog dialog = new Dialog(this, R.style.dialog);
		 View view = LayoutInflater.from(this).inflate(R.layout.take_phone_dialog_layout, null);
		 dialog.setContentView(view);
		 FontTextView cancelTex = (FontTextView) dialog.findViewById(com.easemob.redpacketui.R.id.cancel);
		 FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
		 FontTextView dialogContent = (FontTextView) dialog.findViewById(R.id.dialog_content);
		 dialogContent.setText(ServiceFragment.mPhoneNumber);
		 cancelTex.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		 callOutTex.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// TextUtils.isEmpty covers both null, before the fragment's request has returned,
				// and an empty phone value; the early return skips both the server record and the
				// call.
				if(TextUtils.isEmpty(ServiceFragment.mPhoneNumber)){
					showToast("电话号码有误");
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				//拨打电话
				 callService(ServiceFragment.mPhoneNumber);
			    // ACTION_CALL dials at once without a second confirmation, which Android permits
			    // only when the app holds the CALL_PHONE permission.
			    Intent intent = new Intent(Intent.ACTION_CALL, 
			      Uri.parse("tel:"+ServiceFragment.mPhoneNumber));
				
			    startActivity(intent);
			    NBSEventTraceEngine.onClickEventExit();
			}
		});
		 // dialog is a non-null Dialog, so the instanceof test is true and the else branch hands
		 // it to VdsAgent.showDialog.
		 if (!(dialog instanceof Dialog)) {
			 dialog.show();
		 } else {
			 VdsAgent.showDialog((Dialog) dialog);
		 }
	 }
	 /**
	  * Posts auth_code, user_id and mobile from the shared preferences; mobile falls back to the
	  * dialled service number only when no mobile is stored, so a user with a stored mobile sends
	  * their own number, not the one dialled.
	  */
	 private void callService(String mobile) {
			HashMap<String, String> parmas = new HashMap<String, String>();
			parmas.put("auth_code", CarSourceApplication.getApplication()
					.getShare().getString("auth_code", ""));
			parmas.put("user_id", CarSourceApplication.getApplication()
					.getShare().getString("user_id", ""));
			parmas.put(
					"mobile",
					CarSourceApplication.getApplication().getShare()
							.getString("mobile", mobile));
			NetWorking.getInstance(this).post(
					Urls.BASE_URL + "/action/v1/call_service", parmas,
					new CarSourceCompileListener(this) {
						// isDialogShow returning false is the only override; no success handling
						// is added, so the response is not read here.
						@Override
						public boolean isDialogShow() {
							return false;
						}
					});
		}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle hook notifies the tracing agent with the class name first, then calls
		// super.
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
