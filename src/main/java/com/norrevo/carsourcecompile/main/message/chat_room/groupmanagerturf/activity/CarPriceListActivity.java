/*
 * Hosts two car price lists, one sorted by time and one by price, behind two tab labels that share
 * one container. initData reads the car and chat ids from the launching intent. setEvent wires
 * both tabs and taps the time tab, so the time list shows first. onClick swaps fragments by tag
 * and recolours the tabs. The ids stay available through the public getters, and any touch no
 * child view handles closes the activity.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment.CarMaxPriceFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment.CarPriceTimeFragment;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CarPriceListActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

	private CarMaxPriceFragment carMaxPriceFragment;
	private CarPriceTimeFragment carPriceTimeFragment;
	private FontTextView max_time_txt, max_price_txt;
	/**
	 * Empty bundle handed to every fragment created here; nothing in this class puts values into
	 * it.
	 */
	private Bundle bundle;
	private String carID, mChatID;
	private FrameLayout container;

	/**
	 * Fragment shown in the container. It is null until the first tab click, and null again after
	 * the activity is recreated, because it is not saved.
	 */
	private Fragment currentFragment = null;

	@Override
	public void findView() {
		setContentView(R.layout.car_price_list_layout);

		max_time_txt = findFontTextView(R.id.max_time_txt);
		max_price_txt = findFontTextView(R.id.max_price_txt);
		container = (FrameLayout) findViewById(com.easemob.redpacketui.R.id.content_container);

		max_time_txt.setText("按时间排序");
		max_price_txt.setText("按价格排序");

	}

	@Override
	public void setEvent() {
		max_time_txt.setOnClickListener(this);
		max_price_txt.setOnClickListener(this);
		// Runs onClick for the time tab, so the time-sorted list is the first one shown.
		max_time_txt.performClick();
	}

	@Override
	public void initData() {
		Intent getIntent = getIntent();
		if (getIntent.getExtras() != null) {
			carID = getIntent.getStringExtra("car_id");
			mChatID  = getIntent.getStringExtra("chatID");
		}
		bundle = new Bundle();
		carPriceTimeFragment = CarPriceTimeFragment.newInstance(bundle);
		carMaxPriceFragment = CarMaxPriceFragment.newInstance(bundle);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		FragmentTransaction tansaction = getSupportFragmentManager().beginTransaction();

		switch (v.getId()) {
		case R.id.max_time_txt:// 按时间
			conditionDefault();
			max_time_txt.setTextColor(Color.parseColor("#ffffff"));
			max_time_txt.setBackgroundResource(R.drawable.left_tab_blue_round_bg);

			// A tag lookup finds a fragment the FragmentManager already holds, including one
			// restored after recreation, so that fragment is reused instead of being added twice.
			Fragment timefragment = getSupportFragmentManager().findFragmentByTag("timeprice");
			if (timefragment == null) {
				timefragment = CarPriceTimeFragment.newInstance(bundle);

				if (currentFragment != null) {
					tansaction.hide(currentFragment);
				}

				tansaction.add(com.easemob.redpacketui.R.id.content_container, timefragment, "timeprice");
			} else {
				// A visible time fragment needs no change, and the empty commit below still runs.
				if (timefragment.isHidden()) {
					// After recreation currentFragment is unset, so the restored price fragment is hidden instead.
					Fragment shownfragment = currentFragment != null ? currentFragment
							: getSupportFragmentManager().findFragmentByTag("max_price");
					if (shownfragment != null) {
						tansaction.hide(shownfragment);
					}
					tansaction.show(timefragment);
				}
			}
			tansaction.commit();
			// Example: the first tap adds the time fragment with nothing to hide. Tapping price
			// then hides it and adds the price fragment. Tapping time again finds it hidden, hides
			// price and shows it.
			currentFragment = timefragment;

			break;
		case R.id.max_price_txt:// 按价格
			conditionDefault();
			max_price_txt.setTextColor(Color.parseColor("#ffffff"));
			max_price_txt.setBackgroundResource(R.drawable.right_tab_blue_round_bg);

			Fragment maxPricefrag = getSupportFragmentManager().findFragmentByTag("max_price");
			if (maxPricefrag == null) {
				maxPricefrag = CarMaxPriceFragment.newInstance(bundle);
				if (currentFragment != null) {
					tansaction.hide(currentFragment);
				}
				tansaction.add(com.easemob.redpacketui.R.id.content_container, maxPricefrag, "max_price");
			} else {
				if (maxPricefrag.isHidden()) {
					tansaction.hide(currentFragment).show(maxPricefrag);
				}
			}
			tansaction.commit();
			currentFragment = maxPricefrag;
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Greys out both tabs, so only the tab highlighted right after stays white on blue.
	 */
	private void conditionDefault() {
		max_time_txt.setTextColor(Color.parseColor("#bcbcbc"));
		max_time_txt.setBackgroundResource(R.drawable.left_tab_huise_round_bg);
		max_price_txt.setTextColor(Color.parseColor("#bcbcbc"));
		max_price_txt.setBackgroundResource(R.drawable.right_tab_huise_round_bg);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so tapping outside
		// the content closes the screen.
		finish();
		return true;
	}

	/**
	 * Null when the launching intent carried no extras.
	 */
	public String getCarID() {
		return carID;
	}

	public String getmChatID() {
		return mChatID;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle hook reports to the tracing agent before it delegates to the superclass.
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
