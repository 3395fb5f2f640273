/*
 * Shows personal car listings from the car/v1/personal/list endpoint as a concrete
 * BaseListFragment. getParams sends every filter as an empty string, and responses are read from
 * the cars array into PersonCarNetModel rows. setValueToView fills each row's image, description,
 * location, time, price and flags, and tapping a row opens GroupAuctionMembers_Activity.
 */
package com.norrevo.carsourcecompile.common.base.baselistfragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.GroupAuctionMembers_Activity;
import com.norrevo.carsourcecompile.main.home.car_res.util.SearchCarFlagType;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarNetModel;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;
import java.util.List;

public class TestForListFragment extends BaseListFragment<PersonCarNetModel>{

	/**
	 * View ids by position: 0 picture, 2 description, 3 address, 4 time, 5 price, 6 tag container,
	 * 7 tag image, 8 price-down marker; index 1 is not read in this class.
	 */
	private int[] resIds = { R.id.person_car_pic, R.id.person_res_flag,
			R.id.person_res_dec, R.id.person_address, R.id.person_time,
			R.id.person_money, R.id.car_flag, R.id.flag_image,
			R.id.price_down_flag };

	@Override
	public String getUrl() {
		return "car/v1/personal/list";

	}

	@Override
	public HashMap<String, Object> getParams() {
		// Every filter is sent as an empty string. Whenever putTurnPageParams sets paging values,
		// it replaces trhd and ex_ids and adds thrd, so the paging entries here are only defaults.
		HashMap<String, Object> mParams = new HashMap<String, Object>();
		String city_geo_codes = "";// 多个用逗号分隔 string
		String province_geo_code = "";
		String brand_ids = "";// 多个用逗号分隔 string
		String series_ids = "";// 多个用逗号分隔 string
		String min_licence_year = "";
		String max_licence_year = "";
		String gearbox = "";// 变速箱
		String min_displacement = "";
		String max_displacement = "";// 排量范围
		String min_model_year = "";// 车型年款年份
		String max_model_year = "";// 车型年款年份区间
		String color = "";
		String min_emission_standard = "";
		String key_word = "";// 搜索关键字
		// 翻页参数
		String trhd = "";
		String ex_ids = "";// 多条逗号分隔
		String with_total_size = "";// 是否包含汽车总数
		mParams.put("city_geo_codes", city_geo_codes);
		mParams.put("province_geo_code", province_geo_code);
		mParams.put("brand_ids", brand_ids);
		mParams.put("series_ids", series_ids);
		mParams.put("min_licence_year", min_licence_year);
		mParams.put("max_licence_year", max_licence_year);
		mParams.put("gearbox", gearbox);
		mParams.put("min_displacement", min_displacement);
		mParams.put("max_displacement", max_displacement);
		mParams.put("min_model_year", min_model_year);
		mParams.put("max_model_year", max_model_year);
		mParams.put("color", color);
		mParams.put("min_emission_standard", min_emission_standard);
		mParams.put("key_word", key_word);
		// 翻页参数
		mParams.put("trhd", trhd);
		mParams.put("ex_ids", ex_ids);
		mParams.put("with_total_size", with_total_size);
		return mParams;
	}

	@Override
	public int getLayoutId() {
		return R.layout.person_car_res_item;
	}

	@Override
	public String getKey() {
		// Rows are parsed from the array stored under cars in the response object.
		return "cars";
	}

	@Override
	public void setValueToView(View contentView, PersonCarNetModel entity) {
		// 车源图片
		RoundAngleImageView img = (RoundAngleImageView) contentView
				.findViewById(resIds[0]);
		// 设置默认图片
		img.setDefaultImageResId(R.drawable.jiazaitupian);
		// An empty URL still triggers a load, using a fixed drawable URI, so the image view is set
		// on every bind.
		String picUrl = entity.getImage();
		if (TextUtils.isEmpty(picUrl)) {
			NetWorking.getInstance(getActivity()).img(
					"drawable://2130838391", img);
		} else {
			NetWorking.getInstance(getActivity()).img(picUrl, img);
		}
		// 车源描述
		String dec = "";
		// 车源上牌时间
		String registrationTime = "";
		// 车源转让价格
		String price = "";
		String mile = entity.getMileage();// 里程数
		registrationTime = entity.getLicence_year();
		String carAddress = entity.getFrom_province();
		dec = entity.getTitle();
		TextView person_res_dec = (TextView) contentView
				.findViewById(resIds[2]);
		TextView person_address = (TextView) contentView
				.findViewById(resIds[3]);
		TextView person_time = (TextView) contentView.findViewById(resIds[4]);
		TextView person_money = (TextView) contentView.findViewById(resIds[5]);
		person_res_dec.setText(dec);
		// The address line joins province, licence year and mileage; for example, X, 2015 and 3
		// give "X 2015/3".
		person_address.setText(carAddress + " " + registrationTime + "/" + mile);
		// 发布 时间
		String publishTime = entity.getT1();
		person_time.setText(publishTime);
		price = entity.getTotal_price();
		// The price is shown with a currency sign before it and the unit 万 after it, so 12.5
		// becomes ¥12.5万.
		person_money.setText("¥" + price + "万");
		// 已读未读的情况
		String isRead = entity.getIs_read();
		// Read rows (is_read "1") use one muted color on all four texts. Any other value,
		// including null, restores the unread colors, which matters because row views are reused.
		if (TextUtils.equals("1", isRead)) {// ，代表已阅读，显示灰色字体
			person_res_dec.setTextColor(Color.parseColor("#cccccc"));
			person_address.setTextColor(Color.parseColor("#cccccc"));
			person_time.setTextColor(Color.parseColor("#cccccc"));
			person_money.setTextColor(Color.parseColor("#cccccc"));
		} else {
			person_res_dec.setTextColor(Color.parseColor("#333333"));
			person_address.setTextColor(Color.parseColor("#666666"));
			person_time.setTextColor(Color.parseColor("#666666"));
			person_money.setTextColor(Color.parseColor("#ff0000"));
		}

		// 降价的标志
		String priceDownFlag = entity.getPrice_down_flag();// 1，代表有降价
		// The price-down marker is shown only for flag "1" and is hidden otherwise, so a reused
		// row does not keep it.
		if (TextUtils.equals("1", priceDownFlag)) {
			contentView.findViewById(resIds[8]).setVisibility(View.VISIBLE);
		} else {
			contentView.findViewById(resIds[8]).setVisibility(View.GONE);
		}
		// 标签组
		List<Integer> carFlags = entity.getTags();
		// 处理
		if (carFlags != null && carFlags.size() >= 1) {
			// 标签外部的父布局
			contentView.findViewById(resIds[6]).setVisibility(View.VISIBLE);
			contentView.findViewById(resIds[7]).setVisibility(View.VISIBLE);
			// Only the first tag is displayed; SearchCarFlagType maps its type number to a
			// background drawable.
			int currentFlag = carFlags.get(0);
			((ImageView) contentView.findViewById(resIds[7]))
					.setImageResource(SearchCarFlagType
							.getBgByType(currentFlag));
		} else {
			// 标签外部的父布局
			contentView.findViewById(resIds[6]).setVisibility(View.GONE);
			contentView.findViewById(resIds[7]).setVisibility(View.GONE);
		}
	}
	@Override
	protected void clickItem(PersonCarNetModel model) {
		// The clicked model is not passed on; the activity starts with an intent that carries no
		// extras.
		Intent intent = new Intent(getActivity(),GroupAuctionMembers_Activity.class);
		startActivity(intent);
	}
}
