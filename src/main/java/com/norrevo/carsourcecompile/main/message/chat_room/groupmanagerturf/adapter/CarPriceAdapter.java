/*
 * Binds the same price, user name and time fields as the max-price adapter, but to the price_txt,
 * name_txt and time_txt row ids.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.adapter;

import android.content.Context;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.CarPriceModel;
import com.example.zhihuangtongerqi.R;

/**
 * Items must be CarPriceModel instances. update casts each one, so any other type fails with
 * ClassCastException.
 */
public class CarPriceAdapter<AbsModel> extends SingleTypeAdapter<AbsModel> {

	public CarPriceAdapter(Context context, int layoutResourceId) {
		super(context, layoutResourceId);

	}

	@Override
	protected int[] getChildViewIds() {
		// This order fixes the view(0) to view(2) indexes used in update.
		return new int[] { R.id.price_txt, R.id.name_txt, R.id.time_txt };
	}

	@Override
	protected void update(int position, AbsModel item) {
		CarPriceModel carPriceModel = (CarPriceModel) item;
		((FontTextView) view(0)).setText(carPriceModel.getCar_price());
		((FontTextView) view(1)).setText(carPriceModel.getUser_name());
		((FontTextView) view(2)).setText(carPriceModel.getTime());

	}
}
