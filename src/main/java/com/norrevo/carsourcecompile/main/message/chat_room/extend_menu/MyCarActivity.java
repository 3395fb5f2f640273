/*
 * Reuses the my-car list of FcMyCarActivity for the chat menu. findView clears the right text and
 * its listener so the right button does nothing. Tapping a car opens ReeditActivity with that
 * car's car_id and car_type. The lifecycle overrides report each event to the NBS monitors before
 * calling super.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_car.FcMyCarActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.transfer_edit.ReeditActivity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Detil_Entity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 
 * 我的车界面
 * 
 * 
 */
@NBSInstrumented
public class MyCarActivity extends FcMyCarActivity implements TraceFieldInterface {

	/**
	 * Set in findView to the current instance and not cleared here, so other classes can reach the
	 * open screen.
	 */
	public static MyCarActivity myCarActivity;

	@Override
	public void findView() {
		super.findView();
		myCarActivity = this;
		// Runs after super.findView so these blank values replace whatever right text and listener
		// the parent set up.
		setRightText("");
		setOnRightClickListener(null);
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The click position is one ahead of the list index, so position 1 reads item 0 of
		// mMyCarList.
		MyShopSell_Car_net_Detil_Entity my_car_entity = (MyShopSell_Car_net_Detil_Entity) mMyCarList
				.get(position - 1);
		String car_id = my_car_entity.getCar_id();
		String car_type = my_car_entity.getCar_type();

		// 跳转到重新编辑界面
		Intent intent = new Intent(MyCarActivity.this, ReeditActivity.class);
		// Uses the same two keys as the other screens here that open ReeditActivity.
		intent.putExtra("car_id", car_id);
		intent.putExtra("car_type", car_type);
		startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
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
