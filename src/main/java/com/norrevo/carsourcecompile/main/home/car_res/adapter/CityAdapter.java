/*
 * Binds CityEntity items into rows of a given layout by writing each city name into the city_name
 * text view. The three constructors differ only in how the LayoutInflater is obtained. Because the
 * superclass is used without a type argument, update receives Object and casts it to CityEntity.
 */
package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.example.zhihuangtongerqi.R;

public class CityAdapter extends SingleTypeAdapter {

	public CityAdapter(Activity activity, int layoutResourceId) {
		super(activity.getLayoutInflater(), layoutResourceId);
	}

	public CityAdapter(Context context, int layoutResourceId) {
		super(LayoutInflater.from(context), layoutResourceId);
	}

	public CityAdapter(LayoutInflater inflater, int layoutResourceId) {
		super(inflater, layoutResourceId);
	}

	@Override
	protected int[] getChildViewIds() {
		// textView(0) in update refers to index 0 of this array.
		return new int[] { R.ViewIds.city_name };
	}

	@Override
	protected void update(int position, Object item) {
		CityEntity entity = (CityEntity) item;
		textView(0).setText(entity.getCityName());
	}
}
