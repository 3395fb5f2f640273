/*
 * Lists the cars the user has won through bids, from the my_auction endpoint, with no extra
 * parameters. Each row shows the car photo, its details, the bid amount and the source hall. A "go
 * to group" link on each row is coloured by hall_status and opens GroupAuctionMembers_Activity
 * only when the status is "0". Tapping a row opens AuctionDetailAc_Ui with the detect, auction and
 * car ids. When the list is empty, an inflated message layout is shown.
 */
package com.norrevo.carsourcecompile.main.auction.auctionmanager.auctionedtomecar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseListFragment;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.GroupAuctionMembers_Activity;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.AuctionDetailAc_Ui;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.auctionedtomecar.model.Net_AuctionedModel;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class AuctionedToMeCar_CarFragment extends BaseListFragment<Net_AuctionedModel> {

	@Override
	public String getUrl() {
		return "/auctionhall/v1/my_auction";
	}

	@Override
	public HashMap<String, Object> getParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// An empty map means the request carries no filters of its own.
		return params;
	}

	@Override
	public int getLayoutId() {
		return R.layout.it_auctioned_to_me_car_layout;
	}

	@Override
	public String getKey() {
		return "auction_list";
	}

	@Override
	public void setValueToView(View view, final Net_AuctionedModel model) {
		NetworkImageView car_img = (NetworkImageView) view.findViewById(R.id.car_img);
		car_img.setDefaultImageResId(R.drawable.leibiaomorentu);
		String imgThumbUrl = model.getHead_image();
		// When there is no URL (null or empty), the bundled drawable resource URI is loaded
		// directly instead of attempting the network.
		if(TextUtils.isEmpty(imgThumbUrl)){
			NetWorking.getInstance(getActivity()).img("drawable://2130838085", car_img);
		}else{
			NetWorking.getInstance(getActivity()).img(imgThumbUrl, car_img);
		}
		
		// 排放标准
		FontTextView pai_fang = (FontTextView) view.findViewById(R.id.pai_fang);
		pai_fang.setText(model.getEmission_standard());
		// title
		FontTextView car_title = (FontTextView) view.findViewById(R.id.car_title);
		car_title.setText(model.getTitle());
		
		/*城市 / 上牌年份 / 里程 / 级别*/
		FontTextView car_info = (FontTextView) view.findViewById(R.id.car_info);
		String city = model.getCar_city();
		String licence_year = model.getLicence_year() + "上牌"; 
		String mileage = model.getMileage();
		String rate_no = model.getRate_no();
		// Unlike the mileage elsewhere, no unit is added here, so city A, year 2016, mileage 3 and
		// rate B give "A/2016上牌/3/B".
		car_info.setText(city+"/"+licence_year+"/"+mileage+"/"+rate_no);
		
		/*竞价金额 万元*/
		FontTextView moneyView = (FontTextView) view.findViewById(R.id.money);
		String money = model.getBid_price();
		// The bid is shown with the 万元 suffix, so "15" shows as "15万元".
		moneyView.setText(money+"万元");
		/*来自哪个群拍约*/
		String from_group = model.getAuction_hall_name();
		FontTextView fromGroupTxt = (FontTextView) view.findViewById(R.id.from_group);
		fromGroupTxt.setText("来自："+from_group);
		//进入群拍约
		FontTextView go_groupTxt = (FontTextView) view.findViewById(R.id.go_group);
		// The value is declared final so the click listener below can read it.
		final String hall_status = model.getHall_status();
		// Status "0" gets the main blue colour and "1" gets color_9. Any other value leaves the
		// link's colour unchanged.
		if(TextUtils.equals("0", hall_status)){
			go_groupTxt.setTextColor(getResources().getColor(com.norrevo.extend.R.color.main_bule));
		} else if(TextUtils.equals("1", hall_status)){
			go_groupTxt.setTextColor(getResources().getColor(R.color.color_9));
		}
		go_groupTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Only status "0" opens the hall. For any other status the tap is traced but does
				// nothing.
				if(TextUtils.equals("0", hall_status)){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				String auction_hall_id = model.getAuction_hall_id();
				bundle.putString("auction_hall_id",auction_hall_id);
				String groupName = model.getAuction_hall_name();
				model.getHall_status();
				bundle.putString("name", groupName);
				// The hall screen is always given cer_type "1" and isAdd true, whatever the row
				// holds.
				bundle.putString("cer_type", "1");
				bundle.putBoolean("isAdd",true);
				intent.putExtra("bundle",bundle);
				intent.setClass(getActivity(), GroupAuctionMembers_Activity.class);
				startActivity(intent);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	@Override
	protected void clickItem(Net_AuctionedModel model) {
		// The base handling runs first, then the detail screen is opened with the same three ids
		// as in the successful-auction list.
		super.clickItem(model);
		Intent intent = new Intent(getActivity(),AuctionDetailAc_Ui.class);
		intent.putExtra("detectId", model.getDetect_id());
		intent.putExtra("auctionId", model.getAuction_id());
		intent.putExtra("auctionCarId", model.getAuction_car_id());
		startActivity(intent);
	}
	
	@Override
	protected void noData(FrameLayout frag) {
		// The layout is inflated with a null parent, so the layout params of its root are ignored
		// when it is added to frag.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.cash_userd_history_layout, null);
		FontTextView message = (FontTextView) view.findViewById(R.id.text_no_message);
		message.setText("您还没有竞价到的车");
		frag.addView(view);
		// This message view is added before the base handling runs, which is the opposite order to
		// the successful-auction list.
		super.noData(frag);
	}

}
