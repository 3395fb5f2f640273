/*
 * Binds one FriendCarResModel to a row laid out from the resource passed to the constructor.
 * getChildViewIds fixes the order of the row's child views, and update addresses them by that
 * index through view(n) and textView(n). Text and image come from the entity, while read state,
 * the price-drop flag and the tags come from its bound FriendCarResNetModel.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.home.car_res.util.SearchCarFlagType;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResModel;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResNetModel;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class FriendCarResAdapter extends SingleTypeAdapter {	
	/**
	 * Set only by the Context and Activity constructors; update passes it to
	 * NetWorking.getInstance, so rows built through the inflater-only constructor get a null
	 * context there.
	 */
	private Context mContext;
	
	
	public FriendCarResAdapter(LayoutInflater inflater, int layoutResourceId) {
		super(inflater, layoutResourceId);
	}

	public FriendCarResAdapter(Context context, int layoutResourceId) {
		super(LayoutInflater.from(context), layoutResourceId);
		mContext = context;
	}
	
	public FriendCarResAdapter(Activity activity, int layoutResourceId) {
		super(activity.getLayoutInflater(), layoutResourceId);
		mContext = activity;
	}
	
	@Override
	protected int[] getChildViewIds() {
		// update refers to these views by position in this array, for example view(8) for
		// price_down_flag and view(10) for selected_container, so reordering the entries changes
		// where each value lands.
		return new int[]{
				R.ViewIds.friend_car_pic, 
				R.ViewIds.friend_res_flag, 
				R.ViewIds.friend_res_dec, 
				R.ViewIds.friend_address, 
				R.ViewIds.friend_time, 
				R.ViewIds.friend_money,
				R.ViewIds.friend_name,
				R.ViewIds.car_flag,
				R.ViewIds.price_down_flag,
				R.ViewIds.flag_image,
				R.ViewIds.selected_container
			};
	}

	@Override
	protected void update(int position, Object item) {
		FriendCarResModel entity = (FriendCarResModel) item;
		// 设置网络图片
		((NetworkImageView) view(0)).setDefaultImageResId(R.drawable.jiazaitupian);
		String picUrl = entity.getPicUrl();
		if (TextUtils.isEmpty(picUrl)) {
			// An empty picture URL loads a bundled drawable URI instead, through the
			// RoundAngleImageView overload of img.
			NetWorking.getInstance(mContext).img("drawable://2130838391", (RoundAngleImageView) view(0));
		} else {
			NetWorking.getInstance(mContext).img(picUrl, (NetworkImageView) view(0));
		}
		
		// 设置车辆信息
		String mile = entity.getMile();
		String registrationTime = entity.getRegistrationTime();
		String carAddress = entity.getCarAddress();
		String dec = entity.getCarDec();
		textView(2).setText(dec);
		// Example: address "A", registration time "2015" and mile "3" display as "A 2015/3".
		textView(3).setText(carAddress + " " + registrationTime + "/" + mile);
		// 设置时间
		String publishTime = entity.getPublishTime();
		textView(4).setText(publishTime);
		// 设置车价
		String price = entity.getCarPrice();
		// Example: a price of "12.5" displays as "¥12.5万".
		textView(5).setText("¥" + price + "万");
		// 设置朋友名字
		String friendName = entity.getFriendName();
		textView(6).setText(friendName);
		
		FriendCarResNetModel model = (FriendCarResNetModel) entity.getBindModel();
		
		// 设置车源是否被看过的状态
		String isRead = model.getIs_read();
		// Only "1" counts as read and greys all five texts; any other value, null included, sets
		// the unread colors. Both branches set every color, so a recycled row never keeps the
		// previous row's colors.
		if (TextUtils.equals("1", isRead)) {
			// 已被看
			textView(2).setTextColor(Color.parseColor("#cccccc"));
			textView(3).setTextColor(Color.parseColor("#cccccc"));
			textView(4).setTextColor(Color.parseColor("#cccccc"));
			textView(5).setTextColor(Color.parseColor("#cccccc"));
			textView(6).setTextColor(Color.parseColor("#cccccc"));
		} else {
			// 还没看
			textView(2).setTextColor(Color.parseColor("#333333"));
			textView(3).setTextColor(Color.parseColor("#666666"));
			textView(4).setTextColor(Color.parseColor("#666666"));
			textView(5).setTextColor(Color.parseColor("#ff0000"));
			textView(6).setTextColor(Color.parseColor("#333333"));
		}
		
		// 设置降价标签
		String priceDownFlag = model.getPrice_down_flag();
		// The price-drop marker shows only for "1".
		if (TextUtils.equals("1", priceDownFlag)) {
			view(8).setVisibility(View.VISIBLE);
		} else {
			view(8).setVisibility(View.GONE);
		}
		
		// 设置车辆标签
		List<Integer> carFlags = model.getTags();
		// Null or empty tags hide both the flag container and its image. Otherwise both are shown,
		// and the first tag's type picks the image through SearchCarFlagType.
		if (carFlags == null || carFlags.size() < 1) {
			view(7).setVisibility(View.GONE);
			view(9).setVisibility(View.GONE);
		} else {
			view(7).setVisibility(View.VISIBLE);
			view(9).setVisibility(View.VISIBLE);
			// 多个标签只取第一个的背景
			int type = carFlags.get(0);
			((ImageView) view(9)).setImageResource(SearchCarFlagType.getBgByType(type));
		}
		
		// 是否选中
		if (entity.isSelected()) {
			// 选中
			view(10).setVisibility(View.VISIBLE);
		} else {
			// 没选中
			view(10).setVisibility(View.GONE);
		}
	}
}
