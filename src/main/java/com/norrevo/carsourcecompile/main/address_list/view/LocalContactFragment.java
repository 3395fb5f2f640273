/*
 * Shows a second friend list through the ContactFragment pipeline, using its own layout and view
 * ids and a request with peers set to 2. Shortly after init, and when shared preferences flag a
 * change, it scrolls to the top and runs SimulationGestureUtil on the refresh list. The addFrid
 * and mycontact keys coordinate this: onResume sets mycontact while addFrid is "1", and
 * onHiddenChanged uses mycontact, then clears it and resets addFrid.
 */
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
 *
 * 本地同行联系人
 */
public class LocalContactFragment extends ContactFragment{

	@Override
	public void findView() {
		// Fills the same fields as the base findView, but under this layout's view ids.
		mSide_bar = (SideBar) findView(R.ViewIds.mSide_barss_local);
		mLetter_tv = findFontTextView(R.ViewIds.letter_tvs_local);
		mContact_ptr_lv = (PullToRefreshExpandableListView) findView(R.ViewIds.mContact_local_lvss);
		mContact_ptr_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mContact_elv = mContact_ptr_lv.getRefreshableView();
		mNo_date_vs = (TextView) findView(R.ViewIds.no_date_vss_local);
		mDialog = new NetWorkProgressDialog(getActivity());
	}

	@Override
	public void init() {
		super.init();
		// Waits 300 ms after the base init before simulating the gesture on mContact_ptr_lv.
		mContact_elv.postDelayed(new Runnable() {
			@Override
			public void run() {
				SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
			}
		}, 300);
	}

	@Override
	public void setEvent() {
		super.setEvent();
	}

	@Override
	public Object postView() {
		return R.layout.frag_contact_local_layout;
	}
	@Override
	protected void getContactList(boolean isNeedProgress) {
        if (mDialog != null && isShowDialog) {
            mDialog.show();
        }
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("key_word", "");
		parmas.put("relation_type", "3");
		parmas.put("peers", "2");
		StringRequest stringRequest = new StringRequest(0, Urls.getUrl("/friend/v1/list", parmas), new Listener<String>() {

            @Override
            public void onSuccess(String response) {
                Log.e("skk", "stringRequest success");
                buildContactData(response);
            }

            @Override
            public void onError(NetroidError error) {
                Log.e("skk", "stringRequest error");
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mContact_ptr_lv.onRefreshComplete();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		NetWorking.getInstance(getActivity()).getQueue().add(stringRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		// When addFrid is "1", scrolls to the top, runs the gesture and sets mycontact so the next
		// reveal repeats it; addFrid itself stays set here.
		if(CarSourceApplication.getApplication().getShare()
							.getString("addFrid", "")
					.equals("1")){
			mContact_elv.setSelection(0);
			SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
			CarSourceApplication.getApplication().getShare().edit()
					.putString("mycontact", "mycontact")
					.commit();

		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Acts only when the fragment becomes visible: uses the mycontact flag, then sets addFrid
		// to "0" so onResume stops repeating the gesture.
		if(!hidden) {
			if (CarSourceApplication.getApplication().getShare()
					.getString("mycontact", "")
					.equals("mycontact")) {
				mContact_elv.setSelection(0);
				SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
				CarSourceApplication.getApplication().getShare().edit()
						.putString("mycontact", "")
						.commit();
				//清除标识
				CarSourceApplication.getApplication().getShare().edit()
						.putString("addFrid", "0")
						.commit();
			}
		}
	}
	/**
	 * Invite description from the last parsed response; null until one has been parsed.
	 */
	public String getSmsMessage() {
		return mMsgContent;
	}
}
