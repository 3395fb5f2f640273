/*
 * Screen that lists all friends: it binds the inherited ContactFragment view fields to this
 * layout, requests the friend list from "/friend/v1/list" and passes the response to
 * buildContactData. Two SharedPreferences flags coordinate scrolling back to the top. onResume
 * sees "addFrid" set to "1", scrolls, and sets "contact". onHiddenChanged, when the fragment is
 * shown again, sees "contact", scrolls again and clears both flags.
 */
package com.norrevo.carsourcecompile.main.address_list.view;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.common.view.brandview.SideBar;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshExpandableListView;
import com.norrevo.net.netroid.DefaultRetryPolicy;
import com.norrevo.net.netroid.Listener;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.net.netroid.request.StringRequest;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;

/**
 * 全部好友界面
 */

public class AllContactFragment extends ContactFragment {

	@Override
	public void findView() {
		
		// These fields are declared in ContactFragment. mContact_ptr_lv must be assigned here
		// before init runs, because init passes it to SimulationGestureUtil.
		mSide_bar = (SideBar) findView(R.ViewIds.mSide_bars);
		mLetter_tv = findFontTextView(R.ViewIds.letter_tvs);
		mContact_ptr_lv = (PullToRefreshExpandableListView) findView(R.ViewIds.mContact_ptr_lvs);
		// Only pull-down refresh is allowed, so a pull-down is the one gesture that triggers a
		// reload.
		mContact_ptr_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只允许下拉刷新
		mContact_elv = mContact_ptr_lv.getRefreshableView();
		mNo_date_vs = (TextView) findView(R.ViewIds.no_date_vs_er_du);
		mDialog = new NetWorkProgressDialog(getActivity());  
	}
	
	@Override
	public void init() {
		super.init();
		SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity()); 
	}

	@Override
	public Object postView() {
		return R.layout.frag_contact_new_layout;
	}
	
	/**
	 * 获取服务器端的列表信息
	 */
	@Override
	protected void getContactList(boolean isNeedProgress) {
		// Whether the progress dialog appears depends on the inherited isShowDialog flag.
		if(mDialog!=null&&isShowDialog){
			mDialog.show();
		}
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("key_word", "");
		parmas.put("relation_type", "2");
		parmas.put("peers", "0");
		// This is a GET request, and the parameters are encoded into the URL by Urls.getUrl.
		StringRequest stringRequest = new StringRequest(0, Urls.getUrl("/friend/v1/list",parmas), new Listener<String>() {

			@Override
			public void onSuccess(String str) {
				Log.e("skk", "stringRequest success");
				// The response string is passed whole to buildContactData.
				buildContactData(str);
			}

			@Override
			public void onError(NetroidError error) {
				Log.e("skk", "stringRequest error");
				if(mDialog!=null){
					mDialog.dismiss();
				}
				// The refresh indicator is stopped on failure so that the list can be pulled to
				// refresh again.
				mContact_ptr_lv.onRefreshComplete();
			}

		});
		// Each attempt waits 5 seconds before timing out, and the request is retried up to 3
		// times.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
		NetWorking.getInstance(getActivity()).getQueue().add(stringRequest);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		String string2 = CarSourceApplication.getApplication().getShare().getString("addFrid", "");
		if(string2.equals("1")){
			mContact_elv.setSelection(0);
			SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
			// The "contact" flag is set here so that the next time the fragment is shown,
			// onHiddenChanged scrolls to the top again and resets both flags.
			CarSourceApplication.getApplication().getShare().edit().putString("contact", "contact").commit();
		}
		
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(!hidden){
			String string = CarSourceApplication.getApplication().getShare().getString("contact", "");
			if(string.equals("contact")){
				mContact_elv.setSelection(0);
				SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
				SharedPreferences.Editor edit = CarSourceApplication.getApplication().getShare().edit();
				edit.putString("contact", "");
				edit.commit();
				// Resetting "addFrid" to "0" stops onResume from repeating the scroll and setting
				// "contact" again.
				edit.putString("addFrid","0");
				edit.commit(); 
			}
		}
	}

}
