/*
 * Shows a contact list from the fragment at R.id.frag and, when the title's right-hand "完成" text
 * is tapped, returns the mobile numbers of every checked contact to the calling activity. The
 * fragment holds the checked state, and onClickRight reads it through getContactList. It joins the
 * numbers with commas, sets result code 272 with the string in the "share_to" extra, and finishes.
 * The lifecycle overrides report each event to the tracing agent before calling super.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.address_list_select;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class AddressListSelectActivity extends BaseActivity implements TitleView.OnClickRightListener, TraceFieldInterface{
	
	private FragmentManager fm;
	private FragmentTransaction ft;
	private AddressListSelectFragment mAddressListSelectFrag;
	private List<ContactEntity> mContactEntityList;
	
	@Override
	public void findView() {
		setTitleViewText("通讯录");
		setRightText("完成");
		setOnRightClickListener(this);
		setContentView(R.layout.aty_address_list_select_layout);
		
		// The lookup comes after setContentView so that a fragment declared in that layout already
		// exists; the cast requires the fragment at R.id.frag to be an AddressListSelectFragment.
		fm = getSupportFragmentManager();
		mAddressListSelectFrag = (AddressListSelectFragment) fm.findFragmentById(R.id.frag);
	}

	@Override
	public void setEvent() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onClickRight() {
		mContactEntityList = mAddressListSelectFrag.getContactList();
		// Each number gets a leading comma, and then the first character is dropped: mobiles 111
		// and 222 give ",111,222" and then "111,222". With nothing checked the buffer is empty,
		// delete(0, 1) removes nothing, and an empty string is returned.
		StringBuffer share_to = new StringBuffer();
		for (ContactEntity contactEntity : mContactEntityList) {
			share_to.append(",");
			share_to.append(contactEntity.getFriend_mobile());
		}
		share_to.delete(0, 1);
		Intent intent = new Intent();
		intent.putExtra("share_to", share_to.toString());
		setResult(272, intent);
		finish();
	}

	@Override
	public void onClickRightImageView() {
		
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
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
