/*
 * Shows a pull-to-refresh list of merchant cars, paging through a list endpoint with the query
 * parameters held in mParams. Pulling down clears the adapter and blanks the trhd and ex_ids
 * cursor. Pulling up copies the last item's trhd, and the ex_ids of every item sharing that trhd,
 * into mParams. Both then call requestList, whose success callback hands the converted cars to the
 * adapter and shows or hides the empty-list hint. findView, setEvent and init must have run before
 * setParams touches the views, and every one of these calls shares mParams. Tapping a row marks
 * its car read and opens the detail screen with its car_id.
 */
package com.norrevo.carsourcecompile.main.home.merchant_car_res;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.model.TransformEntityUtil;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.adapter.MerchantCarResAdapter;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.model.MerchantCarResModel;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.model.MerchantCarResNetModel;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.model.MerchantNetListModel;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

/**
 * 车商车源列表
 */
public class MerchantCarResFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
	
	//list
	private PullToRefreshListView mRefreshListView;
	/**
	 * Holds MerchantCarResModel items whose bound model is a MerchantCarResNetModel; the paging
	 * and click code casts to those types.
	 */
	private MerchantCarResAdapter mAdapter;
	//无车提示
	private FontTextView mWuCheTxt;
	
	//参数
	private HashMap<String, Object> mParams;
	
	@Override
	public void findView() {
		mRefreshListView = (PullToRefreshListView) findView(R.id.merchant_car_res_list);
		mWuCheTxt = findFontTextView(R.id.merchant_wu_che);
		
		// BOTH enables pull-down and pull-up, so both refresh callbacks below can fire.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void setEvent() {
		mRefreshListView.setOnRefreshListener(this);
		mRefreshListView.setOnItemClickListener(this);
	}

	@Override
	public void init() {
		// A map supplied earlier through setParams is kept; only a missing one is replaced with an
		// empty map.
		if (mParams == null) {
			mParams = new HashMap<String, Object>();
		}
		//adapter
		mAdapter = new MerchantCarResAdapter(getActivity(), R.layout.merchant_car_res_item);
		mRefreshListView.setAdapter(mAdapter);
		SimulationGestureUtil.simulationGesture(mRefreshListView, getActivity());
	}

	@Override
	public Object postView() {
		return R.layout.merchant_car_re_fragment_layout;
	}
	
	/**
	 * Replaces the query map without sending a request. When attached, the list is scrolled to its
	 * first row and the no-car hint is hidden; before attachment only the map is stored, and init
	 * keeps it.
	 */
	public void setParams(HashMap<String, Object> params) {
		mParams = params;
		if (getActivity() != null) {
			mRefreshListView.getRefreshableView().setSelection(0);
			//模拟手势，出现scrollview
			SimulationGestureUtil.simulationGesture(mRefreshListView, getActivity());
			//无车icon
			mWuCheTxt.setVisibility(View.GONE);
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		//清空
		mAdapter.getItems().clear();
		mAdapter.notifyDataSetChanged();
		//请求
		mParams.put("trhd", "");
		// With trhd also blank, the request starts from the top rather than continuing after the
		// current last item.
		mParams.put("ex_ids", "");
		requestList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		List<MerchantCarResModel> list = mAdapter.getItems();
		// An empty list has no cursor to continue from, so the refresh indicator is stopped
		// without a request.
		if (list.size()>=1) {
			//获取最后1条数据的trhd
			MerchantCarResModel lastModel = list.get(list.size()-1);
			MerchantCarResNetModel lastNetModel = (MerchantCarResNetModel) lastModel.getBindModel();
			String trhd = lastNetModel.getTrhd();
			//等于最后1个trhd的ex_ids 总和
			String ex_ids = getEx_ids(list);
			// Example: items with trhd T1, T2, T2 and ex_ids 5, 7, 9 send trhd=T2 and ex_ids=7,9.
			mParams.put("trhd", trhd);
			mParams.put("ex_ids", ex_ids);
			requestList();
		} else {
			mRefreshListView.onRefreshComplete();
		}
	}

	/** 请求汽车列表
	 */
	private void requestList() {
		//Url
		String url = Urls.getUrl("/car/v1/merchant/list" , mParams);
		// The URL is built from mParams at this moment, so it carries the cursor set by the pull
		// handlers. The success, failure and error paths each stop the refresh indicator.
		NetWorking.getInstance(getActivity()).get(url, new CarSourceCompileListener<MerchantNetListModel>(getActivity()) {
			@Override
			public boolean isDialogShow() {
				return false;
			}
			@Override
			public void failure(String err_no) {
				mRefreshListView.onRefreshComplete();
			}

			@Override
			public void error(String message) {
				// Error messages go through the same path as failures, which only ends the
				// refresh.
				failure(message);
			}

			// Results are appended to the adapter contents (pull-down clears them first), and the
			// hint is shown or hidden here to match the list.
			@Override
			public void success(MerchantNetListModel result) {
				//结束刷新
				mRefreshListView.onRefreshComplete();
				//设置数据
				mAdapter.setItems(TransformEntityUtil.transformMerchantEntity(result.getCars()));
				//无车提示
				if (mAdapter.getItems().size()<1) {
					// The hint depends on the adapter's item count after setItems, not on the size
					// of this response alone.
					mWuCheTxt.setVisibility(View.VISIBLE);
				} else {
					mWuCheTxt.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/** 返回最后trhd对应的ex_ids 总和
	 * @param list
	 */
	private String getEx_ids(List<MerchantCarResModel> list) {
		// Scans the whole list, not just its tail, so every item whose trhd equals the last one's
		// contributes, joined by commas in list order. A null or empty list returns an empty
		// string.
		StringBuffer sb = new StringBuffer();
		if (list!=null && list.size()>0) {
			MerchantCarResModel lastModel = list.get(list.size()-1);
			MerchantCarResNetModel lastNetModel = (MerchantCarResNetModel) lastModel.getBindModel();
			String lastTrhd = lastNetModel.getTrhd();
			for (int i = 0; i < list.size(); i++) {
				MerchantCarResModel dbModel = list.get(i);
				MerchantCarResNetModel dbNetModel = (MerchantCarResNetModel) dbModel.getBindModel();
				String trhd = dbNetModel.getTrhd();
				if (lastTrhd.equals(trhd)) {
					//等于最后的trhd
					sb.append(dbNetModel.getEx_ids()+",");
				}
			}
			//去除尾巴,
			if (sb.length()>0) {
				// Drops the comma appended after the final id, e.g. "7,9," becomes "7,9".
				sb.delete(sb.length()-1, sb.length());
			}
		}
		return sb.toString();
	}
	
	//Item 点击
	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		Log.e("sj", "position:"+position);
		//获取对应的model
		MerchantCarResModel model = (MerchantCarResModel) mAdapter.getItem(position-1);
		// The model above is read at position minus one, so tapped position 1 is adapter item 0.
		Intent intent = new Intent(getActivity(), MerchantCarDetailActivity.class);
		MerchantCarResNetModel netModel = (MerchantCarResNetModel) model.getBindModel();
		String car_id = netModel.getCar_id();  //动态传输car_id
		//防止阅读过后，返回列表没有变化
		netModel.setIs_read("1");
		// Setting is_read to "1" and then redrawing makes the adapter show this row in the grey
		// read colors when the user returns.
		mAdapter.notifyDataSetChanged();
		intent.putExtra("car_id", car_id);
		startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}

}
