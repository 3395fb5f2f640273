/*
 * Shows the cars of one auction package, chosen by the bag_id and name intent extras, in a
 * pull-to-refresh list that loads pages from /pAuction/v1/car_list. mPageNo tracks the page: a
 * refresh resets it to 1, a pull-up advances it, and a failed request steps it back. The adapter
 * calls back here through PackageDetailListener. Touching a price field turns off pull-up loading
 * until the list scrolls again. Committing a price posts it to /pAuction/v1/bid, then either
 * records it on the row or, on code 20263, shows the deposit popup.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.auction.util.TransferPrice;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.ExSwipeRefreshLayout;
import com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.ruledesc.RuleDescActivity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;

/**
 * 标包的车辆列表页面
 * 
 * 
 */
@NBSInstrumented
public class PackageDetailActivity extends BaseActivity implements ExSwipeRefreshLayout.OnPullUpToRefreshListener,
		SwipeRefreshLayout.OnRefreshListener, PackageDetailListener, TraceFieldInterface {

	private ListView mListView;
	private String mBag_id;
	/**
	 * The 1-based number of the last requested page. The rollback guard in failure keeps it at 1
	 * or more.
	 */
	private int mPageNo = 1;
	private PackageDetailAdapter mAdapter;
	private int mKeyboardHeight;
	/**
	 * Created on the first 20263 failure and reused for later ones.
	 */
	private DespoitePop mDespoitePop;
	private ExSwipeRefreshLayout mSwipe;

	@Override
	public void findView() {
		setTitleViewText("");
		setRightText("规则说明");
		setContentView(R.layout.package_detail_layout);
		Intent intent = getIntent();
		mBag_id = intent.getStringExtra("bag_id");
		String name = intent.getStringExtra("name");
		setTitleViewText(name);
		setOnRightClickListener(new TitleView.OnClickRightListener() {
			@Override
			public void onClickRight() {
				Intent intent = new Intent(PackageDetailActivity.this, RuleDescActivity.class);
				intent.putExtra("bag_id", mBag_id);
				PackageDetailActivity.this.startActivity(intent);
			}
			
			@Override
			public void onClickRightImageView() {
			}
		});
		mSwipe = (ExSwipeRefreshLayout) findViewById(R.id.swipe);
		mSwipe.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
		mSwipe.setOnRefreshListener(this);
		mListView = (ListView) findViewById(R.id.list_view);
		mAdapter = new PackageDetailAdapter(PackageDetailActivity.this, R.layout.package_car_item);
		mAdapter.setListener(this);
		mListView.setAdapter(mAdapter);
		// Each scroll-state change hides the keyboard and reinstalls this activity as the pull-up
		// listener, undoing what clickInput removed.
		mSwipe.setOnScrollStateChangedListener(new ExSwipeRefreshLayout.OnScrollStateChangedListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.e("sj", "onScrollStateChanged..........");
				hideSoft();
				mSwipe.setOnPullUpToRefreshListener(PackageDetailActivity.this);
			}
		});
		// 模拟手势操作
		SimulationGestureUtil.simulationGesture(mSwipe, this);
	}

	public void hideSoft() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses the list's window token, so a keyboard opened from a row's price field is closed as
		// well.
		imm.hideSoftInputFromWindow(mListView.getWindowToken(), 0);
	}

	@Override
	public void setEvent() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onPullUpToRefresh() {
		Log.e("sj", "onPullUpToRefresh-------->>");
		// The page is advanced before the request and is rolled back if the request fails.
		mPageNo++;
		requestData(mBag_id, mPageNo + "");
	}

	@Override
	public void onRefresh() {
		// Items are cleared and the empty list is shown before the request, so the list stays
		// empty if page 1 fails.
		mAdapter.getItems().clear();
		mPageNo = 1;
		mAdapter.notifyDataSetChanged();
		requestData(mBag_id, mPageNo + "");
	}

	private void hideRefreshView() {
		// Stops both the pull-down spinner and the pull-up loading indicator, whichever is
		// running.
		if (mSwipe.isRefreshing()) {
			mSwipe.setRefreshing(false);
		}
		if (mSwipe.isLoading()) {
			mSwipe.setLoading(false);
		}
	}

	public void requestData(String bag_id, final String pageNo) {
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("bag_id", bag_id);
		parmas.put("page_num", pageNo);
		NetWorking.getInstance(PackageDetailActivity.this).get(Urls.getUrl("/pAuction/v1/car_list", parmas),
				new CarSourceCompileListener<CarListModle>(this) {

					@Override
					public void success(CarListModle carListModle) {
						final List<CarModel> list = carListModle.getCarList();
						// Spinners stop on success here and on failure below.
						hideRefreshView();
						if (list != null) {
							// A null list leaves the adapter's items as they are; a non-null one
							// is handed to setItems.
							mAdapter.setItems(list);
						}
					}

					@Override
					public void failure(String code) {
						super.failure(code);
						hideRefreshView();
						// Rolls back only if this is still the newest page and it is above 1. If
						// page 3 fails while mPageNo is 3, mPageNo becomes 2. If a refresh reset
						// mPageNo to 1 in the meantime, "3" no longer matches "1" and nothing
						// changes.
						if (TextUtils.equals(pageNo, mPageNo + "") && mPageNo > 1) {
							mPageNo--;
						}
					}

					@Override
					public void error(String message) {
						// Sending errors through failure("") stops the spinners and applies the
						// same page rollback.
						failure("");
					}

					@Override
					public boolean isDialogShow() {
						return false;
					}
				});

	}

	@Override
	public void clickInput() {
		Log.e("sj", "clickInput........");
		// Pull-up loading stays off while the price field is in use. The scroll listener set in
		// findView puts it back.
		mSwipe.setOnPullUpToRefreshListener(null);
	}

	@Override
	public void clickCommitPrice(final EditText et, final int pos, String car_id, final String price) {
		if (TextUtils.isEmpty(price)) {
			showToast("请给出报价");
		} else {
			hideSoft();
			HashMap<String, String> params = new HashMap<String, String>();
			// Credentials come from the app's shared preferences and default to empty strings when
			// absent.
			String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
			String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
			params.put("user_id", user_id);
			params.put("auth_code", auth_code);
			params.put("car_id", car_id);
			params.put("price", price);
			NetWorking.getInstance(PackageDetailActivity.this).post(Urls.BASE_URL + "/pAuction/v1/bid", params,
					new CarSourceCompileListener<String>(this) {

						@Override
						public void success(String result) {
							showToast("报价成功");
							// On success the field is cleared and the row's bid is set to the
							// TransferPrice.calculate form of the entered price. The adapter's
							// next bind then shows the my-bid views.
							et.setText("");
							String pric = TransferPrice.calculate(Double.parseDouble(price));
							((CarModel) mAdapter.getItem(pos)).setBid(pric);
							mAdapter.notifyDataSetChanged();
						}

						@Override
						public void failure(String code) {
							// Only code 20263 is handled here, by showing the deposit popup at the
							// bottom of the decor view. This override does not call super.failure.
							if (TextUtils.equals("20263", code)) {
								if (mDespoitePop == null) {
									mDespoitePop = new DespoitePop(PackageDetailActivity.this);
								}
								DespoitePop pop = mDespoitePop;
								View decorView = PackageDetailActivity.this.getWindow().getDecorView();
								// DespoitePop extends PopupWindow and pop is non-null here, so the
								// VdsAgent branch is the one that runs.
								if (!(pop instanceof PopupWindow)) {
									pop.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
								} else {
									VdsAgent.showAtLocation((PopupWindow) pop, decorView, Gravity.BOTTOM, 0, 0);
								}
							}
						}

					});
		}

	}

	/**
	 * Returns the on-screen row for pos, or a freshly built row when pos is scrolled off. For
	 * example, with first visible position 5 and 4 children, rows 5 to 8 are on screen: pos 7
	 * gives child 2, while pos 10 calls getView with no view to reuse.
	 */
	public View getViewByPosition(int pos, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// The tracing hooks in these lifecycle methods report each event before passing it on to
		// super.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(bundle);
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
