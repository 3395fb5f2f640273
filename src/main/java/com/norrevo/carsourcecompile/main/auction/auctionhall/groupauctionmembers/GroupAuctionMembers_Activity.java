/*
 * Shows one auction hall's car list and lets the user apply to join that hall. findView reads the
 * "bundle" extra from the launching intent and hands the same bundle to a
 * GroupAuctionMembers_Fragment as its arguments. Tapping the apply layout posts a join request; on
 * success the layout is hidden and the fragment's flag is set so list items open their detail
 * screen. The fragment fills in the title later through setTitle, so findView must run before it
 * to assign mTitleTex.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

/**
 * Join-application screen; the lifecycle overrides below report start, stop, post-create and
 * post-resume to the tracing agent before calling super.
 */
@NBSInstrumented
/**
 * 入会申请
 */
public class GroupAuctionMembers_Activity extends BaseActivity implements
		TraceFieldInterface
{

	private LinearLayout applyLin; // 申请布局
	private String title = "";
	private FontTextView mTitleTex;
	/**
	 * Created in findView and kept so the join callback can flip its apply flag without reloading
	 * the list.
	 */
	private GroupAuctionMembers_Fragment fragment;

	@Override
	public void findView()
	{
		setContentView(R.layout.group_auction_members);
		findViewById(R.id.back_btn).setOnClickListener(
				new View.OnClickListener()
				{

					@Override
					@Instrumented
					public void onClick(View v)
					{
						VdsAgent.onClick(this, v);
						NBSEventTraceEngine.onClickEventEnter(v, this);
						finish();
						NBSEventTraceEngine.onClickEventExit();
					}
				});
		mTitleTex = findFontTextView(com.norrevo.extend.R.id.title);
		applyLin = (LinearLayout) findViewById(R.id.apply);
		fragment = new GroupAuctionMembers_Fragment();

		// The intent must carry a "bundle" extra; without it bundle.getString throws and the
		// screen cannot be built.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		final String auction_hall_id = bundle.getString("auction_hall_id");
		// The title stays blank until the fragment parses the hall name from the server response
		// and calls setTitle.
		mTitleTex.setText("");
		// The fragment reads auction_hall_id from these same arguments when it builds its request.
		fragment.setArguments(bundle);
		applyLin.setOnClickListener(new View.OnClickListener()
		{

			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The hall id is captured once in findView, so every tap posts the id the screen
				// was opened with.
				applyJoinGroup(auction_hall_id);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		addContent(getSupportFragmentManager(), fragment,
				R.id.group_auction_container);
	}

	@Override
	public void setEvent()
	{

	}

	@Override
	public void initData()
	{

	}

	/**
	 * Called by the fragment after server data arrives; relies on findView having assigned
	 * mTitleTex.
	 */
	public void setTitle(String titleName)
	{
		mTitleTex.setText(titleName);
	}

	/**
	 * 申请加入
	 */
	private void applyJoinGroup(String groupId)
	{
		// Credentials come from shared preferences and default to an empty string when the user
		// has none stored.
		String userId = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String authCode = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", authCode);
		params.put("hall_id", groupId);
		// Only success is overridden, so a failed request leaves the apply layout visible and the
		// flag unchanged.
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/auctionhall/v1/join_group",
				params, new CarSourceCompileListener(this)
				{
					@Override
					public void success(String data)
					{
						showToast("申请成功");
						// Hiding the layout and setting the flag together keeps the header and
						// item clicks in step with membership.
						applyLin.setVisibility(View.GONE);
						fragment.setApplyFlag(true);
					}
				});

	}

	@Override
	public void onPostCreate(Bundle savedInstanceState)
	{
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume()
	{
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart()
	{
		NBSApplicationStateMonitor.getInstance().activityStarted(
				getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop()
	{
		NBSApplicationStateMonitor.getInstance().activityStopped(
				getClass().getName());
		super.onStop();
	}
}
