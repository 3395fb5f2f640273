/*
 * Lets the user edit a chosen car's description and price, then publish it, using the views and
 * fields that ReeditActivity sets up. findView, initData and setEvent each call the superclass
 * first. findView then clears the share box. setEvent wires a toggle that keeps share_to in step
 * with that box. Tapping the title's right button checks that both fields are filled, then posts
 * the car with the current share_to. On success it sends the parsed entity as a local broadcast to
 * refresh the friend circle list, then closes the screen.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.car_publish_edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.transfer_edit.ReeditActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.utils.WordAndPicJSONUtils;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.net.network.NetWorking;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * <p>
 * Title: CarPublishEdit
 * </p>
 * <p>
 * Description: 发送车源的编辑
 * </p>
 */
@NBSInstrumented
public class CarPublishEdit extends ReeditActivity implements TitleView.OnClickRightListener, TraceFieldInterface {
	/**
	 * Sent both as the share_to request parameter and as a broadcast extra: "1" while the box is
	 * checked, "0" otherwise. It starts at "0" to match the box cleared in findView.
	 */
	private String share_to = "0";//是否分享到车友圈

	@Override
	public void findView() {
		super.findView();
		// Runs after the superclass has set up the views, so the share option starts off,
		// consistent with share_to's initial "0".
		mCheckBox.setChecked(false);

	}

	@Override
	public void initData() {
		super.initData();

	}

	@Override
	public void setEvent() {
		super.setEvent();
		// 是否分享车友圈
		mShareContainerLin.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Flips the checkbox and share_to together, so the value sent matches what the
				// user sees.
				boolean ischecked = mCheckBox.isChecked();
				Log.e("--111--", "1111----" + ischecked);
				if (ischecked == false) {
					mCheckBox.setChecked(true);
					share_to = "1";
				} else {
					mCheckBox.setChecked(false);
					share_to = "0";
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// Routes the title's right button to onClickRight below.
		setOnRightClickListener(this);
		mShareContainerLin.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClickRight() {
		String desc = mDescEdit.getText().toString();
		String price = mPriceEdit.getText().toString();
		// TextUtils.isEmpty counts both null and "" as empty, so a blank field stops the request
		// with a toast; text made only of spaces still passes.
		if (TextUtils.isEmpty(desc) || TextUtils.isEmpty(price)) {
			showToast("请填写说明或价格！");
			return;
		}
		sendMyCar(desc, price);
	}

	// 发送车辆
	private void sendMyCar(String description, String price) {
		// A missing preference key yields "", and the request is still sent with it.
		String user_id = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", user_id);
		params.put("auth_code", auth_code);
		// mCarId is not declared here, so it comes from the superclass.
		params.put("car_id", mCarId);
		params.put("share_to", share_to);
		// Only the description is URL-encoded, using the platform default charset; the price and
		// ids go as typed.
		params.put("description", URLEncoder.encode(description));
		params.put("price", price);
		NetWorking.getInstance(CarPublishEdit.this).post(Urls.BASE_URL + "/moments/v1/po_published_car",
			params, new CarSourceCompileListener<String>(CarPublishEdit.this) {

				@Override
				public void success(String result) {
					// The parsed entity becomes the "share" extra that receivers of the refresh
					// broadcast read.
					ShareContentEntity _entity = WordAndPicJSONUtils.resultToEntry_(result);
					// 发送广播，刷新车友圈首页
					Intent in = new Intent("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
					in.putExtra("share", _entity);
					in.putExtra("share_to", share_to);
					in.putExtra("from", "0");
					// A local broadcast reaches only receivers inside this app. finish() follows,
					// so the editor closes once publishing succeeds.
					LocalBroadcastManager.getInstance(CarPublishEdit.this).sendBroadcast(in);
					finish();
				}
			});
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle hook reports to the tracing agent before delegating to the superclass.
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
