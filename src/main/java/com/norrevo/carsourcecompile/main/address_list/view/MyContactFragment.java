/*
 * Shows the friend list requested with relation_type 1 and peers 0, reusing the base layout and
 * views. It runs SimulationGestureUtil on the refresh list 300 ms after init. It also reacts to
 * the addFrid and mycontact preference flags in onResume and onHiddenChanged.
 */
package com.norrevo.carsourcecompile.main.address_list.view;

import android.util.Log;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.net.netroid.DefaultRetryPolicy;
import com.norrevo.net.netroid.Listener;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.net.netroid.request.StringRequest;
import com.norrevo.net.network.NetWorking;

import java.util.HashMap;

/**
 * 我的同行联系人
 *
 * @Package com.norrevo.carsourcecompile.main.address_list.view
 */
public class MyContactFragment extends ContactFragment {

	@Override
	public void findView() {
		// Keeps the base view ids and layout.
		super.findView();
	}

	@Override
	public void init() {
		super.init();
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
	protected void getContactList(boolean isNeedProgress) {
        if (mDialog != null && isShowDialog) {
            mDialog.show();
        }
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("key_word", "");
		parmas.put("relation_type", "1");
		parmas.put("peers", "0");
		StringRequest stringRequest = new StringRequest(0, Urls.getUrl("/friend/v1/list", parmas), new Listener<String>() {

            @Override
            public void onSuccess(String response) {
                Log.e("skk", "stringRequest success");
                buildContactData(response);
            }

            @Override
            public void onError(NetroidError error) {
                Log.e("skk", "stringRequest error");
                if (mDialog != null && mDialog.isShowing()) {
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
		// When addFrid is "1", scrolls to the top, runs the gesture and sets mycontact; addFrid is
		// reset only in onHiddenChanged.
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
		// On becoming visible with mycontact set, repeats the gesture, then clears mycontact and
		// sets addFrid to "0".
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
