/*
 * Shows the auctions the user has joined as a list built on BaseListFragment, to which it supplies
 * an endpoint path, an empty parameter map, a row layout and the key "auction_list". For each
 * ITakePartAuction_model row, setValueToView fills the car image, title, info line, status, price
 * or time, emission standard and hall name. It also wires two taps per row: one opens the hall's
 * member screen and the other opens the auction detail screen. When there is nothing to show,
 * noData lays a grey full-size message over the list, and tapping that message reloads the list.
 */
package com.norrevo.carsourcecompile.main.auction.itakepartauction;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseListFragment;
import com.norrevo.carsourcecompile.common.utils.DateUtils;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.GroupAuctionMembers_Activity;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.AuctionDetailAc_Ui;
import com.norrevo.carsourcecompile.main.auction.itakepartauction.model.ITakePartAuction_model;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;

public class ITakePartAuction_Fragment extends BaseListFragment<ITakePartAuction_model> {

	@Override
	public String getUrl() {
		return "/auctionhall/v1/my_join_auction";
	}

	@Override
	public HashMap<String, Object> getParams() {
		// A new empty map is returned on each call; no query values are added from this fragment.
		HashMap<String, Object> params = new HashMap<>();

		return params;
	}

	@Override
	public int getLayoutId() {
		return R.layout.i_take_aution_item;
	}

	@Override
	public String getKey() {
		return "auction_list";
	}

	@Override
	public void setValueToView(View view, final ITakePartAuction_model iTakePartAuction_model) {
		NetworkImageView carImg = (NetworkImageView) view.findViewById(R.id.car_img); // 汽车图片
		String imgUrl = iTakePartAuction_model.getHead_image();
		// The placeholder is set before the load starts, so the view has an image even if the load
		// below fails or throws.
		carImg.setDefaultImageResId(R.drawable.leibiaomorentu);
		try {
			NetWorking.getInstance(getActivity()).img(imgUrl, carImg);
		} catch (Exception e) {
			// If the first load throws, a fixed drawable URI is loaded into the same view instead.
			NetWorking.getInstance(getActivity()).img("drawable://2130838085", carImg);
		}
		// 车辆标题
		FontTextView titleTex = (FontTextView) view.findViewById(R.id.car_title); // 设置标题
		String title = iTakePartAuction_model.getTitle();
		titleTex.setText(title);
		// 车辆信息部分
		String city = iTakePartAuction_model.getCar_city();
		// String concatenation turns a null year into the text "null" followed by the suffix, and
		// does not throw.
		String licence_year = iTakePartAuction_model.getLicence_year() + "上牌";
		String mileage = iTakePartAuction_model.getMileage();
		String rate_no = iTakePartAuction_model.getRate_no();
		FontTextView car_infoTex = (FontTextView) view.findViewById(R.id.car_info); // 设置车辆信息
		// For example, city "X", year "2016", mileage "5.2" and rate_no "R" give "X/2016上牌/5.2/R";
		// any null field prints as "null".
		car_infoTex.setText(city + "/" + licence_year + "/" + mileage + "/" + rate_no);
		// 拍卖状态与价格
		String status = iTakePartAuction_model.getStatus();
		ImageView auction_statusImg = (ImageView) view.findViewById(R.id.auction_status); // 当前是否为拍卖中状态
		FontTextView gaoTex = (FontTextView) view.findViewById(R.id.gao); // 高
		FontTextView priceTex = (FontTextView) view.findViewById(R.id.money); // 当前出价
		FontTextView endTimeTex = (FontTextView) view.findViewById(R.id.end_time); // 设置结束时间
		// TextUtils.equals accepts null, so only the exact string "1" counts as in auction; null
		// and every other value take the else branch.
		if (TextUtils.equals("1", status)) { // 如果是拍卖中
			gaoTex.setVisibility(View.VISIBLE);
			priceTex.setVisibility(View.VISIBLE);
			auction_statusImg.setVisibility(View.VISIBLE);

			String maxPrice = iTakePartAuction_model.getBid_price();
			// The bid is shown exactly as stored with a 万 suffix; no unit conversion happens here.
			priceTex.setText(maxPrice + "万");
			endTimeTex.setText(DateUtils.getTransfer_Time(iTakePartAuction_model.getClosing_time()) + "结束");
			endTimeTex.setTextColor(Color.parseColor("#666666"));
			// The cast assumes end_time's parent is a LinearLayout; any other parent type would
			// throw ClassCastException.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) endTimeTex.getLayoutParams();
			int margin = getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.width5);
			// This margin is set in the live params object and is reset to zero in the else
			// branch, so the two states never mix on a rebound view.
			layoutParams.setMargins(margin, 0, 0, 0);
		} else { // 未在拍卖中，显示开始时间
			gaoTex.setVisibility(View.GONE);
			priceTex.setVisibility(View.GONE);
			auction_statusImg.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) endTimeTex.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			// Before the auction starts, the start time is shown instead of the closing time, in a
			// different colour.
			endTimeTex.setText(DateUtils.getTransfer_Time(iTakePartAuction_model.getStart_time()) + "开始");
			endTimeTex.setTextColor(Color.parseColor("#fead20"));
		}
		// 排放标准
		String emission_standard = iTakePartAuction_model.getEmission_standard();
		FontTextView emission_standardTex = (FontTextView) view.findViewById(R.id.pai_fang);
		emission_standardTex.setText(emission_standard);
		// 来自哪个群
		String from_group = iTakePartAuction_model.getAuction_hall_name();
		FontTextView fromGroupTxt = (FontTextView) view.findViewById(R.id.from_group);
		fromGroupTxt.setText("来自：" + from_group);

		// The model parameter is final so both anonymous listeners can capture the row's own
		// model.
		View.OnClickListener skipGroupListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skipToGroup(iTakePartAuction_model);
			}
		};
		view.findViewById(R.id.jin_qun).setOnClickListener(skipGroupListener);
		// 点击车辆容器跳转详情
		view.findViewById(R.id.car_container).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skipToDetail(iTakePartAuction_model);
			}
		});
	}

	@Override
	protected void noData(FrameLayout frag) {
		super.noData(frag);
		TextView textView = new TextView(getActivity());
		textView.setText("暂无参加的竞价车辆信息");
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		textView.setLayoutParams(layoutParams);
		textView.setBackgroundColor(Color.parseColor("#f4f4f4"));
		// getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX stops the size from
		// being scaled a second time, as the default sp unit would.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width16));
		textView.setTextColor(Color.parseColor("#666666"));
		textView.setGravity(Gravity.CENTER);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty-state message asks the list to load again.
				refreshListView();
			}
		});

		frag.addView(textView);
	}

	/**
	 * The hall id and name are put in a nested Bundle under the extra "bundle", so the receiving
	 * activity must read them from that bundle and not from top-level extras.
	 */
	public void skipToGroup(ITakePartAuction_model iTakePartAuction_model) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		String auction_hall_id = iTakePartAuction_model.getAuction_hall_id();
		bundle.putString("auction_hall_id", auction_hall_id);

		String groupName = iTakePartAuction_model.getAuction_hall_name();
		bundle.putString("name", groupName);

		intent.putExtra("bundle", bundle);
		intent.setClass(getActivity(), GroupAuctionMembers_Activity.class);
		startActivity(intent);
	}

	/**
	 * Unlike skipToGroup, these three ids go in as top-level string extras; a null id is passed on
	 * as a null extra.
	 */
	public void skipToDetail(ITakePartAuction_model iTakePartAuction_model) {
		String auction_id = iTakePartAuction_model.getAuction_id();
		String car_id = iTakePartAuction_model.getAuction_car_id();
		String detect_id = iTakePartAuction_model.getDetect_id();
		Intent intent = new Intent(getActivity(), AuctionDetailAc_Ui.class);
		intent.putExtra("auctionId", auction_id);
		intent.putExtra("auctionCarId", car_id);
		intent.putExtra("detectId", detect_id);
		startActivity(intent);

	}

}
