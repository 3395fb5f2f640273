/*
 * Shows a pull-to-refresh list of merchant purchase requests fetched from the
 * "/requirement/v1/onfire" endpoint, with a button that opens PublishRequirementActivity. init
 * builds one entity list and hands it to the adapter. After that the list is only changed in
 * place, and each change is followed by notifyDataSetChanged. Pulling down empties the list and
 * asks for the first page with blank parameters. Pulling up sends the last item's trhd and the
 * ex_ids of the items that share it, and the success callback appends the returned reqs to the
 * same list.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.adapter.MerchantPurchaseAdapter;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.model.MerchantPurchaseEntity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.model.MerchantPurchaseListEntity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase.PublishRequirementActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MerchantPurchaseFragment extends BaseFragment implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

	private PullToRefreshListView mMerchant_purchase_plv;
	private TextView mPublish_ji_qiu_tv;
	private MerchantPurchaseAdapter mMerchantPurchaseAdapter;
	/**
	 * Shared with the adapter from init onward: cleared on pull-down, appended to on success, and
	 * read by getEx_ids to build the paging parameters.
	 */
	private List<MerchantPurchaseEntity> mMerchantPurchaseEntityList;
	private Bundle mBundle;

	public static MerchantPurchaseFragment newInstance(Bundle b) {
		MerchantPurchaseFragment merchantPurchaseFragment = new MerchantPurchaseFragment();
		merchantPurchaseFragment.setArguments(b);
		return merchantPurchaseFragment;
	}

	@Override
	public void findView() {
		mMerchant_purchase_plv = (PullToRefreshListView) findView(R.ViewIds.mMerchant_purchase_plv);
		mPublish_ji_qiu_tv = findFontTextView(R.ViewIds.mPublish_ji_qiu_tv);
		// BOTH turns on pull-down and pull-up, so both onPullDownToRefresh and onPullUpToRefresh
		// below can fire.
		mMerchant_purchase_plv.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void setEvent() {
		mMerchant_purchase_plv.setOnRefreshListener(this);
		mPublish_ji_qiu_tv.setOnClickListener(this);
	}

	@Override
	public void init() {
		mBundle = getArguments();
		if (mBundle != null) {

		}
		// The refresh callbacks below dereference the list and adapter created here.
		mMerchantPurchaseEntityList = new ArrayList<MerchantPurchaseEntity>();
		mMerchantPurchaseAdapter = new MerchantPurchaseAdapter(getActivity(),
				mMerchantPurchaseEntityList);
		mMerchant_purchase_plv.setAdapter(mMerchantPurchaseAdapter);
		// 模拟手势
		SimulationGestureUtil.simulationGesture(mMerchant_purchase_plv,getActivity());

	}

	@Override
	public Object postView() {
		return R.layout.frag_merchant_purchase_layout;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
		// 下拉刷新
		mMerchantPurchaseEntityList.clear();
		// success only appends, so without this clear a pull-down would add the first page again
		// below the old rows; notifying right away drops the stale rows before the response
		// arrives.
		mMerchantPurchaseAdapter.notifyDataSetChanged();
		// Blank thrd and ex_ids ask for the first page.
		requestMerchantPurchase("", "");

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
		// 上拉加载更多
		if (mMerchantPurchaseEntityList.size() == 0) {
			// With nothing loaded there is no cursor, so pull-up falls back to the same first-page
			// request as pull-down.
			requestMerchantPurchase("", "");
		} else {
			// 标记
			String trhd = mMerchantPurchaseEntityList
					.get(mMerchantPurchaseEntityList.size() - 1).getTrhd();
			// Example: if the items have trhd a, b, b and ex_id 1, 2, 3, this sends thrd "b" and
			// ex_ids "2,3".
			requestMerchantPurchase(trhd,
					getEx_ids(mMerchantPurchaseEntityList));
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.ViewIds.mPublish_ji_qiu_tv:
			// 跳转发布求购
			Intent intent = new Intent(getActivity(),
					PublishRequirementActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	// 请求商家求购
	private void requestMerchantPurchase(String thrd, String ex_ids) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("thrd", thrd);
		params.put("ex_ids", ex_ids);
		params.put("city", "");
		// city is always sent blank; results are handled by the listener below on this fragment's
		// list and view.
		NetWorking.getInstance(getActivity()).get(
				Urls.getUrl("/requirement/v1/onfire", params),
				new CarSourceCompileListener<MerchantPurchaseListEntity>(
						getActivity()) {

					@Override
					public void success(MerchantPurchaseListEntity result) {
						// The pull indicator is stopped here on success, and by failure and error.
						mMerchant_purchase_plv.onRefreshComplete();
						// After a pull-down the list is empty here, so it holds only this page;
						// after a pull-up the page is added after the existing rows.
						mMerchantPurchaseEntityList.addAll(result.getReqs());
						mMerchantPurchaseAdapter.notifyDataSetChanged();
						super.success(result);
					}

					@Override
					public void failure(String err_no) {
						mMerchant_purchase_plv.onRefreshComplete();
					}

					@Override
					public void error(String message) {
						// Errors take the failure path, so the pull indicator stops the same way;
						// the message is passed in as err_no.
						failure(message);
					}

					@Override
					public boolean isDialogShow() {
						return false;
					}

				});
	}

	/**
	 * Builds the ex_ids string from every entry whose trhd equals the last entry's trhd, scanning
	 * the whole list in order, joined with commas. A null or empty list gives "".
	 */
	private String getEx_ids(
			List<MerchantPurchaseEntity> mMerchantPurchaseEntityList2) {
		StringBuffer sb = new StringBuffer();
		if (mMerchantPurchaseEntityList2 != null
				&& mMerchantPurchaseEntityList2.size() > 0) {
			MerchantPurchaseEntity model = mMerchantPurchaseEntityList2
					.get(mMerchantPurchaseEntityList2.size() - 1);
			String trhd = model.getTrhd();
			for (int i = 0; i < mMerchantPurchaseEntityList2.size(); i++) {
				MerchantPurchaseEntity model1 = mMerchantPurchaseEntityList2.get(i);
				String trhd1 = model1.getTrhd();
				if(trhd.equals(trhd1)){
					sb.append(model1.getEx_id()+",");
				}
			}
			if(sb.length()>0){
				// Drops the trailing comma left by the loop, e.g. "5,7," becomes "5,7".
				sb.delete(sb.length()-1, sb.length());
			}
		}
			return sb.toString();
	}

}
