/*
 * Binds one merchant car row: the picture, description, an address/registration/mileage line,
 * publish time, price and merchant name, plus a read state, a price-drop mark and a tag icon.
 * update receives a MerchantCarResModel and reads the display strings from it. It reads the flags
 * from the item's bound MerchantCarResNetModel. Child views are reached by their index in
 * getChildViewIds. Each check sets its views both ways, shown or hidden and read or unread colors,
 * so a reused row never keeps the state of an earlier item.
 */
package com.norrevo.carsourcecompile.main.home.merchant_car_res.adapter;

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
import com.norrevo.carsourcecompile.main.home.merchant_car_res.model.MerchantCarResModel;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.model.MerchantCarResNetModel;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

/**
 * 车源 adapter
 * 
 */
public class MerchantCarResAdapter extends SingleTypeAdapter {

	private Context mContext;

	public MerchantCarResAdapter(Activity activity, int layoutResourceId) {
		super(activity.getLayoutInflater(), layoutResourceId);
		mContext = activity;
	}

	public MerchantCarResAdapter(Context context, int layoutResourceId) {
		super(LayoutInflater.from(context), layoutResourceId);
		mContext = context;
	}

	public MerchantCarResAdapter(LayoutInflater layoutInflater,
			int layoutResourceId) {
		super(layoutInflater, layoutResourceId);
	}

	/**
	 * update addresses these by index in this order: 0 picture, 1 description, 2 address line, 3
	 * time, 4 price, 5 merchant name, 6 car flag, 7 price-drop mark, 8 flag image.
	 */
	@Override
	protected int[] getChildViewIds() {
		return new int[] { R.id.merchant_car_pic, R.id.merchant_res_dec,
				R.id.merchant_address, R.id.merchant_time,
				R.id.merchant_money,
				R.id.merchant_name,
				//添加标签
				R.id.car_flag,
				R.id.price_down_flag,
				R.id.flag_image};
	}

	// 更新
	@Override
	protected void update(int position, Object item) {
		// 绑定的Model
		MerchantCarResModel entity = (MerchantCarResModel) item;

		// 车源图片
		// 默认加载图片
		((RoundAngleImageView) view(0)).setDefaultImageResId(R.drawable.jiazaitupian);
		String picUrl = entity.getPicUrl();
		// A null or empty URL loads a bundled drawable URI into the same view instead of a network
		// image.
		if (TextUtils.isEmpty(picUrl)) {
			NetWorking.getInstance(mContext).img(
					"drawable://2130838391",
					(RoundAngleImageView) view(0));
		} else {
			// Any exception from the load is printed, and the rest of the row still binds.
			try {
				// 图片加载
				NetWorking.getInstance(mContext).img(picUrl,
						(RoundAngleImageView) view(0));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 车源描述
		String mile = entity.getMile(); // 里程
		String registrationTime = entity.getRegistrationTime(); // 注册年份
		String carAddress = entity.getCarAddress(); // 车辆地址
		// These build the second line as address, space, registration year, slash, mileage; e.g.
		// A, Y and M give "A Y/M".
		String dec = entity.getCarDec(); // 描叙
		// 描述
		textView(1).setText(dec);
		// 车辆地址 + 注册年份 + "/" + 里程
		textView(2).setText(carAddress + " " + registrationTime + "/" + mile);

		// 发布时间
		String publishTime = entity.getPublishTime();
		textView(3).setText(publishTime);

		// 价格
		String price = entity.getCarPrice();
		// The price gets a yen sign in front and a 万 suffix, e.g. "54.98" becomes "¥54.98万".
		textView(4).setText("\u00A5" + price
				+ "万");

		// 车商名称
		String friendName = entity.getMerchantName();
		textView(5).setText(friendName);
		
		MerchantCarResNetModel netModel = (MerchantCarResNetModel) entity.getBindModel();
		//看没看过车，改变字体
		String is_read = netModel.getIs_read();
		// Only the exact string "1" counts as read; null or any other value takes the unread
		// colors in the else branch.
		if (TextUtils.equals("1", is_read)) {
			textView(1).setTextColor(Color.parseColor("#cccccc"));
			textView(2).setTextColor(Color.parseColor("#cccccc"));
			textView(3).setTextColor(Color.parseColor("#cccccc"));
			textView(4).setTextColor(Color.parseColor("#cccccc"));
			textView(5).setTextColor(Color.parseColor("#cccccc"));
		}else {
			textView(1).setTextColor(Color.parseColor("#333333"));
			textView(2).setTextColor(Color.parseColor("#666666"));
			textView(3).setTextColor(Color.parseColor("#666666"));
			textView(4).setTextColor(Color.parseColor("#ff0000"));
			textView(5).setTextColor(Color.parseColor("#333333"));
		}
		
		
		//显示降价标签
		String price_down_flag = netModel.getPrice_down_flag();
		// Same rule as is_read: only "1" shows the price-drop mark, and anything else hides it.
		if (TextUtils.equals("1", price_down_flag)) {
			view(7).setVisibility(View.VISIBLE);
		}else {
			view(7).setVisibility(View.GONE);
		}
		List<Integer> carFlags = netModel.getTags();
		//只取第1个值显示
		if (carFlags!=null && carFlags.size()>=1) {
			view(6).setVisibility(View.VISIBLE);
			view(8).setVisibility(View.VISIBLE);
			//第1个
			int type = carFlags.get(0);
			((ImageView) view(8)).setImageResource(SearchCarFlagType.getBgByType(type));
		}else {
			view(6).setVisibility(View.GONE);
			view(8).setVisibility(View.GONE);
		}
		
	}
}
