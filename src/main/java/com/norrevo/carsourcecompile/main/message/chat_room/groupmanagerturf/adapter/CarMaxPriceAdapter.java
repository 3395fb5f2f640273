/*
 * Fills a price row with a bid's price, user name and time, all read from a CarPriceModel.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.adapter;

import android.content.Context;
import android.util.Log;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.CarPriceModel;
import com.example.zhihuangtongerqi.R;

/**
 * AbsModel here is only a type parameter. update casts every item to CarPriceModel, so any other
 * item type throws ClassCastException.
 */
public class CarMaxPriceAdapter<AbsModel> extends SingleTypeAdapter<AbsModel> {

	public CarMaxPriceAdapter(Context context, int layoutResourceId) {
		super(context, layoutResourceId);

	}

	@Override
	protected int[] getChildViewIds() {
		// Indexes 0 to 2 map to the price, name and time views in update.
		return new int[] { R.id.price_txts, R.id.name_txts, R.id.time_txts };
	}

	@Override
	protected void update(int position, AbsModel item) {
		CarPriceModel carPriceModel = (CarPriceModel) item;
		Log.e("sj", "----"+carPriceModel.getCar_price());
		((FontTextView) view(0)).setText(carPriceModel.getCar_price());
		((FontTextView) view(1)).setText(carPriceModel.getUser_name());
		((FontTextView) view(2)).setText(carPriceModel.getTime());

	}
}
