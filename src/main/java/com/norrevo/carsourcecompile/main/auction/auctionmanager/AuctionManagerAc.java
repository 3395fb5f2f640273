/*
 * Presents the auction management screen, with three tappable entries that each start another
 * activity. The entries open group creation (AddgroupName_CreateGroupActivity_UI),
 * AuctionedToMeCar_Activity and Auctionfromme_MyAuctionActivity. All of the wiring happens in
 * findView, while setEvent and initData do nothing. The lifecycle overrides report create, resume,
 * start and stop events to the NBS monitoring agent under the class name before calling the
 * superclass.
 */
package com.norrevo.carsourcecompile.main.auction.auctionmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.auctionedtomecar.AuctionedToMeCar_Activity;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.auctionfromme.Auctionfromme_MyAuctionActivity;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.newauctiongroup.addgroupname.AddgroupName_CreateGroupActivity_UI;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

// 拍卖管理
@NBSInstrumented
public class AuctionManagerAc extends BaseActivity implements TraceFieldInterface {

	@Override
	public void findView() {
		setTitleViewText("拍卖管理");
		setContentView(R.layout.auction_manager_layout);
		// The listeners are attached only after setContentView, so the ids resolve against this
		// layout.
		findViewById(R.id.newauctiongroup).setOnClickListener(new View.OnClickListener(){

			@Override
			@Instrumented
			public void onClick(View v) {
				// Each click is reported to the GrowingIO agent first, then opens an NBS trace
				// that is closed after startActivity, so the traced span covers the launch.
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				startActivity(new Intent(AuctionManagerAc.this,AddgroupName_CreateGroupActivity_UI.class));
				NBSEventTraceEngine.onClickEventExit();
			}
			
		});
		findViewById(R.id.auctioncar).setOnClickListener(new View.OnClickListener(){

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				startActivity(new Intent(AuctionManagerAc.this,AuctionedToMeCar_Activity.class));
				NBSEventTraceEngine.onClickEventExit();
			}
			
		});
		findViewById(R.id.iauction).setOnClickListener(new View.OnClickListener(){

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				startActivity(new Intent(AuctionManagerAc.this,Auctionfromme_MyAuctionActivity.class));
				NBSEventTraceEngine.onClickEventExit();
			}
			
		});
	}

	/**
	 * Left empty, because the click handling is set up in findView.
	 */
	@Override
	public void setEvent() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// The trace event is recorded before the superclass work, and the same order is used in
		// onPostResume.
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
		// The start and stop calls let NBSApplicationStateMonitor follow which activity is visible
		// by its class name.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
