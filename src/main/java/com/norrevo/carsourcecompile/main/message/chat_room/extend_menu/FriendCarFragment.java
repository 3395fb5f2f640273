/*
 * Reuses the friend-car list from FriendCarResFragment but changes what a tap does. The tapped
 * row's bound FriendCarResNetModel supplies car_id and car_type, which are passed to
 * ReeditActivity to open the re-edit screen.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.transfer_edit.ReeditActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.FriendCarResFragment;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResModel;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResNetModel;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * 
 * 朋友的车界面
 * 
 * 
 */
public class FriendCarFragment extends FriendCarResFragment {

	public static final int MAX_SELECTED_COUNT = 5;

	private HashMap<Integer, FriendCarResNetModel> mSelectMap = new HashMap<Integer, FriendCarResNetModel>();

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);

		Log.e("sj", "position:" + position);

		// The click position is one ahead of the adapter index, so row position 1 maps to adapter
		// item 0.
		FriendCarResModel friendCarResModel = (FriendCarResModel) mAdapter
				.getItem(position - 1);

		// Each list model carries its network record as its bind model, and the cast assumes that
		// record is a FriendCarResNetModel.
		FriendCarResNetModel friendCarResNetModel = (FriendCarResNetModel) friendCarResModel
				.getBindModel();

		// 跳转到重新编辑界面
		Intent intent = new Intent(getActivity(), ReeditActivity.class);

		intent.putExtra("car_id", friendCarResNetModel.getCar_id());

		intent.putExtra("car_type", friendCarResNetModel.getCar_type());

		startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * Returns the field itself rather than a copy, so callers see and change the same entries.
	 */
	public HashMap<Integer, FriendCarResNetModel> getSelectMap() {
		return mSelectMap;
	}
}
