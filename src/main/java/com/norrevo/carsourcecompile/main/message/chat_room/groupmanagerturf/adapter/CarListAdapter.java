/*
 * Binds each CarListModel to a car list row: image, name, place, price in ten-thousand-yuan units,
 * time, and a coloured inspection-report label.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.CarListModel;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

public class CarListAdapter extends SingleTypeAdapter<CarListModel> {

	private Context mContext;
	/**
	 * Flag value meaning an inspection report exists.
	 */
	private final String IS_HAVE_GOV = "1";
	public CarListAdapter(Context context, int layoutResourceId) {
		super(context, layoutResourceId);

		mContext = context;

	}

	@Override
	protected int[] getChildViewIds() {
		return new int[] { R.id.car_img, R.id.friend_res_dec, 
							R.id.friend_address, R.id.friend_moneys,R.id.friend_time, R.id.friend_money};
	}

	@Override
	protected void update(int position, CarListModel item) {
		Log.e("sj", "--img-"+item.getImage());
		// A null or empty image URL falls back to a fixed local drawable URI, so the image view
		// still gets a load request.
		if(item.getImage() != null && !item.getImage().equals("")){
			NetWorking.getInstance(mContext).img(item.getImage().toString(), (RoundAngleImageView) view(0));
		}else{
			NetWorking.getInstance(mContext).img("drawable://2130837607", (RoundAngleImageView) view(0));
		}
		
		((FontTextView) view(1)).setText(item.getCar_name());
		((FontTextView) view(2)).setText(item.getCar_place());
		((FontTextView) view(3)).setText(item.getCar_price() + "万元");
		((FontTextView) view(4)).setText(item.getCar_time());
		
		// Only the exact value "1" shows the blue has-report text. Null, empty or any other value,
		// such as "0" or "2", shows the grey no-report text.
		if(TextUtils.isEmpty(item.getIs_Have_Gov())){
			((FontTextView) view(5)).setTextColor(mContext.getResources().getColor(R.color.color_9));
			((FontTextView) view(5)).setText("无检测报告");
		}else if (item.getIs_Have_Gov().equals(IS_HAVE_GOV)) {
			((FontTextView) view(5)).setTextColor(mContext.getResources().getColor(com.norrevo.extend.R.color.main_bule));
			((FontTextView) view(5)).setText("有检测报告");
		} else {
			((FontTextView) view(5)).setTextColor(mContext.getResources().getColor(R.color.color_9));
			((FontTextView) view(5)).setText("无检测报告");
		}
	}
}
