/*
 * Binds MyIntegralModel items to list rows through SingleTypeAdapter. getChildViewIds names seven
 * text views in the row layout, and update fills them from the item's getters by their index in
 * that array. The three constructors differ only in how the LayoutInflater is obtained.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.model.MyIntegralModel;
import com.example.zhihuangtongerqi.R;

/**
 * 积分的明细的列表ADapter 
 */

public class ScoreAdapter extends SingleTypeAdapter<MyIntegralModel>{

	public ScoreAdapter(Activity activity, int layoutResourceId) {
		super(activity.getLayoutInflater(), layoutResourceId);
	}

	public ScoreAdapter(Context context, int layoutResourceId) {
		super(LayoutInflater.from(context), layoutResourceId);
	}

	public ScoreAdapter(LayoutInflater inflater, int layoutResourceId) {
		super(inflater, layoutResourceId);
	}

	@Override
	protected int[] getChildViewIds() {
		// Order matters here: update reads view(0) as time_text through view(6) as app_recommend,
		// so adding or reordering ids means changing update to match.
		return new int[]{R.ViewIds.time_text,R.ViewIds.scole_text,R.ViewIds.scole,R.ViewIds.scole_gift,R.ViewIds.pay_scole,R.ViewIds.app_scole,R.ViewIds.app_recommend};
	}

	@Override
	protected void update(int position, MyIntegralModel item) {
		((FontTextView)view(0)).setText(item.getData_time());
		((FontTextView)view(1)).setText(item.getAll_jiFen());
		((FontTextView)view(2)).setText(item.getGet_jifen());
		((FontTextView)view(3)).setText(item.getGift());
	    ((FontTextView)view(4)).setText(item.getPay_jifen());
	    ((FontTextView)view(5)).setText(item.getGet_app_jifen());
	    ((FontTextView)view(6)).setText(item.getRemmond());
	}

}
