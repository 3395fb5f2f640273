/*
 * Reuses the contact picker from SelectGroupActivity as an address-book picker: it hides ll_ishow,
 * retitles the screen, and on the right-hand "完成" tap returns the selected contacts' mobile
 * numbers. The numbers are joined with commas and sent back with result code 272 in the "share_to"
 * extra, the same contract AddressListSelectActivity uses, before the activity finishes.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.address_list_select;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactEntyty;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.SelectGroupActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AddressListSelectActivity1 extends SelectGroupActivity implements TraceFieldInterface{
    
	@Override
    public void findView() {
	    super.findView();
	    // This runs after super.findView, so ll_ishow already refers to a view before it is
	    // hidden.
	    ll_ishow.setVisibility(View.GONE);
    }
	
	@Override
	protected void setTitleInfo() {
		setTitleViewText("通讯录");
		setRightText("完成");
	}
	
	@Override
	public void onClickRight() {
		// With no selection the user gets a toast and the activity stays open, so no result is
		// set.
		if(mSelectedContacts==null||mSelectedContacts.size()<1){
			showToast("请选择联系人");
			return;
		}
		StringBuilder stringBuilder = new StringBuilder();
		List<String> friendMobileList = new ArrayList<String>();
		for (ContactEntity contactEntity : mSelectedContacts) {
			// Each selected entity's bind model must be a NetContactEntyty, or the cast throws
			// ClassCastException; a null mobile is appended as the text null.
			NetContactEntyty bindModel = (NetContactEntyty) contactEntity.getBindModel();
			String chatId = bindModel.getFriend_mobile();
			stringBuilder.append(","+chatId);
		}
		if(stringBuilder.length()>0){
			// Drops the leading comma: mobiles 111 and 222 build ",111,222" and return "111,222".
			stringBuilder.deleteCharAt(0);
			Intent intent = new Intent();
			intent.putExtra("share_to", stringBuilder.toString());
			setResult(272, intent);
			finish();
		}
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
