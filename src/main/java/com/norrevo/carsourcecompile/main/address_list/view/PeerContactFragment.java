package com.norrevo.carsourcecompile.main.address_list.view;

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
 * 同行联系人
 * 
 */
public class PeerContactFragment extends ContactFragment {

	/**
	 * Uses peer-specific view ids from frag_contact_peer_layout, filling the fields shared with
	 * ContactFragment.
	 */
	@Override
	public void findView() {
		mSide_bar = (SideBar) findView(R.ViewIds.mSide_barss);
		mLetter_tv = findFontTextView(R.ViewIds.letter_tvs);
		
		mContact_ptr_lv = (PullToRefreshExpandableListView) findView(R.ViewIds.mContact_ptr_lvss);
		mContact_ptr_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mContact_elv = mContact_ptr_lv.getRefreshableView();
		
		mNo_date_vs = (TextView) findView(R.ViewIds.no_date_vss);
		mDialog = new NetWorkProgressDialog(getActivity());
	}

	@Override
	public void init() {
		super.init();
		SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
	}

	@Override
	public Object postView() {
		return R.layout.frag_contact_peer_layout;
	}
	
	@Override
	protected void getContactList(boolean isNeedProgress){
		// Shows the dialog based on isShowDialog; the isNeedProgress argument is not read here.
		if (mDialog != null && isShowDialog) {
			mDialog.show();
		}
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("key_word", "");
		// Query for peers: empty keyword, relation_type 3 and peers 1; a failure leaves the list
		// unchanged and ends the refresh and the dialog.
		parmas.put("relation_type", "3");
		parmas.put("peers", "1");
		StringRequest request = new StringRequest(0, Urls.getUrl("/friend/v1/list", parmas),
				new Listener<String>() {
					@Override
					public void onSuccess(String json) {
						Log.e("skk", "stringRequest success");
						buildContactData(json);
					}

					@Override
					public void onError(NetroidError error) {
						mContact_ptr_lv.onRefreshComplete();
						if (mDialog != null && mDialog.isShowing())
							mDialog.dismiss();
					}
				});
		// 5000 ms timeout, 3 retries, backoff multiplier 1.0, so each retry waits the same 5000
		// ms.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
		NetWorking.getInstance(getActivity()).getQueue().add(request);
	}

	/**添加了好友跳转到最顶部**/
	@Override
	public void onResume() {
		super.onResume();
		// 添加好友时，跳转到最顶部
		if (CarSourceApplication.getApplication().getShare().getString("addFrid", "").equals("1")) {
			mContact_elv.setSelection(0);
			SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
			CarSourceApplication.getApplication().getShare().edit().putString("peercontact", "peercontact").commit();
		}
	};
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Both flags are cleared only here, after the tab becomes visible again, so the jump to
		// top happens once.
		if (!hidden) {
			// hidden为false的时候是显示 为true的时候隐藏
			// 获取要添加好友时 置顶参数
			if (CarSourceApplication.getApplication().getShare().getString("peercontact", "")
					.equals("peercontact")) {
				mContact_elv.setSelection(0);
				SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
				CarSourceApplication.getApplication().getShare().edit().putString("peercontact", "0").commit();
				CarSourceApplication.getApplication().getShare().edit().putString("addFrid", "0").commit();
			}
		}
	}
}
