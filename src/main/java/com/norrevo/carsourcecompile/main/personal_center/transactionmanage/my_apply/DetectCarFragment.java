/*
 * Shows a paged list of inspection orders fetched from "/check/v1/order_list" in a fragment. Rows
 * from every page received so far build up in mApplyEntityList, and the adapter is refilled from
 * that list after each successful response. Pulling down clears everything and asks for page 1
 * again; pulling up asks for the next page. init has to build the list and the adapter before the
 * first fetch, because the success callback writes into both.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply;

import android.util.Log;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model.ApplyEntity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model.ApplyListModel;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model.ApplyModel;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model.ApplyNetModelUtils;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetectCarFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2
{

	private New_My_Apply_Adapter mAdapter;
	/**
	 * Holds all rows loaded so far across pages; the adapter is refilled from it.
	 */
	private List<ApplyModel> mApplyEntityList;

	private PullToRefreshListView mApplyList;
	/**
	 * The page most recently requested, starting at 1. Pull-up raises it and pull-down resets it.
	 */
	int page_no = 1;

	@Override
	public void findView() {
		mApplyList = (PullToRefreshListView) findView(ViewIds.myapply_list);
		// BOTH turns on both gestures, so both OnRefreshListener2 callbacks can fire.
		mApplyList.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void setEvent() {
		mApplyList.setOnRefreshListener(this);
	}

	@Override
	public void init() {
		mApplyEntityList = new ArrayList<ApplyModel>();
		mAdapter = new New_My_Apply_Adapter(getActivity(),
				R.layout.my_apply_model_item);
		mApplyList.setAdapter(mAdapter);
		getApplyList(page_no);
	}

	@Override
	public Object postView() {
		return R.layout.myapply_acty;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The page is reset after both lists are emptied, so the page-1 response starts from an
		// empty list instead of adding to old rows.
		mApplyEntityList.clear();
		mAdapter.getItems().clear();
		page_no = 1;
		getApplyList(page_no);
		mApplyList.onRefreshComplete();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The page advances before the fetch and is never rolled back here. After a failed
		// request, the next pull-up skips that page.
		page_no++;
		getApplyList(page_no);
		mApplyList.onRefreshComplete();
	}

	private void getApplyList(int page_no) {
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("page_no", page_no);
		NetWorking.getInstance(getActivity()).get(
				Urls.getUrl("/check/v1/order_list", parmas),
				new CarSourceCompileListener<ApplyListModel>(getActivity()) {

					@Override
					public void success(ApplyListModel entity) {
						List<ApplyModel> list = ApplyNetModelUtils
								.transferModel(entity.getOrders());
						Log.e("sj", "=======sj--22222---list---" + list.size());
						mApplyEntityList.addAll(list);
						Log.e("sj", "=======sj--22222---list---" + list.size()
								+ "--mApplyEntityList--"
								+ mApplyEntityList.size());
						mAdapter.getItems().clear(); // setItems appends: show the accumulated list once
						mAdapter.setItems(mApplyEntityList);
						Log.e("sj", "sj-----" + mAdapter.getItems().size());
						// The guard keeps get(0) from throwing when the accumulated list is empty.
						if (!mApplyEntityList.isEmpty()) {
							Log.e("sj", "=======sj--444444-"
									+ mApplyEntityList.get(0).getCar_desc()
									+ mApplyEntityList.get(0).getTime());
						}
					}

					@Override
					public boolean isDialogShow() {
						return false;
					}
				});
	}

	/**
	 * Takes the trhd of the last entry and joins, separated by commas, the ex_ids of every entry
	 * with the same trhd. For example, entries (A,1), (B,2), (A,3) give "1,3". A null or empty
	 * list gives "". The last entry's trhd must be non-null for equals to run.
	 */
	private String getEx_ids(List<ApplyEntity> list) {
		StringBuffer sb = new StringBuffer();

		if (list == null || list.size() <= 0)
			return sb.toString();
		ApplyEntity model = list.get(list.size() - 1);
		String trhd = model.getTrhd();

		for (int i = 0; i < list.size(); i++) {
			ApplyEntity model1 = list.get(i);
			String trhd1 = model1.getTrhd();
			if (trhd.equals(trhd1)) {
				sb.append(model1.getEx_ids() + ",");
			}
		}

		// Removes the trailing comma. The length check avoids a delete on an empty buffer.
		if (sb.length() > 0)
			sb.delete(sb.length() - 1, sb.length());

		return sb.toString();
	}
}
