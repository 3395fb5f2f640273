/*
 * Binds each RecordModel to a list row inflated from the given layout: getChildViewIds lists the
 * row's child view ids, and update fills those views by index through textView. The three
 * constructors only pass their argument through to SingleTypeAdapter.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.maintenancerecord;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.example.zhihuangtongerqi.R;

public class MaintentceRecordAdapter extends SingleTypeAdapter<RecordModel>{

	public MaintentceRecordAdapter(Activity activity, int layoutResourceId) {
		super(activity, layoutResourceId);
	}

	public MaintentceRecordAdapter(Context container, int layoutResourceId) {
		super(container, layoutResourceId);
	}

	public MaintentceRecordAdapter(LayoutInflater inflater, int layoutResourceId) {
		super(inflater, layoutResourceId);
	}

	@Override
	protected int[] getChildViewIds() {
		// The order of this array sets the indexes textView uses in update: 0 is price, 1 is
		// mileage, 2 is detail.
		return new int[] {
				R.id.repair_price,
				R.id.gong_li,
				R.id.content
		};
	}

	@Override
	protected void update(int position, RecordModel item) {
		textView(0).setText("维修总价：" + item.getPrice());
		textView(1).setText(item.getMileage());
		textView(2).setText(item.getDetail());
	}
}
