/*
 * Builds the five tabs of a SaveStateFragment host, inflating one indicator view per tab and
 * registering each tab with the class of a fragment looked up by key. The constructor binds the
 * host to the activity's support FragmentManager and container before any tab is added. Three
 * indicator views are kept as fields so callers can reach the message_flag view inside them.
 */
package com.norrevo.carsourcecompile.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.norrevo.carsourcecompile.main.home.SaveStateFragment;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;

public class FragmentTableAdapter {
	private SaveStateFragment mTabHost;
	private HashMap<String, Fragment> fragments;
	private FragmentActivity fragmentActivity;
	private int containerId;

	private View mMessageView;

	private View mAuctionView;
	
	private View serviceView;

	public FragmentTableAdapter(FragmentActivity fragmentActivity, SaveStateFragment mTabHost,
			int containerId, HashMap<String, Fragment> fragments) {
		this.fragmentActivity = fragmentActivity;
		this.mTabHost = mTabHost;
		this.containerId = containerId;
		this.fragments = fragments;
		// setup runs before init, so the host is already bound to a manager and a container when
		// the tabs are added.
		mTabHost.setup(fragmentActivity,
				fragmentActivity.getSupportFragmentManager(), containerId);
		init();
	}

	private void init() {
		View contactsView = getIndicatorView(R.layout.contacts_page_tab);
		mMessageView = getIndicatorView(R.layout.message_center_tab);
		mAuctionView = getIndicatorView(R.layout.auction_tab);
		serviceView = getIndicatorView(R.layout.service_page_tab);
		View personView = getIndicatorView(R.layout.personal_page_tab);
		
		Log.e("ah", "FragmentTableAdapter init start ~~");
		// Tabs are added in this order: message, contacts, auction, circle, person. The map must
		// hold all five keys, because a missing key returns null and getClass then throws
		// NullPointerException. Only the fragment's class is passed, not the stored instance.
		mTabHost.addTab(mTabHost.newTabSpec("message").setIndicator(mMessageView),
				fragments.get("message").getClass(), null);

		mTabHost.addTab(mTabHost.newTabSpec("contacts").setIndicator(contactsView),
				fragments.get("contacts").getClass(), null);

		mTabHost.addTab(mTabHost.newTabSpec("auction").setIndicator(mAuctionView),
				fragments.get("auction").getClass(), null);

		mTabHost.addTab(mTabHost.newTabSpec("circle").setIndicator(serviceView),
				fragments.get("circle").getClass(), null);

		mTabHost.addTab(mTabHost.newTabSpec("person").setIndicator(personView),
				fragments.get("person").getClass(), null);

	}

	private View getIndicatorView(int layoutId) {
		View v = (View) fragmentActivity.getLayoutInflater().inflate(layoutId,
				null);
		return v;
	}

	public View getMessageFlagView() {
		return mMessageView.findViewById(R.id.message_flag);
	}
	
	public View getDisCoverMessage() {
		// Looks inside the circle tab's indicator. All three getters search for the same
		// message_flag id, each within its own tab view.
		return serviceView.findViewById(R.id.message_flag);
	}

	public View getAuctionMessageFlag() {
		return mAuctionView.findViewById(R.id.message_flag);
	}
}
