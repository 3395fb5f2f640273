/*
 * Shows one auction hall's cars as a list, requested with auction_type "3". BaseListFragment gets
 * the endpoint, request parameters, row layout and response key from the overrides here. Each
 * AuctioningModel is bound into a row, and tapping a row opens AuctionDetailAc_Ui. When the list
 * is empty, a tap-to-reload message is shown. serverData pushes the hall name, remaining count and
 * status from the response into the host GroupAuctionOwner_Activity. The list reloads on every
 * resume and whenever the fragment is shown again.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.successfulauction;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseListFragment;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.AuctionDetailAc_Ui;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.GroupAuctionOwner_Activity;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.auctioning.modle.AuctioningModel;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessfulAuction_Fragment extends BaseListFragment<AuctioningModel> {

	@Override
	public String getUrl() {
		return "/auctionhall/v1/auction_group_list";
	}

	@Override
	public HashMap<String, Object> getParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("auction_type", "3");
		// The fragment must be created with an arguments bundle, because getArguments() returns
		// null when none was set. The value is sent as is, even if the key is absent.
		String auction_hall_id = getArguments().getString("auction_hall_id");
		params.put("auction_hall_id", auction_hall_id);
		return params;
	}

	@Override
	public int getLayoutId() {
		return R.layout.groupauctionowner_chengjiao_item;
	}

	@Override
	public String getKey() {
		// Handed to BaseListFragment as the key of this list's data in the response.
		return "auction_car_list";
	}

	@Override
	public void setValueToView(View view, AuctioningModel auctioningModel) {
		NetworkImageView carImg = (NetworkImageView) view
				.findViewById(R.id.car_img);
		String imgUrl = auctioningModel.getImage();
		// The placeholder is set before loading starts, so the row shows it while the image loads
		// or if loading fails.
		carImg.setDefaultImageResId(R.drawable.leibiaomorentu);
		// If loading by URL throws, the same view is given a bundled drawable resource URI
		// instead.
		try {
			NetWorking.getInstance(getActivity()).img(imgUrl, carImg);
		} catch (Exception e) {
			NetWorking.getInstance(getActivity()).img(
					"drawable://2130838085", carImg);
		}

		FontTextView titleTex = (FontTextView) view
				.findViewById(R.id.car_title);
		String title = auctioningModel.getTitle();
		titleTex.setText(title);

		String city = auctioningModel.getCity();
		// Fields are joined with "/", so city A, year 2015, mileage 3.5 and rate B give
		// "A/2015上牌/3.5万公里/B". A null field prints as the text "null".
		String licence_year = auctioningModel.getLicence_year() + "上牌";

		String mileage = auctioningModel.getMileage() + "万公里";
		String rate_no = auctioningModel.getRate_no();
		FontTextView car_infoTex = (FontTextView) view
				.findViewById(R.id.car_info);
		car_infoTex.setText(city + "/" + licence_year + "/" + mileage + "/"
				+ rate_no);

		FontTextView priceTex = (FontTextView) view
				.findViewById(R.id.money);
		String maxPrice = auctioningModel.getPrice();
		// The price string is wrapped in currency and unit text, so "12.5" shows as "¥12.5万".
		priceTex.setText("¥" + maxPrice + "万");

		String emission_standard = auctioningModel.getEmission_standard();
		FontTextView emission_standardTex = (FontTextView) view
				.findViewById(R.id.pai_fang);
		emission_standardTex.setText(emission_standard);
	}

	@Override
	protected void clickItem(AuctioningModel model) {
		// The three ids go to the detail screen under the keys auctionId, auctionCarId and
		// detectId, which that screen reads.
		String auction_id = model.getAuction_id();
		String car_id = model.getAuction_car_id();
		String detect_id = model.getDetect_id();
		Intent intent = new Intent(getActivity(), AuctionDetailAc_Ui.class);
		intent.putExtra("auctionId", auction_id);
		intent.putExtra("auctionCarId", car_id);
		intent.putExtra("detectId", detect_id);
		startActivity(intent);
	}

	@Override
	protected void noData(FrameLayout frag) {
		// The base handling runs first, then a full-size centred message is stacked on top of the
		// frame.
		super.noData(frag);
		TextView textView = new TextView(getActivity());
		textView.setText("暂无竞价记录");
		textView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		textView.setBackgroundColor(Color.parseColor("#f4f4f4"));
		// The size is already in pixels, so COMPLEX_UNIT_PX stops it being scaled a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity()
				.getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width16));
		textView.setTextColor(Color.parseColor("#666666"));
		textView.setGravity(Gravity.CENTER);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				NBSEventTraceEngine.onClickEventEnter(arg0, this);
				// Tapping the empty message reloads the list.
				refreshListView();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		frag.addView(textView);
	}

	@Override
	protected void serverData(String data) {
		try {
			// getString throws if any of the three keys is missing. The catch then skips the
			// remaining updates, and the earlier ones stay applied.
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
			String title = jsonObject.getString("auction_hall_name");
			((GroupAuctionOwner_Activity) getActivity()).setTitle(title);

			String leftCount = jsonObject.getString("auth_car_limit");
			((GroupAuctionOwner_Activity) getActivity())
					.setLeftCount(leftCount);

			String hallStatus = jsonObject.getString("hall_status");
			((GroupAuctionOwner_Activity) getActivity()).setStatus(hallStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Reloading when the fragment becomes visible keeps the list current when fragments are
		// switched with show and hide rather than replaced.
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refreshListView();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is reloaded on every resume, not only the first.
		refreshListView();
	}
}
