/*
 * Shows the "我竞价到的车" screen by placing a new AuctionedToMeCar_CarFragment into the
 * auction_from_me_container view of its layout. The lifecycle overrides report events to the NBS
 * monitoring agent before calling the superclass, and setEvent and initData do nothing.
 */
package com.norrevo.carsourcecompile.main.auction.auctionmanager.auctionedtomecar;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AuctionedToMeCar_Activity extends BaseActivity implements TraceFieldInterface {
	@Override
	public void findView() {
		setTitleViewText("我竞价到的车");
		setContentView(R.layout.acy_auctionfrome_layout);
		// The support fragment manager is used because the list fragment is a support-library
		// fragment.
		FragmentManager fm=getSupportFragmentManager();
		AuctionedToMeCar_CarFragment auctionedToMeCar_CarFragment=new AuctionedToMeCar_CarFragment();
		// A new fragment instance is created each time findView runs, then placed in the container
		// through the base class's addContent.
		addContent(fm, auctionedToMeCar_CarFragment, R.id.auction_from_me_container);
	}

	@Override
	public void setEvent() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// The trace event is recorded before the superclass work.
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
