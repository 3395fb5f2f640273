/*
 * Shows the cars of a list shared with its caller, one row per car. getView inflates heshopitem
 * once per recycled view and caches its child views in a ViewHolder stored as the view's tag, then
 * fills in the picture, title, detail line and price. Positions map directly onto list indices, so
 * any header the hosting list adds must be subtracted by the caller.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.home.friend_car_res.model.HeCar;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class HeShopListAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, so its changes show after notifyDataSetChanged.
	 */
	private List<HeCar> mHeCarList;
	private Context mContext;

	public HeShopListAdapter(Context context, List<HeCar> heCarList) {

		mContext = context;
		mHeCarList = heCarList;

	}

	@Override
	public int getCount() {
		return mHeCarList.size();
	}

	@Override
	public Object getItem(int position) {
		return mHeCarList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means a fresh row: it is inflated and its holder attached. A recycled
		// row reuses the holder from its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.heshopitem, parent, false);;
			viewHolder.car_pic = (NetworkImageView) convertView.findViewById(R.ViewIds.car_pic);
			viewHolder.car_describe = (TextView) convertView.findViewById(R.ViewIds.car_describe);
			viewHolder.detile = (TextView) convertView.findViewById(R.ViewIds.detile);
			viewHolder.money = (TextView) convertView.findViewById(R.ViewIds.money);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HeCar heCar = mHeCarList.get(position);
		// The default image is set on every bind so a recycled row does not briefly show the
		// previous car's picture. An empty image URL falls back to a bundled drawable URI.
		viewHolder.car_pic.setDefaultImageResId(R.drawable.car_loding);
		if (TextUtils.isEmpty(heCar.getImage())) {
			NetWorking.getInstance(mContext).img("drawable://2130838391", viewHolder.car_pic);
		} else {
			NetWorking.getInstance(mContext).img(heCar.getImage(), viewHolder.car_pic);
		}
		viewHolder.car_describe.setText(heCar.getTitle());
		// Example: city "A", licence year "2016" and mileage "2" give "A   2016/2", with three
		// spaces after the city.
		viewHolder.detile.setText(heCar.getFrom_city() + "   " + heCar.getLicence_year() + "/" + heCar.getMileage());
		viewHolder.money.setText("¥" + heCar.getTotal_price() + "万");
		return convertView;
	}

	/**
	 * Holds the four child views found at inflation, so binding needs no findViewById lookups.
	 */
	class ViewHolder {
		NetworkImageView car_pic;
		TextView car_describe;
		TextView detile;
		TextView money;
	}
}
