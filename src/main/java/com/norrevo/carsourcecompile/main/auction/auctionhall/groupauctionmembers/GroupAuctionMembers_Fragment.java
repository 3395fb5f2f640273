/*
 * Lists the cars of one auction hall and tracks whether the user may open them. The base list
 * fragment is given the request path, the hall id from the arguments, the row layout and the list
 * key, and calls setValueToView for each GroupAuctionMember_Model row. serverData reads
 * membership, certification and the hall name from the same response, updates the host activity's
 * header and sets isApply. clickItem uses isApply to either open AuctionDetailAc_Ui or show a "not
 * joined" toast, and noData shows a tap-to-retry message when the list is empty.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers;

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
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseListFragment;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.AuctionDetailAc_Ui;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.modle.GroupAuctionMember_Model;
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

public class GroupAuctionMembers_Fragment extends BaseListFragment<GroupAuctionMember_Model>
{
	private LinearLayout mApplyLin;
	/**
	 * False until serverData sees is_member "1" or the activity calls setApplyFlag(true) after a
	 * successful join.
	 */
	private boolean isApply = false;

	@Override
	public String getUrl()
	{
		return "/auctionhall/v1/auction_memeber_list";
	}

	@Override
	public HashMap<String, Object> getParams()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Reads the id the activity copied from its intent bundle; arguments must be set before
		// the first request.
		String auction_hall_id = getArguments().getString("auction_hall_id");
		params.put("auction_hall_id", auction_hall_id);
		return params;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.groupauctionmembers_item;
	}

	@Override
	public String getKey()
	{
		return "auction_car_list";
	}

	@Override
	public void setValueToView(View convertView,
			GroupAuctionMember_Model groupAuctionMember_model)
	{
		NetworkImageView car_imgImg = (NetworkImageView) convertView
				.findViewById(R.id.car_img);
		String image = groupAuctionMember_model.getImage();

		// Set before loading so the placeholder shows while the image loads; if img throws, a
		// bundled drawable URI is loaded instead.
		car_imgImg.setDefaultImageResId(R.drawable.leibiaomorentu);
		try {
			NetWorking.getInstance(getActivity()).img(image, car_imgImg);
		} catch (Exception e) {
			NetWorking.getInstance(getActivity()).img("drawable://2130838085",
					car_imgImg);
		}

		FontTextView car_titleTex = (FontTextView) convertView
				.findViewById(R.id.car_title);
		String title = groupAuctionMember_model.getTitle();
		car_titleTex.setText(title);

		// 城市,上牌,里程,标准
		// <string name="content">上海/2012上牌/1.2万公里/国五</string>
		String city = groupAuctionMember_model.getCity();
		String licence_year = groupAuctionMember_model.getLicence_year() + "上牌";
		String mileage = groupAuctionMember_model.getMileage() + "万公里";
		String rate_no = groupAuctionMember_model.getRate_no();
		FontTextView car_infoTex = (FontTextView) convertView
				.findViewById(R.id.car_info);
		// Example: city "上海", licence year "2012", mileage "1.2", rate "国五" gives
		// "上海/2012上牌/1.2万公里/国五"; a null field is concatenated as the text "null".
		String content = city + "/" + licence_year + "/" + mileage + "/"
				+ rate_no;
		car_infoTex.setText(content);

		// 拍卖状态
		String status = groupAuctionMember_model.getIs_auction();

		ImageView auction_statusImg = (ImageView) convertView
				.findViewById(R.id.auction_status);
		FontTextView gaoTex = (FontTextView) convertView
				.findViewById(R.id.gao);
		FontTextView priceTex = (FontTextView) convertView
				.findViewById(R.id.money);
		FontTextView time = (FontTextView) convertView
				.findViewById(R.id.end_time);

		// Only the string "1" counts as auctioning; any other value, including null, takes the
		// not-started branch.
		if (TextUtils.equals("1", status))
		{// 拍卖中
			gaoTex.setVisibility(View.VISIBLE);
			priceTex.setVisibility(View.VISIBLE);
			auction_statusImg.setVisibility(View.VISIBLE);
			String maxPrice = groupAuctionMember_model.getPrice();
			// The price is shown in units of ten thousand, so "3.5" is displayed as "3.5万".
			priceTex.setText(maxPrice + "万");
			String endTime = groupAuctionMember_model.getTime_desc() + "结束";
			time.setText(endTime);
			time.setTextColor(Color.parseColor("#666666"));
			LinearLayout.LayoutParams timeLayoutParams = (LinearLayout.LayoutParams) time.getLayoutParams();
			// Each branch sets visibility, colour and margin explicitly, so a row shows nothing
			// left over from the other status.
			timeLayoutParams.setMargins(getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.width5), 0, 0, 0);
		}
		else
		{ // 未开始
			gaoTex.setVisibility(View.GONE);
			priceTex.setVisibility(View.GONE);
			auction_statusImg.setVisibility(View.GONE);
			String endTime = groupAuctionMember_model.getTime_desc() + "开始";
			time.setText(endTime);
			time.setTextColor(Color.parseColor("#fead20"));
			LinearLayout.LayoutParams timeLayoutParams = (LinearLayout.LayoutParams) time.getLayoutParams();
			// Not-started rows hide the price, so the time text gets no left margin.
			timeLayoutParams.setMargins(0, 0, 0, 0);
		}

		String emission_standard = groupAuctionMember_model
				.getEmission_standard();

		FontTextView emission_standardTex = (FontTextView) convertView
				.findViewById(R.id.pai_fang);
		emission_standardTex.setText(emission_standard);

	}

	@Override
	protected void clickItem(GroupAuctionMember_Model model)
	{
		// Details open only for members; the flag can change at runtime after a join succeeds.
		if (isApply)
		{
			String auctionId = model.getAuction_id();
			String carId = model.getAuction_car_id();
			String detectId = model.getDetect_id();
			Intent intent = new Intent(getActivity(), AuctionDetailAc_Ui.class);
			intent.putExtra("auctionId", auctionId);
			intent.putExtra("auctionCarId", carId);
			intent.putExtra("detectId", detectId);
			startActivity(intent);
		}
		else
		{
			Toast toast = Toast.makeText(getActivity(), "您还没有加入该群", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		}
	}
	
	/**
	 * Adds a full-size grey message over the frame; tapping it calls refreshListView to request
	 * the list again.
	 */
	@Override
	protected void noData(FrameLayout frag) {
		super.noData(frag);
		TextView tv=new TextView(getActivity());
        tv.setText("暂无竞价车辆信息，稍后再来看看吧！");
        tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tv.setBackgroundColor(Color.parseColor("#f4f4f4"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width16));
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				refreshListView();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
        frag.addView(tv);
	}

	public void setApplyFlag(boolean flag)
	{
		isApply = flag;
	}

	@Override
	protected void serverData(String data)
	{
		// Views are looked up in the host activity, whose layout must contain apply and auth_logo,
		// and the host must be GroupAuctionMembers_Activity for the cast below.
		mApplyLin = (LinearLayout) getActivity().findViewById(R.id.apply);
		ImageView auth_logoImg = (ImageView) getActivity().findViewById(
				R.id.auth_logo);
		try {
			JSONObject j = NBSJSONObjectInstrumentation.init(data);
			// getString throws JSONException when a key is missing, which skips the title, logo
			// and membership updates that follow.
			String is_member = j.getString("is_member");
			String cer_type = j.getString("cer_type");
			String titleName = j.getString("auction_hall_name");
			((GroupAuctionMembers_Activity) getActivity())
					.setTitle(titleName);
			// The certification logo is only ever made visible here, never hidden again.
			if (TextUtils.equals("1", cer_type)) {
				auth_logoImg.setVisibility(View.VISIBLE);
			}

			// Membership from the server overrides the flag in both directions, so a later refresh
			// can clear an earlier true.
			if (TextUtils.equals(is_member, "1")) {
				mApplyLin.setVisibility(View.GONE);
				isApply = true;
			} else {
				mApplyLin.setVisibility(View.VISIBLE);
				isApply = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
