/*
 * Lets the user pick friends' shops and send them. A FriendShopFragment shows the selectable
 * contacts. Pressing the right "发送" text collects the fragment's selection, broadcasts it as a
 * list of strings and closes the screen, while "取消" just closes it. The lifecycle overrides report
 * each event to the NBS monitors before calling super.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu;

import android.content.Intent;
import android.os.Bundle;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 
 * 朋友的店界面
 * 
 * 
 */
@NBSInstrumented
public class FriendShopActivity extends BaseActivity implements
		TitleView.OnClickLeftTextListener, TitleView.OnClickRightListener, TraceFieldInterface {

	private FriendShopFragment mFragment;

	@Override
	public void findView() {
		setTitleViewText("朋友的店");
		setRightText("发送");
		setLeftTextClickListener("取消", this);

		setContentView(R.layout.chat_friend_shop);

		mFragment = new FriendShopFragment();
		// mFragment is created here, so onClickRight relies on findView having run before the
		// right text can be pressed.
		addContent(getSupportFragmentManager(), mFragment, R.id.frg_container);

	}

	@Override
	public void setEvent() {
		// Without this registration the "发送" text set in findView would do nothing when pressed.
		setOnRightClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClickLeftText() {
		finish();
	}

	@Override
	public void onClickRight() {
		// Nothing here checks for an empty selection, so pressing "发送" with no shop chosen still
		// sends the broadcast.
		List<ContactEntity> selectedList = mFragment.getSelectedContacts();
		// 广播选择的店
		Intent sendSelectedCarsIntent = new Intent("com.norrevo.action.select_car");
		// The type value 111 and the "shops" key are what receivers of
		// "com.norrevo.action.select_car" use to tell a shop selection apart.
		sendSelectedCarsIntent.putExtra("type", 111);
		sendSelectedCarsIntent.putStringArrayListExtra("shops",
				ContactEntity.modelToStings(selectedList));
		// Broadcast comes before finish so the selection is sent even though this screen and its
		// fragment then close.
		sendBroadcast(sendSelectedCarsIntent);
		// 关闭页面
		finish();
	}

	@Override
	public void onClickRightImageView() {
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
