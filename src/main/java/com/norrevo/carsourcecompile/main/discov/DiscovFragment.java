/*
 * Builds the discover tab: a grid of entry views that open other screens, plus badges and banners
 * that the server keeps current. findView must run before setEvent and before any request
 * callback, because they all use the fields it assigns. init fetches the unread-match flag and the
 * service image once. onResume, and onHiddenChanged when the tab is shown again, refresh the
 * friend-circle badge and the batch-source section, and request the ad carousel until one ad
 * response succeeds. Each callback updates views only on success; a JSONException is printed and
 * leaves the views unchanged.
 */
package com.norrevo.carsourcecompile.main.discov;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.FriendCircleActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetNewMomentModel;
import com.norrevo.carsourcecompile.main.discov.view.FindLayoutView;
import com.norrevo.carsourcecompile.main.home.batchcarsource.BatchCarSourceActivity;
import com.norrevo.carsourcecompile.main.home.batchcarsource.model.BatchCarSourceModel;
import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.norrevo.carsourcecompile.main.home.config_inquire.view.ConfigureDifferenceActivity;
import com.norrevo.carsourcecompile.main.home.first_page.CheckBaoXianWebViewActivity;
import com.norrevo.carsourcecompile.main.home.first_page.model.AdsModel;
import com.norrevo.carsourcecompile.main.home.first_page.view.AdsView;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.NewCarPriceActivity;
import com.norrevo.carsourcecompile.main.home.peccancy_inquire.Illegal_query_Activity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.RepairRecordInquiryActivity;
import com.norrevo.carsourcecompile.main.home.second_car_price.Second_Car_Price_acty;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.VehiclePurchaseActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckCarDetailActivity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现页面
 */
public class DiscovFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Value put in the "car_res" extra when person_car is tapped, so CarSourceActivity opens with
	 * 1.
	 */
	public static final int PERSON_CAR_RES = 1;
	public static final int FRIEND_CAR_RES = 2;
	public static final int MERCHANT_CAR_RES = 3;
	private FindLayoutView mPersonCarLayout;
	private FindLayoutView mMyShopLayout;
	private FindLayoutView mCarCheckLayout;
	private FindLayoutView mCarRequestLayout;
	private FindLayoutView mBaoXianLayout;
	private FindLayoutView mRePairLayout;
	private FindLayoutView mWeiZhangLayout;
	private FindLayoutView mNewPriceLayout;
	private FindLayoutView mOldPriceLayout;
	private FindLayoutView mMerchantLayout;
	private FindLayoutView mFriendCarLayout;
	private FindLayoutView mConfigLayout;
	private ImageView mRequestFlagImg;
	private FrameLayout mFriend_circle_fl;
	private TextView mNew_fc_count_tv;
	private ImageView mNew_fc_count_img;
	private RoundAngleImageView mFriendImg;
	private NetworkImageView mWei_xiu_pay;
	private FindLayoutView mPackage_car;
	private LinearLayout mPiLayout;
	// 广告
	private AdsView mAdsView;
	/**
	 * Ad-loading flag: 1 means the carousel still needs a request. The ad success callback sets it
	 * to 0 even when the list is empty. So the first resume requests ads and later resumes or
	 * re-shows skip the request for the rest of this fragment's life.
	 */
	private int IS_NEED_ADS = 1;

	@Override
	public void findView() {

		// Looks up every view that setEvent and the callbacks use, by ids from frag_discov_layout.
		mFriend_circle_fl = findView(R.id.mFriend_circle_fl);
		mNew_fc_count_tv = findView(R.id.mNew_fc_count_tv);
		mNew_fc_count_img = findView(R.id.mNew_fc_count_img);
		mAdsView = findView(R.id.adsview);
		mPersonCarLayout = findView(R.id.person_car);
		mMyShopLayout = findView(R.id.my_shop);
		mCarRequestLayout = findView(R.id.car_request);
		mBaoXianLayout = findView(R.id.check_baoxian);
		mRePairLayout = findView(R.id.check_repair);
		mWeiZhangLayout = findView(R.id.check_weizhang);
		mNewPriceLayout = findView(R.id.new_price);
		mOldPriceLayout = findView(R.id.old_price);
		mConfigLayout = findView(R.id.check_config);
		mRequestFlagImg = findView(R.id.car_request_flag);
		mFriendImg = findView(R.id.friend_head);
		mCarCheckLayout = findView(R.id.car_check);
		mWei_xiu_pay = findView(R.id.mWei_xiu_pay);
		mPackage_car = findView(R.id.package_car);
		mPiLayout = findView(R.id.pi_layout);
	}

	@Override
	public void setEvent() {
		// Every view registered here goes through onClick; mPiLayout, mWei_xiu_pay and mAdsView
		// get no listener in this method.
		mFriend_circle_fl.setOnClickListener(this);
		mPersonCarLayout.setOnClickListener(this);
		mMyShopLayout.setOnClickListener(this);
		mCarRequestLayout.setOnClickListener(this);
		mBaoXianLayout.setOnClickListener(this);
		mRePairLayout.setOnClickListener(this);
		mWeiZhangLayout.setOnClickListener(this);
		mNewPriceLayout.setOnClickListener(this);
		mOldPriceLayout.setOnClickListener(this);
		mConfigLayout.setOnClickListener(this);
		mCarCheckLayout.setOnClickListener(this);
		mPackage_car.setOnClickListener(this);

	}

	@Override
	public void init() {
		// Runs once. getUnReadMatchs runs again whenever the tab is shown, but getService does
		// not, so the service image is loaded only here.
		getUnReadMatchs();
		getService();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the batch section, ads (while the flag is 1) and the friend-circle badge each
		// time the fragment resumes.
		requestPiData();
		Log.e("adssss", "----qqzou------");
		if (IS_NEED_ADS == 1) {
			Log.e("adssss", "----sou------");
			requestAd();
		}
		requestFriendCircleNewMeesgeNumber();
	}

	@Override
	public Object postView() {
		// Supplies frag_discov_layout, the layout whose ids findView resolves.
		return R.layout.frag_discov_layout;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		// Analytics hooks wrap the click handling; the matching exit call comes after the switch
		// so it runs for every id, including unmatched ones.
		VdsAgent.onClick(this, view);
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// Shared intent filled in only by person_car and my_shop; the other cases build their own.
		Intent carIntent = new Intent();
		switch (view.getId()) {
		case R.id.car_check:
			startActivity(new Intent(getActivity(), CheckCarDetailActivity.class));
			break;
		case R.id.mFriend_circle_fl:// 朋友圈
			startActivity(new Intent(getActivity(), FriendCircleActivity.class));
			// Clears the badge locally as the friend circle opens; the next
			// requestFriendCircleNewMeesgeNumber shows it again if the server still reports new
			// messages.
			mNew_fc_count_tv.setText("");
			mNew_fc_count_tv.setVisibility(View.GONE);
			mFriendImg.setVisibility(View.GONE);
			mNew_fc_count_img.setVisibility(View.GONE);
			break;
		case R.id.person_car:
			carIntent.putExtra("car_res", PERSON_CAR_RES);
			carIntent.setClass(getActivity(), CarSourceActivity.class);
			startActivity(carIntent);
			break;
		case R.id.my_shop:
			carIntent.setClass(getActivity(), MyShopActivity.class);
			startActivity(carIntent);
			break;
		case R.id.car_request:
			startActivity(new Intent(getActivity(), VehiclePurchaseActivity.class));
			break;
		case R.id.check_baoxian:
			startActivity(new Intent(getActivity(), CheckBaoXianWebViewActivity.class));
			break;
		case R.id.check_repair:
			carIntent = new Intent(getActivity(), RepairRecordInquiryActivity.class);
			startActivity(carIntent);
			break;
		case R.id.check_weizhang:
			startActivity(new Intent(getActivity(), Illegal_query_Activity.class));
			break;
		case R.id.new_price:
			startActivity(new Intent(getActivity(), NewCarPriceActivity.class));
			break;
		case R.id.old_price:
			startActivity(new Intent(getActivity(), Second_Car_Price_acty.class));
			break;
		case R.id.check_config:
			startActivity(new Intent(getActivity(), ConfigureDifferenceActivity.class));
			break;
		case R.id.package_car:// 打包车源
			startActivity(new Intent(getActivity(), BatchCarSourceActivity.class));
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Acts only when the tab becomes visible; hiding it triggers no request. Unlike onResume,
		// this also re-checks unread matches.
		if (!hidden) {
			requestFriendCircleNewMeesgeNumber();
			getUnReadMatchs();
			requestPiData();
			if (IS_NEED_ADS == 1) {
				requestAd();
			}
		}
	}

	/**
	 * 请求朋友圈新消息数量和 新动态是否更新 隐藏点 和 更改头像
	 */
	public void requestFriendCircleNewMeesgeNumber() {
		Map<String, Object> params = new HashMap<String, Object>();
		NetWorking.getInstance(getActivity()).get(Urls.getUrl("/moments/v1/cof_new_msg", params),
				new CarSourceCompileListener<NetNewMomentModel>(getActivity()) {

					@Override
					public void success(NetNewMomentModel result) {
						super.success(result);
						String cof_new_msg = result.getCof_new_msg();
						String has_new = result.getHas_new();
						// The count is compared as a string: "0" hides the text, and any other
						// value is shown as is, so "3" displays 3.
						if (TextUtils.equals("0", cof_new_msg)) {
							mNew_fc_count_tv.setVisibility(View.GONE);
						} else {
							mNew_fc_count_tv.setVisibility(View.VISIBLE);
							mNew_fc_count_tv.setText(cof_new_msg);
						}
						// has_new equal to "1" shows the dot and the newest poster's avatar.
						// getNew_user_info() is dereferenced without a check, so the response must
						// carry it in this case.
						if (TextUtils.equals("1", has_new)) {
							mNew_fc_count_img.setVisibility(View.VISIBLE);
							// 更换头像
							mFriendImg.setVisibility(View.VISIBLE);
							String head_img = result.getNew_user_info().getHead_img();
							// An empty avatar URL falls back to the default contact drawable, set
							// as the background.
							if (TextUtils.isEmpty(head_img)) {
								mFriendImg.setBackgroundResource(R.drawable.default_contact_bg);
							} else {
								NetWorking.getInstance(DiscovFragment.this.getActivity()).img(head_img, mFriendImg);
							}
						} else {
							mFriendImg.setVisibility(View.GONE);
							mNew_fc_count_img.setVisibility(View.GONE);
						}
					}

					@Override
					public boolean isDialogShow() {
						// Returning false here and in the other refresh requests opts out of the
						// listener's dialog, so these background refreshes don't interrupt the
						// user.
						return false;
					}
				});

	}

	/**
	 * 获取广告数据
	 */
	private void requestAd() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Asks for the ads at position quanzi_front_page, with size sent as an empty string.
		params.put("advt_position", "quanzi_front_page");
		params.put("size", "");
		NetWorking.getInstance(getActivity()).get(Urls.getUrl("/advt/v1/front_page", params),
				new CarSourceCompileListener<AdsModel>(getActivity()) {

					@Override
					public void success(List<AdsModel> modelList) {
						// The flag drops to 0 before the list is checked. A null or empty list
						// leaves mAdsView in its layout state and is never retried.
						IS_NEED_ADS = 0;
						if (modelList != null && modelList.size() > 0) {
							mAdsView.setVisibility(View.VISIBLE);
							// Builds the carousel from the returned models; the two drawables are
							// the focused and normal indicator dots.
							mAdsView.setBuilder(new AdsView.Builder()
									.setAdsModels(modelList)
									.setIndicationConversionPic(
											new int[] { R.drawable.dot_focused, R.drawable.dot_normal }));
							// The timer fields are set, then execute() runs the configured
							// carousel.
							mAdsView.delay_time = 10000;
							mAdsView.isHasTimer = true;
							mAdsView.execute();
						}
					}
				});
	}

	// 获取 报件 匹配 总数
	private void getUnReadMatchs() {
		// No query params. The raw listener delivers the body as a String for manual JSON parsing.
		NetWorking.getInstance(getActivity()).get(Urls.getUrl("/requirement/v1/new_matches_count", null),
				new CarSourceCompileListener(getActivity()) {

					@Override
					public void success(String response) {
						try {
							JSONObject jo = NBSJSONObjectInstrumentation.init(response);
							int new_cars_matches = jo.getInt("new_cars_matches");
							int new_reqs_matches = jo.getInt("new_reqs_matches");
							// The flag shows when the two counts add up to more than zero, e.g. 2
							// + 0 shows it and 0 + 0 hides it. A missing key makes getInt throw,
							// and the flag keeps its previous state.
							if (new_cars_matches + new_reqs_matches > 0) {
								mRequestFlagImg.setVisibility(View.VISIBLE);
							} else {
								mRequestFlagImg.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public boolean isDialogShow() {
						return false;
					}
				});

	}

	private void getService() {
		Map<String, Object> params = new HashMap<>();
		// Fetches the service entry. Only img reaches the view; cost is read and only logged.
		NetWorking.getInstance(getActivity()).get(Urls.getUrl("/vin/v1/cost", params), new CarSourceCompileListener(getActivity()) {
			@Override
			public void success(String response) {
				super.success(response);
				try {
					// An empty body is skipped. optString returns "" for a missing cost, but
					// getString throws for a missing img, so the image is then not loaded.
					if(!TextUtils.isEmpty(response)){
						JSONObject userinfo = NBSJSONObjectInstrumentation.init(response);
						String cost = userinfo.optString("cost");
						String img = userinfo.getString("img");
						NetWorking.getInstance(DiscovFragment.this.getActivity()).img(img,mWei_xiu_pay);
						Log.e("ws", "--cost:" + cost + "  img:" + img);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public boolean isDialogShow() {
				return false;
			}
		});
	}
	
	public  void requestPiData() {
		// Passes null params, as getUnReadMatchs does.
		Map<String, Object> params = null;
		NetWorking.getInstance(getActivity()).get(Urls.getUrl("/pAuction/v1/bag_list",params),
				new CarSourceCompileListener<BatchCarSourceModel>(getActivity()) {

					@Override
					public void success(String response) {
						try {
							JSONObject userinfo = NBSJSONObjectInstrumentation.init(response);
							// Throws if bagList is missing or not an array, which leaves mPiLayout
							// as it was.
							JSONArray jsonArray = userinfo.getJSONArray("bagList");
							String bagListJson;
							if (!(jsonArray instanceof JSONArray)) {
								bagListJson = jsonArray.toString();
							} else {
								bagListJson = NBSJSONArrayInstrumentation.toString((JSONArray) jsonArray);
							}
							// Re-serializes the bagList array and parses it into models. The
							// section shows when there is at least one bag and hides otherwise, so
							// [] hides mPiLayout.
							List<BatchCarSourceModel> model = ParseJsonUtil.parseResultJsonArray(bagListJson,
									BatchCarSourceModel.class);
							if(model != null && model.size() > 0){
								mPiLayout.setVisibility(View.VISIBLE);
							}else{
								mPiLayout.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}

					@Override
					public boolean isDialogShow() {
						return false;
					}

				});
	}
}
