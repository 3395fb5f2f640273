/*
 * Shows the owner's cars in an auction hall whose auction has not started, using the same list
 * endpoint as Auctioning_Fragment with auction_type 2. Each row is bound from an AuctioningModel
 * according to car_tag, which decides the flag image and whether the price, the time, and the
 * delete and republish controls appear. Delete posts the auction id together with the stored user
 * credentials and removes the row in the listener's success callback; republish opens the last
 * publishing step. Hall details from the response are pushed to the hosting
 * GroupAuctionOwner_Activity, and the list reloads on resume, when the fragment is shown, and when
 * the empty label is tapped.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.pendingauction;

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

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseListFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.GroupAuctionOwner_Activity;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.auctioning.modle.AuctioningModel;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.PublishAuctionCar_LastStepActivity;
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

// 待竞拍（车主）
public class PendingAuction_Fragment extends BaseListFragment<AuctioningModel> {

	@Override
	public String getUrl() {
		return "/auctionhall/v1/auction_group_list";
	}

	@Override
	public HashMap<String, Object> getParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// auction_type "2" is the only difference from the Auctioning_Fragment request;
		// auction_hall_id comes from the fragment arguments.
		params.put("auction_type", "2");
		String auction_hall_id = getArguments().getString("auction_hall_id");
		params.put("auction_hall_id", auction_hall_id);
		return params;
	}

	@Override
	public int getLayoutId() {
		return R.layout.groupauctionowner_pending_item;
	}

	@Override
	public String getKey() {
		return "auction_car_list";
	}

	@Override
	public void setValueToView(View view, final AuctioningModel t) {

		NetworkImageView carImg = (NetworkImageView) view  
				.findViewById(R.id.car_img);
		String imgUrl  = t.getImage(); 
		// The default image is set first; if the load throws, a fixed drawable URI is loaded
		// instead.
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
		// For example, city A, year 2015, mileage 3.5 and rate_no B give A/2015上牌/3.5万公里/B; null
		// fields are concatenated as the text null.
		car_infoTex.setText(city +"/"+ licence_year+"/"+mileage+"/"+rate_no  );

		final String status = t.getCar_tag();
		
		
		FrameLayout statusFra = (FrameLayout) view
				.findViewById(R.id.car_flag); 
		ImageView flagImg= (ImageView) view
				.findViewById(R.id.flag_image);  
		
		FontTextView gaoTex = (FontTextView) view.findViewById(R.id.gao);
		FontTextView priceTex = (FontTextView) view.findViewById(R.id.money);
		FontTextView time = (FontTextView) view.findViewById(R.id.end_time); 
		FontTextView deleteTex = (FontTextView) view.findViewById(R.id.delete);
		FontTextView republishTex = (FontTextView) view.findViewById(R.id.republish);
		// Tags 2, 3 and 4 each set all the toggled views; for any other tag no branch runs, and
		// the views keep whatever state they already had. Tag 2 shows the price and both the
		// delete and republish actions, and hides the time.
		if(TextUtils.equals("2", status)){//待竞拍
			gaoTex.setVisibility(View.VISIBLE);
			statusFra.setVisibility(View.VISIBLE);
			flagImg.setImageResource(R.drawable.liupai);
			String maxPrice = t.getPrice(); 
			// A null or empty price is shown as 0.00万.
			if(TextUtils.isEmpty(maxPrice)){
				maxPrice = "0.00";
			}
			priceTex.setText(maxPrice+"万");
			priceTex.setVisibility(View.VISIBLE);
			
			time.setVisibility(View.GONE);
			((LinearLayout.LayoutParams) time.getLayoutParams()).setMargins(getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.width20), 0, 0, 0);
			
			deleteTex.setVisibility(View.VISIBLE);
			republishTex.setVisibility(View.VISIBLE);
			//审核状态
		}else if(TextUtils.equals("3", status)){
			// Tag 3 hides the price and both actions, and shows only the start time and the review
			// flag.
			gaoTex.setVisibility(View.GONE);
			priceTex.setVisibility(View.GONE); 
			time.setVisibility(View.VISIBLE);
			((LinearLayout.LayoutParams) time.getLayoutParams()).setMargins(0, 0, 0, 0);
			time.setText(t.getTime_desc()+"开始"); 
			time.setTextColor(Color.parseColor("#fead20"));
			
			deleteTex.setVisibility(View.GONE);
			republishTex.setVisibility(View.GONE);
			
			statusFra.setVisibility(View.VISIBLE);
			flagImg.setImageResource(R.drawable.shenhezhong);
		}else if(TextUtils.equals("4", status)){//审核失败
			// Tag 4 matches tag 3 except that delete stays available; republish stays hidden.
			gaoTex.setVisibility(View.GONE);
			priceTex.setVisibility(View.GONE);
			((LinearLayout.LayoutParams) time.getLayoutParams()).setMargins(0, 0, 0, 0);
			time.setVisibility(View.VISIBLE);
			time.setText(t.getTime_desc()+"开始");
			time.setTextColor(Color.parseColor("#fead20"));
			
			deleteTex.setVisibility(View.VISIBLE);
			republishTex.setVisibility(View.GONE);
			
			statusFra.setVisibility(View.VISIBLE);
			flagImg.setImageResource(R.drawable.shenheshibai);
		}

		String emission_standard = t.getEmission_standard();
		FontTextView emission_standardTex = (FontTextView) view
				.findViewById(R.id.pai_fang);
		emission_standardTex.setText(emission_standard);
		
		// Listeners are attached on every row whatever the tag, but a view set to GONE above
		// cannot be tapped. Because t is final, each listener captures this row's model.
		deleteTex.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				deleteAuction(t);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		republishTex.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) { 
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Republish opens the last publishing step with the auction id and is_republish
				// true.
				Intent intent = new Intent(getActivity(),PublishAuctionCar_LastStepActivity.class);
				String auction_id = t.getAuction_id(); 
				// AUCTION_ID and ISPUBLISH are this class's own key constants, so the receiving
				// activity must read these same strings.
				intent.putExtra(AUCTION_ID, auction_id);
				intent.putExtra(ISPUBLISH, true);
				startActivity(intent); 
				NBSEventTraceEngine.onClickEventExit();
			}
		});

	}

	@Override
	protected void noData(FrameLayout frag) {
		super.noData(frag);
		// The base empty state is built first and this full-size centred label is added over it;
		// tapping the label retries the request.
		TextView textView = new TextView(getActivity());
		textView.setText("暂无竞价记录");
		textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		textView.setBackgroundColor(Color.parseColor("#f4f4f4"));

		// The pixel size from getDimensionPixelSize is applied as COMPLEX_UNIT_PX so that it is
		// not scaled again.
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
	
	/**
	 * AUCTION_ID serves both as the request parameter key in deleteAuction and as the intent extra
	 * key for republish.
	 */
	public static final String AUCTION_ID = "auction_id";
	public static final String ISPUBLISH = "is_republish";//是否重新发布

	private  void deleteAuction(final AuctioningModel model ){
		// Credentials come from the app's shared preferences and default to empty strings when
		// absent; the request is still sent in that case.
		String user_id = CarSourceApplication.getApplication().getShare().getString("user_id",""); 
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code","");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", user_id);
		params.put("auth_code", auth_code);
		params.put(AUCTION_ID, model.getAuction_id());
		// Unlike getUrl, which returns a relative path, this call adds the Urls.BASE_URL prefix
		// itself.
		NetWorking.getInstance(getActivity()).post(
			       Urls.BASE_URL+ "/auctionhall/v1/delete_auction", params,  
			       new CarSourceCompileListener(getActivity()) {

						@Override
						public void success(String result) {
							// The row is removed from the list only in this success callback,
							// which is the only callback overridden here.
							deleteItem(model);
						}

					});
	}
	
	@Override
	protected void serverData(String data) {
		try {
			// Keys are read in order and getString throws on a missing key, so nothing after the
			// first missing key is applied. The casts require the host to be
			// GroupAuctionOwner_Activity.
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
		// Reloads only when the fragment becomes visible, not when it is hidden.
		if(!hidden){
			refreshListView();
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, which also refreshes the list after returning from the
		// republish screen.
		refreshListView();
	}
	

}
