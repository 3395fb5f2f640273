/*
 * Shows an auction hall's owner-side list of cars whose auction is running. The list base class
 * requests the endpoint from getUrl with the parameters from getParams, inflates getLayoutId for
 * each row, and passes each AuctioningModel to setValueToView. serverData copies the hall name,
 * car limit and hall status from the same response into the hosting GroupAuctionOwner_Activity, so
 * this fragment only works inside that activity. The list reloads on every resume, whenever the
 * fragment is shown again, and when the empty-state label is tapped; tapping a row opens the
 * auction detail screen.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.auctioning;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

// 竞拍中（车主）
public class Auctioning_Fragment extends BaseListFragment<AuctioningModel> {

	@Override
	public String getUrl() {
		return "/auctionhall/v1/auction_group_list";
	}

	@Override
	public HashMap<String, Object> getParams() {
		// The endpoint and hall id are the same as in PendingAuction_Fragment; auction_type "1"
		// here versus "2" there is what separates the two lists. The hall id must be supplied in
		// the fragment arguments under auction_hall_id.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("auction_type", "1");
		String auction_hall_id = getArguments().getString("auction_hall_id");
		params.put("auction_hall_id", auction_hall_id);
		return params;
	}

	@Override
	public int getLayoutId() {
		return R.layout.groupauctionowner_auctioning_item;
	}

	@Override
	public String getKey() {
		return "auction_car_list";
	}

	@Override
	public void setValueToView(View view, AuctioningModel t) {
		NetworkImageView carImg = (NetworkImageView) view  
				.findViewById(R.id.car_img);
		String imgUrl  = t.getImage(); 
		// The default image is set before the load so the row shows it while the network image is
		// pending; if img throws, the catch loads a fixed drawable URI instead.
		carImg.setDefaultImageResId(R.drawable.leibiaomorentu);
		try {
			NetWorking.getInstance(getActivity()).img(
					imgUrl , carImg);
		} catch (Exception e) {
			NetWorking.getInstance(getActivity()).img(
					"drawable://2130838085", carImg);
		}
		FontTextView titleTex = (FontTextView) view
				.findViewById(R.id.car_title);
		String title = t.getTitle();
		titleTex.setText(title );

		String city = t.getCity();
		String licence_year = t.getLicence_year() + "上牌";
		String mileage = t.getMileage() + "万公里";
		String rate_no = t.getRate_no();
		FontTextView car_infoTex = (FontTextView) view
				.findViewById(R.id.car_info);
		// Joins four fields with slashes after adding unit suffixes. For example, city A, year
		// 2015, mileage 3.5 and rate_no B give A/2015上牌/3.5万公里/B, and a null field is concatenated
		// as the text null.
		car_infoTex.setText(city +"/"+ licence_year+"/"+mileage+"/"+rate_no  );

		final String status = t.getCar_tag();
		
		ImageView auction_statusImg = (ImageView) view
				.findViewById(R.id.auction_status); 
		FontTextView gaoTex = (FontTextView) view.findViewById(R.id.gao);
		FontTextView priceTex = (FontTextView) view.findViewById(R.id.money);
		FontTextView time = (FontTextView) view.findViewById(R.id.end_time);  
		// Tag "1" shows the price, its label and the status icon, with an end time in grey. Every
		// other tag, including null, hides them and shows a start time in orange with no left
		// margin; each branch sets its own margin and colour rather than relying on the layout
		// default.
		if(TextUtils.equals("1", status)){
			gaoTex.setVisibility(View.VISIBLE);
			priceTex.setVisibility(View.VISIBLE);
			auction_statusImg.setVisibility(View.VISIBLE);
			String maxPrice = t.getPrice(); 
			// A null or empty price is shown as 0.00万 rather than left blank.
			if(TextUtils.isEmpty(maxPrice)){
				maxPrice = "0.00";
			}  
			priceTex.setText(maxPrice+"万");
			
			time.setText(t.getTime_desc()+"结束");
			time.setTextColor(Color.parseColor("#666666"));
			((LinearLayout.LayoutParams) time.getLayoutParams()).setMargins(getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.width4), 0, 0, 0);
		}else{
			gaoTex.setVisibility(View.GONE);
			priceTex.setVisibility(View.GONE);
			auction_statusImg.setVisibility(View.GONE);
			time.setText(t.getTime_desc()+"开始"); 
			((LinearLayout.LayoutParams) time.getLayoutParams()).setMargins(0, 0, 0, 0);
			time.setTextColor(Color.parseColor("#fead20"));
		}

		String emission_standard = t.getEmission_standard();
		FontTextView emission_standardTex = (FontTextView) view
				.findViewById(R.id.pai_fang);
		emission_standardTex.setText(emission_standard);

	}
	  
	@Override
	protected void clickItem(AuctioningModel t) {
		String auction_id = t.getAuction_id();
		String car_id = t.getAuction_car_id();
		String detect_id = t.getDetect_id();
		Intent intent = new Intent(getActivity(), AuctionDetailAc_Ui.class);
		intent.putExtra("auctionId", auction_id);// 拍卖表ID
		intent.putExtra("auctionCarId", car_id);// 拍卖车主粒度表是具体一辆车的拍卖
		intent.putExtra("detectId", detect_id);// 质检ID
		startActivity(intent);
	}

	@Override
	protected void noData(FrameLayout frag) {
		super.noData(frag);
		// The base empty state is built first, then this full-size centred label is added on top
		// of it; tapping the label retries the request.
		TextView textView = new TextView(getActivity());
		textView.setText("暂无竞价记录");
		textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		textView.setBackgroundColor(Color.parseColor("#f4f4f4"));

		// getDimensionPixelSize already returns pixels, so the size is applied with
		// COMPLEX_UNIT_PX to avoid scaling it a second time.
		float size = getActivity().getResources().getDimensionPixelSize(
				com.norrevo.extend.R.dimen.width16);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		textView.setTextColor(Color.parseColor("#666666"));
		textView.setGravity(Gravity.CENTER);
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				refreshListView();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		frag.addView(textView);
	}

	
	@Override
	protected void serverData(String data) {
		// Each getString throws if its key is missing, so fields are applied in order up to the
		// first missing key and the rest are skipped; the exception is only printed. The casts
		// require the host to be GroupAuctionOwner_Activity.
		try {
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
			String title = jsonObject.getString("auction_hall_name");
			((GroupAuctionOwner_Activity)getActivity()).setTitle(title);
			String leftCount = jsonObject.getString("auth_car_limit");
			((GroupAuctionOwner_Activity)getActivity()).setLeftCount(leftCount);//认证用户还剩能导入的车辆
			String hallStatus = jsonObject.getString("hall_status");
			((GroupAuctionOwner_Activity)getActivity()).setStatus(hallStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads only when the fragment becomes visible again, not when it is hidden.
		if(!hidden){
			refreshListView();
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including the return from the detail screen opened by
		// clickItem.
		refreshListView();
	}
	
}
