/*
 * Reuses the collected-car list of FcMyCollectCarActivity for the chat menu. findView blanks the
 * right text and removes its listener. Tapping a collected car opens ReeditActivity with the
 * car_id and car_type read from that row's bound CollectionNetEntity. The lifecycle overrides
 * report each event to the NBS monitors before calling super.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_collect_car.FcMyCollectCarActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.transfer_edit.ReeditActivity;
import com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.NativeModel.CollectionEntity;
import com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.NetWorkModel.CollectionNetEntity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 

 * 我的收藏界面
 */
@NBSInstrumented
public class MyCollectCarActivity extends FcMyCollectCarActivity implements TraceFieldInterface {

	/**
	 * Assigned in findView to the current instance and not cleared here, giving other classes a
	 * handle on the open screen.
	 */
	public static MyCollectCarActivity myCollectCarActivity;
	
	@Override
	public void findView() {
		super.findView();
		  myCollectCarActivity= this;
	
		// Runs after super.findView so this code overrides the parent's right text and listener,
		// not the other way round.
		setRightText("");
		setOnRightClickListener(null);
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		Intent intent = new Intent(MyCollectCarActivity.this,
				ReeditActivity.class);

		// Reads from the adapter's items, offset by one from the click position, so position 1
		// maps to item 0.
		CollectionEntity collection = (CollectionEntity) mAdapter.getItems()
				.get(position - 1);
		// Both values come from the same bind model, which the casts assume is a
		// CollectionNetEntity.
		String car_id = ((CollectionNetEntity) collection.getBindModel())
				.getCar_id();
		String car_type = ((CollectionNetEntity) collection.getBindModel())
				.getCar_type();

		intent.putExtra("car_type", car_type);
		intent.putExtra("car_id", car_id);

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
