/*
 * Shows a trade-management menu of three entries, each pairing a label with a click handler that
 * opens another screen. The list base class drives the screen: findView sets the title and then
 * defers to it, and getWrappers supplies the entries it shows. The lifecycle overrides only report
 * events to the monitoring agent before the base behaviour runs.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrevo.carsourcecompile.main.auction.auctionmanager.auctionedtomecar.AuctionedToMeCar_Activity;
import com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar.MyOfferedCarActivity;
import com.norrevo.carsourcecompile.main.personal_center.PersonCenterSimpleListAc;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.My_Apply_Activity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;
import java.util.List;

/**
 * 交易管理界面
 */
@NBSInstrumented
public class TransactionManageAc extends PersonCenterSimpleListAc implements TraceFieldInterface {
	@Override
	public void findView() {
		// The title is set first, and the base class then runs its own view setup.
		this.setTitleViewText("交易管理");
		super.findView();
	}

	@Override
	public List<ModelWrapper> getWrappers() {
		// Arrays.asList gives a fixed-size list, so entries cannot be added to or removed from it
		// later. Entries keep the order in which they are passed here.
		return Arrays.asList(new ModelWrapper("我竞价到的车",
				new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						// Each handler follows the same order: it reports the click to both
						// analytics agents, opens the target activity, and then closes the click
						// trace.
						VdsAgent.onClick(this, v);
						NBSEventTraceEngine.onClickEventEnter(v, this);
						startActivity(new Intent(TransactionManageAc.this,
								AuctionedToMeCar_Activity.class));
						NBSEventTraceEngine.onClickEventExit();
					}
				}), new ModelWrapper("我出价的批量车源", new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				startActivity(new Intent(TransactionManageAc.this,
						MyOfferedCarActivity.class));
				NBSEventTraceEngine.onClickEventExit();
			}
		}), new ModelWrapper("我的车辆检测申请", new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				startActivity(new Intent(TransactionManageAc.this,
						My_Apply_Activity.class));
				NBSEventTraceEngine.onClickEventExit();
			}
		}));
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Lifecycle events are reported to the agent before the superclass call, keyed by the
		// runtime class name.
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
		// Start and stop are reported to the application state monitor before super, so subclasses
		// are recorded under their own name.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
